/*
 * Stores and reads per-driver time spans of vehicle power state and a location flag in the SQLite
 * table location_states, using Room. The constructor builds insert, delete and update adapters and
 * three shared SQL statements once, and every DAO call reuses them. Delete and update find a row
 * by driver_id and start_time. The engine state is saved as its constant name and is_location as 0
 * or 1, and reads turn each cursor row back into a DbLocationState through the reverse conversion.
 * Each write opens its own transaction and commits only if its statements return without throwing.
 */
package com.ut.eld.view.chat.core.room;

import android.database.Cursor;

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

import app.db.DbLocationState;

import vehicle2.PowerState;

/**
 * Implements the abstract LocationStateDao. put and putAndUpdateEndTimeOfTheLast delegate to the
 * base class, and every other method runs its SQL directly.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationStateDao_Impl extends LocationStateDao {
  // Every adapter and shared statement is bound to this database, and all transactions here are
  // opened on it.
  private final RoomDatabase __db;

  // Used by all three insert overloads. On a conflict the old row is replaced rather than the
  // insert failing.
  private final EntityInsertionAdapter<DbLocationState> __insertionAdapterOfDbLocationState;

  // Same binding as the REPLACE adapter. It is used only by insertOrAbort, where a conflict
  // throws.
  private final EntityInsertionAdapter<DbLocationState> __insertionAdapterOfDbLocationState_1;

  // Binds only driver_id and start_time, so the other fields of the object passed to delete have
  // no effect on which row goes.
  private final EntityDeletionOrUpdateAdapter<DbLocationState> __deletionAdapterOfDbLocationState;

  private final EntityDeletionOrUpdateAdapter<DbLocationState> __updateAdapterOfDbLocationState;

  // Shared statements are compiled once and handed out through acquire. Each caller must release
  // its statement in finally, or later calls cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEndTimeByStartTime;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClear_1;

  public LocationStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbLocationState = new EntityInsertionAdapter<DbLocationState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `location_states` (`driver_id`,`start_time`,`end_time`,`engine_state`,`is_location`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbLocationState value) {
        // Bind positions follow the column order in createQuery. Reordering either one without the
        // other writes values into the wrong columns.
        stmt.bindLong(1, value.getDriverId());
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        // A null engine state is stored as SQL NULL, and on read it comes back as null through
        // stringToEnum.
        if (value.getEngineState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __VehicleEngineState_enumToString(value.getEngineState()));
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. Reads treat any nonzero value as true.
        _tmp = value.isLocation() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__insertionAdapterOfDbLocationState_1 = new EntityInsertionAdapter<DbLocationState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `location_states` (`driver_id`,`start_time`,`end_time`,`engine_state`,`is_location`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbLocationState value) {
        stmt.bindLong(1, value.getDriverId());
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        if (value.getEngineState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __VehicleEngineState_enumToString(value.getEngineState()));
        }
        final int _tmp;
        _tmp = value.isLocation() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfDbLocationState = new EntityDeletionOrUpdateAdapter<DbLocationState>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `location_states` WHERE `driver_id` = ? AND `start_time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbLocationState value) {
        stmt.bindLong(1, value.getDriverId());
        stmt.bindLong(2, value.getStartTime());
      }
    };
    this.__updateAdapterOfDbLocationState = new EntityDeletionOrUpdateAdapter<DbLocationState>(__db) {
      @Override
      public String createQuery() {
        // The SET clause writes the key columns back with the object's own values, so the matched
        // row keeps its key. If no row has that driver_id and start_time, nothing is updated.
        return "UPDATE OR REPLACE `location_states` SET `driver_id` = ?,`start_time` = ?,`end_time` = ?,`engine_state` = ?,`is_location` = ? WHERE `driver_id` = ? AND `start_time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbLocationState value) {
        stmt.bindLong(1, value.getDriverId());
        stmt.bindLong(2, value.getStartTime());
        stmt.bindLong(3, value.getEndTime());
        if (value.getEngineState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __VehicleEngineState_enumToString(value.getEngineState()));
        }
        final int _tmp;
        _tmp = value.isLocation() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Positions 6 and 7 fill the WHERE clause with the same values as positions 1 and 2.
        stmt.bindLong(6, value.getDriverId());
        stmt.bindLong(7, value.getStartTime());
      }
    };
    this.__preparedStmtOfUpdateEndTimeByStartTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only end_time. Parameter order is end time, driver, start time, and
        // updateEndTimeByStartTime binds in that same order.
        final String _query = "UPDATE location_states SET end_time =? WHERE driver_id=? AND start_time =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM location_states WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes a driver's rows whose end_time is at or before the cutoff. Rows with end_time of
        // 0 or less also match any cutoff of 0 or more.
        final String _query = "DELETE FROM location_states WHERE driver_id =? AND end_time <=?";
        return _query;
      }
    };
  }

  // Constants are stored by name, so renaming a PowerState constant leaves rows already
  // written unreadable. A constant not listed here throws on write.
  private String __VehicleEngineState_enumToString(final PowerState _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Na:
        return "Na";

        case PowerOn:
        return "PowerOn";

        case PowerOff:
        return "PowerOff";

        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Reverse of the enum-to-name conversion. Any other stored string throws
  // IllegalArgumentException, which ends the read in progress. The cursor is still closed by that
  // method's finally block.
  private PowerState __VehicleEngineState_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Na":
        return PowerState.Na;

        case "PowerOn":
        return PowerState.PowerOn;

        case "PowerOff":
        return PowerState.PowerOff;

        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  @Override
  public void clear(final long driverId) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. A fresh one is made if another call holds it, and it is
    // released in finally either way.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      // Deletes every row of this driver. The number of rows deleted is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void clear(final long driverId, final long endTime) {
    // Example: with endTime 1000, rows ending at 900 or 1000 are deleted and a row ending at 1001
    // is kept.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear_1.release(_stmt);
    }
  }

  @Override
  public void delete(final List<? extends DbLocationState> locationState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes one element at a time inside this single transaction. An element with no matching
      // row is skipped without error, and any exception rolls back the deletes already made.
      __deletionAdapterOfDbLocationState.handleMultiple(locationState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbLocationState locationState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbLocationState.handle(locationState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbLocationState> findAllInRange(final long driverId, final long startTime,
      final long endTime) {
    // Selects a driver's spans that overlap the range in one of four ways: wholly inside it;
    // starting inside and running past endTime; starting before and ending inside; or covering all
    // of it. Example with range 100..200: [150,180], [150,250], [50,150] and [50,250] are
    // returned. [50,100] and [200,300] only touch an edge, so they are not.
    final String _sql = "SELECT * FROM location_states WHERE driver_id =? AND ((start_time >=? AND end_time <=?) OR (start_time >= ? AND start_time < ? AND end_time > ?) OR (start_time <? AND end_time >? AND end_time <?) OR (start_time < ? AND end_time > ?))";
    // The 11 placeholders are bound in SQL order, which is why startTime and endTime repeat in the
    // sequence below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 6;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 7;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 8;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 9;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 10;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 11;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the result has no column of that name, so these names must match the
      // table's columns.
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfEngineState = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_state");
      final int _cursorIndexOfIsLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_location");
      // The list is sized to the cursor's row count. An empty result gives an empty list, not
      // null.
      final List<DbLocationState> _result = new ArrayList<DbLocationState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbLocationState _item;
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final PowerState _tmpEngineState;
        // A NULL column reads as a null string, which stringToEnum turns into a null engine state.
        _tmpEngineState = __VehicleEngineState_stringToEnum(_cursor.getString(_cursorIndexOfEngineState));
        final boolean _tmpIsLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocation);
        _tmpIsLocation = _tmp != 0;
        _item = new DbLocationState(_tmpDriverId,_tmpStartTime,_tmpEndTime,_tmpEngineState,_tmpIsLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closes the cursor, then returns the query object to Room's pool. The statement must not be
      // used after this.
      _statement.release();
    }
  }

  @Override
  public DbLocationState findLast(final long driverId) {
    // Returns the driver's row with the largest start_time, or null when the driver has no rows.
    final String _sql = "SELECT * FROM location_states WHERE driver_id =? ORDER BY start_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfEngineState = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_state");
      final int _cursorIndexOfIsLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_location");
      final DbLocationState _result;
      if(_cursor.moveToFirst()) {
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final PowerState _tmpEngineState;
        _tmpEngineState = __VehicleEngineState_stringToEnum(_cursor.getString(_cursorIndexOfEngineState));
        final boolean _tmpIsLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocation);
        _tmpIsLocation = _tmp != 0;
        _result = new DbLocationState(_tmpDriverId,_tmpStartTime,_tmpEndTime,_tmpEngineState,_tmpIsLocation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbLocationState findOneBeforeWithNoEndTime(final long driverId, final long startTime) {
    // Returns the latest row starting at or before startTime whose end_time is 0 or less. Example:
    // with such rows at start 100 and 300, startTime 250 returns the row at 100, and startTime 300
    // returns the row at 300.
    final String _sql = "SELECT * FROM location_states WHERE driver_id =? AND start_time <=? AND end_time <= 0 ORDER BY start_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfEngineState = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_state");
      final int _cursorIndexOfIsLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_location");
      final DbLocationState _result;
      if(_cursor.moveToFirst()) {
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final PowerState _tmpEngineState;
        _tmpEngineState = __VehicleEngineState_stringToEnum(_cursor.getString(_cursorIndexOfEngineState));
        final boolean _tmpIsLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocation);
        _tmpIsLocation = _tmp != 0;
        _result = new DbLocationState(_tmpDriverId,_tmpStartTime,_tmpEndTime,_tmpEngineState,_tmpIsLocation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final DbLocationState locationState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row. On a key conflict the old row is removed
      // first, so the id belongs to the new row.
      final long _result = __insertionAdapterOfDbLocationState.insertAndReturnId(locationState);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends DbLocationState> locationStates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every element in one transaction. No ids are returned, and a failure on any
      // element rolls back all of them.
      __insertionAdapterOfDbLocationState.insert(locationStates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final DbLocationState... locationStates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one boxed row id per input, in the same order as the arguments.
      Long[] _result = __insertionAdapterOfDbLocationState.insertAndReturnIdsArrayBox(locationStates);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final DbLocationState locationState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This uses the ABORT adapter, so a key conflict throws instead of replacing the row.
      final long _result = __insertionAdapterOfDbLocationState_1.insertAndReturnId(locationState);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final DbLocationState... locationState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This uses the ABORT adapter. A key conflict throws before
      // setTransactionSuccessful, so endTransaction rolls back every row of the batch.
      Long[] _result = __insertionAdapterOfDbLocationState_1.insertAndReturnIdsArrayBox(locationState);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void put(final DbLocationState... locationState) {
    // The base-class put runs inside this transaction, so all of its writes commit together, or
    // none do if it throws.
    __db.beginTransaction();
    try {
      super.put(locationState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void putAndUpdateEndTimeOfTheLast(final DbLocationState locationState) {
    __db.beginTransaction();
    try {
      // The base-class logic runs inside this one transaction, so its insert and end-time update
      // commit together or not at all.
      super.putAndUpdateEndTimeOfTheLast(locationState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbLocationState s) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row has the object's driver_id and
      // start_time, 0 otherwise. No row is inserted when none matches.
      _total +=__updateAdapterOfDbLocationState.handle(s);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends DbLocationState> locationStates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each element in turn inside one transaction. The count of changed rows is
      // discarded.
      __updateAdapterOfDbLocationState.handleMultiple(locationStates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DbLocationState... locationStates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbLocationState.handleMultiple(locationStates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEndTimeByStartTime(final long driverId, final long startTime,
      final long endTime) {
    __db.assertNotSuspendingTransaction();
    // Binding follows the statement's order of end time, driver, start time, not the order of this
    // method's parameters.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEndTimeByStartTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, startTime);
    __db.beginTransaction();
    try {
      // If no row has this driver_id and start_time, nothing changes and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEndTimeByStartTime.release(_stmt);
    }
  }

  // Reports no type converters, because the PowerState mapping is done by this class's private
  // conversion methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
