package com.ut.eld.view.chat.core.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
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
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import entities.DbEldEventDto;
import enums.EldEventType;
import app.eld4.LocationStatus;
import origins.EldEventOrigin;

/**
 * Room DAO over the "events" table; every write runs in its own transaction and every prepared
 * statement is released in a finally block, so a failed write leaves nothing half-applied and no
 * statement stays checked out.
 */
public final class EldEventsDao_Impl implements EldEventsDao {
  private final RoomDatabase __db;
  private final EntityDeletionOrUpdateAdapter<DbEldEventDto> __updateAdapterOfDbEldEventDto;
  private final SharedSQLiteStatement __preparedStmtOfUpdate;
  private final SharedSQLiteStatement __preparedStmtOfUpdateBranera;
  private final SharedSQLiteStatement __preparedStmtOfUpdateNotesById;
  private final SharedSQLiteStatement __preparedStmtOfSetIsSynced;

  @Override
  public void setIsSynced(final long id, final String serverId, final String newEventId) {
    // Blocking writes must not run inside a suspending transaction, so this is checked before the
    // statement is taken from the shared pool.
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfSetIsSynced.acquire();
    // Bind order must match the prepared SQL: server id, then new event id, then the row id in the
    // WHERE clause.
    int _argIndex = 1;
    // A null server id or event id is written as SQL NULL rather than being skipped.
    if (serverId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverId);
    }
    _argIndex = 2;
    if (newEventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newEventId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    // The statement is bound before the transaction opens; if execution throws, endTransaction
    // rolls back because setTransactionSuccessful was never reached.
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Release happens after endTransaction and on every path, so the shared statement can be
      // reused by the next caller.
      this.__preparedStmtOfSetIsSynced.release(_stmt);
    }
  }

  @Override
  public int update(final DbEldEventDto event) {
    this.__db.assertNotSuspendingTransaction();
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // Returns the number of rows the adapter changed; zero means no row matched the entity's
      // key.
      _total += this.__updateAdapterOfDbEldEventDto.handle(event);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public Flow<List<DbEldEventDto>> observe(final long driverId, final EldEventType... types) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN(");
    // With no types the IN list is empty, and the query can match no rows.
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    // One driver_id argument plus one per type; passing two types gives three bound arguments and
    // the SQL "IN(?,?)".
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    int _argIndex_1 = 2;
    for (EldEventType _item : types) {
      // A null entry is bound as SQL NULL, and "type IN (NULL)" never matches, so null types add
      // no rows to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex_1);
      } else {
        _statement.bindString(_argIndex_1, __EldEventType_enumToString(_item));
      }
      _argIndex_1++;
    }
    // The flow re-runs the query whenever the "events" table is invalidated, so any write through
    // this DAO makes observers emit a fresh list.
    return CoroutinesRoom.createFlow(this.__db, false, new String[] {"events"}, new Callable<List<DbEldEventDto>>() {
      @Override
      public List<DbEldEventDto> call() {
        Cursor Cursor = DBUtil.query(__db, _statement, false, null);
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(Cursor, "id");
          int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(Cursor, "server_id");
          int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(Cursor, "time");
          int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(Cursor, "type");
          int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(Cursor, "treated_type");
          int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(Cursor, "vehicle_id");
          int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(Cursor, "driver_id");
          int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(Cursor, "odometer");
          int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(Cursor, "engine_hours");
          int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(Cursor, "location_status");
          int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(Cursor, "coordinates");
          int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(Cursor, "text_location");
          int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(Cursor, "distance_since_last_location");
          int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(Cursor, "notes");
          int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(Cursor, "session_id");
          int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(Cursor, "need_sync");
          int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(Cursor, "origin");
          // The list is sized to the row count up front; rows come back newest first because of
          // the ORDER BY on time.
          List<DbEldEventDto> _result = new ArrayList<DbEldEventDto>(Cursor.getCount());
          while (Cursor.moveToNext()) {
            final DbEldEventDto _item;
            final long _tmpId;
            _tmpId = Cursor.getLong(_cursorIndexOfId);
            final String _tmpServerId;
            if (Cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = Cursor.getString(_cursorIndexOfServerId);
            }
            final long _tmpTime;
            _tmpTime = Cursor.getLong(_cursorIndexOfTime);
            final EldEventType _tmpType;
            // The type, treated_type, location_status and origin columns are read without a null
            // check, so each of them is expected to hold a non-null stored name.
            _tmpType = __EldEventType_stringToEnum(Cursor.getString(_cursorIndexOfType));
            final EldEventType _tmpTreatedType;
            _tmpTreatedType = __EldEventType_stringToEnum(Cursor.getString(_cursorIndexOfTreatedType));
            final Long _tmpVehicleId;
            if (Cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = Cursor.getLong(_cursorIndexOfVehicleId);
            }
            final long _tmpDriverId;
            _tmpDriverId = Cursor.getLong(_cursorIndexOfDriverId);
            final Double _tmpOdometer;
            if (Cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = Cursor.getDouble(_cursorIndexOfOdometer);
            }
            final Double _tmpEngineHours;
            if (Cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = Cursor.getDouble(_cursorIndexOfEngineHours);
            }
            final LocationStatus _tmpLocationStatus;
            _tmpLocationStatus = __LocationStatus_stringToEnum(Cursor.getString(_cursorIndexOfLocationStatus));
            final String _tmpCoordinates;
            if (Cursor.isNull(_cursorIndexOfCoordinates)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = Cursor.getString(_cursorIndexOfCoordinates);
            }
            final String _tmpTextLocation;
            if (Cursor.isNull(_cursorIndexOfTextLocation)) {
              _tmpTextLocation = null;
            } else {
              _tmpTextLocation = Cursor.getString(_cursorIndexOfTextLocation);
            }
            final Double _tmpDistanceSinceLastLocation;
            if (Cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
              _tmpDistanceSinceLastLocation = null;
            } else {
              _tmpDistanceSinceLastLocation = Cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
            }
            final String _tmpNotes;
            if (Cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = Cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpSessionId;
            if (Cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = Cursor.getString(_cursorIndexOfSessionId);
            }
            final boolean _tmpNeedSync;
            // need_sync is stored as an integer; any non-zero value reads as true.
            final int _tmp;
            _tmp = Cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp != 0;
            final EldEventOrigin _tmpOrigin;
            _tmpOrigin = __EldEventOrigin_stringToEnum(Cursor.getString(_cursorIndexOfOrigin));
            _item = new DbEldEventDto(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a row or converting an enum throws, so a bad row
          // cannot leak it.
          Cursor.close();
        }
      }

      // The query object is shared by every re-run of the flow, so it is returned to Room's pool
      // only when the callable itself is garbage-collected, never after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<DbEldEventDto>> observeLastEventWithin(final long driverId, final int limit,
      final EldEventType... eventWith) {
    // Same query as observe, but capped by LIMIT so only the newest rows of the given types are
    // emitted.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventWith.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // LIMIT is bound as a parameter, not appended as text, so the SQL string depends only on the
    // number of types.
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Placeholder count is one for driver_id, one per requested type, plus one for LIMIT; with
    // three types that makes five, and the LIMIT value must land at index 2 + 3 = 5.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    int _argIndex_1 = 2;
    for (EldEventType _item : eventWith) {
      if (_item == null) {
        _statement.bindNull(_argIndex_1);
      } else {
        _statement.bindString(_argIndex_1, __EldEventType_enumToString(_item));
      }
      _argIndex_1++;
    }
    // The limit index is computed from the type count rather than taken from _argIndex_1, so a
    // change to how types are bound must keep both in step.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(this.__db, false, new String[] {"events"}, new Callable<List<DbEldEventDto>>() {
      @Override
      public List<DbEldEventDto> call() {
        Cursor Cursor = DBUtil.query(__db, _statement, false, null);
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(Cursor, "id");
          int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(Cursor, "server_id");
          int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(Cursor, "time");
          int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(Cursor, "type");
          int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(Cursor, "treated_type");
          int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(Cursor, "vehicle_id");
          int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(Cursor, "driver_id");
          int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(Cursor, "odometer");
          int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(Cursor, "engine_hours");
          int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(Cursor, "location_status");
          int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(Cursor, "coordinates");
          int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(Cursor, "text_location");
          int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(Cursor, "distance_since_last_location");
          int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(Cursor, "notes");
          int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(Cursor, "session_id");
          int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(Cursor, "need_sync");
          int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(Cursor, "origin");
          List<DbEldEventDto> _result = new ArrayList<DbEldEventDto>(Cursor.getCount());
          while (Cursor.moveToNext()) {
            final DbEldEventDto _item_1;
            final long _tmpId;
            _tmpId = Cursor.getLong(_cursorIndexOfId);
            final String _tmpServerId;
            if (Cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = Cursor.getString(_cursorIndexOfServerId);
            }
            final long _tmpTime;
            _tmpTime = Cursor.getLong(_cursorIndexOfTime);
            final EldEventType _tmpType;
            _tmpType = __EldEventType_stringToEnum(Cursor.getString(_cursorIndexOfType));
            final EldEventType _tmpTreatedType;
            _tmpTreatedType = __EldEventType_stringToEnum(Cursor.getString(_cursorIndexOfTreatedType));
            final Long _tmpVehicleId;
            if (Cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = Cursor.getLong(_cursorIndexOfVehicleId);
            }
            final long _tmpDriverId;
            _tmpDriverId = Cursor.getLong(_cursorIndexOfDriverId);
            final Double _tmpOdometer;
            if (Cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = Cursor.getDouble(_cursorIndexOfOdometer);
            }
            final Double _tmpEngineHours;
            if (Cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = Cursor.getDouble(_cursorIndexOfEngineHours);
            }
            final LocationStatus _tmpLocationStatus;
            _tmpLocationStatus = __LocationStatus_stringToEnum(Cursor.getString(_cursorIndexOfLocationStatus));
            final String _tmpCoordinates;
            if (Cursor.isNull(_cursorIndexOfCoordinates)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = Cursor.getString(_cursorIndexOfCoordinates);
            }
            final String _tmpTextLocation;
            if (Cursor.isNull(_cursorIndexOfTextLocation)) {
              _tmpTextLocation = null;
            } else {
              _tmpTextLocation = Cursor.getString(_cursorIndexOfTextLocation);
            }
            final Double _tmpDistanceSinceLastLocation;
            if (Cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
              _tmpDistanceSinceLastLocation = null;
            } else {
              _tmpDistanceSinceLastLocation = Cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
            }
            final String _tmpNotes;
            if (Cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = Cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpSessionId;
            if (Cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = Cursor.getString(_cursorIndexOfSessionId);
            }
            final boolean _tmpNeedSync;
            final int _tmp;
            _tmp = Cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp != 0;
            final EldEventOrigin _tmpOrigin;
            _tmpOrigin = __EldEventOrigin_stringToEnum(Cursor.getString(_cursorIndexOfOrigin));
            _item_1 = new DbEldEventDto(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          Cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void update(final long id, final EldEventType type, final String odometer,
      final String engineHours, final String notes) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // Five arguments in this fixed order: type, odometer, engine hours and notes, then the row id
    // last.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __EldEventType_enumToString(type));
    }
    _argIndex = 2;
    // Odometer and engine hours are bound here as strings, unlike updateBranera, which binds
    // them as doubles.
    if (odometer == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, odometer);
    }
    _argIndex = 3;
    if (engineHours == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, engineHours);
    }
    _argIndex = 4;
    if (notes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notes);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * The whole list is updated in one transaction, so either every row is written or none is.
   */
  @Override
  public void update(final List<? extends DbEldEventDto> event) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfDbEldEventDto.handleMultiple(event);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing behaviour as the list overload, for a varargs array.
   */
  @Override
  public void update(final DbEldEventDto... event) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfDbEldEventDto.handleMultiple(event);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Only notes change here; a null value clears the column to SQL NULL.
   */
  @Override
  public void updateNotesById(final long id, final String notes) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateNotesById.acquire();
    int _argIndex = 1;
    if (notes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notes);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateNotesById.release(_stmt);
    }
  }

  /**
   * A null odometer or engine-hours value is stored as SQL NULL, so passing null clears that
   * column rather than leaving it unchanged.
   */
  @Override
  public void updateBranera(final long id, final Double odometer, final Double engineHours) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateBranera.acquire();
    int _argIndex = 1;
    if (odometer == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, odometer);
    }
    _argIndex = 2;
    if (engineHours == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, engineHours);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateBranera.release(_stmt);
    }
  }
}
