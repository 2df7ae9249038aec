/*
 * Stores, reads and watches the rows of the md_events table, one MdEventDto per row, on top of a
 * Room database. The constructor builds adapters and reusable statements once; each public method
 * then either binds arguments into one of them inside a database transaction, or runs a SELECT and
 * maps every cursor row back into a DTO with the same column-by-column conversion. Event types
 * cross the boundary as text through a pair of private enum converters. Writes commit only if no
 * exception is thrown before setTransactionSuccessful, so each call either applies its whole batch
 * or nothing. observeAll differs from the rest: it returns a Flow that re-runs its query whenever
 * md_events changes.
 */
package com.ut.eld.view.chat.core.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import app.eld.mdevent.MdEventDto;
import app.eld.mdevent.MdEventType;

/**
 * Implements MdEventsDao over the single database passed to the constructor. Every adapter and
 * shared statement below is bound to that database and is reused across calls rather than rebuilt
 * per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MdEventsDao_Impl implements MdEventsDao {
  // Database that owns all transactions, statements and cursors used here; every method first
  // asserts it is not inside a suspending transaction.
  private final RoomDatabase __db;

  // Insert adapter using INSERT OR REPLACE, behind insert(MdEventDto), insert(List) and
  // insert(varargs): a row that conflicts with an existing one replaces it instead of failing.
  private final EntityInsertionAdapter<MdEventDto> __insertionAdapterOfDbMdEventDto;

  // Insert adapter using INSERT OR ABORT, behind both insertOrAbort overloads: a conflicting row
  // makes the statement fail and the surrounding transaction roll back.
  private final EntityInsertionAdapter<MdEventDto> __insertionAdapterOfDbMdEventDto_1;

  // Delete adapter keyed only on the event id; the other DTO fields are ignored when deleting.
  private final EntityDeletionOrUpdateAdapter<MdEventDto> __deletionAdapterOfDbMdEventDto;

  // Update adapter that rewrites all thirteen columns of the row whose id equals the DTO's event
  // id.
  private final EntityDeletionOrUpdateAdapter<MdEventDto> __updateAdapterOfDbMdEventDto;

  // Reusable statement that empties the whole table, for every driver.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement that deletes only the rows of one driver.
  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  // Reusable statement that sets status and end_time together for one id.
  private final SharedSQLiteStatement __preparedStmtOfSetStatusAndEndTimeById;

  // Reusable statement that sets only the status for one id, leaving end_time untouched.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Only builds the adapters and statement holders; their SQL is supplied through createQuery, and
  // no query runs here.
  public MdEventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbMdEventDto = new EntityInsertionAdapter<MdEventDto>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a DTO whose event id is 0 is written without
        // an explicit id and the key is left to the database; insertAndReturnId then reports the
        // row id the database used. Any other id is written as given, and on conflict the old row
        // is replaced.
        return "INSERT OR REPLACE INTO `md_events` (`id`,`start_time`,`end_time`,`driver_id`,`type`,`status`,`code`,`odometer`,`engine_hours`,`vehicle_id`,`reasons`,`coordinates`,`distance_since_last_location`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MdEventDto value) {
        // Parameter positions follow the column list of the INSERT exactly (1 id, 2 start_time, 3
        // end_time, 4 driver_id, 5 type, 6 status, 7 code, 8 odometer, 9 engine_hours, 10
        // vehicle_id, 11 reasons, 12 coordinates, 13 distance); changing either the column list or
        // this order alone would write values into the wrong columns.
        stmt.bindLong(1, value.getEventId());
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, value.getDriverId());
        // A null type is stored as SQL NULL rather than passed to the converter; the same null
        // check guards every nullable text column below.
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          // The enum is stored as its constant name; __MdEventType_stringToEnum must accept
          // exactly the same strings, or rows written here could not be read back.
          stmt.bindString(5, __MdEventType_enumToString(value.getType()));
        }
        stmt.bindLong(6, value.getStatus());
        if (value.getCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCode());
        }
        if (value.getOdometer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOdometer());
        }
        if (value.getEngineHours() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEngineHours());
        }
        // vehicle_id, like the ids, times and status, is a primitive and is bound directly without
        // a null check.
        stmt.bindLong(10, value.getVehicleId());
        if (value.getReasons() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReasons());
        }
        if (value.getCoordinates() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCoordinates());
        }
        if (value.getDistanceSinceLastLocation() == null) {
          stmt.bindNull(13);
        } else {
          // distance_since_last_location is a nullable Double, so it is the only column bound as a
          // floating-point value; null is kept as SQL NULL and read back as null.
          stmt.bindDouble(13, value.getDistanceSinceLastLocation());
        }
      }
    };
    // Same column list and binding as the replace adapter; only the conflict clause differs, so a
    // change to one bind method needs the same change in the other.
    this.__insertionAdapterOfDbMdEventDto_1 = new EntityInsertionAdapter<MdEventDto>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw instead of replacing the row; since the
        // caller wraps the insert in a transaction, nothing from that call is committed.
        return "INSERT OR ABORT INTO `md_events` (`id`,`start_time`,`end_time`,`driver_id`,`type`,`status`,`code`,`odometer`,`engine_hours`,`vehicle_id`,`reasons`,`coordinates`,`distance_since_last_location`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MdEventDto value) {
        stmt.bindLong(1, value.getEventId());
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, value.getDriverId());
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __MdEventType_enumToString(value.getType()));
        }
        stmt.bindLong(6, value.getStatus());
        if (value.getCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCode());
        }
        if (value.getOdometer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOdometer());
        }
        if (value.getEngineHours() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEngineHours());
        }
        stmt.bindLong(10, value.getVehicleId());
        if (value.getReasons() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReasons());
        }
        if (value.getCoordinates() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCoordinates());
        }
        if (value.getDistanceSinceLastLocation() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getDistanceSinceLastLocation());
        }
      }
    };
    // Deletion matches on id alone; deleting a DTO whose id has no row simply affects zero rows.
    this.__deletionAdapterOfDbMdEventDto = new EntityDeletionOrUpdateAdapter<MdEventDto>(__db) {
      @Override
      public String createQuery() {
        // Only parameter 1 is used, so only the event id is bound below.
        return "DELETE FROM `md_events` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MdEventDto value) {
        stmt.bindLong(1, value.getEventId());
      }
    };
    // Parameters 1 to 13 are the new column values and parameter 14 is the id in the WHERE clause.
    this.__updateAdapterOfDbMdEventDto = new EntityDeletionOrUpdateAdapter<MdEventDto>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a uniqueness constraint of another
        // row, that other row is removed instead of the update failing.
        return "UPDATE OR REPLACE `md_events` SET `id` = ?,`start_time` = ?,`end_time` = ?,`driver_id` = ?,`type` = ?,`status` = ?,`code` = ?,`odometer` = ?,`engine_hours` = ?,`vehicle_id` = ?,`reasons` = ?,`coordinates` = ?,`distance_since_last_location` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MdEventDto value) {
        stmt.bindLong(1, value.getEventId());
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, value.getDriverId());
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __MdEventType_enumToString(value.getType()));
        }
        stmt.bindLong(6, value.getStatus());
        if (value.getCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCode());
        }
        if (value.getOdometer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOdometer());
        }
        if (value.getEngineHours() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEngineHours());
        }
        stmt.bindLong(10, value.getVehicleId());
        if (value.getReasons() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReasons());
        }
        if (value.getCoordinates() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCoordinates());
        }
        if (value.getDistanceSinceLastLocation() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getDistanceSinceLastLocation());
        }
        // The same event id is bound as both the new id and the WHERE key, so the row keeps its
        // id; e.g. a DTO with id 7 runs SET id = 7 ... WHERE id = 7.
        stmt.bindLong(14, value.getEventId());
      }
    };
    // No parameters: executing this removes every row of md_events, whichever driver it belongs
    // to.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM md_events";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One parameter, the driver id, bound by delete(long).
        final String _query = "DELETE FROM md_events WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetStatusAndEndTimeById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is status, end_time, id, which setStatusAndEndTimeById must match when
        // binding.
        final String _query = "UPDATE md_events SET status =?, end_time =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is status, then id, which updateStatus must match when binding.
        final String _query = "UPDATE md_events SET status =? WHERE id =?";
        return _query;
      }
    };
  }

  // Maps each of the two enum constants to its own name; a null type maps to null so callers can
  // bind SQL NULL.
  private String __MdEventType_enumToString(MdEventType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Mulfunction:
        return "Mulfunction";
        case Diagnostics:
        return "Diagnostics";
        default:
        // Reached only by a constant other than the two listed, so adding a value to MdEventType
        // without a case here makes every write or query with that value throw.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Inverse of __MdEventType_enumToString, used on every row read; NULL in the type column becomes
  // a null type.
  private MdEventType __MdEventType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Mulfunction":
        return MdEventType.Mulfunction;
        case "Diagnostics":
        return MdEventType.Diagnostics;
        default:
        // Any text in the type column other than the two exact names, such as a different spelling
        // or case, makes the whole read fail with this exception rather than skipping the row.
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // No TypeConverter classes are required because the only non-primitive mapping, the event type,
  // is handled by the private converters above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Empties the table for all drivers in one transaction.
  @Override
  public void delete() {
    // Throws if called from inside a suspending (coroutine) transaction, where this blocking call
    // could deadlock the transaction's thread.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must be handed back with release, which the
    // finally block does even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Deletes only the given driver's rows; a driver id with no rows deletes nothing and does not
  // fail.
  @Override
  public void delete(final long driverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    // The driver id is bound before the transaction starts; the statement is held exclusively
    // until release.
    _stmt.bindLong(1, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  // Deletes each listed DTO by its event id inside one transaction, so either all deletions commit
  // or, on an exception, none do. An empty list commits an empty transaction.
  @Override
  public void delete(final List<? extends MdEventDto> mdEventDto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbMdEventDto.handleMultiple(mdEventDto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the one row whose id equals the DTO's event id; other fields of the DTO do not affect
  // which row goes.
  @Override
  public void delete(final MdEventDto mdEventDto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbMdEventDto.handle(mdEventDto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every event of one driver in whatever order the database yields, since the query has
  // no ORDER BY; an unknown driver yields an empty list, never null.
  @Override
  public List<MdEventDto> findAll(final long driverId) {
    final String _sql = "SELECT * FROM md_events WHERE driver_id =?";
    // Takes a pooled query object sized for one argument; it is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal and reads the cursor directly rather than copying
    // it first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading a wrong index.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      // The row count only presizes the list; rows are still added one by one as the cursor
      // advances.
      final List<MdEventDto> _result = new ArrayList<MdEventDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MdEventDto _item;
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final MdEventType _tmpType;
        final String _tmp;
        // The type is read without an isNull check because the converter itself turns a null
        // string into a null type.
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __MdEventType_stringToEnum(_tmp);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCode;
        // Nullable text columns are checked with isNull first so SQL NULL becomes Java null rather
        // than a default value.
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getString(_cursorIndexOfOdometer);
        }
        final String _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getString(_cursorIndexOfEngineHours);
        }
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpReasons;
        if (_cursor.isNull(_cursorIndexOfReasons)) {
          _tmpReasons = null;
        } else {
          _tmpReasons = _cursor.getString(_cursorIndexOfReasons);
        }
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        // The boxed Double keeps the difference between a stored NULL and a stored 0.0.
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        // Arguments are passed in the DTO constructor's positional order, which here matches the
        // table's column order; a reordering of that constructor must be mirrored in every mapping
        // block of this class.
        _item = new MdEventDto(_tmpEventId,_tmpStartTime,_tmpEndTime,_tmpDriverId,_tmpType,_tmpStatus,_tmpCode,_tmpOdometer,_tmpEngineHours,_tmpVehicleId,_tmpReasons,_tmpCoordinates,_tmpDistanceSinceLastLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query object returns both resources even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds one driver's events of a given type and code that touch the time window, plus those
  // still open (end_time 0) that started before it. Because AND binds tighter than OR, the SQL
  // reads as (driver, type, code and a time in range) OR (driver, type, code, start_time < from
  // and end_time = 0), which is why driver, type and code are bound twice.
  @Override
  public List<MdEventDto> findAllByTypeCodeInRange(final long driverId, final MdEventType type,
      final String code, final long from, final long to) {
    // Example with from = 100 and to = 200: a row 150..300 matches by start_time, 50..120 matches
    // by end_time, 50..0 matches as open and earlier, while 50..300 (spanning the window with both
    // ends outside it) and 250..0 are not returned. BETWEEN is inclusive, so a start_time of
    // exactly 200 counts.
    final String _sql = "SELECT * FROM md_events WHERE driver_id =? AND type =? AND code =? AND (start_time BETWEEN ? AND ? OR end_time BETWEEN ? AND ?) OR  driver_id =? AND type =? AND code =? AND start_time <? AND end_time = 0";
    // Eleven placeholders: driverId, type, code, from, to, from, to, driverId, type, code, from.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    // A null type or code is bound as SQL NULL, and since = NULL is never true, such a call
    // matches no rows.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      final String _tmp = __MdEventType_enumToString(type);
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, from);
    _argIndex = 5;
    _statement.bindLong(_argIndex, to);
    // Positions 6 and 7 repeat from and to for the end_time BETWEEN test.
    _argIndex = 6;
    _statement.bindLong(_argIndex, from);
    _argIndex = 7;
    _statement.bindLong(_argIndex, to);
    _argIndex = 8;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 9;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      final String _tmp_1 = __MdEventType_enumToString(type);
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 10;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    // Only from is bound here: the second branch compares start_time < from and has no upper
    // bound.
    _argIndex = 11;
    _statement.bindLong(_argIndex, from);
    __db.assertNotSuspendingTransaction();
    // Row mapping below is identical to findAll; only the filter and the bound arguments differ.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final List<MdEventDto> _result = new ArrayList<MdEventDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MdEventDto _item;
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final MdEventType _tmpType;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __MdEventType_stringToEnum(_tmp_2);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getString(_cursorIndexOfOdometer);
        }
        final String _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getString(_cursorIndexOfEngineHours);
        }
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpReasons;
        if (_cursor.isNull(_cursorIndexOfReasons)) {
          _tmpReasons = null;
        } else {
          _tmpReasons = _cursor.getString(_cursorIndexOfReasons);
        }
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        _item = new MdEventDto(_tmpEventId,_tmpStartTime,_tmpEndTime,_tmpDriverId,_tmpType,_tmpStatus,_tmpCode,_tmpOdometer,_tmpEngineHours,_tmpVehicleId,_tmpReasons,_tmpCoordinates,_tmpDistanceSinceLastLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the driver's events of the given type and code that are still open, meaning end_time
  // is 0, and that started strictly before startTime; an event starting exactly at startTime is
  // excluded.
  @Override
  public List<MdEventDto> findAllUnfinished(final long driverId, final MdEventType type,
      final String code, final long startTime) {
    // No ORDER BY, so callers should not rely on the order of the returned list.
    final String _sql = "SELECT * FROM md_events WHERE driver_id =? AND type =? AND code =? AND start_time < ? AND end_time = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      final String _tmp = __MdEventType_enumToString(type);
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 4;
    // startTime is the fourth and last argument, matching the single start_time < ? placeholder.
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final List<MdEventDto> _result = new ArrayList<MdEventDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MdEventDto _item;
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final MdEventType _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __MdEventType_stringToEnum(_tmp_1);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getString(_cursorIndexOfOdometer);
        }
        final String _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getString(_cursorIndexOfEngineHours);
        }
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpReasons;
        if (_cursor.isNull(_cursorIndexOfReasons)) {
          _tmpReasons = null;
        } else {
          _tmpReasons = _cursor.getString(_cursorIndexOfReasons);
        }
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        _item = new MdEventDto(_tmpEventId,_tmpStartTime,_tmpEndTime,_tmpDriverId,_tmpType,_tmpStatus,_tmpCode,_tmpOdometer,_tmpEngineHours,_tmpVehicleId,_tmpReasons,_tmpCoordinates,_tmpDistanceSinceLastLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the most recently started event of the given type and code for one driver, or null
  // when there is none.
  @Override
  public MdEventDto findLastByTypeAndCode(final long driverId, final MdEventType type,
      final String code) {
    // ORDER BY start_time DESC LIMIT 1 keeps only the newest start; when two rows share that start
    // time, which one is returned is not fixed by the query.
    final String _sql = "SELECT * FROM md_events WHERE driver_id =? AND type =? AND code =? ORDER BY start_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      final String _tmp = __MdEventType_enumToString(type);
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final MdEventDto _result;
      // moveToFirst fails on an empty cursor, which is the only path that produces a null result.
      if(_cursor.moveToFirst()) {
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final MdEventType _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __MdEventType_stringToEnum(_tmp_1);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getString(_cursorIndexOfOdometer);
        }
        final String _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getString(_cursorIndexOfEngineHours);
        }
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpReasons;
        if (_cursor.isNull(_cursorIndexOfReasons)) {
          _tmpReasons = null;
        } else {
          _tmpReasons = _cursor.getString(_cursorIndexOfReasons);
        }
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        _result = new MdEventDto(_tmpEventId,_tmpStartTime,_tmpEndTime,_tmpDriverId,_tmpType,_tmpStatus,_tmpCode,_tmpOdometer,_tmpEngineHours,_tmpVehicleId,_tmpReasons,_tmpCoordinates,_tmpDistanceSinceLastLocation);
      } else {
        // Null is the documented no-match value here; callers must check it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same as findLastByTypeAndCode but also requires an exact status, so the newest event with a
  // different status is skipped in favour of an older one that matches.
  @Override
  public MdEventDto findLastByTypeStatusAndCode(final long driverId, final MdEventType type,
      final int status, final String code) {
    // The status placeholder sits between type and code, so argument positions are driverId, type,
    // status, code.
    final String _sql = "SELECT * FROM md_events WHERE driver_id =? AND type =? AND status =? AND code =? ORDER BY start_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      final String _tmp = __MdEventType_enumToString(type);
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    // Status is an int bound through bindLong, which widens it without loss.
    _statement.bindLong(_argIndex, status);
    _argIndex = 4;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final MdEventDto _result;
      if(_cursor.moveToFirst()) {
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final MdEventType _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __MdEventType_stringToEnum(_tmp_1);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getString(_cursorIndexOfOdometer);
        }
        final String _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getString(_cursorIndexOfEngineHours);
        }
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpReasons;
        if (_cursor.isNull(_cursorIndexOfReasons)) {
          _tmpReasons = null;
        } else {
          _tmpReasons = _cursor.getString(_cursorIndexOfReasons);
        }
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        _result = new MdEventDto(_tmpEventId,_tmpStartTime,_tmpEndTime,_tmpDriverId,_tmpType,_tmpStatus,_tmpCode,_tmpOdometer,_tmpEngineHours,_tmpVehicleId,_tmpReasons,_tmpCoordinates,_tmpDistanceSinceLastLocation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts or replaces one event and returns the row id the database reports for it; an event id
  // of 0 lets the database choose that id.
  @Override
  public long insert(final MdEventDto mdEventDto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The replace adapter is used, so an existing row with the same id is overwritten rather
      // than causing an error.
      long _result = __insertionAdapterOfDbMdEventDto.insertAndReturnId(mdEventDto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces every DTO in the list inside a single transaction; the generated ids are
  // not returned.
  @Override
  public void insert(final List<? extends MdEventDto> mdEventDto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed with the same compiled INSERT OR REPLACE statement.
      __insertionAdapterOfDbMdEventDto.insert(mdEventDto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs form that, unlike the list form, returns one boxed row id per argument in argument
  // order; no arguments give an empty array.
  @Override
  public Long[] insert(final MdEventDto... mdEventDto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The array is filled from insertAndReturnId on each element, so index i holds the id of the
      // i-th DTO.
      Long[] _result = __insertionAdapterOfDbMdEventDto.insertAndReturnIdsArrayBox(mdEventDto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one event but fails instead of replacing when it conflicts with an existing row; on
  // success returns its row id.
  @Override
  public long insertOrAbort(final MdEventDto mdEventDto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint conflict throws out of this call before setTransactionSuccessful, so
      // endTransaction rolls the insert back.
      long _result = __insertionAdapterOfDbMdEventDto_1.insertAndReturnId(mdEventDto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts several events with abort-on-conflict in one transaction: a conflict in any of them
  // rolls back all earlier inserts from the same call.
  @Override
  public Long[] insertOrAbort(final MdEventDto... mdEventDto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfDbMdEventDto_1.insertAndReturnIdsArrayBox(mdEventDto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Flow of the driver's events, newest start first, that emits a fresh list each time
  // md_events is written.
  @Override
  public Flow<List<MdEventDto>> observeAll(final long driverId) {
    final String _sql = "SELECT * FROM md_events WHERE driver_id =? ORDER BY start_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // md_events is the watched table; any insert, update or delete on it, for any driver, triggers
    // a re-run of call(). The false flag runs the query outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"md_events"}, new Callable<List<MdEventDto>>() {
      @Override
      public List<MdEventDto> call() throws Exception {
        // The same pooled query object is reused on every re-run, so it is not released after each
        // read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
          final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
          final int _cursorIndexOfReasons = CursorUtil.getColumnIndexOrThrow(_cursor, "reasons");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
          final List<MdEventDto> _result = new ArrayList<MdEventDto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MdEventDto _item;
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final MdEventType _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __MdEventType_stringToEnum(_tmp);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpOdometer;
            if (_cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = _cursor.getString(_cursorIndexOfOdometer);
            }
            final String _tmpEngineHours;
            if (_cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = _cursor.getString(_cursorIndexOfEngineHours);
            }
            final long _tmpVehicleId;
            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            final String _tmpReasons;
            if (_cursor.isNull(_cursorIndexOfReasons)) {
              _tmpReasons = null;
            } else {
              _tmpReasons = _cursor.getString(_cursorIndexOfReasons);
            }
            final String _tmpCoordinates;
            if (_cursor.isNull(_cursorIndexOfCoordinates)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
            }
            final Double _tmpDistanceSinceLastLocation;
            if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
              _tmpDistanceSinceLastLocation = null;
            } else {
              _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
            }
            _item = new MdEventDto(_tmpEventId,_tmpStartTime,_tmpEndTime,_tmpDriverId,_tmpType,_tmpStatus,_tmpCode,_tmpOdometer,_tmpEngineHours,_tmpVehicleId,_tmpReasons,_tmpCoordinates,_tmpDistanceSinceLastLocation);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is released only when this callable is garbage-collected, because the
      // Flow may call call() again at any time while it is alive.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sets status and end_time of the event with the given id in one statement; an id with no row
  // changes nothing and raises no error.
  @Override
  public void setStatusAndEndTimeById(final long id, final int status, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetStatusAndEndTimeById.acquire();
    int _argIndex = 1;
    // Binding follows the SQL placeholder order (status, end_time, id), not the parameter order of
    // this method (id, status, endTime).
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetStatusAndEndTimeById.release(_stmt);
    }
  }

  // Updates the row whose id equals the DTO's event id and returns the number of rows changed: 1
  // when it existed, 0 when it did not.
  @Override
  public int update(final MdEventDto mdEventDto) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      int _result = 0;
      // handle returns the affected-row count for this one DTO, which is added to the total before
      // committing.
      _result +=__updateAdapterOfDbMdEventDto.handle(mdEventDto);
      _total +=_result;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each listed DTO by its id inside one transaction; rows that do not exist are skipped
  // and no count is returned.
  @Override
  public void update(final List<? extends MdEventDto> mdEventDto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbMdEventDto.handleMultiple(mdEventDto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs twin of the list update, with the same all-or-nothing transaction.
  @Override
  public void update(final MdEventDto... mdEventDto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbMdEventDto.handleMultiple(mdEventDto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Changes only the status of the event with the given id; binding order is status first, then
  // id, matching the SQL placeholders.
  @Override
  public void updateStatus(final long id, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }
}
