/*
 * Stores signature rows in the signatures table through Room. Each row holds a date key, a driver
 * id, base_64 text, coordinates, a need_sync flag and a created_at number. Every write except
 * fillBasingOnSignedDates first runs Room's suspending-transaction check. It then opens a
 * transaction, marks it successful only after the statement returns, and ends it in a finally
 * block, so a write that throws is rolled back. Reads bind the driver id and date key into pooled
 * queries, map cursor columns by name into DbSignature objects, and then release the cursor and
 * query. observeByDateKey instead hands its query to a Flow that re-runs whenever the signatures
 * table changes.
 */
package com.ut.eld.api.model.signature;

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

/**
 * The delete and update adapters find a row only by the pair of date_key and driver_id; the other
 * four columns are carried as payload.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SignatureDao_Impl extends SignatureDao {
  // Database behind every statement and transaction in this class; each adapter and shared
  // statement below is bound to it in the constructor.
  private final RoomDatabase __db;

  // Binds a DbSignature into INSERT OR REPLACE, so a row whose key collides with a stored row
  // replaces that row instead of failing. Every insert overload uses it.
  private final EntityInsertionAdapter<DbSignature> __insertionAdapterOfDbSignature;

  // Same six-column binding as the field above, but with INSERT OR ABORT, so a key conflict aborts
  // the statement rather than replacing the stored row. Only the insertOrAbort overloads use it.
  private final EntityInsertionAdapter<DbSignature> __insertionAdapterOfDbSignature_1;

  // Deletes by the passed object's date_key and driver_id only; the object's other fields play no
  // part in which row goes.
  private final EntityDeletionOrUpdateAdapter<DbSignature> __deletionAdapterOfDbSignature;

  // Rewrites all six columns of the row found by the object's own date_key and driver_id.
  private final EntityDeletionOrUpdateAdapter<DbSignature> __updateAdapterOfDbSignature;

  // Compiled once and reused through acquire and release; its parameters are driver_id first, then
  // date_key.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDriverIdAndDateKey;

  // Shared statement with no parameters, reused by each clear() call.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Shared statement taking only a driver id, reused by each clear(driverId) call.
  private final SharedSQLiteStatement __preparedStmtOfClear_1;

  // Builds every adapter and shared statement once per DAO instance; each call afterwards only
  // binds values and executes.
  public SignatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbSignature = new EntityInsertionAdapter<DbSignature>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `signatures` (`date_key`,`driver_id`,`base_64`,`coordinates`,`need_sync`,`created_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbSignature value) {
        // Placeholders 1 to 6 follow the column order in the INSERT text. A null string binds SQL
        // NULL rather than passing null to bindString.
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getDriverId());
        if (value.getBase64() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBase64());
        }
        if (value.getCoordinates() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoordinates());
        }
        // The flag is stored as 1 or 0. findAllNotSynced filters on need_sync = 1, so a row
        // written here with a true flag is found there.
        final int _tmp = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getCreatedAt());
      }
    };
    this.__insertionAdapterOfDbSignature_1 = new EntityInsertionAdapter<DbSignature>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `signatures` (`date_key`,`driver_id`,`base_64`,`coordinates`,`need_sync`,`created_at`) VALUES (?,?,?,?,?,?)";
      }

      // Binding is identical to the replace adapter, so both insert modes store the same values
      // and differ only in how a key conflict is handled.
      @Override
      public void bind(SupportSQLiteStatement stmt, DbSignature value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getDriverId());
        if (value.getBase64() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBase64());
        }
        if (value.getCoordinates() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoordinates());
        }
        final int _tmp = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getCreatedAt());
      }
    };
    this.__deletionAdapterOfDbSignature = new EntityDeletionOrUpdateAdapter<DbSignature>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `signatures` WHERE `date_key` = ? AND `driver_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbSignature value) {
        // With a null date key the WHERE compares date_key = NULL, which SQL never treats as true,
        // so nothing is deleted.
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getDriverId());
      }
    };
    this.__updateAdapterOfDbSignature = new EntityDeletionOrUpdateAdapter<DbSignature>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE on the UPDATE means that if the new values clash with another row's
        // constraint, that other row is removed rather than the update failing.
        return "UPDATE OR REPLACE `signatures` SET `date_key` = ?,`driver_id` = ?,`base_64` = ?,`coordinates` = ?,`need_sync` = ?,`created_at` = ? WHERE `date_key` = ? AND `driver_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbSignature value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getDriverId());
        if (value.getBase64() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBase64());
        }
        if (value.getCoordinates() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoordinates());
        }
        final int _tmp = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getCreatedAt());
        // Parameters 7 and 8 repeat the key bound in 1 and 2, so the WHERE finds the row by the
        // same key the SET writes back and an update never moves a row to another key. Example:
        // key ("k", 5) binds "k" and 5 into both the SET and the WHERE.
        if (value.getDateKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateKey());
        }
        stmt.bindLong(8, value.getDriverId());
      }
    };
    this.__preparedStmtOfDeleteByDriverIdAndDateKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM signatures WHERE driver_id =? AND date_key =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every driver's rows are removed.
        final String _query = "DELETE FROM signatures";
        return _query;
      }
    };
    this.__preparedStmtOfClear_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all of one driver's rows, whatever their date key.
        final String _query = "DELETE FROM signatures WHERE driver_id =?";
        return _query;
      }
    };
  }

  // No type converters are needed because every column maps directly to a String, a long or a
  // boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final DbSignature signature) {
    // Room's check against running this blocking call from a suspending-transaction context; it is
    // made before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just inserted, including when it replaced an existing
      // row.
      long _result = __insertionAdapterOfDbSignature.insertAndReturnId(signature);
      // Reached only if the insert returned without throwing; without this mark, endTransaction
      // rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends DbSignature> signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All list items are inserted in one transaction, so a failure that throws on any item rolls
      // back the whole list. An empty list writes nothing.
      __insertionAdapterOfDbSignature.insert(signature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final DbSignature... signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one boxed row id per argument, in argument order.
      Long[] _result = __insertionAdapterOfDbSignature.insertAndReturnIdsArrayBox(signature);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final DbSignature signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR ABORT means a key conflict makes SQLite abort this statement instead of overwriting the
      // stored row.
      long _result = __insertionAdapterOfDbSignature_1.insertAndReturnId(signature);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final DbSignature... signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All arguments share one transaction, so a failure that throws on any of them rolls back
      // every insert made in this call.
      Long[] _result = __insertionAdapterOfDbSignature_1.insertAndReturnIdsArrayBox(signature);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbSignature signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing row is not an error; the statement simply deletes nothing.
      __deletionAdapterOfDbSignature.handle(signature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends DbSignature> signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted by its own key, and all of them share one transaction.
      __deletionAdapterOfDbSignature.handleMultiple(signature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbSignature signature) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the UPDATE changed: 0 when no row has the object's key, 1
      // when one does.
      _total +=__updateAdapterOfDbSignature.handle(signature);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends DbSignature> signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Row counts are discarded here; only the single-object overload reports them.
      __updateAdapterOfDbSignature.handleMultiple(signature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DbSignature... signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Varargs form of the list overload, with the same single transaction.
      __updateAdapterOfDbSignature.handleMultiple(signature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByDriverIdAndDateKey(final long driverId, final String dateKey) {
    __db.assertNotSuspendingTransaction();
    // The finally block hands the shared statement back after the transaction ends, even when
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDriverIdAndDateKey.acquire();
    _stmt.bindLong(1, driverId);
    // A null date key binds NULL, and date_key = NULL never matches, so the call then returns 0.
    if (dateKey == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, dateKey);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDriverIdAndDateKey.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is not reported to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void clear(final long driverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear_1.acquire();
    // Only the driver id is bound; date keys do not limit this delete.
    _stmt.bindLong(1, driverId);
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
  public void fillBasingOnSignedDates(final long driverId, final List<String> allTodayDates) {
    // Runs the inherited method inside one transaction, so its database work commits together or
    // not at all. Any DAO calls it makes nest inside this transaction. Unlike the other writes
    // here, it skips the suspending-transaction check.
    __db.beginTransaction();
    try {
      super.fillBasingOnSignedDates(driverId, allTodayDates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<DbSignature> observeByDateKey(final long driverId, final String dateKey) {
    // The query is built and bound once; the Flow reuses this same bound statement on every
    // re-run.
    final String _sql = "SELECT * FROM signatures WHERE driver_id =? AND date_key =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    // Watches invalidations of the signatures table. Each change re-runs call and emits the
    // current matching row, or null when none matches. The false argument means each read is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"signatures"}, new Callable<DbSignature>() {
      @Override
      public DbSignature call() {
        // Each run opens a fresh cursor and closes it in finally, while the bound query stays
        // alive for later runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name on each run; a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
          final int _cursorIndexOfBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "base_64");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final DbSignature _result;
          // Only the first row is read; with no match the emitted value is null.
          if (_cursor.moveToFirst()) {
            final String _tmpDateKey;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmpDateKey = null;
            } else {
              _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
            }
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final String _tmpBase64;
            if (_cursor.isNull(_cursorIndexOfBase64)) {
              _tmpBase64 = null;
            } else {
              _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
            }
            final String _tmpCoordinates;
            if (_cursor.isNull(_cursorIndexOfCoordinates)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
            }
            final boolean _tmpNeedSync;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
            // Any non-zero stored value reads as true, not only 1.
            _tmpNeedSync = _tmp != 0;
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new DbSignature(_tmpDateKey,_tmpDriverId,_tmpBase64,_tmpCoordinates,_tmpNeedSync,_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query must outlive every emission, so it is released only when this callable
        // is finalized.
        _statement.release();
      }
    });
  }

  // Blocking one-shot form of observeByDateKey: it uses the same SQL and mapping and returns the
  // matching row or null.
  @Override
  public DbSignature findByDateKey(final long driverId, final String dateKey) {
    final String _sql = "SELECT * FROM signatures WHERE driver_id =? AND date_key =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    // The check runs after binding but before the query executes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "base_64");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final DbSignature _result;
      // Only the first row is mapped; a null dateKey or an absent key gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpBase64;
        if (_cursor.isNull(_cursorIndexOfBase64)) {
          _tmpBase64 = null;
        } else {
          _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
        }
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result = new DbSignature(_tmpDateKey,_tmpDriverId,_tmpBase64,_tmpCoordinates,_tmpNeedSync,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released here, unlike in the Flow variant, which
      // keeps its query for re-runs.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count(final long driverId, final String dateKey) {
    // COUNT(date_key) counts only non-null date keys, and the WHERE already requires date_key to
    // equal the bound value, so this is the number of matching rows. Example: one stored row for
    // driver 5 and key "k" gives 1, and a null dateKey gives 0.
    final String _sql = "SELECT COUNT(date_key) FROM signatures WHERE driver_id =? AND date_key =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query yields one row; the 0 branch covers a cursor that has none.
      if (_cursor.moveToFirst()) {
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

  @Override
  public int countByDateKey(final long driverId, final String dateKey) {
    // Same SQL and binding as count, so both methods return the same number for the same
    // arguments.
    final String _sql = "SELECT COUNT(date_key) FROM signatures WHERE driver_id =? AND date_key =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public List<DbSignature> findAllNotSynced(final long driverId) {
    // need_sync = 1 matches rows whose flag the adapters above wrote as true.
    final String _sql = "SELECT * FROM signatures WHERE driver_id =? AND need_sync = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "base_64");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      // Capacity is taken from the row count; with no matches the result is an empty list, not
      // null.
      final List<DbSignature> _result = new ArrayList<DbSignature>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while (_cursor.moveToNext()) {
        final DbSignature _item;
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpBase64;
        if (_cursor.isNull(_cursorIndexOfBase64)) {
          _tmpBase64 = null;
        } else {
          _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
        }
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        // Each row becomes a new DbSignature, added in cursor order, which no ORDER BY fixes here.
        _item = new DbSignature(_tmpDateKey,_tmpDriverId,_tmpBase64,_tmpCoordinates,_tmpNeedSync,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the driver's newest row by created_at. The result is null when the driver has no
  // rows.
  @Override
  public DbSignature findLast(final long driverId) {
    // Rows that share a created_at tie have no second sort key, so SQLite decides which of them
    // comes first.
    final String _sql = "SELECT * FROM signatures WHERE driver_id =? ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "base_64");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final DbSignature _result;
      // LIMIT 1 leaves at most one row, so moveToFirst decides between a result and null.
      if (_cursor.moveToFirst()) {
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpBase64;
        if (_cursor.isNull(_cursorIndexOfBase64)) {
          _tmpBase64 = null;
        } else {
          _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
        }
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result = new DbSignature(_tmpDateKey,_tmpDriverId,_tmpBase64,_tmpCoordinates,_tmpNeedSync,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
