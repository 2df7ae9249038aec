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
import app.eld.UserRole;
import app.eld4.EventType;
import app.eld4.LocationStatus;

/**
 * Reads rows of the events table into DbEldEvent objects through the RoomDatabase held in __db.
 * Every query method builds its statement, binds arguments by 1-based index, runs it, and maps
 * each row column by column. The mapping blocks are identical across methods, so a column added to
 * or renamed in the table must be changed in all four.
 */
public final class EldEventsDao_Impl implements EldEventsDao {
  private final RoomDatabase __db;

  /**
   * Returns up to limit events for one driver that happened strictly before time and whose type is
   * one of eventTypes, newest first. Callers get a list, possibly empty, never null.
   */
  @Override
  public List<DbEldEvent> findLastEventsBeforeByTypes(long driverId, long time, int limit,
      EventType... eventTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    // The number of type placeholders follows the vararg length, so the SQL text itself changes
    // with the call. For two types the clause reads "type in (?,?)".
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Three fixed arguments (driver id, time, limit) plus one per type. With two types this is 5:
    // driver at 1, time at 2, types at 3 and 4, limit at 5. The count must match the placeholders
    // in _sql or binding goes out of range.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    // Types are bound from index 3 in array order, right after the driver id and time slots.
    // Reordering the WHERE clause requires moving these indexes too.
    for (EventType _item : eventTypes) {
      // A null entry binds SQL NULL. Under SQL comparison rules "type in (NULL)" never matches, so
      // a null type adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // Points at the LIMIT placeholder, the last one in the statement, after every type slot. The
    // loop already leaves the index here; setting it from _inputSize keeps the limit tied to the
    // placeholder count.
    _argIndex = 3 + _inputSize;
    // The limit is bound as a number, not written into the SQL text. In SQLite a negative LIMIT
    // means no upper bound, and zero returns no rows.
    _statement.bindLong(_argIndex, limit);
    // Room's check that this blocking query is not being run inside a suspending transaction from
    // the wrong thread; it throws instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means no cancellation signal,
    // so the query cannot be interrupted once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because the query selects "*". A renamed or dropped column
      // makes these lookups throw before any row is read.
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
      // Sized to the row count up front; at most limit rows when limit is non-negative.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        // Nullable columns are checked with isNull so NULL maps to Java null. Reading them with
        // getString, getLong or getDouble directly would turn NULL into a value that looks real.
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        // type, treated_type, location_status and origin go through the enum converters with no
        // isNull check, so whatever the converter does with a NULL string decides the result.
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
        // driver_id, id and time are read as primitives; a NULL in any of them would come back as
        // 0.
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
        // need_sync is stored as an integer; any non-zero value reads as true, not only 1.
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        // Argument order must match the DbEldEvent constructor exactly. Several neighbouring
        // parameters share a type (Double, String), so a swap would still compile.
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement runs even when mapping throws.
      // Released statements return to Room's pool and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as the driver-only overload, but also requires vehicle_id to equal vehicleId. Rows whose
   * vehicle_id is NULL never match "vehicle_id = ?".
   */
  @Override
  public List<DbEldEvent> findLastEventsBeforeByTypes(long driverId, long vehicleId, long time,
      int limit, EventType... eventTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    // This extra condition shifts every later placeholder up by one compared with the other
    // overload.
    _stringBuilder.append(" AND vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Four fixed arguments (driver, vehicle, time, limit) plus one per type. With three types this
    // is 7: types at 4 to 6, limit at 7.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    _argIndex = 4;
    // Types start at index 4 here because the vehicle id takes slot 2 and time slot 3.
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // LIMIT stays the last placeholder, at 4 plus the number of types.
    _argIndex = 4 + _inputSize;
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

  /**
   * Returns up to limit events of the given types, newest first, across all drivers and vehicles
   * and with no time bound.
   */
  @Override
  public List<DbEldEvent> findLastEventsWithin(int limit, EventType... eventTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The type list is the only filter, so placeholders start at index 1.
    _stringBuilder.append("SELECT * FROM events WHERE type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One argument per type plus the limit. With two types this is 3, and the limit binds at index
    // 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // The limit follows all type slots, at 1 plus the number of types.
    _argIndex = 1 + _inputSize;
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

  /**
   * Returns the newest event for this driver and vehicle that still needs syncing and has a
   * non-zero odometer or engine hours, or null when no row qualifies.
   */
  @Override
  public DbEldEvent findLastNotSyncedEventWithNonZeroOdometerAndEngineHrs(long driverId,
      long vehicleId) {
    // The SQL is fixed, so it has exactly two placeholders. A NULL odometer makes "odometer !=
    // 0.0" NULL rather than true, so a row with NULL odometer and zero or NULL engine hours is
    // skipped. "need_sync = 1" matches only the value 1, while the mapping below reads any
    // non-zero value as true. LIMIT 1 with ORDER BY time DESC picks the latest qualifying row.
    final String _sql = "SELECT * FROM events WHERE driver_id =? AND vehicle_id =? AND (odometer != 0.0 OR engine_hours != 0.0) AND need_sync = 1 ORDER BY time DESC LIMIT 1";
    // Two arguments: driver id at 1, vehicle id at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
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
      final DbEldEvent _result;
      // Only the first row is read; with LIMIT 1 there is at most one.
      if (_cursor.moveToFirst()) {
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
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        // An empty result gives null instead of throwing, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
