/*
 * Persists periods of connection state per vehicle in connection_state_entity and answers
 * time-range queries over them. Writes use adapters and shared statements built once in the
 * constructor. Each write runs in its own transaction, which commits only after the statement
 * succeeds. Reads build SQL, bind arguments with bindStates where a state list is involved, and
 * hand the statement to queryList, which maps rows through the enum converters. The queries treat
 * an end_time of -1 as a period that has not ended: such rows are never purged by
 * deleteOlderThanTimeStamp and always match the range filters.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.eld2.ConnectionState;
import app.eld2.ConnectionStateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EldConnectionStateEntityDao_Impl implements EldConnectionStateEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConnectionStateEntity> __insertionAdapterOfConnectionStateEntity;

  // Twin of the first insertion adapter that uses ABORT instead of REPLACE; only insertOrAbort
  // uses it.
  private final EntityInsertionAdapter<ConnectionStateEntity> __insertionAdapterOfConnectionStateEntity_1;

  private final EntityDeletionOrUpdateAdapter<ConnectionStateEntity> __deletionAdapterOfConnectionStateEntity;

  private final EntityDeletionOrUpdateAdapter<ConnectionStateEntity> __updateAdapterOfConnectionStateEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEndTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThanTimeStamp;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public EldConnectionStateEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConnectionStateEntity = new EntityInsertionAdapter<ConnectionStateEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next autoincrement key.
        return "INSERT OR REPLACE INTO `connection_state_entity` (`id`,`vehicle_id`,`state`,`start_time`,`end_time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionStateEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__insertionAdapterOfConnectionStateEntity_1 = new EntityInsertionAdapter<ConnectionStateEntity>(__db) {
      @Override
      public String createQuery() {
        // ABORT makes an existing id throw instead of replacing the row, and the exception skips
        // the commit.
        return "INSERT OR ABORT INTO `connection_state_entity` (`id`,`vehicle_id`,`state`,`start_time`,`end_time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionStateEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__deletionAdapterOfConnectionStateEntity = new EntityDeletionOrUpdateAdapter<ConnectionStateEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only; other fields of the passed entity are ignored.
        return "DELETE FROM `connection_state_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionStateEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfConnectionStateEntity = new EntityDeletionOrUpdateAdapter<ConnectionStateEntity>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, if the new values clash with a unique constraint on another row, that
        // other row is deleted so this update can go through.
        return "UPDATE OR REPLACE `connection_state_entity` SET `id` = ?,`vehicle_id` = ?,`state` = ?,`start_time` = ?,`end_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConnectionStateEntity value) {
        // Position 6 binds the WHERE key after the five column values bound at positions 1 to 5.
        bindEntity(stmt, value);
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfUpdateEndTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE connection_state_entity SET end_time =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThanTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The cutoff is strict. With timeStamp 1000, a row ending at 999 is deleted, one ending at
        // 1000 stays, and an open row with end_time -1 stays.
        final String _query = "DELETE FROM connection_state_entity WHERE vehicle_id =? AND end_time != -1 AND end_time <?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM connection_state_entity WHERE vehicle_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM connection_state_entity";
        return _query;
      }
    };
  }

  private void bindEntity(SupportSQLiteStatement stmt, ConnectionStateEntity value) {
    // The binding order follows the column lists of both inserts and the update. An id of 0
    // becomes NULL only in the insert SQL, through nullif.
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getVehicleId());
    if (value.getState() == null) {
      stmt.bindNull(3);
    } else {
      // The enum is stored as its name text, so renaming a constant changes what is written and
      // must be matched in __ConnectionState_stringToEnum.
      stmt.bindString(3, __ConnectionState_enumToString(value.getState()));
    }
    stmt.bindLong(4, value.getStartTime());
    stmt.bindLong(5, value.getEndTime());
  }

  @Override
  public long insert(final ConnectionStateEntity history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id written; for an entity with id 0 this is the key SQLite just assigned.
      long _result = __insertionAdapterOfConnectionStateEntity.insertAndReturnId(history);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends ConnectionStateEntity> history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConnectionStateEntity.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final ConnectionStateEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back boxed, one per item in argument order, all written in a single transaction.
      Long[] _result = __insertionAdapterOfConnectionStateEntity.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final ConnectionStateEntity history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflicting id throws here, so the caller gets the exception rather than a replaced row.
      long _result = __insertionAdapterOfConnectionStateEntity_1.insertAndReturnId(history);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final ConnectionStateEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfConnectionStateEntity_1.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ConnectionStateEntity history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, but this method drops it; an unknown id is a
      // silent no-op.
      __deletionAdapterOfConnectionStateEntity.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends ConnectionStateEntity> history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfConnectionStateEntity.handleMultiple(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ConnectionStateEntity history) {
    __db.assertNotSuspendingTransaction();
    // Starts at 0, so an entity whose id matches no row returns 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfConnectionStateEntity.handle(history);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends ConnectionStateEntity> history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfConnectionStateEntity.handleMultiple(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ConnectionStateEntity... history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfConnectionStateEntity.handleMultiple(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEndTime(final long id, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEndTime.acquire();
    // endTime goes to position 1 and id to position 2, matching the order of the placeholders in
    // the SQL.
    _stmt.bindLong(1, endTime);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEndTime.release(_stmt);
    }
  }

  @Override
  public void deleteOlderThanTimeStamp(final long vehicleId, final long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThanTimeStamp.acquire();
    _stmt.bindLong(1, vehicleId);
    _stmt.bindLong(2, timeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThanTimeStamp.release(_stmt);
    }
  }

  // Removes every period of the vehicle, open ones included, unlike deleteOlderThanTimeStamp.
  @Override
  public void delete(final long vehicleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, vehicleId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void clear() {
    // Empties the table for all vehicles.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public ConnectionStateEntity findLast(final long vehicleId) {
    // The newest start_time wins, and first returns null when the vehicle has no rows. Rows with
    // equal start_time come back in no defined order.
    final String _sql = "SELECT * FROM connection_state_entity WHERE vehicle_id =? ORDER BY start_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, vehicleId);
    return first(queryList(_statement, true));
  }

  @Override
  public ConnectionStateEntity findLast() {
    // Same lookup without the vehicle filter, across the whole table.
    final String _sql = "SELECT * FROM connection_state_entity ORDER BY start_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return first(queryList(_statement, true));
  }

  @Override
  public List<ConnectionStateEntity> findLast(final long vehicleId, final int limit) {
    final String _sql = "SELECT * FROM connection_state_entity WHERE vehicle_id =? ORDER BY start_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, vehicleId);
    // SQLite treats a negative LIMIT as no limit, so a limit of -1 returns all of the vehicle's
    // periods, newest first.
    _statement.bindLong(2, limit);
    return queryList(_statement, true);
  }

  @Override
  public Flow<ConnectionStateEntity> observeLast(final long vehicleId) {
    final String _sql = "SELECT * FROM connection_state_entity WHERE vehicle_id =? ORDER BY start_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, vehicleId);
    // The flow re-runs the query whenever the table is invalidated; the statement is kept for
    // every run and released when the flow's collector is finalized.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"connection_state_entity"}, new Callable<ConnectionStateEntity>() {
      @Override
      public ConnectionStateEntity call() {
        // Returns null while the vehicle has no rows; passing false also skips the not-suspending
        // check for each re-run.
        return first(queryList(_statement, false));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ConnectionStateEntity> findConnectionsFrom(final long vehicleId, final long from,
      final ConnectionState... types) {
    // The IN list gets one placeholder per state, so the SQL text differs with the number of
    // states passed.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM connection_state_entity WHERE vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // end_time > from is strict, so a period that ended exactly at from is left out, while open
    // periods always match.
    _stringBuilder.append(") AND ( end_time = -1 OR end_time >");
    _stringBuilder.append("?");
    _stringBuilder.append(" ) ORDER by start_time");
    // Two fixed arguments plus one per state. With types Connected and Disconnected, vehicleId is
    // bound at 1, the states at 2 and 3, and from at 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 2 + _inputSize);
    _statement.bindLong(1, vehicleId);
    int _argIndex = bindStates(_statement, 2, types);
    _statement.bindLong(_argIndex, from);
    return queryList(_statement, true);
  }

  @Override
  public List<ConnectionStateEntity> findAfter(final long vehicleId, final long after,
      final int limit) {
    // start_time >= after is inclusive; results are newest first and capped by limit.
    final String _sql = "SELECT * FROM connection_state_entity WHERE vehicle_id =? AND start_time >=? ORDER BY start_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, vehicleId);
    _statement.bindLong(2, after);
    _statement.bindLong(3, limit);
    return queryList(_statement, true);
  }

  @Override
  public List<ConnectionStateEntity> findConnectionsInRange(final long vehicleId,
      final long startRange, final long endRange, final ConnectionState... types) {
    // Same SQL as findAllBetween; both delegate to findBetween.
    return findBetween(vehicleId, startRange, endRange, types);
  }

  @Override
  public List<ConnectionStateEntity> findAllBetween(final long vehicleId, final long rangeStart,
      final long rangeEnd, final ConnectionState... states) {
    return findBetween(vehicleId, rangeStart, rangeEnd, states);
  }

  // Both range queries share this SQL: the given states, and open periods or those whose end_time
  // lies within [start, end].
  private List<ConnectionStateEntity> findBetween(final long vehicleId, final long start,
      final long end, final ConnectionState... states) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM connection_state_entity WHERE vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND state in (");
    final int _inputSize = states.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // BETWEEN includes both ends: for start 100 and end 200, an end_time of 100 or 200 matches but
    // 201 does not. Open periods match whatever their start_time.
    _stringBuilder.append(") AND ( end_time = -1 OR end_time BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ORDER by start_time");
    // Three fixed arguments plus one per state. With a single state, that state is bound at 2,
    // start at 3 and end at 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 3 + _inputSize);
    _statement.bindLong(1, vehicleId);
    int _argIndex = bindStates(_statement, 2, states);
    _statement.bindLong(_argIndex, start);
    _statement.bindLong(_argIndex + 1, end);
    return queryList(_statement, true);
  }

  private int bindStates(final RoomSQLiteQuery _statement, int _argIndex,
      final ConnectionState... states) {
    for (ConnectionState _item : states) {
      // A null state is bound as NULL, and state IN (NULL) never matches, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __ConnectionState_enumToString(_item));
      }
      _argIndex++;
    }
    // Returns the next unused index, where the caller binds the arguments that follow the IN list.
    return _argIndex;
  }

  private static ConnectionStateEntity first(final List<ConnectionStateEntity> list) {
    // Null stands for no row; the callers use LIMIT 1, so at most one row is present.
    return list.isEmpty() ? null : list.get(0);
  }

  private List<ConnectionStateEntity> queryList(final RoomSQLiteQuery _statement,
      final boolean release) {
    // Only one-shot queries check for a suspending transaction; the flow path passes false and
    // runs this from CoroutinesRoom's callable.
    if (release) {
      __db.assertNotSuspendingTransaction();
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the table's column order does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final List<ConnectionStateEntity> _result = new ArrayList<ConnectionStateEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL state maps to null, but an unknown text throws and fails the whole query, not
        // just that row.
        final ConnectionState _tmpState = __ConnectionState_stringToEnum(_cursor.getString(_cursorIndexOfState));
        _result.add(new ConnectionStateEntity(_cursor.getLong(_cursorIndexOfId),
            _cursor.getLong(_cursorIndexOfVehicleId), _tmpState,
            _cursor.getLong(_cursorIndexOfStartTime), _cursor.getLong(_cursorIndexOfEndTime)));
      }
      return _result;
    } finally {
      _cursor.close();
      // Only statements owned by a single query are returned to the pool here; the flow's
      // statement outlives each run.
      if (release) {
        _statement.release();
      }
    }
  }

  private String __ConnectionState_enumToString(ConnectionState _value) {
    switch (_value) {
      case Connected: return "Connected";
      case Disconnected: return "Disconnected";
      // Reached only by an enum constant with no case here, so a new constant must be added to
      // both converters before it can be stored.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private ConnectionState __ConnectionState_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Connected": return ConnectionState.Connected;
      case "Disconnected": return ConnectionState.Disconnected;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // This DAO needs no type converters; the enum is handled by the private converters above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
