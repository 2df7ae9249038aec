package com.ut.eld.view.chat.core.room;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.eld4.EventType;
import app.eld4.LocationStatus;
import app.eld.event.DbEldEvent;
import app.eld.UserRole;

/**
 * Room DAO implementation for the events table. Every write runs inside its own transaction and
 * every read assumes no suspending transaction is open on the calling thread.
 */
public final class EldEventsDao_Impl implements EldEventsDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<DbEldEvent> __deletionAdapterOfDbEldEventDto;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndNeedSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndTime;

  private final SharedSQLiteStatement __preparedStmtOfClearSyncedUnidentified;

  private final SharedSQLiteStatement __preparedStmtOfClear;

/**
 * Deletes through the shared statement, binding driverId to its single placeholder.
 */
@Override
  public void clearByDriverId(final long driverId) {
    __db.assertNotSuspendingTransaction();
    // Shared statements are acquired per call and released in finally, so a failed delete still
    // returns the statement for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Deletes one driver's events of the given types with time in [leftTime, rightTime]. Both ends
   * are inclusive here, while the right range of the combined query is half-open.
   */
  @Override
  public void clearRangeByTypes(final long driverId, final long leftTime, final long rightTime,
      final EventType... types) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    // No types give "IN ()", so nothing is deleted. Null types bind NULL and match no row.
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The SQL depends on how many types are passed, so a fresh statement is compiled each call
    // instead of reusing a shared one.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // Time slots come after the driver id and all types: with 3 types, leftTime is slot 5 and
    // rightTime slot 6.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, leftTime);
    _argIndex = 3 + _inputSize;
    _stmt.bindLong(_argIndex, rightTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes no arguments; the shared statement holds the whole filter.
   */
  @Override
  public void clearSyncedUnidentified() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSyncedUnidentified.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSyncedUnidentified.release(_stmt);
    }
  }

  /**
   * Builds the filter for one driver's events of the given types that still have need_sync = 1,
   * and returns the integer in column 0 of the first row, or 0 when no row matches.
   */
  @Override
  public int countOfNotSyncedByTypes(final long driverId, final EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND need_sync = 1 ");
    final String _sql = _stringBuilder.toString();
    // One slot for the driver id plus one for each type.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All rows in the list are deleted in one transaction, so a failure part way leaves none of them
   * deleted.
   */
  @Override
  public void delete(final List<? extends DbEldEvent> dbEldEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbEldEventDto.handleMultiple(dbEldEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

/**
 * The adapter finds the row to delete from the entity passed in.
 */
@Override
  public void delete(final DbEldEvent dbEldEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbEldEventDto.handle(dbEldEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

/**
 * The row is deleted only when both id and need_sync match the given values.
 */
@Override
  public void deleteByIdAndNeedSync(final long id, final int needSync) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdAndNeedSync.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, needSync);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIdAndNeedSync.release(_stmt);
    }
  }

  /**
   * Matches on driver, type and exact time. A null type binds NULL, and "type = NULL" matches no
   * row, so nothing is deleted.
   */
  @Override
  public void deleteByTypeAndTime(final long driverId, final EventType type, final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __EldEventType_enumToString(type));
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTypeAndTime.release(_stmt);
    }
  }

  /**
   * Deletes all of one driver's events of the given types, whatever their time. An empty type list
   * deletes nothing.
   */
  @Override
  public void deleteByTypes(final long driverId, final EventType... types) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every row in the table with no driver filter, despite the method name.
   */
  @Override
  public List<DbEldEvent> findAllByDriverId() {
    final String _sql = "SELECT * FROM events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; a missing column throws here instead of
      // on the first row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // The cursor row count sizes the list ahead.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        // Nullable columns are checked with isNull because getLong and getDouble would return 0
        // for NULL and hide the missing value.
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        // type, treated_type, location_status and origin are read as strings and mapped to enums
        // without an isNull check.
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        // need_sync is stored as an integer; any nonzero value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _result.add(new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin));
      }
      return _result;
    } finally {
      // Cursor and query are released in finally so an exception during mapping does not leak
      // them.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the latest event of the left types at or before leftTime, together with
  // all events of the right types in [leftTime, rightTime), ordered by time.
  @Override
  public List<DbEldEvent> findAllByDriverId(final long driverId, final long leftTime,
      final long rightTime, final List<? extends EventType> leftEventTypes,
      final List<? extends EventType> rightEventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The left subquery is wrapped so its ORDER BY and LIMIT 1 apply to it alone and not to the
    // whole UNION.
    _stringBuilder.append("SELECT * FROM (SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    // An empty list makes "IN ()", which SQLite takes as always false, so that subquery adds no
    // rows.
    final int _inputSize = leftEventTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time <= ");
    _stringBuilder.append("?");
    // UNION, unlike UNION ALL, drops identical rows, so an event at exactly leftTime that matches
    // both type lists is returned once.
    _stringBuilder.append(" ORDER BY time DESC LIMIT 1) UNION SELECT * FROM (SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize_1 = rightEventTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND time >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    _stringBuilder.append("?");
    // The outer ORDER BY sorts the merged rows, so the single left event usually comes first,
    // being at or before leftTime.
    _stringBuilder.append(") ORDER BY time ASC");
    final String _sql = _stringBuilder.toString();
    // One slot for each ? in the SQL, in order: driver id, left types, left time, driver id again,
    // right types, left time, right time. With 2 left and 3 right types that is 1+2+1+1+3+1+1 =
    // 10; a wrong count breaks the bindings below.
    final int _argCount = 1 + _inputSize + 1 + 1 + _inputSize_1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : leftEventTypes) {
      // A null type is bound as SQL NULL. "type IN (NULL)" is never true, so a null entry matches
      // no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // Indexes are recomputed from the list sizes rather than taken from the loop counter, so they
    // stay correct even when a list is empty. With 2 left types, leftTime goes to slot 4.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, leftTime);
    // The driver id is bound a second time because the right subquery has its own driver_id
    // placeholder.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, driverId);
    // Right types start after driver id, left types, left time and the second driver id, so at 4 +
    // left size.
    _argIndex = 4 + _inputSize;
    for (EventType _item_1 : rightEventTypes) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item_1));
      }
      _argIndex ++;
    }
    // With 2 left and 3 right types, leftTime goes to slot 9 and rightTime to slot 10.
    _argIndex = 4 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, leftTime);
    _argIndex = 4 + _inputSize + _inputSize_1 + 1;
    _statement.bindLong(_argIndex, rightTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _result.add(new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
