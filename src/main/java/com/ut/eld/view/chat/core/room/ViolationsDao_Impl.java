/*
 * Stores HosViolation objects in the SQLite table violations through Room and reads them back.
 * Each write method runs one of four statement adapters, built once in the constructor, inside its
 * own transaction, so a batch either commits whole or rolls back if a statement throws. The three
 * queries rebuild HosViolation objects from cursor rows using the same conversions the adapters
 * use when binding: the limit type becomes an integer through the shared Converters instance, and
 * isFixable is stored as 1 or 0. Two of the queries return LiveData that runs again whenever the
 * violations table changes.
 */
package com.ut.eld.view.chat.core.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.hos.HosLimitType;
import app.hos.HosViolation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ViolationsDao_Impl implements ViolationsDao {
  // Database whose transactions and invalidation tracker every method here uses; the adapters and
  // shared statement compile their SQL against it.
  private final RoomDatabase __db;

  // Used by insert: a row that clashes with an existing one on a unique or primary key replaces it
  // instead of failing.
  private final EntityInsertionAdapter<HosViolation> __insertionAdapterOfHosViolation;

  // Used by insertOrAbort: a clash throws a constraint exception, setTransactionSuccessful is then
  // skipped, and the enclosing transaction rolls back, including earlier rows of the same batch.
  private final EntityInsertionAdapter<HosViolation> __insertionAdapterOfHosViolation_1;

  // Matches rows on dateKey, time and type only; isFixable plays no part in finding the row to
  // delete.
  private final EntityDeletionOrUpdateAdapter<HosViolation> __deletionAdapterOfHosViolation;

  private final EntityDeletionOrUpdateAdapter<HosViolation> __updateAdapterOfHosViolation;

  // Compiled once and reused by clear; each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Turns HosLimitType into the integer stored in the type column and back; all four adapters and
  // all three queries share this one instance.
  private final Converters __converters = new Converters();

  public ViolationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHosViolation = new EntityInsertionAdapter<HosViolation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `violations` (`dateKey`,`time`,`type`,`isFixable`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosViolation value) {
        // A null dateKey is bound as SQL NULL instead of going through bindString.
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getTime());
        stmt.bindLong(3, __converters.fromHosType(value.getType()));
        final int _tmp;
        // Booleans are stored as integers: true becomes 1, false 0.
        _tmp = value.isFixable() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__insertionAdapterOfHosViolation_1 = new EntityInsertionAdapter<HosViolation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `violations` (`dateKey`,`time`,`type`,`isFixable`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosViolation value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getTime());
        stmt.bindLong(3, __converters.fromHosType(value.getType()));
        final int _tmp;
        _tmp = value.isFixable() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfHosViolation = new EntityDeletionOrUpdateAdapter<HosViolation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `violations` WHERE `dateKey` = ? AND `time` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosViolation value) {
        // A null dateKey binds NULL, and since dateKey = NULL is never true in SQL, such a
        // violation deletes no row.
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getTime());
        stmt.bindLong(3, __converters.fromHosType(value.getType()));
      }
    };
    this.__updateAdapterOfHosViolation = new EntityDeletionOrUpdateAdapter<HosViolation>(__db) {
      @Override
      public String createQuery() {
        // The new values in slots 1 to 4 and the key in slots 5 to 7 come from the same object. An
        // update can therefore only change isFixable, and a changed dateKey, time or type makes
        // the WHERE clause miss the stored row. OR REPLACE lets a clash on a unique key remove the
        // other row.
        return "UPDATE OR REPLACE `violations` SET `dateKey` = ?,`time` = ?,`type` = ?,`isFixable` = ? WHERE `dateKey` = ? AND `time` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosViolation value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getTime());
        stmt.bindLong(3, __converters.fromHosType(value.getType()));
        final int _tmp;
        _tmp = value.isFixable() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // Slots 5 to 7 repeat the key fields to locate the row being updated.
        if (value.getDateKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDateKey());
        }
        stmt.bindLong(6, value.getTime());
        stmt.bindLong(7, __converters.fromHosType(value.getType()));
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so the whole table is emptied.
        final String _query = "DELETE FROM violations";
        return _query;
      }
    };
  }

  // Empty because this class creates its converter itself instead of taking one from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final HosViolation violation) {
    // Throws if the caller is inside a suspending transaction but on a different coroutine
    // context, where this blocking call could not join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigns to the written row.
      final long _result = __insertionAdapterOfHosViolation.insertAndReturnId(violation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final HosViolation... violations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One boxed rowid per input, in input order; an empty varargs call gives an empty array.
      final Long[] _resultIds = __insertionAdapterOfHosViolation.insertAndReturnIdsArrayBox(violations);
      __db.setTransactionSuccessful();
      return _resultIds;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends HosViolation> violations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This overload returns nothing, so callers cannot see the rowids.
      __insertionAdapterOfHosViolation.insert(violations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final HosViolation violation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint clash throws here, before setTransactionSuccessful, so nothing is written.
      final long _result = __insertionAdapterOfHosViolation_1.insertAndReturnId(violation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final HosViolation... violations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long[] _resultIds = __insertionAdapterOfHosViolation_1.insertAndReturnIdsArrayBox(violations);
      __db.setTransactionSuccessful();
      return _resultIds;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HosViolation violation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this method drops.
      __deletionAdapterOfHosViolation.handle(violation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends HosViolation> violations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are deleted in the same transaction, so a failure part way through undoes the
      // earlier deletes.
      __deletionAdapterOfHosViolation.handleMultiple(violations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final HosViolation violation) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows changed by this one statement: 0 when no row matches the key.
      _total +=__updateAdapterOfHosViolation.handle(violation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HosViolation... violations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element runs in the same transaction, and the summed row count is discarded.
      __updateAdapterOfHosViolation.handleMultiple(violations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends HosViolation> violations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHosViolation.handleMultiple(violations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and handed back in finally, so
    // it returns for reuse even if the delete throws.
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
  public List<HosViolation> loadAllGreaterOrEqualToTimeStamp(final long timeStamp) {
    // GROUP BY with SELECT * keeps at most one row for each distinct (isFixable, type) pair among
    // rows at or after timeStamp, then sorts those rows by time. For example, three non-fixable
    // rows of the same type come back as a single row.
    final String _sql = "SELECT * FROM violations WHERE time >=? GROUP BY isFixable, type ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeStamp);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread; the cursor and the pooled statement are both
    // released in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsFixable = CursorUtil.getColumnIndexOrThrow(_cursor, "isFixable");
      // Sized from the row count so the list does not grow while it fills.
      final List<HosViolation> _result = new ArrayList<HosViolation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HosViolation _item;
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final HosLimitType _tmpType;
        final int _tmp;
        // The stored integer becomes a HosLimitType again through the same converter that wrote
        // it.
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __converters.toHosType(_tmp);
        final boolean _tmpIsFixable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFixable);
        // Any non-zero value reads as true, matching the 1 the adapters write.
        _tmpIsFixable = _tmp_1 != 0;
        _item = new HosViolation(_tmpDateKey,_tmpTime,_tmpType,_tmpIsFixable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void replace(List<HosViolation> violations) {
    // Runs the interface's default replace inside one transaction. Every statement it issues
    // through this DAO joins this outer transaction and commits or rolls back with it.
    __db.beginTransaction();
    try {
      ViolationsDao.DefaultImpls.replace(ViolationsDao_Impl.this, violations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<HosViolation>> loadByRange(final long startTime, final long endTime) {
    // startTime fills the first two placeholders and endTime the third, so a row qualifies when
    // startTime <= time < endTime. With start 100 and end 200, times 100 and 199 match but 200
    // does not. Grouping again keeps one row per (isFixable, type) pair.
    final String _sql = "SELECT * FROM violations WHERE time >=? AND time >=? AND time <? GROUP BY isFixable, type ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    // The LiveData runs call on a background thread once it is observed, and again each time a
    // write invalidates the violations table. The false flag means the query is not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"violations"}, false, new Callable<List<HosViolation>>() {
      @Override
      public List<HosViolation> call() {
        // Each run builds a fresh list from a new cursor and closes that cursor in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsFixable = CursorUtil.getColumnIndexOrThrow(_cursor, "isFixable");
          final List<HosViolation> _result = new ArrayList<HosViolation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HosViolation _item;
            final String _tmpDateKey;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmpDateKey = null;
            } else {
              _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final HosLimitType _tmpType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __converters.toHosType(_tmp);
            final boolean _tmpIsFixable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFixable);
            _tmpIsFixable = _tmp_1 != 0;
            _item = new HosViolation(_tmpDateKey,_tmpTime,_tmpType,_tmpIsFixable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every rerun of call reuses the bound statement, so it goes back to the pool only when this
      // callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<HosViolation>> loadByDateKey(final String dateKey) {
    final String _sql = "SELECT * FROM violations WHERE dateKey =? GROUP BY isFixable, type ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and dateKey = NULL matches no row, so the LiveData then emits an
    // empty list.
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    // Watches only the violations table. Any insert, update, delete or clear there triggers a new
    // run and a new emission, even if no row for this dateKey changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"violations"}, false, new Callable<List<HosViolation>>() {
      @Override
      public List<HosViolation> call() {
        // Uses the same row mapping as loadAllGreaterOrEqualToTimeStamp, repeated on every
        // invalidation.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsFixable = CursorUtil.getColumnIndexOrThrow(_cursor, "isFixable");
          final List<HosViolation> _result = new ArrayList<HosViolation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HosViolation _item;
            final String _tmpDateKey;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmpDateKey = null;
            } else {
              _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final HosLimitType _tmpType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfType);
            _tmpType = __converters.toHosType(_tmp);
            final boolean _tmpIsFixable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFixable);
            _tmpIsFixable = _tmp_1 != 0;
            _item = new HosViolation(_tmpDateKey,_tmpTime,_tmpType,_tmpIsFixable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is held for the LiveData's lifetime for the same reason as in loadByRange.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
