package com.ut.eld.view.chat.core.room;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import app.eld4.EventType;
import app.eld4.LocationStatus;
import app.eld.UserRole;
import app.eld.event.DbEldEvent;

/**
 * DAO over the events table. Every query builds its IN list at run time from the varargs, so the
 * SQL text and the argument count change with the number of types passed.
 */
public final class EldEventsDao_Impl implements EldEventsDao {
  private final RoomDatabase __db;

  /**
   * Returns the type of the newest event for the driver among the given types, or null when no row
   * matches.
   */
  @Override
  public EventType findLastEventTypeWithin(long driverId, EventType... type) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT type FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    // With no types, appendPlaceholders adds nothing and the list stays empty. SQLite matches no
    // row against an empty list, so the result is null.
    _stringBuilder.append(" AND type in (");
    final int _inputSize = type.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // One slot for driver_id plus one per type. For three types the SQL ends "type in (?,?,?)
    // ORDER BY time DESC LIMIT 1" and _argCount is 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indexes are 1-based. Index 1 is driver_id, so the types start at 2 and must follow the
    // order of the placeholders.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : type) {
      // A null entry is bound as SQL NULL. "type in (NULL)" never compares equal, so a null entry
      // matches no row and does not widen the search.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // Throws if called inside a transaction opened from a suspending block, where this blocking
    // query could run on the wrong thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final EventType _result;
      // The query has LIMIT 1, so only the first row is read. Column 0 is "type", the only
      // selected column.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = __EldEventType_stringToEnum(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Newest events of the given types across all drivers, newest first, at most limit rows.
   */
  @Override
  public List<DbEldEvent> findLastEventWithin(int limit, EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The limit is bound as a parameter rather than written into the SQL, so its placeholder comes
    // after every type placeholder. Its index depends on types.length. In SQLite a negative limit
    // means no upper bound.
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // The limit goes in the last slot. For two types the slots are 1..2 for the types and 3 for
    // the limit. This index must be updated together with any change to the SQL text.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name and the lookup throws if one is missing. Renaming a column
      // in the entity without updating these names makes every read fail.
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
      // The cursor's row count is used as the initial capacity. It also forces the query to run
      // before iteration starts.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      // With no rows the loop never runs and an empty list is returned, never null.
      while(_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        // Nullable columns are checked with isNull first. getLong and getDouble would turn NULL
        // into 0, and that value could not be told apart from a real zero.
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        final String _tmp;
        // The type, treated_type, location_status and origin columns are read as strings with no
        // isNull check. Whatever getString yields goes straight to the enum converter.
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __EldEventType_stringToEnum(_tmp);
        final EventType _tmpTreatedType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTreatedType);
        _tmpTreatedType = __EldEventType_stringToEnum(_tmp_1);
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
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLocationStatus);
        _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_2);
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        // need_sync is stored as an integer. Any nonzero value reads as true, not only 1.
        _tmpNeedSync = _tmp_3 != 0;
        final UserRole _tmpOrigin;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfOrigin);
        _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_4);
        // Argument order must match the DbEldEvent constructor exactly. Several neighbouring
        // parameters share a type (long, Double, String, EventType), so a swap would still
        // compile.
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as findLastEventWithin, but restricted to one driver. Binding order is driver_id,
   * then the types, then the limit.
   */
  @Override
  public List<DbEldEvent> findLastEventWithinByDriverId(long driverId, int limit,
      EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The two fixed slots are driver_id and limit. For three types _argCount is 5: driver_id at 1,
    // types at 2..4, limit at 5.
    final int _argCount = 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // The types start after driver_id. Moving the driver_id condition later in the SQL would
    // require moving this index too.
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // Last slot, after all the types. With no types the limit lands at index 2.
    _argIndex = 1 + 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      // In the WHERE clause driver_id is a plain long, and here it is read with no null check. A
      // NULL stored there would read as 0.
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
      // Rows with equal time come back in an order the query does not fix. Callers taking the
      // first element should not rely on tie order.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbEldEvent _item_1;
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
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __EldEventType_stringToEnum(_tmp);
        final EventType _tmpTreatedType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTreatedType);
        _tmpTreatedType = __EldEventType_stringToEnum(_tmp_1);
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
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLocationStatus);
        _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_2);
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final UserRole _tmpOrigin;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfOrigin);
        _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_4);
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as findLastEventWithinByDriverId but filtered on vehicle_id. Rows whose vehicle_id is
   * NULL never equal the bound value, so they are never returned.
   */
  @Override
  public List<DbEldEvent> findLastEventWithinByVehicleId(long vehicleId, int limit,
      EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Slots are vehicle_id, then one per type, then limit. For one type _argCount is 3.
    final int _argCount = 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // vehicle_id is read back below as a nullable Long. Here it is bound as a primitive, so a null
    // vehicle cannot be requested.
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // The limit's index equals _argCount, which puts it in the last placeholder. For three types
    // it is 5.
    _argIndex = 1 + 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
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
        final DbEldEvent _item_1;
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
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __EldEventType_stringToEnum(_tmp);
        final EventType _tmpTreatedType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTreatedType);
        _tmpTreatedType = __EldEventType_stringToEnum(_tmp_1);
        final Long _tmpVehicleId;
        // vehicle_id can be NULL in stored rows even though the filter only matches non-null ones.
        // The null check is kept for consistency with the other mappers.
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
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLocationStatus);
        // location_status goes through its own converter, separate from the EventType one. A value
        // that is not one of its constants is handled by that converter, not here.
        _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_2);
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final UserRole _tmpOrigin;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfOrigin);
        // origin maps to UserRole through its own converter, not through the EventType converter.
        _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_4);
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
