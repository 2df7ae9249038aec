package com.ut.eld.view.chat.core.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.eld.event.DbEldEvent;
import app.eld.UserRole;
import app.eld4.EventType;
import app.eld4.LocationStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements EldEventsDao over the Room events table. Queries map every column into DbEldEvent,
 * and the nullable columns become null fields.
 */
public final class EldEventsDao_Impl implements EldEventsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbEldEvent> __insertionAdapterOfDbEldEventDto;

  private final EntityInsertionAdapter<DbEldEvent> __insertionAdapterOfDbEldEventDto_1;

  /**
   * Returns the earliest event of the given types for the driver with time in [from, to], both
   * ends inclusive, or null when nothing matches.
   */
  @Override
  public DbEldEvent getFirstEventWithNonZeroOdometerBetween(long driverId, long from, long to,
      EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND time >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND odometer != null ORDER BY time ASC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // One slot for driverId, one per type, then one each for from and to. With 2 types the count
    // is 5: driverId at 1, types at 2 and 3, from at 4, to at 5.
    final int _argCount = 1 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : types) {
      // A null type is bound as SQL NULL. Under SQL comparison rules it never matches an IN list,
      // so it selects nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // from follows directly after the type placeholders, so its index depends on how many types
    // were given.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 1 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, to);
    // Room rejects this blocking call when it is made from inside a suspending transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast if the events table lacks a column that DbEldEvent is
      // built from.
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
      // LIMIT 1 means at most one row. An empty cursor yields null rather than an exception.
      if(_cursor.moveToFirst()) {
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
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __EldEventType_stringToEnum(_tmp_1);
        final EventType _tmpTreatedType;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTreatedType);
        _tmpTreatedType = __EldEventType_stringToEnum(_tmp_2);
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
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLocationStatus);
        _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_3);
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
        // need_sync is stored as an integer, and any nonzero value reads as true.
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_4 != 0;
        final UserRole _tmpOrigin;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfOrigin);
        _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_5);
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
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
   * Returns the latest event of the given types for the driver with time in [from, to]. BETWEEN
   * includes both ends. Returns null when nothing matches.
   */
  @Override
  public DbEldEvent getLastEventBetweenForTypes(long driverId, long from, long to,
      EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // Here the three fixed values come before the type list, so they take slots 1 to 3 and the
    // types start at 4. With 2 types the count is 5.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    _argIndex = 4;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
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
      if(_cursor.moveToFirst()) {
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
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __EldEventType_stringToEnum(_tmp_1);
        final EventType _tmpTreatedType;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTreatedType);
        _tmpTreatedType = __EldEventType_stringToEnum(_tmp_2);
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
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLocationStatus);
        _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_3);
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
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_4 != 0;
        final UserRole _tmpOrigin;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfOrigin);
        _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_5);
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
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
   * Runs inside a transaction. If the adapter throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the insert back.
   */
  @Override
  public long insert(final DbEldEvent element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDbEldEventDto.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction, so a failure on any element undoes every insert
   * in the list.
   */
  @Override
  public void insert(final List<? extends DbEldEvent> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbEldEventDto.insert(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one boxed row id per element, in the same order as the input.
   */
  @Override
  public Long[] insert(final DbEldEvent... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfDbEldEventDto.insertAndReturnIdsArrayBox(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final DbEldEvent element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDbEldEventDto.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This overload uses the second insertion adapter, unlike the array insert above. Any failure
   * rolls back the whole batch.
   */
  @Override
  public Long[] insertOrAbort(final DbEldEvent... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfDbEldEventDto_1.insertAndReturnIdsArrayBox(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds a flow over two halves joined by UNION. The first half takes the single latest event of
   * the beforeDate types at or before from. The second half takes every fromDateTo event in [from,
   * to). The result is the state in force when the window opens plus everything inside it, sorted
   * by time ascending.
   */
  @Override
  public Flow<List<DbEldEvent>> observe(long driverId, long from, long to,
      List<? extends EventType> beforeDate, List<? extends EventType> fromDateTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM (SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = beforeDate.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND time <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY time DESC LIMIT 1)");
    _stringBuilder.append(" UNION");
    _stringBuilder.append(" SELECT * FROM (SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize_1 = fromDateTo.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND time >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    _stringBuilder.append("?");
    _stringBuilder.append(") ORDER BY time ASC");
    final String _sql = _stringBuilder.toString();
    // One slot each for driverId, the beforeDate list, from, driverId again, the fromDateTo list,
    // from again and to. With 2 and 3 types the count is 1+2+1+1+3+1+1 = 10.
    final int _argCount = 1 + _inputSize + 1 + 1 + _inputSize_1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : beforeDate) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // Positions are recomputed from the list sizes rather than taken from the loop counter. With 2
    // beforeDate types, from goes to slot 4 and the second driverId to slot 5.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 1 + _inputSize + 1 + 1;
    // driverId is bound a second time because the second half of the UNION has its own driver_id
    // placeholder.
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 1 + _inputSize + 1 + 1 + 1;
    for (EventType _item_1 : fromDateTo) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item_1));
      }
      _argIndex++;
    }
    // Continuing the 2 and 3 example, the fromDateTo types fill slots 6 to 8, the second from goes
    // to slot 9 and to goes to slot 10. Changing the SQL order without changing these offsets
    // would bind values to the wrong placeholders.
    _argIndex = 1 + _inputSize + 1 + 1 + 1 + _inputSize_1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 1 + _inputSize + 1 + 1 + 1 + _inputSize_1 + 1;
    _statement.bindLong(_argIndex, to);
    // The callable runs again whenever the events table is invalidated, so each emission is a
    // fresh full result. The same bound statement is reused for every run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"events"}, new Callable<List<DbEldEvent>>() {
      @Override
      public List<DbEldEvent> call() {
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
          // The list is presized to the row count. An empty result gives an empty list, never
          // null.
          final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbEldEvent _item_2;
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
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __EldEventType_stringToEnum(_tmp_2);
            final EventType _tmpTreatedType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfTreatedType);
            _tmpTreatedType = __EldEventType_stringToEnum(_tmp_3);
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
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLocationStatus);
            _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_4);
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
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp_5 != 0;
            final UserRole _tmpOrigin;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfOrigin);
            _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_6);
            _item_2 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
            _result.add(_item_2);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable itself is finalized, not after each
      // query, because every re-run of the flow needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
