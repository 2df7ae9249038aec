/*
 * Keeps one row of boolean day flags per date key in the `highlights` SQLite table through Room,
 * and reads it back. The constructor builds insert, delete and update adapters and four shared
 * single-purpose statements, all bound to the one RoomDatabase held in `__db`. Each write method
 * runs its adapter or statement between beginTransaction and endTransaction, so any thrown
 * exception skips setTransactionSuccessful and rolls the write back. Flags are stored as 1 or 0
 * and read back as true for any nonzero value. Reads either run once on the calling thread or
 * return LiveData or a Flow that rerun the same query whenever the table changes.
 */
package com.ut.eld.view.chat.core.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.profile.highlights.DayHighlights;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class HighlightsDao_Impl implements HighlightsDao {
  /**
   * The database that every adapter and statement below is bound to; it also supplies the
   * transactions and the invalidation tracker used by the observing reads.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE: a row that clashes on a unique or primary key column is deleted and
   * the new row takes its place. Backs the three insert overloads.
   */
  private final EntityInsertionAdapter<DayHighlights> __insertionAdapterOfDayHighlights;

  /**
   * Uses INSERT OR ABORT: a clash throws instead of replacing. Backs the insertOrAbort overloads.
   */
  private final EntityInsertionAdapter<DayHighlights> __insertionAdapterOfDayHighlights_1;

  /**
   * Matches rows on dateKey alone, so only the key of the passed item matters for deletion.
   */
  private final EntityDeletionOrUpdateAdapter<DayHighlights> __deletionAdapterOfDayHighlights;

  /**
   * Rewrites all six columns of the row whose dateKey equals the item's key.
   */
  private final EntityDeletionOrUpdateAdapter<DayHighlights> __updateAdapterOfDayHighlights;

  /**
   * Each shared statement is acquired and released around a single call rather than compiled again
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsShippingDocsError;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsTrailersError;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsTotalDistanceError;

  public HighlightsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDayHighlights = new EntityInsertionAdapter<DayHighlights>(__db) {
      @Override
      public String createQuery() {
        // The six placeholders follow this column order, which the bind indices 1 to 6 below must
        // match.
        return "INSERT OR REPLACE INTO `highlights` (`dateKey`,`is_signed`,`is_profile_shipping_docs_error`,`is_trailer_empty_error`,`is_profile_distance_error`,`is_dvir_filled`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayHighlights value) {
        // A null key is bound as SQL NULL, since bindString cannot take null.
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        final int _tmp;
        // Booleans become integers, for example isSigned true binds 1 and false binds 0.
        _tmp = value.isSigned() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isProfileShippingDocsError() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isTrailerEmptyError() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isProfileDistanceError() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDvirFilled() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
      }
    };
    this.__insertionAdapterOfDayHighlights_1 = new EntityInsertionAdapter<DayHighlights>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bind order as the replacing adapter; only the conflict clause differs.
        return "INSERT OR ABORT INTO `highlights` (`dateKey`,`is_signed`,`is_profile_shipping_docs_error`,`is_trailer_empty_error`,`is_profile_distance_error`,`is_dvir_filled`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayHighlights value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        final int _tmp;
        _tmp = value.isSigned() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isProfileShippingDocsError() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isTrailerEmptyError() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isProfileDistanceError() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDvirFilled() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
      }
    };
    this.__deletionAdapterOfDayHighlights = new EntityDeletionOrUpdateAdapter<DayHighlights>(__db) {
      @Override
      public String createQuery() {
        // One placeholder, filled with the item's dateKey in bind below.
        return "DELETE FROM `highlights` WHERE `dateKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayHighlights value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
      }
    };
    this.__updateAdapterOfDayHighlights = new EntityDeletionOrUpdateAdapter<DayHighlights>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: six in SET and a seventh for the WHERE key. OR REPLACE means a
        // uniqueness clash caused by the update removes the other row.
        return "UPDATE OR REPLACE `highlights` SET `dateKey` = ?,`is_signed` = ?,`is_profile_shipping_docs_error` = ?,`is_trailer_empty_error` = ?,`is_profile_distance_error` = ?,`is_dvir_filled` = ? WHERE `dateKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DayHighlights value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        final int _tmp;
        _tmp = value.isSigned() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isProfileShippingDocsError() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isTrailerEmptyError() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isProfileDistanceError() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isDvirFilled() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        // Index 7 gets the same key as index 1, so the row is found by its key and keeps it. A
        // null key binds NULL, and `dateKey = NULL` matches no row, so nothing is updated.
        if (value.getDateKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateKey());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is deleted.
        final String _query = "DELETE FROM highlights";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsShippingDocsError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is placeholder 1 and the key placeholder 2; the matching method binds them in
        // that order.
        final String _query = "UPDATE highlights SET is_profile_shipping_docs_error =? WHERE dateKey =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsTrailersError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE highlights SET is_trailer_empty_error =? WHERE dateKey =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsTotalDistanceError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE highlights SET is_profile_distance_error =? WHERE dateKey =?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because the columns hold only strings and integers and need no type
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clear() {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and handed back in finally, so it is
    // returned even when execution throws.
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
  public int countByDateKey(final String dateKey) {
    // COUNT(dateKey) counts matching non-null keys. A null argument matches nothing, so the result
    // is 0.
    final String _sql = "SELECT COUNT(dateKey) FROM highlights WHERE dateKey =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query returns one row, which is read here; the else branch yields 0 if there
      // is none.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query object is returned, even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final DayHighlights item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count returned by handle is ignored here.
      __deletionAdapterOfDayHighlights.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends DayHighlights> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is deleted inside this one transaction, so a failure on any item rolls back the
      // deletions made earlier in the call.
      __deletionAdapterOfDayHighlights.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DayHighlights findByDateKey(final String dateKey) {
    // Returns null when no row has this key. If several rows match, only the first one is read.
    final String _sql = "SELECT * FROM highlights WHERE dateKey =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, and a missing column throws, so the order of
      // columns under SELECT * does not matter.
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
      final int _cursorIndexOfIsSigned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_signed");
      final int _cursorIndexOfIsProfileShippingDocsError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_profile_shipping_docs_error");
      final int _cursorIndexOfIsTrailerEmptyError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trailer_empty_error");
      final int _cursorIndexOfIsProfileDistanceError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_profile_distance_error");
      final int _cursorIndexOfIsDvirFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvir_filled");
      final DayHighlights _result;
      if (_cursor.moveToFirst()) {
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final boolean _tmpIsSigned;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSigned);
        // Any nonzero stored value reads as true, so both 1 and 2 give true and only 0 gives
        // false.
        _tmpIsSigned = _tmp != 0;
        final boolean _tmpIsProfileShippingDocsError;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsProfileShippingDocsError);
        _tmpIsProfileShippingDocsError = _tmp_1 != 0;
        final boolean _tmpIsTrailerEmptyError;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTrailerEmptyError);
        _tmpIsTrailerEmptyError = _tmp_2 != 0;
        final boolean _tmpIsProfileDistanceError;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsProfileDistanceError);
        _tmpIsProfileDistanceError = _tmp_3 != 0;
        final boolean _tmpIsDvirFilled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDvirFilled);
        _tmpIsDvirFilled = _tmp_4 != 0;
        // The constructor arguments follow the column order dateKey, signed, shipping docs,
        // trailer, distance, DVIR.
        _result = new DayHighlights(_tmpDateKey,_tmpIsSigned,_tmpIsProfileShippingDocsError,_tmpIsTrailerEmptyError,_tmpIsProfileDistanceError,_tmpIsDvirFilled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final DayHighlights item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigns to the inserted or replacing row.
      long _result = __insertionAdapterOfDayHighlights.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends DayHighlights> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list form returns no ids. All items are written in one transaction.
      __insertionAdapterOfDayHighlights.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final DayHighlights... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one boxed row id per item, in the order the items were given.
      Long[] _result = __insertionAdapterOfDayHighlights.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final DayHighlights item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A key clash throws from here. The finally block then ends the transaction without marking
      // it successful, so nothing is written.
      long _result = __insertionAdapterOfDayHighlights_1.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final DayHighlights... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One clashing item aborts the whole call, and items inserted earlier in the same call are
      // rolled back with it.
      Long[] _result = __insertionAdapterOfDayHighlights_1.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<DayHighlights> observeByDate(final String dateKey) {
    final String _sql = "SELECT * FROM highlights WHERE dateKey =?";
    // The query object is bound once and reused by every re-run of the Callable below, so it is
    // not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    // The table name tells the invalidation tracker which changes trigger a re-query, and false
    // means the query does not run inside a transaction. The LiveData holds null while no row has
    // this key.
    return __db.getInvalidationTracker().createLiveData(new String[]{"highlights"}, false, new Callable<DayHighlights>() {
      @Override
      public DayHighlights call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
          final int _cursorIndexOfIsSigned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_signed");
          final int _cursorIndexOfIsProfileShippingDocsError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_profile_shipping_docs_error");
          final int _cursorIndexOfIsTrailerEmptyError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trailer_empty_error");
          final int _cursorIndexOfIsProfileDistanceError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_profile_distance_error");
          final int _cursorIndexOfIsDvirFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvir_filled");
          final DayHighlights _result;
          if (_cursor.moveToFirst()) {
            final String _tmpDateKey;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmpDateKey = null;
            } else {
              _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
            }
            final boolean _tmpIsSigned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSigned);
            _tmpIsSigned = _tmp != 0;
            final boolean _tmpIsProfileShippingDocsError;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsProfileShippingDocsError);
            _tmpIsProfileShippingDocsError = _tmp_1 != 0;
            final boolean _tmpIsTrailerEmptyError;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTrailerEmptyError);
            _tmpIsTrailerEmptyError = _tmp_2 != 0;
            final boolean _tmpIsProfileDistanceError;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsProfileDistanceError);
            _tmpIsProfileDistanceError = _tmp_3 != 0;
            final boolean _tmpIsDvirFilled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDvirFilled);
            _tmpIsDvirFilled = _tmp_4 != 0;
            _result = new DayHighlights(_tmpDateKey,_tmpIsSigned,_tmpIsProfileShippingDocsError,_tmpIsTrailerEmptyError,_tmpIsProfileDistanceError,_tmpIsDvirFilled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query object stays bound for the next
          // re-run.
          _cursor.close();
        }
      }

      // Releases the shared query object only when the Callable itself is finalized, which ties
      // its lifetime to the observable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<DayHighlights> observeByDateFlow(final String dateKey) {
    final String _sql = "SELECT * FROM highlights WHERE dateKey =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    // Same query and row mapping as observeByDate, but as a coroutine Flow. While it is collected,
    // it emits a fresh result after each change to `highlights`, and null when no row has the key.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"highlights"}, new Callable<DayHighlights>() {
      @Override
      public DayHighlights call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
          final int _cursorIndexOfIsSigned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_signed");
          final int _cursorIndexOfIsProfileShippingDocsError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_profile_shipping_docs_error");
          final int _cursorIndexOfIsTrailerEmptyError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trailer_empty_error");
          final int _cursorIndexOfIsProfileDistanceError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_profile_distance_error");
          final int _cursorIndexOfIsDvirFilled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dvir_filled");
          final DayHighlights _result;
          if (_cursor.moveToFirst()) {
            final String _tmpDateKey;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmpDateKey = null;
            } else {
              _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
            }
            final boolean _tmpIsSigned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSigned);
            _tmpIsSigned = _tmp != 0;
            final boolean _tmpIsProfileShippingDocsError;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsProfileShippingDocsError);
            _tmpIsProfileShippingDocsError = _tmp_1 != 0;
            final boolean _tmpIsTrailerEmptyError;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsTrailerEmptyError);
            _tmpIsTrailerEmptyError = _tmp_2 != 0;
            final boolean _tmpIsProfileDistanceError;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsProfileDistanceError);
            _tmpIsProfileDistanceError = _tmp_3 != 0;
            final boolean _tmpIsDvirFilled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDvirFilled);
            _tmpIsDvirFilled = _tmp_4 != 0;
            _result = new DayHighlights(_tmpDateKey,_tmpIsSigned,_tmpIsProfileShippingDocsError,_tmpIsTrailerEmptyError,_tmpIsProfileDistanceError,_tmpIsDvirFilled);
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
        // Returns the query object to the pool once the Callable is finalized, as in
        // observeByDate.
        _statement.release();
      }
    });
  }

  @Override
  public int update(final DayHighlights item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Holds the number of rows changed: 1 when a row with the item's key exists, 0 when none
      // does.
      int _total = 0;
      _total += __updateAdapterOfDayHighlights.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends DayHighlights> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies each item in turn inside one transaction; the per-item counts are discarded.
      __updateAdapterOfDayHighlights.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DayHighlights... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The varargs form behaves like the list form and also returns no count.
      __updateAdapterOfDayHighlights.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIsShippingDocsError(final String dateKey, final boolean isShippingDocsError) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsShippingDocsError.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true binds 1 and false binds 0, in placeholder 1 before the key in placeholder 2.
    _tmp = isShippingDocsError ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (dateKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateKey);
    }
    // All binding happens before the transaction starts; only the execution runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handed back in finally so the next call can reuse the statement.
      __preparedStmtOfUpdateIsShippingDocsError.release(_stmt);
    }
  }

  @Override
  public void updateIsTotalDistanceError(final String dateKey, final boolean isDistanceError) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsTotalDistanceError.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isDistanceError ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (dateKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsTotalDistanceError.release(_stmt);
    }
  }

  @Override
  public void updateIsTrailersError(final String dateKey, final boolean isTrailerEmptyError) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsTrailersError.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isTrailerEmptyError ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (dateKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned in finally even when the update throws, so this statement is not held after a
      // failure.
      __preparedStmtOfUpdateIsTrailersError.release(_stmt);
    }
  }
}
