/*
 * Room DAO implementation for the check_states table, which holds per-driver check records along
 * with a need_sync flag. Every write runs in its own transaction, through an adapter or shared
 * statement built once in the constructor. Reads go through readRows, which maps cursor rows to
 * DbCheckState. Sync code takes the oldest pending rows with getUnsynced, clears their flag with
 * markSynced and prunes with deleteUpTo, while observeLatest re-runs its query whenever the table
 * changes. CheckType is stored as its constant name and read back through the two switch
 * converters at the end.
 */
package sync;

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

import app.checkstate.CheckType;
import app.checkstate.DbCheckState;
import app.sync.CheckStateDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Suppresses unchecked warnings from the generic adapters and deprecation warnings from the Room
 * APIs used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckStateDaoImpl extends CheckStateDao {
  // The database that every adapter, shared statement and query here is bound to; all transactions
  // begin and end on it.
  private final RoomDatabase __db;

  // Upsert adapter: INSERT OR REPLACE, so a row with an existing id overwrites the old row. All
  // three insert overloads use it.
  private final EntityInsertionAdapter<DbCheckState> __insertionAdapterOfDbCheckState;

  // Strict adapter: INSERT OR ABORT, so an id clash fails the statement instead of replacing the
  // row. Only insertOrAbort uses it.
  private final EntityInsertionAdapter<DbCheckState> __insertionAdapterOfDbCheckState_1;

  // Deletes by primary key only, so the other fields of the row passed in do not matter.
  private final EntityDeletionOrUpdateAdapter<DbCheckState> __deletionAdapterOfDbCheckState;

  // Rewrites every column of the row found by its id.
  private final EntityDeletionOrUpdateAdapter<DbCheckState> __updateAdapterOfDbCheckState;

  // Shared statement that empties the table for every driver.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Shared statement that deletes all rows of one driver.
  private final SharedSQLiteStatement __preparedStmtOfClear_1;

  // Shared statement that deletes one driver's rows up to a given id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUpTo;

  // Builds all adapters and shared statements once; each holds only its SQL and the database until
  // first used.
  public CheckStateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbCheckState = new EntityInsertionAdapter<DbCheckState>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next autoincrement key.
        return "INSERT OR REPLACE INTO `check_states` (`id`,`driver_id`,`type`,`description`,`time`,`need_sync`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbCheckState value) {
        bindRow(stmt, value);
      }
    };
    // Uses the same column order and the same nullif(?, 0) as the upsert, so bindRow serves both
    // adapters and only the conflict rule differs.
    this.__insertionAdapterOfDbCheckState_1 = new EntityInsertionAdapter<DbCheckState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `check_states` (`id`,`driver_id`,`type`,`description`,`time`,`need_sync`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbCheckState value) {
        bindRow(stmt, value);
      }
    };
    this.__deletionAdapterOfDbCheckState = new EntityDeletionOrUpdateAdapter<DbCheckState>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `check_states` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbCheckState value) {
        // A stale copy of a row still deletes the current row with the same id.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDbCheckState = new EntityDeletionOrUpdateAdapter<DbCheckState>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: bindRow fills the first six in column order, and the seventh picks
        // the row.
        return "UPDATE OR REPLACE `check_states` SET `id` = ?,`driver_id` = ?,`type` = ?,`description` = ?,`time` = ?,`need_sync` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbCheckState value) {
        bindRow(stmt, value);
        // The WHERE id equals the id written in SET, so an update never moves a row to a different
        // key.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM check_states";
      }
    };
    this.__preparedStmtOfClear_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM check_states WHERE driver_id =?";
      }
    };
    this.__preparedStmtOfDeleteUpTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: driverId 7 and id 40 delete driver 7's rows with ids up to 40, keep its rows
        // from 41 on, and leave other drivers untouched.
        return "DELETE FROM check_states WHERE driver_id =? AND id <=?";
      }
    };
  }

  // Binds the six columns in table order for both insert adapters and the update adapter. A null
  // type or description binds SQL NULL; every other column is always bound as a number.
  private void bindRow(SupportSQLiteStatement stmt, DbCheckState value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getDriverId());
    if (value.getType() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, __CheckType_enumToString(value.getType()));
    }
    if (value.getDescription() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getDescription());
    }
    stmt.bindLong(5, value.getTime());
    // The flag is stored as 1 or 0, matching the need_sync =1 filter in getUnsynced and the value
    // bound in countByDriver.
    final int _tmp = value.getNeedSync() ? 1 : 0;
    stmt.bindLong(6, _tmp);
  }

  // Returns the rowid SQLite gives the row: a fresh autoincrement key when the id is 0, otherwise
  // the id passed in, replacing any existing row with that id.
  @Override
  public long insert(final DbCheckState history) {
    // Refuses to run this blocking write inside a coroutine-based Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDbCheckState.insertAndReturnId(history);
      // Marking the transaction successful before returning commits it; if the insert throws,
      // endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes in one transaction, so a failure on any row rolls back every row; an empty
  // list commits nothing.
  @Override
  public void insert(final List<? extends DbCheckState> history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbCheckState.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the new row ids boxed, in the same order as the arguments.
  @Override
  public Long[] insert(final DbCheckState... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfDbCheckState.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // An id that already exists makes SQLite raise a constraint error, which is thrown and rolls the
  // transaction back; an id of 0 still gets a new key.
  @Override
  public long insertOrAbort(final DbCheckState history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDbCheckState_1.insertAndReturnId(history);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // One clash aborts the call and rolls back every item, including items inserted before it.
  @Override
  public Long[] insertOrAbort(final DbCheckState... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfDbCheckState_1.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deleting a row whose id is not in the table changes nothing and does not throw.
  @Override
  public void delete(final DbCheckState history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbCheckState.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All deletions share one transaction, so either every listed row goes or none does.
  @Override
  public void delete(final List<? extends DbCheckState> history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbCheckState.handleMultiple(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed: 1 when the id exists, 0 when it does not.
  @Override
  public int update(final DbCheckState history) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfDbCheckState.handle(history);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates all rows in one transaction without reporting how many matched.
  @Override
  public void update(final List<? extends DbCheckState> history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbCheckState.handleMultiple(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same as the list form, but for varargs.
  @Override
  public void update(final DbCheckState... history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbCheckState.handleMultiple(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited count inside a transaction, as its @Transaction asks.
  @Override
  public boolean hasUnsynced(final long driverId) {
    __db.beginTransaction();
    try {
      // Delegates to the inherited body; any DAO calls it makes run inside this transaction, which
      // commits only if it returns without throwing.
      boolean _result = super.hasUnsynced(driverId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Common path for the three bulk deletes. It acquires the shared statement, binds args in order,
  // runs the statement in its own transaction, and returns the statement for reuse. Example:
  // deleteUpTo(7, 40) binds 7 to the driver_id placeholder and 40 to the id placeholder.
  private void execute(final SharedSQLiteStatement shared, final long... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    // The number of args must match the statement's placeholders: none for clear(), one for
    // clear(driverId), two for deleteUpTo.
    for (int _i = 0; _i < args.length; _i++) {
      _stmt.bindLong(_i + 1, args[_i]);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally even when the delete throws, so the shared statement is never left
      // held.
      shared.release(_stmt);
    }
  }

  // Removes every driver's rows, not just the current driver's.
  @Override
  public void clear() {
    execute(__preparedStmtOfClear);
  }

  // Removes all of this driver's rows, synced or not.
  @Override
  public void clear(final long driverId) {
    execute(__preparedStmtOfClear_1, driverId);
  }

  // Argument order matters: the driver comes first, then the id bound.
  @Override
  public void deleteUpTo(final long driverId, final long id) {
    execute(__preparedStmtOfDeleteUpTo, driverId, id);
  }

  // Builds the SQL on every call because the IN list has one placeholder per id. Example: ids [3,
  // 5, 9] give "id IN (?,?,?)", with driverId at index 1 and the ids at indexes 2 to 4. An empty
  // list gives "IN ()", which SQLite accepts and which matches no row.
  @Override
  public void markSynced(final long driverId, final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE check_states SET need_sync = 0 WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN (");
    final int _inputSize = ids.size();
    // Placeholders only, never the values, so each id is bound as a parameter below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    _stmt.bindLong(1, driverId);
    int _argIndex = 2;
    for (Long _item : ids) {
      // A null id binds NULL, and id IN (NULL) never matches, so that entry is simply skipped.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns up to limit pending rows of the driver, oldest id first. A limit of 0 gives an empty
  // list, and in SQLite a negative limit means no limit.
  @Override
  public List<DbCheckState> getUnsynced(final long driverId, final int limit) {
    final String _sql = "SELECT * FROM check_states WHERE driver_id =? AND need_sync =1 ORDER BY id LIMIT ?";
    // The pooled query object is released in finally once the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, driverId);
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    try {
      return readRows(_statement);
    } finally {
      _statement.release();
    }
  }

  // Picks the newest row by time, not by id. Returns null when the driver has no rows; when rows
  // share the latest time, SQLite chooses which id is returned.
  @Override
  public Long latestId(final long driverId) {
    final String _sql = "SELECT id FROM check_states WHERE driver_id =? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, driverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Both an empty result and a NULL id column give null rather than 0.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        return _cursor.getLong(0);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Example: a driver with 3 pending rows returns 3 for needSync true. LIMIT 1 does not change the
  // count, because COUNT already yields a single row.
  @Override
  public long countByDriver(final long driverId, final boolean needSync) {
    final String _sql = "SELECT COUNT(driver_id) FROM check_states WHERE driver_id =? AND need_sync =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, driverId);
    _statement.bindLong(2, needSync ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The 0 fallback covers only a cursor with no row at all.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the driver's newest row by time and emits again each time Room reports a change to
  // check_states; it emits null while the driver has no rows. driverId is bound once here and
  // stays fixed for the flow.
  @Override
  public Flow<DbCheckState> observeLatest(final long driverId) {
    final String _sql = "SELECT * FROM check_states WHERE driver_id =? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, driverId);
    // false runs each re-query outside a transaction; the table name list is what triggers a
    // re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"check_states"}, new Callable<DbCheckState>() {
      @Override
      public DbCheckState call() {
        final List<DbCheckState> _rows = readRows(_statement);
        return _rows.isEmpty() ? null : _rows.get(0);
      }

      // The query is shared by every re-run of the flow, so it is released only when this callable
      // is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Maps every row to a DbCheckState, looking up column indexes once by name.
  // getColumnIndexOrThrow fails for a query that lacks any of the six columns. The caller keeps
  // ownership of the query and must release it; this method only closes the cursor.
  private List<DbCheckState> readRows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      // The list is sized to the row count up front; an empty result gives an empty list, never
      // null.
      final List<DbCheckState> _result = new ArrayList<DbCheckState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL description stays null instead of becoming an empty string.
        final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
        // A NULL type becomes a null CheckType, and any nonzero need_sync reads as true.
        _result.add(new DbCheckState(_cursor.getLong(_cursorIndexOfId),
            _cursor.getLong(_cursorIndexOfDriverId),
            __CheckType_stringToEnum(_cursor.getString(_cursorIndexOfType)), _tmpDescription,
            _cursor.getLong(_cursorIndexOfTime), _cursor.getInt(_cursorIndexOfNeedSync) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Stores each constant under its own name; a null type never reaches here because bindRow binds
  // NULL first.
  private String __CheckType_enumToString(CheckType _value) {
    switch (_value) {
      case Undefined: return "Undefined";
      case CheckIn: return "CheckIn";
      case CheckOut: return "CheckOut";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // An unknown stored name throws instead of mapping to Undefined, so renaming a CheckType
  // constant makes existing rows unreadable.
  private CheckType __CheckType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Undefined": return CheckType.Undefined;
      case "CheckIn": return CheckType.CheckIn;
      case "CheckOut": return CheckType.CheckOut;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reports no type converters, since CheckType is handled by the private switches above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
