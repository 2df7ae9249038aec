package com.ut.eld.view.chat.core.room;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import app.eld.event.DbEldEvent;
import app.eld4.EventType;
import app.eld4.LocationStatus;
import app.eld.UserRole;

/**
 * Each query method builds its SQL at call time because the IN list length depends on how many
 * event types are passed; the statement cannot be prepared once and reused.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EldEventsDao_Impl implements EldEventsDao {
  private final RoomDatabase __db;

  // Returns events of the given types for one vehicle strictly earlier than time. isForward picks
  // oldest-first when true and newest-first when false, and limit caps the count. Sorting
  // newest-first with a limit yields the events closest before time.
  @Override
  public List<DbEldEvent> findEventsBeforeForVehicleByTypes(final long vehicleId, final long time,
      final boolean isForward, final int limit, final EventType... eventTypes) {
    // The SQL pieces and the bind positions below must stay in step: the ids and time come first,
    // then one slot per event type, then the two flags and the limit.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    // An empty eventTypes array produces "type in ()". That matches no row, so the result is an
    // empty list rather than every event.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // SQLite cannot take a bound value as a sort direction, so direction is chosen per row: when
    // the flag is 1 the first CASE yields time and the second yields NULL for every row, giving
    // ascending order; when it is 0 the reverse holds and the order is descending.
    _stringBuilder.append(") ORDER BY CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN time END ASC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN time END DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Five fixed parameters plus one per event type: vehicle id, time, the two ordering flags and
    // the limit. With three event types this is 2 + 3 + 1 + 1 + 1 = 8, and the count must match
    // the placeholders in the SQL or binding goes out of range.
    final int _argCount = 2 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    for (EventType _item : eventTypes) {
      // A null element binds SQL NULL, and "type in (NULL)" never matches, so null entries add no
      // rows but still take a parameter slot.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // Positions after the IN list are computed from the list length, not from the loop counter.
    // With two event types the flags sit at 5 and 6 and the limit at 7.
    _argIndex = 2 + _inputSize + 1;
    // The same flag is bound twice because each CASE in the ORDER BY has its own placeholder; both
    // must carry the same value or neither or both CASE branches apply.
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1 + 1;
    // A negative limit means no limit in SQLite, so passing -1 returns every matching event.
    _statement.bindLong(_argIndex, limit);
    // Room throws here if called inside a transaction that a coroutine has suspended, which would
    // otherwise leave the query on the wrong connection.
    __db.assertNotSuspendingTransaction();
    // The cursor is not wrapped for cancellation, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // Column indexes are looked up by name once before the loop, so a column renamed or dropped
    // from events fails fast with an exception here rather than per row.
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
      // getCount only sizes the list up front; the loop still reads rows one by one.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        // type and treated_type are read without a null check, so a NULL in either column goes
        // straight to the string-to-enum converter.
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        // vehicle_id may be NULL in stored rows, so it is read into a Long, while driver_id is
        // read as a primitive and a NULL there would read as 0.
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        // Numeric columns that allow NULL are checked first because getDouble on a NULL column
        // returns 0.0, which would be indistinguishable from a real zero reading.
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
        // need_sync is stored as an integer; any non-zero value reads as true.
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same as the earlier vehicle query, except the bound is time >= the given time, so an event
  // exactly at time is included here and excluded there. Sorting oldest-first with a limit yields
  // the events closest after time.
  @Override
  public List<DbEldEvent> findEventsAfterForVehicleByTypes(final long vehicleId, final long time,
      final boolean isForward, final int limit, final EventType... eventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN time END ASC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN time END DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1 + 1;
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
      while (_cursor.moveToNext()) {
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
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same shape as the vehicle query but filters on driver_id, so events of that driver across any
  // vehicle, including rows whose vehicle_id is NULL, are returned.
  @Override
  public List<DbEldEvent> findEventsBeforeForDriverByTypes(final long driverId, final long time,
      final boolean isForward, final int limit, final EventType... eventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN time END ASC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN time END DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1 + 1;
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
      while (_cursor.moveToNext()) {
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
