/*
 * Stores one record per day in the hos table and reads it back, either alone or together with rows
 * from four child tables (hos_edge_events, violations, ssb_segments, highlights) that share its
 * dateKey. Each write opens a transaction on the shared RoomDatabase and runs one of the adapters
 * built in the constructor. The transaction commits only if the adapter call returns normally.
 * Reads run once, or are wrapped as a Flow or LiveData that runs the same query again whenever one
 * of its listed tables changes. The compound reads take two steps: they collect the dateKeys of
 * the matched hos rows into maps, then one helper per child table fills those maps with a single
 * IN query. The rows are then assembled into HosValues or EldDayQuery objects. The observable
 * reads keep their bound statement until the callable that owns it is finalized.
 */
package com.ut.eld.view.chat.core.room;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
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

import com.ut.eld.view.main.view.EldDayQuery;

import app.hos.HosDay;
import app.hos.HosEdgeEvent;
import app.hos.HosEdgeType;
import app.hos.HosLimitType;
import app.hos.HosViolation;
import app.hos.SegmentType;
import app.hos.SsbSegment;

import app.profile.highlights.DayHighlights;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * The unchecked warning comes from the cast to Map when the highlights helper copies a finished
 * chunk back into the caller's map with putAll.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HosDao_Impl extends HosDao {
  // The one database handle used by all methods. Transactions opened on it by one method nest with
  // any transaction the calling thread already holds, so a failure in an inner call also prevents
  // the outer transaction from committing.
  private final RoomDatabase __db;

  // Used by every plain insert overload. Its INSERT OR REPLACE makes SQLite delete any existing
  // row that clashes on a unique or primary key before inserting, so saving a day that is already
  // stored overwrites it instead of failing.
  private final EntityInsertionAdapter<HosDay> __insertionAdapterOfHosDay;

  // Used only by insertOrAbort. A key clash makes SQLite abort the statement and throw, so the
  // caller learns that the day already exists instead of silently overwriting it.
  private final EntityInsertionAdapter<HosDay> __insertionAdapterOfHosDayOrAbort;

  // Deletes by dateKey alone. Every other field of the HosDay passed in is ignored, so a stale
  // copy of a day still removes the stored row.
  private final EntityDeletionOrUpdateAdapter<HosDay> __deletionAdapterOfHosDay;

  // Rewrites every column of the row whose dateKey matches the given object. Its handle call
  // returns how many rows changed, which update(HosDay) passes back to its caller.
  private final EntityDeletionOrUpdateAdapter<HosDay> __updateAdapterOfHosDay;

  // Reusable DELETE statement for clear(). It is acquired and released around each use, so calls
  // never share a half-used statement.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Turns the integer codes stored in the child tables into SegmentType, HosEdgeType and
  // HosLimitType values while the relation helpers build their objects.
  private final Converters __converters = new Converters();

  // Builds the four entity adapters and the clear statement once per instance. No SQL runs here;
  // each statement is used only when a write method first needs it.
  public HosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE adapter. The column list in createQuery and the bind indices below must
    // stay in the same order, 1 to 16, or values would land in the wrong columns.
    this.__insertionAdapterOfHosDay = new EntityInsertionAdapter<HosDay>(__db) {
      @Override
      public String createQuery() {
        // Sixteen columns and sixteen placeholders. Adding a HosDay field means extending this
        // list, the bind method and the reading code in every query method together.
        return "INSERT OR REPLACE INTO `hos` (`dateKey`,`drivingTotal`,`onDutyTotal`,`sleeperTotal`,`offDutyTotal`,`shift`,`drive`,`leftTillBreak`,`cycle`,`spConsecutive`,`offConsecutive`,`breakConsecutive`,`recapTomorrow`,`requiredPtiCount`,`dayStartUtcMs`,`dayEndUtcMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one HosDay into the prepared INSERT. Index 1 is dateKey and indexes 2 to 16 follow
      // the column order of createQuery exactly.
      @Override
      public void bind(SupportSQLiteStatement stmt, HosDay value) {
        // bindString does not take null, so a missing dateKey is bound explicitly as SQL NULL.
        // Every other field is a primitive and can never be null.
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        // The remaining fields are primitives bound as 64-bit integers. The index of each one must
        // equal its position in the column list above.
        stmt.bindLong(2, value.getDrivingTotal());
        stmt.bindLong(3, value.getOnDutyTotal());
        stmt.bindLong(4, value.getSleeperTotal());
        stmt.bindLong(5, value.getOffDutyTotal());
        stmt.bindLong(6, value.getShift());
        stmt.bindLong(7, value.getDrive());
        stmt.bindLong(8, value.getLeftTillBreak());
        stmt.bindLong(9, value.getCycle());
        stmt.bindLong(10, value.getSpConsecutive());
        stmt.bindLong(11, value.getOffConsecutive());
        stmt.bindLong(12, value.getBreakConsecutive());
        stmt.bindLong(13, value.getRecapTomorrow());
        // requiredPtiCount is read back with getInt in the query methods but is bound here as a
        // long. This only works while its values fit in an int.
        stmt.bindLong(14, value.getRequiredPtiCount());
        stmt.bindLong(15, value.getDayStartUtcMs());
        stmt.bindLong(16, value.getDayEndUtcMs());
      }
    };
    // Same column list and binding as the replace adapter; only the conflict clause differs. Any
    // change to one of the two adapters must be copied to the other.
    this.__insertionAdapterOfHosDayOrAbort = new EntityInsertionAdapter<HosDay>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT: a clash on a unique key throws at execution time. The surrounding
        // method then skips setTransactionSuccessful, so its transaction rolls back.
        return "INSERT OR ABORT INTO `hos` (`dateKey`,`drivingTotal`,`onDutyTotal`,`sleeperTotal`,`offDutyTotal`,`shift`,`drive`,`leftTillBreak`,`cycle`,`spConsecutive`,`offConsecutive`,`breakConsecutive`,`recapTomorrow`,`requiredPtiCount`,`dayStartUtcMs`,`dayEndUtcMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding identical to the replace adapter, index for index: dateKey at 1, then the fifteen
      // numeric fields at 2 to 16.
      @Override
      public void bind(SupportSQLiteStatement stmt, HosDay value) {
        // Null dateKey becomes SQL NULL, exactly as in the replace adapter.
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getDrivingTotal());
        stmt.bindLong(3, value.getOnDutyTotal());
        stmt.bindLong(4, value.getSleeperTotal());
        stmt.bindLong(5, value.getOffDutyTotal());
        stmt.bindLong(6, value.getShift());
        stmt.bindLong(7, value.getDrive());
        stmt.bindLong(8, value.getLeftTillBreak());
        stmt.bindLong(9, value.getCycle());
        stmt.bindLong(10, value.getSpConsecutive());
        stmt.bindLong(11, value.getOffConsecutive());
        stmt.bindLong(12, value.getBreakConsecutive());
        stmt.bindLong(13, value.getRecapTomorrow());
        stmt.bindLong(14, value.getRequiredPtiCount());
        stmt.bindLong(15, value.getDayStartUtcMs());
        stmt.bindLong(16, value.getDayEndUtcMs());
      }
    };
    // Delete adapter keyed only on dateKey, so the statement needs a single parameter.
    this.__deletionAdapterOfHosDay = new EntityDeletionOrUpdateAdapter<HosDay>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose dateKey equals the bound value. Child tables are not
        // named in this statement.
        return "DELETE FROM `hos` WHERE `dateKey` = ?";
      }

      // Binds only the key. The other fields of the HosDay passed in play no part in choosing the
      // row to delete.
      @Override
      public void bind(SupportSQLiteStatement stmt, HosDay value) {
        // A null key binds NULL. In SQL, "dateKey = NULL" is never true, so deleting a HosDay
        // without a key removes nothing.
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
      }
    };
    // Update adapter that rewrites all sixteen columns of the row found by dateKey.
    this.__updateAdapterOfHosDay = new EntityDeletionOrUpdateAdapter<HosDay>(__db) {
      @Override
      public String createQuery() {
        // dateKey appears both in SET (parameter 1) and in WHERE (parameter 17). Both are bound
        // from the same getter, so an update can never move a row to a new key. OR REPLACE lets
        // SQLite delete another row if the new values clash with one of its unique columns.
        return "UPDATE OR REPLACE `hos` SET `dateKey` = ?,`drivingTotal` = ?,`onDutyTotal` = ?,`sleeperTotal` = ?,`offDutyTotal` = ?,`shift` = ?,`drive` = ?,`leftTillBreak` = ?,`cycle` = ?,`spConsecutive` = ?,`offConsecutive` = ?,`breakConsecutive` = ?,`recapTomorrow` = ?,`requiredPtiCount` = ?,`dayStartUtcMs` = ?,`dayEndUtcMs` = ? WHERE `dateKey` = ?";
      }

      // Fills all seventeen parameters: the sixteen new values in column order, then the lookup
      // key again for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, HosDay value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        // Numeric fields bound in the same order as the SET list. Their positions are offset by
        // one from the column list only because dateKey comes first.
        stmt.bindLong(2, value.getDrivingTotal());
        stmt.bindLong(3, value.getOnDutyTotal());
        stmt.bindLong(4, value.getSleeperTotal());
        stmt.bindLong(5, value.getOffDutyTotal());
        stmt.bindLong(6, value.getShift());
        stmt.bindLong(7, value.getDrive());
        stmt.bindLong(8, value.getLeftTillBreak());
        stmt.bindLong(9, value.getCycle());
        stmt.bindLong(10, value.getSpConsecutive());
        stmt.bindLong(11, value.getOffConsecutive());
        stmt.bindLong(12, value.getBreakConsecutive());
        stmt.bindLong(13, value.getRecapTomorrow());
        stmt.bindLong(14, value.getRequiredPtiCount());
        stmt.bindLong(15, value.getDayStartUtcMs());
        stmt.bindLong(16, value.getDayEndUtcMs());
        // Parameter 17 is the WHERE key. If it is null nothing matches, so handle reports zero
        // changed rows.
        if (value.getDateKey() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDateKey());
        }
      }
    };
    // Shared statement for clear(). It takes no parameters, so the same compiled statement can be
    // reused on every call.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the hos table only. Rows in the four child tables are not touched by this
        // statement.
        final String _query = "DELETE FROM hos";
        return _query;
      }
    };
  }

  // Saves one day and returns the SQLite rowid of the inserted row. If a row with the same key is
  // replaced, the old row is deleted first and the returned id belongs to the new row.
  @Override
  public long insert(final HosDay hosDay) {
    // Room check that refuses this blocking call when it comes from a coroutine context holding a
    // suspending transaction it is not running inside.
    __db.assertNotSuspendingTransaction();
    // An explicit transaction wraps even a single statement, so every write method in this class
    // follows the same commit-or-rollback shape.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfHosDay.insertAndReturnId(hosDay);
      // Marking success before returning is what makes endTransaction commit. If the adapter
      // throws, this line is skipped and endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes every day in the list inside one transaction. If any row fails, the rows already
  // written by this call are rolled back too. An empty list opens and commits an empty
  // transaction.
  @Override
  public void insert(final List<? extends HosDay> hosDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replace semantics apply to each element, so two entries with the same dateKey leave only
      // the later one stored.
      __insertionAdapterOfHosDay.insert(hosDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs form that returns one boxed rowid per argument, in argument order. For example, three
  // days give an array of length three.
  @Override
  public Long[] insert(final HosDay... hosDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Boxed ids come from the adapter's array-box variant, matching the Long[] return type
      // declared by the DAO.
      final Long[] _result = __insertionAdapterOfHosDay.insertAndReturnIdsArrayBox(hosDays);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one day and throws instead of overwriting when its key already exists. The transaction
  // is then left unmarked, so nothing from this call is kept.
  @Override
  public long insertOrAbort(final HosDay hosDay) {
    // Same coroutine guard as the other blocking writes.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This insert goes through the abort adapter.
      final long _result = __insertionAdapterOfHosDayOrAbort.insertAndReturnId(hosDay);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All-or-nothing batch insert. One clashing day aborts the whole call, and the days before it in
  // the same array are rolled back as well.
  @Override
  public Long[] insertOrAbort(final HosDay... hosDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns rowids in argument order only when every insert succeeded; on a clash the method
      // throws and returns nothing.
      final Long[] _result = __insertionAdapterOfHosDayOrAbort.insertAndReturnIdsArrayBox(hosDays);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the stored row whose dateKey matches. The returned count of deleted rows is discarded,
  // so callers cannot tell whether the row existed.
  @Override
  public void delete(final HosDay hosDay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the keyed DELETE once for this object.
      __deletionAdapterOfHosDay.handle(hosDay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every listed day in one transaction. An entry whose key is absent or null simply
  // deletes nothing and does not stop the others.
  @Override
  public void delete(final List<? extends HosDay> hosDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per element, all inside the surrounding
      // transaction.
      __deletionAdapterOfHosDay.handleMultiple(hosDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed: 1 when a stored row has this dateKey, 0 when none does. No
  // insert happens for a missing day.
  @Override
  public int update(final HosDay hosDay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The counter starts at zero and adds the single handle result, so a missing row yields 0
      // rather than an error.
      int _total = 0;
      _total += __updateAdapterOfHosDay.handle(hosDay);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of update. Per-row counts are not returned, so days that were never stored are
  // skipped silently.
  @Override
  public void update(final List<? extends HosDay> hosDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is updated in turn inside the one transaction, so either all updates commit
      // or none do.
      __updateAdapterOfHosDay.handleMultiple(hosDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs form with the same all-or-nothing transaction and discarded counts as the list form.
  @Override
  public void update(final HosDay... hosDays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHosDay.handleMultiple(hosDays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row from hos inside a transaction. Child tables are left untouched.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction opens, and handed back only after endTransaction. The finally
    // block returns it to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by this call but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must follow acquire on every path, or the next clear() would build a second
      // statement instead of reusing this one.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Blocking single-row lookup. Returns the HosDay stored under dateKey, or null when no row
  // matches.
  @Override
  public HosDay findHosDayByDateKey(final String dateKey) {
    // Selects every column, so the column indexes below are looked up by name rather than assumed.
    final String _sql = "SELECT * FROM hos WHERE dateKey =?";
    // Takes a pooled query object sized for one argument. It is released in the finally block once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL. Because "dateKey = NULL" is never true in SQL, a null argument always
    // yields a null result.
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    // Same coroutine guard as the writes. No transaction is opened, because this single SELECT
    // reads only one table.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookup by column name. It throws if the table lacks one of these columns, so a
      // schema change shows up at the first read instead of as wrong data.
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
      final int _cursorIndexOfDrivingTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingTotal");
      final int _cursorIndexOfOnDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "onDutyTotal");
      final int _cursorIndexOfSleeperTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeperTotal");
      final int _cursorIndexOfOffDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "offDutyTotal");
      final int _cursorIndexOfShift = CursorUtil.getColumnIndexOrThrow(_cursor, "shift");
      final int _cursorIndexOfDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "drive");
      final int _cursorIndexOfLeftTillBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTillBreak");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfSpConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "spConsecutive");
      final int _cursorIndexOfOffConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "offConsecutive");
      final int _cursorIndexOfBreakConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "breakConsecutive");
      final int _cursorIndexOfRecapTomorrow = CursorUtil.getColumnIndexOrThrow(_cursor, "recapTomorrow");
      final int _cursorIndexOfRequiredPtiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredPtiCount");
      final int _cursorIndexOfDayStartUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStartUtcMs");
      final int _cursorIndexOfDayEndUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEndUtcMs");
      final HosDay _result;
      // Only the first row is read. An empty cursor gives null rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpDateKey;
        // dateKey is the only column read with a null check, because it is the only
        // reference-typed field. The numeric columns are read as raw values.
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final long _tmpDrivingTotal;
        _tmpDrivingTotal = _cursor.getLong(_cursorIndexOfDrivingTotal);
        final long _tmpOnDutyTotal;
        _tmpOnDutyTotal = _cursor.getLong(_cursorIndexOfOnDutyTotal);
        final long _tmpSleeperTotal;
        _tmpSleeperTotal = _cursor.getLong(_cursorIndexOfSleeperTotal);
        final long _tmpOffDutyTotal;
        _tmpOffDutyTotal = _cursor.getLong(_cursorIndexOfOffDutyTotal);
        final long _tmpShift;
        _tmpShift = _cursor.getLong(_cursorIndexOfShift);
        final long _tmpDrive;
        _tmpDrive = _cursor.getLong(_cursorIndexOfDrive);
        final long _tmpLeftTillBreak;
        _tmpLeftTillBreak = _cursor.getLong(_cursorIndexOfLeftTillBreak);
        final long _tmpCycle;
        _tmpCycle = _cursor.getLong(_cursorIndexOfCycle);
        final long _tmpSpConsecutive;
        _tmpSpConsecutive = _cursor.getLong(_cursorIndexOfSpConsecutive);
        final long _tmpOffConsecutive;
        _tmpOffConsecutive = _cursor.getLong(_cursorIndexOfOffConsecutive);
        final long _tmpBreakConsecutive;
        _tmpBreakConsecutive = _cursor.getLong(_cursorIndexOfBreakConsecutive);
        final long _tmpRecapTomorrow;
        _tmpRecapTomorrow = _cursor.getLong(_cursorIndexOfRecapTomorrow);
        // requiredPtiCount is the one field read with getInt; all the others use getLong, matching
        // the HosDay constructor parameters.
        final int _tmpRequiredPtiCount;
        _tmpRequiredPtiCount = _cursor.getInt(_cursorIndexOfRequiredPtiCount);
        final long _tmpDayStartUtcMs;
        _tmpDayStartUtcMs = _cursor.getLong(_cursorIndexOfDayStartUtcMs);
        final long _tmpDayEndUtcMs;
        _tmpDayEndUtcMs = _cursor.getLong(_cursorIndexOfDayEndUtcMs);
        // Constructor arguments follow the same order as the table columns. A reordering in HosDay
        // must be matched here and in every other query method.
        _result = new HosDay(_tmpDateKey,_tmpDrivingTotal,_tmpOnDutyTotal,_tmpSleeperTotal,_tmpOffDutyTotal,_tmpShift,_tmpDrive,_tmpLeftTillBreak,_tmpCycle,_tmpSpConsecutive,_tmpOffConsecutive,_tmpBreakConsecutive,_tmpRecapTomorrow,_tmpRequiredPtiCount,_tmpDayStartUtcMs,_tmpDayEndUtcMs);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the pooled query object is returned. Both steps run even
      // when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Second blocking lookup with the same SQL, null handling and result as findHosDayByDateKey. A
  // change to either method's mapping should be made in both.
  @Override
  public HosDay loadByDateKeySync(final String todayKey) {
    // Exact-match query on dateKey that reads at most the first returned row.
    final String _sql = "SELECT * FROM hos WHERE dateKey =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null todayKey matches nothing and so produces null.
    if (todayKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
      final int _cursorIndexOfDrivingTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingTotal");
      final int _cursorIndexOfOnDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "onDutyTotal");
      final int _cursorIndexOfSleeperTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeperTotal");
      final int _cursorIndexOfOffDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "offDutyTotal");
      final int _cursorIndexOfShift = CursorUtil.getColumnIndexOrThrow(_cursor, "shift");
      final int _cursorIndexOfDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "drive");
      final int _cursorIndexOfLeftTillBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTillBreak");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfSpConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "spConsecutive");
      final int _cursorIndexOfOffConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "offConsecutive");
      final int _cursorIndexOfBreakConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "breakConsecutive");
      final int _cursorIndexOfRecapTomorrow = CursorUtil.getColumnIndexOrThrow(_cursor, "recapTomorrow");
      final int _cursorIndexOfRequiredPtiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredPtiCount");
      final int _cursorIndexOfDayStartUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStartUtcMs");
      final int _cursorIndexOfDayEndUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEndUtcMs");
      final HosDay _result;
      // The row is turned into a HosDay only if the cursor has one; otherwise the method returns
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final long _tmpDrivingTotal;
        _tmpDrivingTotal = _cursor.getLong(_cursorIndexOfDrivingTotal);
        final long _tmpOnDutyTotal;
        _tmpOnDutyTotal = _cursor.getLong(_cursorIndexOfOnDutyTotal);
        final long _tmpSleeperTotal;
        _tmpSleeperTotal = _cursor.getLong(_cursorIndexOfSleeperTotal);
        final long _tmpOffDutyTotal;
        _tmpOffDutyTotal = _cursor.getLong(_cursorIndexOfOffDutyTotal);
        final long _tmpShift;
        _tmpShift = _cursor.getLong(_cursorIndexOfShift);
        final long _tmpDrive;
        _tmpDrive = _cursor.getLong(_cursorIndexOfDrive);
        final long _tmpLeftTillBreak;
        _tmpLeftTillBreak = _cursor.getLong(_cursorIndexOfLeftTillBreak);
        final long _tmpCycle;
        _tmpCycle = _cursor.getLong(_cursorIndexOfCycle);
        final long _tmpSpConsecutive;
        _tmpSpConsecutive = _cursor.getLong(_cursorIndexOfSpConsecutive);
        final long _tmpOffConsecutive;
        _tmpOffConsecutive = _cursor.getLong(_cursorIndexOfOffConsecutive);
        final long _tmpBreakConsecutive;
        _tmpBreakConsecutive = _cursor.getLong(_cursorIndexOfBreakConsecutive);
        final long _tmpRecapTomorrow;
        _tmpRecapTomorrow = _cursor.getLong(_cursorIndexOfRecapTomorrow);
        final int _tmpRequiredPtiCount;
        _tmpRequiredPtiCount = _cursor.getInt(_cursorIndexOfRequiredPtiCount);
        final long _tmpDayStartUtcMs;
        _tmpDayStartUtcMs = _cursor.getLong(_cursorIndexOfDayStartUtcMs);
        final long _tmpDayEndUtcMs;
        _tmpDayEndUtcMs = _cursor.getLong(_cursorIndexOfDayEndUtcMs);
        // Same sixteen-argument HosDay construction as the other single-row reads.
        _result = new HosDay(_tmpDateKey,_tmpDrivingTotal,_tmpOnDutyTotal,_tmpSleeperTotal,_tmpOffDutyTotal,_tmpShift,_tmpDrive,_tmpLeftTillBreak,_tmpCycle,_tmpSpConsecutive,_tmpOffConsecutive,_tmpBreakConsecutive,_tmpRecapTomorrow,_tmpRequiredPtiCount,_tmpDayStartUtcMs,_tmpDayEndUtcMs);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Cold Flow that emits the day stored under todayKey together with its edge events, violations,
  // segments and highlights. It emits again each time any of the five tables changes, and emits
  // null while no hos row matches.
  @Override
  public Flow<HosValues> getHosValuesByDateKeyFlow(final String todayKey) {
    final String _sql = "SELECT * FROM hos WHERE dateKey =?";
    // The statement is bound once here and reused by every run of the callable. It is released
    // only in finalize, because the Flow may run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (todayKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayKey);
    }
    // Room watches all five tables, so a change to any child table makes the callable run again.
    // The second argument asks Room to run each execution inside a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"hos_edge_events","violations","ssb_segments","highlights","hos"}, new Callable<HosValues>() {
      @Override
      public HosValues call() throws Exception {
        // A transaction covers the main row and the four child reads, so the values emitted come
        // from one consistent state of the database.
        __db.beginTransaction();
        try {
          final HosValues _result;
          // The cursor is walked twice: once to collect keys and once to build the result.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
            final int _cursorIndexOfDrivingTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingTotal");
            final int _cursorIndexOfOnDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "onDutyTotal");
            final int _cursorIndexOfSleeperTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeperTotal");
            final int _cursorIndexOfOffDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "offDutyTotal");
            final int _cursorIndexOfShift = CursorUtil.getColumnIndexOrThrow(_cursor, "shift");
            final int _cursorIndexOfDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "drive");
            final int _cursorIndexOfLeftTillBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTillBreak");
            final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
            final int _cursorIndexOfSpConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "spConsecutive");
            final int _cursorIndexOfOffConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "offConsecutive");
            final int _cursorIndexOfBreakConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "breakConsecutive");
            final int _cursorIndexOfRecapTomorrow = CursorUtil.getColumnIndexOrThrow(_cursor, "recapTomorrow");
            final int _cursorIndexOfRequiredPtiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredPtiCount");
            final int _cursorIndexOfDayStartUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStartUtcMs");
            final int _cursorIndexOfDayEndUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEndUtcMs");
            // One map per relation, keyed by dateKey. Each list map starts with an empty list per
            // key, and the helpers append child rows into those same list objects.
            final ArrayMap<String, ArrayList<HosEdgeEvent>> _collectionEdgeEvents = new ArrayMap<String, ArrayList<HosEdgeEvent>>();
            final ArrayMap<String, ArrayList<HosViolation>> _collectionViolations = new ArrayMap<String, ArrayList<HosViolation>>();
            final ArrayMap<String, ArrayList<SsbSegment>> _collectionSegments = new ArrayMap<String, ArrayList<SsbSegment>>();
            final ArrayMap<String, DayHighlights> _collectionHighlights = new ArrayMap<String, DayHighlights>();
            // First pass: register every non-null dateKey in each map before any child table is
            // queried.
            while (_cursor.moveToNext()) {
              // Rows with a null dateKey are never registered, so they can never receive children.
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDateKey);
                // The get-then-put keeps one list per key, even if the cursor returned the same
                // key twice.
                ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection = _collectionEdgeEvents.get(_tmpKey);
                if (_tmpEdgeEventsCollection == null) {
                  _tmpEdgeEventsCollection = new ArrayList<HosEdgeEvent>();
                  _collectionEdgeEvents.put(_tmpKey, _tmpEdgeEventsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDateKey);
                ArrayList<HosViolation> _tmpViolationsCollection = _collectionViolations.get(_tmpKey_1);
                if (_tmpViolationsCollection == null) {
                  _tmpViolationsCollection = new ArrayList<HosViolation>();
                  _collectionViolations.put(_tmpKey_1, _tmpViolationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfDateKey);
                ArrayList<SsbSegment> _tmpSegmentsCollection = _collectionSegments.get(_tmpKey_2);
                if (_tmpSegmentsCollection == null) {
                  _tmpSegmentsCollection = new ArrayList<SsbSegment>();
                  _collectionSegments.put(_tmpKey_2, _tmpSegmentsCollection);
                }
              }
              // Highlights are one object per key, so the key is registered with a null value. The
              // helper replaces it when a highlights row exists, and it stays null otherwise.
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_3;
                _tmpKey_3 = _cursor.getString(_cursorIndexOfDateKey);
                _collectionHighlights.put(_tmpKey_3, null);
              }
            }
            // Rewinds to before the first row, so a later moveToNext starts at row one. The
            // moveToFirst below repositions on its own as well.
            _cursor.moveToPosition(-1);
            // Each helper issues one IN query against its own table and appends into the shared
            // maps. The four calls are independent and can run in any order.
            __fetchRelationshiphosEdgeEventsAscomUtEldHosLibModelHosEdgeEvent(_collectionEdgeEvents);
            __fetchRelationshipviolationsAscomUtEldHosLibModelHosViolation(_collectionViolations);
            __fetchRelationshipssbSegmentsAscomUtEldHosLibModelSsbSegment(_collectionSegments);
            __fetchRelationshiphighlightsAscomUtEldAlertsDayHighlights(_collectionHighlights);
            // Only the first hos row forms the result; an empty cursor makes the callable return
            // null.
            if (_cursor.moveToFirst()) {
              final HosDay _tmpTarget;
              // A HosDay is built if any of its columns holds a value, and is null only when all
              // sixteen are NULL. That case cannot arise for an actual row unless every column of
              // the row is NULL.
              if (!_cursor.isNull(_cursorIndexOfDateKey) || !_cursor.isNull(_cursorIndexOfDrivingTotal) || !_cursor.isNull(_cursorIndexOfOnDutyTotal) || !_cursor.isNull(_cursorIndexOfSleeperTotal) || !_cursor.isNull(_cursorIndexOfOffDutyTotal) || !_cursor.isNull(_cursorIndexOfShift) || !_cursor.isNull(_cursorIndexOfDrive) || !_cursor.isNull(_cursorIndexOfLeftTillBreak) || !_cursor.isNull(_cursorIndexOfCycle) || !_cursor.isNull(_cursorIndexOfSpConsecutive) || !_cursor.isNull(_cursorIndexOfOffConsecutive) || !_cursor.isNull(_cursorIndexOfBreakConsecutive) || !_cursor.isNull(_cursorIndexOfRecapTomorrow) || !_cursor.isNull(_cursorIndexOfRequiredPtiCount) || !_cursor.isNull(_cursorIndexOfDayStartUtcMs) || !_cursor.isNull(_cursorIndexOfDayEndUtcMs)) {
                final String _tmpDateKey;
                if (_cursor.isNull(_cursorIndexOfDateKey)) {
                  _tmpDateKey = null;
                } else {
                  _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
                }
                final long _tmpDrivingTotal;
                _tmpDrivingTotal = _cursor.getLong(_cursorIndexOfDrivingTotal);
                final long _tmpOnDutyTotal;
                _tmpOnDutyTotal = _cursor.getLong(_cursorIndexOfOnDutyTotal);
                final long _tmpSleeperTotal;
                _tmpSleeperTotal = _cursor.getLong(_cursorIndexOfSleeperTotal);
                final long _tmpOffDutyTotal;
                _tmpOffDutyTotal = _cursor.getLong(_cursorIndexOfOffDutyTotal);
                final long _tmpShift;
                _tmpShift = _cursor.getLong(_cursorIndexOfShift);
                final long _tmpDrive;
                _tmpDrive = _cursor.getLong(_cursorIndexOfDrive);
                final long _tmpLeftTillBreak;
                _tmpLeftTillBreak = _cursor.getLong(_cursorIndexOfLeftTillBreak);
                final long _tmpCycle;
                _tmpCycle = _cursor.getLong(_cursorIndexOfCycle);
                final long _tmpSpConsecutive;
                _tmpSpConsecutive = _cursor.getLong(_cursorIndexOfSpConsecutive);
                final long _tmpOffConsecutive;
                _tmpOffConsecutive = _cursor.getLong(_cursorIndexOfOffConsecutive);
                final long _tmpBreakConsecutive;
                _tmpBreakConsecutive = _cursor.getLong(_cursorIndexOfBreakConsecutive);
                final long _tmpRecapTomorrow;
                _tmpRecapTomorrow = _cursor.getLong(_cursorIndexOfRecapTomorrow);
                final int _tmpRequiredPtiCount;
                _tmpRequiredPtiCount = _cursor.getInt(_cursorIndexOfRequiredPtiCount);
                final long _tmpDayStartUtcMs;
                _tmpDayStartUtcMs = _cursor.getLong(_cursorIndexOfDayStartUtcMs);
                final long _tmpDayEndUtcMs;
                _tmpDayEndUtcMs = _cursor.getLong(_cursorIndexOfDayEndUtcMs);
                _tmpTarget = new HosDay(_tmpDateKey,_tmpDrivingTotal,_tmpOnDutyTotal,_tmpSleeperTotal,_tmpOffDutyTotal,_tmpShift,_tmpDrive,_tmpLeftTillBreak,_tmpCycle,_tmpSpConsecutive,_tmpOffConsecutive,_tmpBreakConsecutive,_tmpRecapTomorrow,_tmpRequiredPtiCount,_tmpDayStartUtcMs,_tmpDayEndUtcMs);
              } else {
                _tmpTarget = null;
              }
              final ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection_1;
              // The list is looked up again by this row's key. A null key gives no lookup and
              // falls through to an empty list.
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_4;
                _tmpKey_4 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpEdgeEventsCollection_1 = _collectionEdgeEvents.get(_tmpKey_4);
              } else {
                _tmpEdgeEventsCollection_1 = null;
              }
              final ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection_2;
              // A missing list is replaced by a fresh empty one, so HosValues always receives a
              // non-null edge event list.
              if (_tmpEdgeEventsCollection_1 != null) {
                _tmpEdgeEventsCollection_2 = _tmpEdgeEventsCollection_1;
              } else {
                _tmpEdgeEventsCollection_2 = new ArrayList<HosEdgeEvent>();
              }
              final ArrayList<HosViolation> _tmpViolationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_5;
                _tmpKey_5 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpViolationsCollection_1 = _collectionViolations.get(_tmpKey_5);
              } else {
                _tmpViolationsCollection_1 = null;
              }
              final ArrayList<HosViolation> _tmpViolationsCollection_2;
              // Same empty-list default for violations.
              if (_tmpViolationsCollection_1 != null) {
                _tmpViolationsCollection_2 = _tmpViolationsCollection_1;
              } else {
                _tmpViolationsCollection_2 = new ArrayList<HosViolation>();
              }
              final ArrayList<SsbSegment> _tmpSegmentsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_6;
                _tmpKey_6 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpSegmentsCollection_1 = _collectionSegments.get(_tmpKey_6);
              } else {
                _tmpSegmentsCollection_1 = null;
              }
              final ArrayList<SsbSegment> _tmpSegmentsCollection_2;
              // Same empty-list default for segments.
              if (_tmpSegmentsCollection_1 != null) {
                _tmpSegmentsCollection_2 = _tmpSegmentsCollection_1;
              } else {
                _tmpSegmentsCollection_2 = new ArrayList<SsbSegment>();
              }
              final DayHighlights _tmpHighlightsCollection;
              // Unlike the lists, highlights have no default: the value is null when no highlights
              // row was found for the key or the key is null.
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_7;
                _tmpKey_7 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpHighlightsCollection = _collectionHighlights.get(_tmpKey_7);
              } else {
                _tmpHighlightsCollection = null;
              }
              // Combines the day with its three child lists and optional highlights into the
              // emitted value.
              _result = new HosValues(_tmpTarget,_tmpEdgeEventsCollection_2,_tmpViolationsCollection_2,_tmpSegmentsCollection_2,_tmpHighlightsCollection);
            } else {
              _result = null;
            }
            // Marking success lets endTransaction finish normally. Nothing was written, so this
            // only ends the read cleanly.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed on every path, but the statement is not: it must survive for
            // the next run of the callable.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Runs when the callable is garbage-collected, which is the only point where the reused
      // statement can be handed back to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking, run-once version of getHosValuesByDateKeyFlow. It has the same two-pass assembly and
  // the same null and empty-list rules, and returns null when no hos row matches todayKey.
  @Override
  public HosValues loadHosValuesByDateKeySync(final String todayKey) {
    final String _sql = "SELECT * FROM hos WHERE dateKey =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (todayKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayKey);
    }
    // Coroutine guard, then an explicit transaction so the main row and its children are read from
    // one consistent state.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final HosValues _result;
      // Opened inside the transaction. It is closed in the inner finally, before the transaction
      // ends.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
        final int _cursorIndexOfDrivingTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingTotal");
        final int _cursorIndexOfOnDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "onDutyTotal");
        final int _cursorIndexOfSleeperTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeperTotal");
        final int _cursorIndexOfOffDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "offDutyTotal");
        final int _cursorIndexOfShift = CursorUtil.getColumnIndexOrThrow(_cursor, "shift");
        final int _cursorIndexOfDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "drive");
        final int _cursorIndexOfLeftTillBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTillBreak");
        final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
        final int _cursorIndexOfSpConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "spConsecutive");
        final int _cursorIndexOfOffConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "offConsecutive");
        final int _cursorIndexOfBreakConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "breakConsecutive");
        final int _cursorIndexOfRecapTomorrow = CursorUtil.getColumnIndexOrThrow(_cursor, "recapTomorrow");
        final int _cursorIndexOfRequiredPtiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredPtiCount");
        final int _cursorIndexOfDayStartUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStartUtcMs");
        final int _cursorIndexOfDayEndUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEndUtcMs");
        final ArrayMap<String, ArrayList<HosEdgeEvent>> _collectionEdgeEvents = new ArrayMap<String, ArrayList<HosEdgeEvent>>();
        final ArrayMap<String, ArrayList<HosViolation>> _collectionViolations = new ArrayMap<String, ArrayList<HosViolation>>();
        final ArrayMap<String, ArrayList<SsbSegment>> _collectionSegments = new ArrayMap<String, ArrayList<SsbSegment>>();
        final ArrayMap<String, DayHighlights> _collectionHighlights = new ArrayMap<String, DayHighlights>();
        // First pass collects the keys, exactly as in the Flow variant, so each helper queries
        // once for all matched days.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfDateKey)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfDateKey);
            ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection = _collectionEdgeEvents.get(_tmpKey);
            if (_tmpEdgeEventsCollection == null) {
              _tmpEdgeEventsCollection = new ArrayList<HosEdgeEvent>();
              _collectionEdgeEvents.put(_tmpKey, _tmpEdgeEventsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfDateKey)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDateKey);
            ArrayList<HosViolation> _tmpViolationsCollection = _collectionViolations.get(_tmpKey_1);
            if (_tmpViolationsCollection == null) {
              _tmpViolationsCollection = new ArrayList<HosViolation>();
              _collectionViolations.put(_tmpKey_1, _tmpViolationsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfDateKey)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfDateKey);
            ArrayList<SsbSegment> _tmpSegmentsCollection = _collectionSegments.get(_tmpKey_2);
            if (_tmpSegmentsCollection == null) {
              _tmpSegmentsCollection = new ArrayList<SsbSegment>();
              _collectionSegments.put(_tmpKey_2, _tmpSegmentsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfDateKey)) {
            final String _tmpKey_3;
            _tmpKey_3 = _cursor.getString(_cursorIndexOfDateKey);
            // Null placeholder registers the key; the highlights helper later overwrites it when a
            // row is found.
            _collectionHighlights.put(_tmpKey_3, null);
          }
        }
        // Rewind, then the four relation fetches, before the result row is read.
        _cursor.moveToPosition(-1);
        __fetchRelationshiphosEdgeEventsAscomUtEldHosLibModelHosEdgeEvent(_collectionEdgeEvents);
        __fetchRelationshipviolationsAscomUtEldHosLibModelHosViolation(_collectionViolations);
        __fetchRelationshipssbSegmentsAscomUtEldHosLibModelSsbSegment(_collectionSegments);
        __fetchRelationshiphighlightsAscomUtEldAlertsDayHighlights(_collectionHighlights);
        // Builds the result from the first row only; no matching row yields null.
        if (_cursor.moveToFirst()) {
          final HosDay _tmpTarget;
          if (!_cursor.isNull(_cursorIndexOfDateKey) || !_cursor.isNull(_cursorIndexOfDrivingTotal) || !_cursor.isNull(_cursorIndexOfOnDutyTotal) || !_cursor.isNull(_cursorIndexOfSleeperTotal) || !_cursor.isNull(_cursorIndexOfOffDutyTotal) || !_cursor.isNull(_cursorIndexOfShift) || !_cursor.isNull(_cursorIndexOfDrive) || !_cursor.isNull(_cursorIndexOfLeftTillBreak) || !_cursor.isNull(_cursorIndexOfCycle) || !_cursor.isNull(_cursorIndexOfSpConsecutive) || !_cursor.isNull(_cursorIndexOfOffConsecutive) || !_cursor.isNull(_cursorIndexOfBreakConsecutive) || !_cursor.isNull(_cursorIndexOfRecapTomorrow) || !_cursor.isNull(_cursorIndexOfRequiredPtiCount) || !_cursor.isNull(_cursorIndexOfDayStartUtcMs) || !_cursor.isNull(_cursorIndexOfDayEndUtcMs)) {
            final String _tmpDateKey;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmpDateKey = null;
            } else {
              _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
            }
            final long _tmpDrivingTotal;
            _tmpDrivingTotal = _cursor.getLong(_cursorIndexOfDrivingTotal);
            final long _tmpOnDutyTotal;
            _tmpOnDutyTotal = _cursor.getLong(_cursorIndexOfOnDutyTotal);
            final long _tmpSleeperTotal;
            _tmpSleeperTotal = _cursor.getLong(_cursorIndexOfSleeperTotal);
            final long _tmpOffDutyTotal;
            _tmpOffDutyTotal = _cursor.getLong(_cursorIndexOfOffDutyTotal);
            final long _tmpShift;
            _tmpShift = _cursor.getLong(_cursorIndexOfShift);
            final long _tmpDrive;
            _tmpDrive = _cursor.getLong(_cursorIndexOfDrive);
            final long _tmpLeftTillBreak;
            _tmpLeftTillBreak = _cursor.getLong(_cursorIndexOfLeftTillBreak);
            final long _tmpCycle;
            _tmpCycle = _cursor.getLong(_cursorIndexOfCycle);
            final long _tmpSpConsecutive;
            _tmpSpConsecutive = _cursor.getLong(_cursorIndexOfSpConsecutive);
            final long _tmpOffConsecutive;
            _tmpOffConsecutive = _cursor.getLong(_cursorIndexOfOffConsecutive);
            final long _tmpBreakConsecutive;
            _tmpBreakConsecutive = _cursor.getLong(_cursorIndexOfBreakConsecutive);
            final long _tmpRecapTomorrow;
            _tmpRecapTomorrow = _cursor.getLong(_cursorIndexOfRecapTomorrow);
            final int _tmpRequiredPtiCount;
            _tmpRequiredPtiCount = _cursor.getInt(_cursorIndexOfRequiredPtiCount);
            final long _tmpDayStartUtcMs;
            _tmpDayStartUtcMs = _cursor.getLong(_cursorIndexOfDayStartUtcMs);
            final long _tmpDayEndUtcMs;
            _tmpDayEndUtcMs = _cursor.getLong(_cursorIndexOfDayEndUtcMs);
            _tmpTarget = new HosDay(_tmpDateKey,_tmpDrivingTotal,_tmpOnDutyTotal,_tmpSleeperTotal,_tmpOffDutyTotal,_tmpShift,_tmpDrive,_tmpLeftTillBreak,_tmpCycle,_tmpSpConsecutive,_tmpOffConsecutive,_tmpBreakConsecutive,_tmpRecapTomorrow,_tmpRequiredPtiCount,_tmpDayStartUtcMs,_tmpDayEndUtcMs);
          } else {
            _tmpTarget = null;
          }
          final ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfDateKey)) {
            final String _tmpKey_4;
            _tmpKey_4 = _cursor.getString(_cursorIndexOfDateKey);
            _tmpEdgeEventsCollection_1 = _collectionEdgeEvents.get(_tmpKey_4);
          } else {
            _tmpEdgeEventsCollection_1 = null;
          }
          final ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection_2;
          // Falls back to an empty list when the key is null or missing, so callers never receive
          // null lists.
          if (_tmpEdgeEventsCollection_1 != null) {
            _tmpEdgeEventsCollection_2 = _tmpEdgeEventsCollection_1;
          } else {
            _tmpEdgeEventsCollection_2 = new ArrayList<HosEdgeEvent>();
          }
          final ArrayList<HosViolation> _tmpViolationsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfDateKey)) {
            final String _tmpKey_5;
            _tmpKey_5 = _cursor.getString(_cursorIndexOfDateKey);
            _tmpViolationsCollection_1 = _collectionViolations.get(_tmpKey_5);
          } else {
            _tmpViolationsCollection_1 = null;
          }
          final ArrayList<HosViolation> _tmpViolationsCollection_2;
          if (_tmpViolationsCollection_1 != null) {
            _tmpViolationsCollection_2 = _tmpViolationsCollection_1;
          } else {
            _tmpViolationsCollection_2 = new ArrayList<HosViolation>();
          }
          final ArrayList<SsbSegment> _tmpSegmentsCollection_1;
          if (!_cursor.isNull(_cursorIndexOfDateKey)) {
            final String _tmpKey_6;
            _tmpKey_6 = _cursor.getString(_cursorIndexOfDateKey);
            _tmpSegmentsCollection_1 = _collectionSegments.get(_tmpKey_6);
          } else {
            _tmpSegmentsCollection_1 = null;
          }
          final ArrayList<SsbSegment> _tmpSegmentsCollection_2;
          if (_tmpSegmentsCollection_1 != null) {
            _tmpSegmentsCollection_2 = _tmpSegmentsCollection_1;
          } else {
            _tmpSegmentsCollection_2 = new ArrayList<SsbSegment>();
          }
          final DayHighlights _tmpHighlightsCollection;
          if (!_cursor.isNull(_cursorIndexOfDateKey)) {
            final String _tmpKey_7;
            _tmpKey_7 = _cursor.getString(_cursorIndexOfDateKey);
            // Highlights may still be null here when the child table had no row for this key.
            _tmpHighlightsCollection = _collectionHighlights.get(_tmpKey_7);
          } else {
            _tmpHighlightsCollection = null;
          }
          _result = new HosValues(_tmpTarget,_tmpEdgeEventsCollection_2,_tmpViolationsCollection_2,_tmpSegmentsCollection_2,_tmpHighlightsCollection);
        } else {
          _result = null;
        }
        // Ends the read transaction cleanly before returning.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Because this method runs only once, it releases the pooled statement as soon as the
        // cursor is closed, instead of waiting for finalize.
        _statement.release();
      }
    } finally {
      // Ends the transaction on every path, after the cursor and statement are already released.
      __db.endTransaction();
    }
  }

  // LiveData of the single hos row whose dateKey sorts last under SQLite text comparison. It holds
  // null while the table is empty and refreshes on every change to hos.
  @Override
  protected LiveData<HosDay> observeTodayHos() {
    // DESC with LIMIT 1 picks one row by text order of dateKey. For example, of keys "a" and "b",
    // the row with "b" is chosen.
    final String _sql = "SELECT * FROM hos ORDER BY dateKey DESC LIMIT 1";
    // No arguments to bind, so the pooled query object is sized zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only hos; changes to the child tables do not refresh this LiveData. The true flag
    // asks Room to run each execution in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"hos"}, true, new Callable<HosDay>() {
      @Override
      public HosDay call() throws Exception {
        // An explicit transaction wraps the single read, as in the other LiveData query.
        __db.beginTransaction();
        try {
          final HosDay _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
            final int _cursorIndexOfDrivingTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingTotal");
            final int _cursorIndexOfOnDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "onDutyTotal");
            final int _cursorIndexOfSleeperTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeperTotal");
            final int _cursorIndexOfOffDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "offDutyTotal");
            final int _cursorIndexOfShift = CursorUtil.getColumnIndexOrThrow(_cursor, "shift");
            final int _cursorIndexOfDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "drive");
            final int _cursorIndexOfLeftTillBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTillBreak");
            final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
            final int _cursorIndexOfSpConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "spConsecutive");
            final int _cursorIndexOfOffConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "offConsecutive");
            final int _cursorIndexOfBreakConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "breakConsecutive");
            final int _cursorIndexOfRecapTomorrow = CursorUtil.getColumnIndexOrThrow(_cursor, "recapTomorrow");
            final int _cursorIndexOfRequiredPtiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredPtiCount");
            final int _cursorIndexOfDayStartUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStartUtcMs");
            final int _cursorIndexOfDayEndUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEndUtcMs");
            // With LIMIT 1, at most one row exists. It becomes the HosDay, and an empty table
            // gives null.
            if(_cursor.moveToFirst()) {
              final String _tmpDateKey;
              if (_cursor.isNull(_cursorIndexOfDateKey)) {
                _tmpDateKey = null;
              } else {
                _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
              }
              final long _tmpDrivingTotal;
              _tmpDrivingTotal = _cursor.getLong(_cursorIndexOfDrivingTotal);
              final long _tmpOnDutyTotal;
              _tmpOnDutyTotal = _cursor.getLong(_cursorIndexOfOnDutyTotal);
              final long _tmpSleeperTotal;
              _tmpSleeperTotal = _cursor.getLong(_cursorIndexOfSleeperTotal);
              final long _tmpOffDutyTotal;
              _tmpOffDutyTotal = _cursor.getLong(_cursorIndexOfOffDutyTotal);
              final long _tmpShift;
              _tmpShift = _cursor.getLong(_cursorIndexOfShift);
              final long _tmpDrive;
              _tmpDrive = _cursor.getLong(_cursorIndexOfDrive);
              final long _tmpLeftTillBreak;
              _tmpLeftTillBreak = _cursor.getLong(_cursorIndexOfLeftTillBreak);
              final long _tmpCycle;
              _tmpCycle = _cursor.getLong(_cursorIndexOfCycle);
              final long _tmpSpConsecutive;
              _tmpSpConsecutive = _cursor.getLong(_cursorIndexOfSpConsecutive);
              final long _tmpOffConsecutive;
              _tmpOffConsecutive = _cursor.getLong(_cursorIndexOfOffConsecutive);
              final long _tmpBreakConsecutive;
              _tmpBreakConsecutive = _cursor.getLong(_cursorIndexOfBreakConsecutive);
              final long _tmpRecapTomorrow;
              _tmpRecapTomorrow = _cursor.getLong(_cursorIndexOfRecapTomorrow);
              final int _tmpRequiredPtiCount;
              _tmpRequiredPtiCount = _cursor.getInt(_cursorIndexOfRequiredPtiCount);
              final long _tmpDayStartUtcMs;
              _tmpDayStartUtcMs = _cursor.getLong(_cursorIndexOfDayStartUtcMs);
              final long _tmpDayEndUtcMs;
              _tmpDayEndUtcMs = _cursor.getLong(_cursorIndexOfDayEndUtcMs);
              _result = new HosDay(_tmpDateKey,_tmpDrivingTotal,_tmpOnDutyTotal,_tmpSleeperTotal,_tmpOffDutyTotal,_tmpShift,_tmpDrive,_tmpLeftTillBreak,_tmpCycle,_tmpSpConsecutive,_tmpOffConsecutive,_tmpBreakConsecutive,_tmpRecapTomorrow,_tmpRequiredPtiCount,_tmpDayStartUtcMs,_tmpDayEndUtcMs);
            } else {
              _result = null;
            }
            // Ends the read cleanly; the statement stays bound for the next refresh.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Hands the reused statement back to the pool once the LiveData's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow counterpart of observeTodayHos: it emits the row with the last dateKey in text order, or
  // null, whenever hos changes.
  @Override
  public Flow<HosDay> observeTodayHosFlow() {
    final String _sql = "SELECT * FROM hos ORDER BY dateKey DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag and the missing beginTransaction both follow from there being no related rows
    // to read consistently with the main row.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"hos"}, new Callable<HosDay>() {
      @Override
      public HosDay call() throws Exception {
        // A plain query without a transaction; the cursor is closed after each emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
          final int _cursorIndexOfDrivingTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingTotal");
          final int _cursorIndexOfOnDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "onDutyTotal");
          final int _cursorIndexOfSleeperTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeperTotal");
          final int _cursorIndexOfOffDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "offDutyTotal");
          final int _cursorIndexOfShift = CursorUtil.getColumnIndexOrThrow(_cursor, "shift");
          final int _cursorIndexOfDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "drive");
          final int _cursorIndexOfLeftTillBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTillBreak");
          final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
          final int _cursorIndexOfSpConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "spConsecutive");
          final int _cursorIndexOfOffConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "offConsecutive");
          final int _cursorIndexOfBreakConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "breakConsecutive");
          final int _cursorIndexOfRecapTomorrow = CursorUtil.getColumnIndexOrThrow(_cursor, "recapTomorrow");
          final int _cursorIndexOfRequiredPtiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredPtiCount");
          final int _cursorIndexOfDayStartUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStartUtcMs");
          final int _cursorIndexOfDayEndUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEndUtcMs");
          final HosDay _result;
          // One row at most, because of LIMIT 1; no row gives null.
          if(_cursor.moveToFirst()) {
            final String _tmpDateKey;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmpDateKey = null;
            } else {
              _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
            }
            final long _tmpDrivingTotal;
            _tmpDrivingTotal = _cursor.getLong(_cursorIndexOfDrivingTotal);
            final long _tmpOnDutyTotal;
            _tmpOnDutyTotal = _cursor.getLong(_cursorIndexOfOnDutyTotal);
            final long _tmpSleeperTotal;
            _tmpSleeperTotal = _cursor.getLong(_cursorIndexOfSleeperTotal);
            final long _tmpOffDutyTotal;
            _tmpOffDutyTotal = _cursor.getLong(_cursorIndexOfOffDutyTotal);
            final long _tmpShift;
            _tmpShift = _cursor.getLong(_cursorIndexOfShift);
            final long _tmpDrive;
            _tmpDrive = _cursor.getLong(_cursorIndexOfDrive);
            final long _tmpLeftTillBreak;
            _tmpLeftTillBreak = _cursor.getLong(_cursorIndexOfLeftTillBreak);
            final long _tmpCycle;
            _tmpCycle = _cursor.getLong(_cursorIndexOfCycle);
            final long _tmpSpConsecutive;
            _tmpSpConsecutive = _cursor.getLong(_cursorIndexOfSpConsecutive);
            final long _tmpOffConsecutive;
            _tmpOffConsecutive = _cursor.getLong(_cursorIndexOfOffConsecutive);
            final long _tmpBreakConsecutive;
            _tmpBreakConsecutive = _cursor.getLong(_cursorIndexOfBreakConsecutive);
            final long _tmpRecapTomorrow;
            _tmpRecapTomorrow = _cursor.getLong(_cursorIndexOfRecapTomorrow);
            final int _tmpRequiredPtiCount;
            _tmpRequiredPtiCount = _cursor.getInt(_cursorIndexOfRequiredPtiCount);
            final long _tmpDayStartUtcMs;
            _tmpDayStartUtcMs = _cursor.getLong(_cursorIndexOfDayStartUtcMs);
            final long _tmpDayEndUtcMs;
            _tmpDayEndUtcMs = _cursor.getLong(_cursorIndexOfDayEndUtcMs);
            _result = new HosDay(_tmpDateKey,_tmpDrivingTotal,_tmpOnDutyTotal,_tmpSleeperTotal,_tmpOffDutyTotal,_tmpShift,_tmpDrive,_tmpLeftTillBreak,_tmpCycle,_tmpSpConsecutive,_tmpOffConsecutive,_tmpBreakConsecutive,_tmpRecapTomorrow,_tmpRequiredPtiCount,_tmpDayStartUtcMs,_tmpDayEndUtcMs);
          } else {
            _result = null;
          }
          // The statement is not released here, because the Flow reuses it on each table change.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement when the Flow's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData form of the five-table day view. It refreshes when hos or any child table changes,
  // and holds null while todayKey has no hos row.
  @Override
  public LiveData<HosValues> getHosValuesByDateKey(final String todayKey) {
    final String _sql = "SELECT * FROM hos WHERE dateKey =?";
    // Bound once and reused for every refresh, so the argument cannot change after this method
    // returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (todayKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayKey);
    }
    // All five tables are listed because any change to the day or to its children alters the
    // HosValues this LiveData publishes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"hos_edge_events","violations","ssb_segments","highlights","hos"}, true, new Callable<HosValues>() {
      @Override
      public HosValues call() throws Exception {
        // The transaction keeps the main row and the four child reads consistent with one another.
        __db.beginTransaction();
        try {
          final HosValues _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
            final int _cursorIndexOfDrivingTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingTotal");
            final int _cursorIndexOfOnDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "onDutyTotal");
            final int _cursorIndexOfSleeperTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeperTotal");
            final int _cursorIndexOfOffDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "offDutyTotal");
            final int _cursorIndexOfShift = CursorUtil.getColumnIndexOrThrow(_cursor, "shift");
            final int _cursorIndexOfDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "drive");
            final int _cursorIndexOfLeftTillBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTillBreak");
            final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
            final int _cursorIndexOfSpConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "spConsecutive");
            final int _cursorIndexOfOffConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "offConsecutive");
            final int _cursorIndexOfBreakConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "breakConsecutive");
            final int _cursorIndexOfRecapTomorrow = CursorUtil.getColumnIndexOrThrow(_cursor, "recapTomorrow");
            final int _cursorIndexOfRequiredPtiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredPtiCount");
            final int _cursorIndexOfDayStartUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStartUtcMs");
            final int _cursorIndexOfDayEndUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEndUtcMs");
            final ArrayMap<String, ArrayList<HosEdgeEvent>> _collectionEdgeEvents = new ArrayMap<String, ArrayList<HosEdgeEvent>>();
            final ArrayMap<String, ArrayList<HosViolation>> _collectionViolations = new ArrayMap<String, ArrayList<HosViolation>>();
            final ArrayMap<String, ArrayList<SsbSegment>> _collectionSegments = new ArrayMap<String, ArrayList<SsbSegment>>();
            final ArrayMap<String, DayHighlights> _collectionHighlights = new ArrayMap<String, DayHighlights>();
            // Registers the day's key in all four maps before the child queries run.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDateKey);
                ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection = _collectionEdgeEvents.get(_tmpKey);
                if (_tmpEdgeEventsCollection == null) {
                  _tmpEdgeEventsCollection = new ArrayList<HosEdgeEvent>();
                  _collectionEdgeEvents.put(_tmpKey, _tmpEdgeEventsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDateKey);
                ArrayList<HosViolation> _tmpViolationsCollection = _collectionViolations.get(_tmpKey_1);
                if (_tmpViolationsCollection == null) {
                  _tmpViolationsCollection = new ArrayList<HosViolation>();
                  _collectionViolations.put(_tmpKey_1, _tmpViolationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfDateKey);
                ArrayList<SsbSegment> _tmpSegmentsCollection = _collectionSegments.get(_tmpKey_2);
                if (_tmpSegmentsCollection == null) {
                  _tmpSegmentsCollection = new ArrayList<SsbSegment>();
                  _collectionSegments.put(_tmpKey_2, _tmpSegmentsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_3;
                _tmpKey_3 = _cursor.getString(_cursorIndexOfDateKey);
                _collectionHighlights.put(_tmpKey_3, null);
              }
            }
            // Rewind, then the child tables are read in one query each.
            _cursor.moveToPosition(-1);
            __fetchRelationshiphosEdgeEventsAscomUtEldHosLibModelHosEdgeEvent(_collectionEdgeEvents);
            __fetchRelationshipviolationsAscomUtEldHosLibModelHosViolation(_collectionViolations);
            __fetchRelationshipssbSegmentsAscomUtEldHosLibModelSsbSegment(_collectionSegments);
            __fetchRelationshiphighlightsAscomUtEldAlertsDayHighlights(_collectionHighlights);
            // Result assembly from the first row, with the same rules as the Flow form: empty
            // lists by default, highlights possibly null.
            if (_cursor.moveToFirst()) {
              final HosDay _tmpTarget;
              // HosDay is null only if every selected column is NULL, mirroring the other compound
              // reads.
              if (!_cursor.isNull(_cursorIndexOfDateKey) || !_cursor.isNull(_cursorIndexOfDrivingTotal) || !_cursor.isNull(_cursorIndexOfOnDutyTotal) || !_cursor.isNull(_cursorIndexOfSleeperTotal) || !_cursor.isNull(_cursorIndexOfOffDutyTotal) || !_cursor.isNull(_cursorIndexOfShift) || !_cursor.isNull(_cursorIndexOfDrive) || !_cursor.isNull(_cursorIndexOfLeftTillBreak) || !_cursor.isNull(_cursorIndexOfCycle) || !_cursor.isNull(_cursorIndexOfSpConsecutive) || !_cursor.isNull(_cursorIndexOfOffConsecutive) || !_cursor.isNull(_cursorIndexOfBreakConsecutive) || !_cursor.isNull(_cursorIndexOfRecapTomorrow) || !_cursor.isNull(_cursorIndexOfRequiredPtiCount) || !_cursor.isNull(_cursorIndexOfDayStartUtcMs) || !_cursor.isNull(_cursorIndexOfDayEndUtcMs)) {
                final String _tmpDateKey;
                if (_cursor.isNull(_cursorIndexOfDateKey)) {
                  _tmpDateKey = null;
                } else {
                  _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
                }
                final long _tmpDrivingTotal;
                _tmpDrivingTotal = _cursor.getLong(_cursorIndexOfDrivingTotal);
                final long _tmpOnDutyTotal;
                _tmpOnDutyTotal = _cursor.getLong(_cursorIndexOfOnDutyTotal);
                final long _tmpSleeperTotal;
                _tmpSleeperTotal = _cursor.getLong(_cursorIndexOfSleeperTotal);
                final long _tmpOffDutyTotal;
                _tmpOffDutyTotal = _cursor.getLong(_cursorIndexOfOffDutyTotal);
                final long _tmpShift;
                _tmpShift = _cursor.getLong(_cursorIndexOfShift);
                final long _tmpDrive;
                _tmpDrive = _cursor.getLong(_cursorIndexOfDrive);
                final long _tmpLeftTillBreak;
                _tmpLeftTillBreak = _cursor.getLong(_cursorIndexOfLeftTillBreak);
                final long _tmpCycle;
                _tmpCycle = _cursor.getLong(_cursorIndexOfCycle);
                final long _tmpSpConsecutive;
                _tmpSpConsecutive = _cursor.getLong(_cursorIndexOfSpConsecutive);
                final long _tmpOffConsecutive;
                _tmpOffConsecutive = _cursor.getLong(_cursorIndexOfOffConsecutive);
                final long _tmpBreakConsecutive;
                _tmpBreakConsecutive = _cursor.getLong(_cursorIndexOfBreakConsecutive);
                final long _tmpRecapTomorrow;
                _tmpRecapTomorrow = _cursor.getLong(_cursorIndexOfRecapTomorrow);
                final int _tmpRequiredPtiCount;
                _tmpRequiredPtiCount = _cursor.getInt(_cursorIndexOfRequiredPtiCount);
                final long _tmpDayStartUtcMs;
                _tmpDayStartUtcMs = _cursor.getLong(_cursorIndexOfDayStartUtcMs);
                final long _tmpDayEndUtcMs;
                _tmpDayEndUtcMs = _cursor.getLong(_cursorIndexOfDayEndUtcMs);
                _tmpTarget = new HosDay(_tmpDateKey,_tmpDrivingTotal,_tmpOnDutyTotal,_tmpSleeperTotal,_tmpOffDutyTotal,_tmpShift,_tmpDrive,_tmpLeftTillBreak,_tmpCycle,_tmpSpConsecutive,_tmpOffConsecutive,_tmpBreakConsecutive,_tmpRecapTomorrow,_tmpRequiredPtiCount,_tmpDayStartUtcMs,_tmpDayEndUtcMs);
              } else {
                _tmpTarget = null;
              }
              final ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_4;
                _tmpKey_4 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpEdgeEventsCollection_1 = _collectionEdgeEvents.get(_tmpKey_4);
              } else {
                _tmpEdgeEventsCollection_1 = null;
              }
              final ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection_2;
              // Empty list when the key or its list is missing.
              if (_tmpEdgeEventsCollection_1 != null) {
                _tmpEdgeEventsCollection_2 = _tmpEdgeEventsCollection_1;
              } else {
                _tmpEdgeEventsCollection_2 = new ArrayList<HosEdgeEvent>();
              }
              final ArrayList<HosViolation> _tmpViolationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_5;
                _tmpKey_5 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpViolationsCollection_1 = _collectionViolations.get(_tmpKey_5);
              } else {
                _tmpViolationsCollection_1 = null;
              }
              final ArrayList<HosViolation> _tmpViolationsCollection_2;
              if (_tmpViolationsCollection_1 != null) {
                _tmpViolationsCollection_2 = _tmpViolationsCollection_1;
              } else {
                _tmpViolationsCollection_2 = new ArrayList<HosViolation>();
              }
              final ArrayList<SsbSegment> _tmpSegmentsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_6;
                _tmpKey_6 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpSegmentsCollection_1 = _collectionSegments.get(_tmpKey_6);
              } else {
                _tmpSegmentsCollection_1 = null;
              }
              final ArrayList<SsbSegment> _tmpSegmentsCollection_2;
              if (_tmpSegmentsCollection_1 != null) {
                _tmpSegmentsCollection_2 = _tmpSegmentsCollection_1;
              } else {
                _tmpSegmentsCollection_2 = new ArrayList<SsbSegment>();
              }
              final DayHighlights _tmpHighlightsCollection;
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_7;
                _tmpKey_7 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpHighlightsCollection = _collectionHighlights.get(_tmpKey_7);
              } else {
                _tmpHighlightsCollection = null;
              }
              // Publishes day, lists and highlights together as one HosValues.
              _result = new HosValues(_tmpTarget,_tmpEdgeEventsCollection_2,_tmpViolationsCollection_2,_tmpSegmentsCollection_2,_tmpHighlightsCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement stays bound for the life of the LiveData's callable and is released only
      // here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow of up to 14 hos rows, newest dateKey first by text order, each paired with its
  // highlights. It re-emits when hos or highlights change.
  @Override
  public Flow<List<EldDayQuery>> loadLastTwoWeeks() {
    // LIMIT 14 caps the list. With fewer stored days, the list is shorter, and an empty table
    // yields an empty list rather than null.
    final String _sql = "SELECT * FROM hos ORDER BY dateKey DESC LIMIT 14";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only highlights and hos are watched, because only highlights are attached to these rows.
    // Edge events, violations and segments are not read here.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"highlights","hos"}, new Callable<List<EldDayQuery>>() {
      @Override
      public List<EldDayQuery> call() throws Exception {
        // The transaction keeps the hos rows and their highlights consistent for each emission.
        __db.beginTransaction();
        try {
          final List<EldDayQuery> _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
            final int _cursorIndexOfDrivingTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingTotal");
            final int _cursorIndexOfOnDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "onDutyTotal");
            final int _cursorIndexOfSleeperTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeperTotal");
            final int _cursorIndexOfOffDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "offDutyTotal");
            final int _cursorIndexOfShift = CursorUtil.getColumnIndexOrThrow(_cursor, "shift");
            final int _cursorIndexOfDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "drive");
            final int _cursorIndexOfLeftTillBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTillBreak");
            final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
            final int _cursorIndexOfSpConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "spConsecutive");
            final int _cursorIndexOfOffConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "offConsecutive");
            final int _cursorIndexOfBreakConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "breakConsecutive");
            final int _cursorIndexOfRecapTomorrow = CursorUtil.getColumnIndexOrThrow(_cursor, "recapTomorrow");
            final int _cursorIndexOfRequiredPtiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredPtiCount");
            final int _cursorIndexOfDayStartUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStartUtcMs");
            final int _cursorIndexOfDayEndUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEndUtcMs");
            // One map only; every key starts with a null value that the helper may replace.
            final ArrayMap<String, DayHighlights> _collectionHighlights = new ArrayMap<String, DayHighlights>();
            // First pass: gather all up to 14 dateKeys so the highlights for all of them come from
            // one IN query.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfDateKey);
                _collectionHighlights.put(_tmpKey, null);
              }
            }
            // The rewind is required here, because the second loop uses moveToNext and would
            // otherwise start past the last row.
            _cursor.moveToPosition(-1);
            __fetchRelationshiphighlightsAscomUtEldAlertsDayHighlights(_collectionHighlights);
            // Presized to the row count, so adding one item per row never grows the list.
            final List<EldDayQuery> _tmpList = new ArrayList<EldDayQuery>(_cursor.getCount());
            // Second pass: one EldDayQuery per hos row, in the cursor's descending dateKey order.
            while (_cursor.moveToNext()) {
              final HosDay _tmpFirst;
              // Written with AND instead of OR, but with the same effect as the other reads:
              // HosDay is null only when all sixteen columns are NULL.
              if (_cursor.isNull(_cursorIndexOfDateKey) && _cursor.isNull(_cursorIndexOfDrivingTotal) && _cursor.isNull(_cursorIndexOfOnDutyTotal) && _cursor.isNull(_cursorIndexOfSleeperTotal) && _cursor.isNull(_cursorIndexOfOffDutyTotal) && _cursor.isNull(_cursorIndexOfShift) && _cursor.isNull(_cursorIndexOfDrive) && _cursor.isNull(_cursorIndexOfLeftTillBreak) && _cursor.isNull(_cursorIndexOfCycle) && _cursor.isNull(_cursorIndexOfSpConsecutive) && _cursor.isNull(_cursorIndexOfOffConsecutive) && _cursor.isNull(_cursorIndexOfBreakConsecutive) && _cursor.isNull(_cursorIndexOfRecapTomorrow) && _cursor.isNull(_cursorIndexOfRequiredPtiCount) && _cursor.isNull(_cursorIndexOfDayStartUtcMs) && _cursor.isNull(_cursorIndexOfDayEndUtcMs)) {
                _tmpFirst = null;
              } else {
                final String _tmpDateKey;
                if (_cursor.isNull(_cursorIndexOfDateKey)) {
                  _tmpDateKey = null;
                } else {
                  _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
                }
                final long _tmpDrivingTotal;
                _tmpDrivingTotal = _cursor.getLong(_cursorIndexOfDrivingTotal);
                final long _tmpOnDutyTotal;
                _tmpOnDutyTotal = _cursor.getLong(_cursorIndexOfOnDutyTotal);
                final long _tmpSleeperTotal;
                _tmpSleeperTotal = _cursor.getLong(_cursorIndexOfSleeperTotal);
                final long _tmpOffDutyTotal;
                _tmpOffDutyTotal = _cursor.getLong(_cursorIndexOfOffDutyTotal);
                final long _tmpShift;
                _tmpShift = _cursor.getLong(_cursorIndexOfShift);
                final long _tmpDrive;
                _tmpDrive = _cursor.getLong(_cursorIndexOfDrive);
                final long _tmpLeftTillBreak;
                _tmpLeftTillBreak = _cursor.getLong(_cursorIndexOfLeftTillBreak);
                final long _tmpCycle;
                _tmpCycle = _cursor.getLong(_cursorIndexOfCycle);
                final long _tmpSpConsecutive;
                _tmpSpConsecutive = _cursor.getLong(_cursorIndexOfSpConsecutive);
                final long _tmpOffConsecutive;
                _tmpOffConsecutive = _cursor.getLong(_cursorIndexOfOffConsecutive);
                final long _tmpBreakConsecutive;
                _tmpBreakConsecutive = _cursor.getLong(_cursorIndexOfBreakConsecutive);
                final long _tmpRecapTomorrow;
                _tmpRecapTomorrow = _cursor.getLong(_cursorIndexOfRecapTomorrow);
                final int _tmpRequiredPtiCount;
                _tmpRequiredPtiCount = _cursor.getInt(_cursorIndexOfRequiredPtiCount);
                final long _tmpDayStartUtcMs;
                _tmpDayStartUtcMs = _cursor.getLong(_cursorIndexOfDayStartUtcMs);
                final long _tmpDayEndUtcMs;
                _tmpDayEndUtcMs = _cursor.getLong(_cursorIndexOfDayEndUtcMs);
                // Builds the day from the current row with the same field order as the other
                // queries.
                _tmpFirst = new HosDay(_tmpDateKey,_tmpDrivingTotal,_tmpOnDutyTotal,_tmpSleeperTotal,_tmpOffDutyTotal,_tmpShift,_tmpDrive,_tmpLeftTillBreak,_tmpCycle,_tmpSpConsecutive,_tmpOffConsecutive,_tmpBreakConsecutive,_tmpRecapTomorrow,_tmpRequiredPtiCount,_tmpDayStartUtcMs,_tmpDayEndUtcMs);
              }
              final DayHighlights _tmpSecond;
              // Highlights for this row, or null if the row's key is null or no highlights row was
              // stored for it.
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_1;
                _tmpKey_1 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpSecond = _collectionHighlights.get(_tmpKey_1);
              } else {
                _tmpSecond = null;
              }
              // Pairs the day (first) with its highlights (second), keeping the two aligned row by
              // row.
              final EldDayQuery _item = new EldDayQuery(_tmpFirst,_tmpSecond);
              _tmpList.add(_item);
            }
            // The list becomes the emitted value. Marking success then ends the read cleanly.
            _result = _tmpList;
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the reused statement once the Flow's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Another Flow over the same five-table day view, with the same null-day and empty-list rules as
  // getHosValuesByDateKeyFlow. It re-emits after any change to the five tables.
  @Override
  public Flow<HosValues> observeHosValuesByDateKey(final String todayKey) {
    final String _sql = "SELECT * FROM hos WHERE dateKey =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (todayKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayKey);
    }
    // The true flag plus the five watched tables make every emission a fresh transactional read of
    // the day and all its children.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"hos_edge_events","violations","ssb_segments","highlights","hos"}, new Callable<HosValues>() {
      @Override
      public HosValues call() throws Exception {
        // Transaction for a consistent multi-table read.
        __db.beginTransaction();
        try {
          final HosValues _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "dateKey");
            final int _cursorIndexOfDrivingTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingTotal");
            final int _cursorIndexOfOnDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "onDutyTotal");
            final int _cursorIndexOfSleeperTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sleeperTotal");
            final int _cursorIndexOfOffDutyTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "offDutyTotal");
            final int _cursorIndexOfShift = CursorUtil.getColumnIndexOrThrow(_cursor, "shift");
            final int _cursorIndexOfDrive = CursorUtil.getColumnIndexOrThrow(_cursor, "drive");
            final int _cursorIndexOfLeftTillBreak = CursorUtil.getColumnIndexOrThrow(_cursor, "leftTillBreak");
            final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
            final int _cursorIndexOfSpConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "spConsecutive");
            final int _cursorIndexOfOffConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "offConsecutive");
            final int _cursorIndexOfBreakConsecutive = CursorUtil.getColumnIndexOrThrow(_cursor, "breakConsecutive");
            final int _cursorIndexOfRecapTomorrow = CursorUtil.getColumnIndexOrThrow(_cursor, "recapTomorrow");
            final int _cursorIndexOfRequiredPtiCount = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredPtiCount");
            final int _cursorIndexOfDayStartUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayStartUtcMs");
            final int _cursorIndexOfDayEndUtcMs = CursorUtil.getColumnIndexOrThrow(_cursor, "dayEndUtcMs");
            final ArrayMap<String, ArrayList<HosEdgeEvent>> _collectionEdgeEvents = new ArrayMap<String, ArrayList<HosEdgeEvent>>();
            final ArrayMap<String, ArrayList<HosViolation>> _collectionViolations = new ArrayMap<String, ArrayList<HosViolation>>();
            final ArrayMap<String, ArrayList<SsbSegment>> _collectionSegments = new ArrayMap<String, ArrayList<SsbSegment>>();
            final ArrayMap<String, DayHighlights> _collectionHighlights = new ArrayMap<String, DayHighlights>();
            // Key collection pass that feeds the four child queries.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfDateKey);
                ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection = _collectionEdgeEvents.get(_tmpKey);
                if (_tmpEdgeEventsCollection == null) {
                  _tmpEdgeEventsCollection = new ArrayList<HosEdgeEvent>();
                  _collectionEdgeEvents.put(_tmpKey, _tmpEdgeEventsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDateKey);
                ArrayList<HosViolation> _tmpViolationsCollection = _collectionViolations.get(_tmpKey_1);
                if (_tmpViolationsCollection == null) {
                  _tmpViolationsCollection = new ArrayList<HosViolation>();
                  _collectionViolations.put(_tmpKey_1, _tmpViolationsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfDateKey);
                ArrayList<SsbSegment> _tmpSegmentsCollection = _collectionSegments.get(_tmpKey_2);
                if (_tmpSegmentsCollection == null) {
                  _tmpSegmentsCollection = new ArrayList<SsbSegment>();
                  _collectionSegments.put(_tmpKey_2, _tmpSegmentsCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_3;
                _tmpKey_3 = _cursor.getString(_cursorIndexOfDateKey);
                _collectionHighlights.put(_tmpKey_3, null);
              }
            }
            // Rewind, then fill the four maps with one query per child table.
            _cursor.moveToPosition(-1);
            __fetchRelationshiphosEdgeEventsAscomUtEldHosLibModelHosEdgeEvent(_collectionEdgeEvents);
            __fetchRelationshipviolationsAscomUtEldHosLibModelHosViolation(_collectionViolations);
            __fetchRelationshipssbSegmentsAscomUtEldHosLibModelSsbSegment(_collectionSegments);
            __fetchRelationshiphighlightsAscomUtEldAlertsDayHighlights(_collectionHighlights);
            // Only the first row is used; no row means the Flow emits null.
            if (_cursor.moveToFirst()) {
              final HosDay _tmpTarget;
              if (!_cursor.isNull(_cursorIndexOfDateKey) || !_cursor.isNull(_cursorIndexOfDrivingTotal) || !_cursor.isNull(_cursorIndexOfOnDutyTotal) || !_cursor.isNull(_cursorIndexOfSleeperTotal) || !_cursor.isNull(_cursorIndexOfOffDutyTotal) || !_cursor.isNull(_cursorIndexOfShift) || !_cursor.isNull(_cursorIndexOfDrive) || !_cursor.isNull(_cursorIndexOfLeftTillBreak) || !_cursor.isNull(_cursorIndexOfCycle) || !_cursor.isNull(_cursorIndexOfSpConsecutive) || !_cursor.isNull(_cursorIndexOfOffConsecutive) || !_cursor.isNull(_cursorIndexOfBreakConsecutive) || !_cursor.isNull(_cursorIndexOfRecapTomorrow) || !_cursor.isNull(_cursorIndexOfRequiredPtiCount) || !_cursor.isNull(_cursorIndexOfDayStartUtcMs) || !_cursor.isNull(_cursorIndexOfDayEndUtcMs)) {
                final String _tmpDateKey;
                if (_cursor.isNull(_cursorIndexOfDateKey)) {
                  _tmpDateKey = null;
                } else {
                  _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
                }
                final long _tmpDrivingTotal;
                _tmpDrivingTotal = _cursor.getLong(_cursorIndexOfDrivingTotal);
                final long _tmpOnDutyTotal;
                _tmpOnDutyTotal = _cursor.getLong(_cursorIndexOfOnDutyTotal);
                final long _tmpSleeperTotal;
                _tmpSleeperTotal = _cursor.getLong(_cursorIndexOfSleeperTotal);
                final long _tmpOffDutyTotal;
                _tmpOffDutyTotal = _cursor.getLong(_cursorIndexOfOffDutyTotal);
                final long _tmpShift;
                _tmpShift = _cursor.getLong(_cursorIndexOfShift);
                final long _tmpDrive;
                _tmpDrive = _cursor.getLong(_cursorIndexOfDrive);
                final long _tmpLeftTillBreak;
                _tmpLeftTillBreak = _cursor.getLong(_cursorIndexOfLeftTillBreak);
                final long _tmpCycle;
                _tmpCycle = _cursor.getLong(_cursorIndexOfCycle);
                final long _tmpSpConsecutive;
                _tmpSpConsecutive = _cursor.getLong(_cursorIndexOfSpConsecutive);
                final long _tmpOffConsecutive;
                _tmpOffConsecutive = _cursor.getLong(_cursorIndexOfOffConsecutive);
                final long _tmpBreakConsecutive;
                _tmpBreakConsecutive = _cursor.getLong(_cursorIndexOfBreakConsecutive);
                final long _tmpRecapTomorrow;
                _tmpRecapTomorrow = _cursor.getLong(_cursorIndexOfRecapTomorrow);
                final int _tmpRequiredPtiCount;
                _tmpRequiredPtiCount = _cursor.getInt(_cursorIndexOfRequiredPtiCount);
                final long _tmpDayStartUtcMs;
                _tmpDayStartUtcMs = _cursor.getLong(_cursorIndexOfDayStartUtcMs);
                final long _tmpDayEndUtcMs;
                _tmpDayEndUtcMs = _cursor.getLong(_cursorIndexOfDayEndUtcMs);
                _tmpTarget = new HosDay(_tmpDateKey,_tmpDrivingTotal,_tmpOnDutyTotal,_tmpSleeperTotal,_tmpOffDutyTotal,_tmpShift,_tmpDrive,_tmpLeftTillBreak,_tmpCycle,_tmpSpConsecutive,_tmpOffConsecutive,_tmpBreakConsecutive,_tmpRecapTomorrow,_tmpRequiredPtiCount,_tmpDayStartUtcMs,_tmpDayEndUtcMs);
              } else {
                _tmpTarget = null;
              }
              final ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_4;
                _tmpKey_4 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpEdgeEventsCollection_1 = _collectionEdgeEvents.get(_tmpKey_4);
              } else {
                _tmpEdgeEventsCollection_1 = null;
              }
              final ArrayList<HosEdgeEvent> _tmpEdgeEventsCollection_2;
              if (_tmpEdgeEventsCollection_1 != null) {
                _tmpEdgeEventsCollection_2 = _tmpEdgeEventsCollection_1;
              } else {
                _tmpEdgeEventsCollection_2 = new ArrayList<HosEdgeEvent>();
              }
              final ArrayList<HosViolation> _tmpViolationsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_5;
                _tmpKey_5 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpViolationsCollection_1 = _collectionViolations.get(_tmpKey_5);
              } else {
                _tmpViolationsCollection_1 = null;
              }
              final ArrayList<HosViolation> _tmpViolationsCollection_2;
              if (_tmpViolationsCollection_1 != null) {
                _tmpViolationsCollection_2 = _tmpViolationsCollection_1;
              } else {
                _tmpViolationsCollection_2 = new ArrayList<HosViolation>();
              }
              final ArrayList<SsbSegment> _tmpSegmentsCollection_1;
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_6;
                _tmpKey_6 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpSegmentsCollection_1 = _collectionSegments.get(_tmpKey_6);
              } else {
                _tmpSegmentsCollection_1 = null;
              }
              final ArrayList<SsbSegment> _tmpSegmentsCollection_2;
              if (_tmpSegmentsCollection_1 != null) {
                _tmpSegmentsCollection_2 = _tmpSegmentsCollection_1;
              } else {
                _tmpSegmentsCollection_2 = new ArrayList<SsbSegment>();
              }
              final DayHighlights _tmpHighlightsCollection;
              if (!_cursor.isNull(_cursorIndexOfDateKey)) {
                final String _tmpKey_7;
                _tmpKey_7 = _cursor.getString(_cursorIndexOfDateKey);
                _tmpHighlightsCollection = _collectionHighlights.get(_tmpKey_7);
              } else {
                _tmpHighlightsCollection = null;
              }
              // The children were attached by key, so they belong to the same day as the HosDay.
              _result = new HosValues(_tmpTarget,_tmpEdgeEventsCollection_2,_tmpViolationsCollection_2,_tmpSegmentsCollection_2,_tmpHighlightsCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Statement release is deferred to finalize, as in the other Flow queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Appends each ssb_segments row to the list registered under its dateKey in _map. The lists are
  // mutated in place and the map itself is not modified, so callers read the filled lists
  // afterwards.
  private void __fetchRelationshipssbSegmentsAscomUtEldHosLibModelSsbSegment(
      final ArrayMap<String, ArrayList<SsbSegment>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means nothing to look up, so no query is issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits large key sets so that no single query binds more parameters than SQLite allows. For
    // example, with a limit of 999 and 2,100 keys, the recursive calls see 999, 999 and 102 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Too many keys for one query: fetch in chunks that fit the bind parameter limit
      ArrayMap<String, ArrayList<SsbSegment>> _tmpInnerMap = new ArrayMap<String, ArrayList<SsbSegment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as _map, so rows the recursive call appends
        // appear in the caller's lists without any copy back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is queried immediately. Because the chunk is exactly at the limit, the
        // recursive call takes the direct single-query path.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipssbSegmentsAscomUtEldHosLibModelSsbSegment(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<SsbSegment>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The last partial chunk, if any, is queried here. When the key count is an exact multiple
      // of the limit, this is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipssbSegmentsAscomUtEldHosLibModelSsbSegment(_tmpInnerMap);
      }
      return;
    }
    // Builds "... IN (?,?,...)" with one placeholder per key. For example, three keys give "IN
    // (?,?,?)" and three bound arguments.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `dateKey`,`time`,`endTime`,`type`,`durationOff`,`durationSp`,`shiftByEndTime`,`driveByEndTime`,`pairedWithTime`,`isSsbMark` FROM `ssb_segments` WHERE `dateKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key; nothing else in the SQL is parameterised.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the key set's iteration order, starting at index 1 as SQLite parameters
    // require.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // A plain single-pass cursor; this runs inside whatever transaction the caller holds.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means 'the index of the key used to access the first table (ssb_segments) in the shared Map'
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dateKey");
      // If the key column is missing from the result, the method returns and leaves every list
      // empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that match the SELECT list order above. Changing that column list means
      // renumbering these.
      final int _cursorIndexOfDateKey = 0;
      final int _cursorIndexOfTime = 1;
      final int _cursorIndexOfEndTime = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfDurationOff = 4;
      final int _cursorIndexOfDurationSp = 5;
      final int _cursorIndexOfShiftByEndTime = 6;
      final int _cursorIndexOfDriveByEndTime = 7;
      final int _cursorIndexOfPairedWithTime = 8;
      final int _cursorIndexOfIsSsbMark = 9;
      // A key may appear many times here, once per segment row, and each row becomes its own list
      // entry.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows with a null key or a key not registered in _map are skipped.
        if (_tmpKey != null) {
          final ArrayList<SsbSegment> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDateKey);
            }
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            final SegmentType _tmpType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfType);
            // The stored integer is mapped to SegmentType through the shared converters.
            _tmpType = __converters.toSsbSegmentType(_tmp_3);
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfDurationOff);
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfDurationSp);
            final long _tmp_6;
            _tmp_6 = _cursor.getLong(_cursorIndexOfShiftByEndTime);
            final long _tmp_7;
            _tmp_7 = _cursor.getLong(_cursorIndexOfDriveByEndTime);
            final long _tmp_8;
            _tmp_8 = _cursor.getLong(_cursorIndexOfPairedWithTime);
            final boolean _tmp_9;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsSsbMark);
            // Any nonzero stored value counts as true, so 1 and 2 both give true and only 0 gives
            // false.
            _tmp_9 = _tmp_10 != 0;
            final SsbSegment _item_1 = new SsbSegment(_tmp,_tmp_1,_tmp_2,_tmpType,_tmp_4,_tmp_5,_tmp_6,_tmp_7,_tmp_8,_tmp_9);
            // Appended in the order SQLite returns rows; the query has no ORDER BY, so no ordering
            // is guaranteed.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }

  // Fills _map with at most one DayHighlights per dateKey. Unlike the list helpers, it replaces
  // the map's values, so keys with no highlights row keep their null value.
  private void __fetchRelationshiphighlightsAscomUtEldAlertsDayHighlights(
      final ArrayMap<String, DayHighlights> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Empty key set: nothing to query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Too many keys for one query: fetch in chunks and copy the results back
      ArrayMap<String, DayHighlights> _tmpInnerMap = new ArrayMap<String, DayHighlights>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map gets null values, not shared objects. Results found by the recursive call
        // therefore exist only in the inner map until copied out.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiphighlightsAscomUtEldAlertsDayHighlights(_tmpInnerMap);
          // Copies the chunk's results into the caller's map. Without this, highlights found for
          // keys past the limit would be lost.
          _map.putAll((Map<String, DayHighlights>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DayHighlights>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshiphighlightsAscomUtEldAlertsDayHighlights(_tmpInnerMap);
        // Same copy for the final partial chunk.
        _map.putAll((Map<String, DayHighlights>) _tmpInnerMap);
      }
      return;
    }
    // One IN query over all keys in this call, which the branch above has capped at the bind
    // limit.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `dateKey`,`is_signed`,`is_profile_shipping_docs_error`,`is_trailer_empty_error`,`is_profile_distance_error`,`is_dvir_filled` FROM `highlights` WHERE `dateKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order, one parameter each, starting at 1.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means 'the index of the key used to access the first table (highlights) in the shared Map'
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dateKey");
      // Missing key column: return and leave every value null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 5 follow the SELECT list: dateKey, then five flag columns.
      final int _cursorIndexOfDateKey = 0;
      final int _cursorIndexOfIsSigned = 1;
      final int _cursorIndexOfIsProfileShippingDocsError = 2;
      final int _cursorIndexOfIsTrailerEmptyError = 3;
      final int _cursorIndexOfIsProfileDistanceError = 4;
      final int _cursorIndexOfIsDvirFilled = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // containsKey is needed here because every value is still null, so a get() lookup could
        // not show whether the key was requested.
        if (_tmpKey != null && _map.containsKey(_tmpKey)) {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfDateKey)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfDateKey);
          }
          final boolean _tmp_1;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsSigned);
          // Each flag column is stored as an integer, and any nonzero value reads as true.
          _tmp_1 = _tmp_2 != 0;
          final boolean _tmp_3;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsProfileShippingDocsError);
          _tmp_3 = _tmp_4 != 0;
          final boolean _tmp_5;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrailerEmptyError);
          _tmp_5 = _tmp_6 != 0;
          final boolean _tmp_7;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsProfileDistanceError);
          _tmp_7 = _tmp_8 != 0;
          final boolean _tmp_9;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsDvirFilled);
          _tmp_9 = _tmp_10 != 0;
          // Constructor order: dateKey, then the five flags in the order they were selected.
          final DayHighlights _item_1 = new DayHighlights(_tmp,_tmp_1,_tmp_3,_tmp_5,_tmp_7,_tmp_9);
          // Overwrites the placeholder. If several rows share a key, the last row read wins.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Cursor closed on every path after the highlights are read.
      _cursor.close();
    }
  }

  // Appends each violations row to the list registered under its dateKey, using the same chunking
  // and in-place list filling as the segments helper.
  private void __fetchRelationshipviolationsAscomUtEldHosLibModelHosViolation(
      final ArrayMap<String, ArrayList<HosViolation>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Returns at once when no day keys were collected.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Chunks share their list objects with _map, so no copy back is needed after each recursive
    // call.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Too many keys for one query: fetch in chunks that fit the bind parameter limit
      ArrayMap<String, ArrayList<HosViolation>> _tmpInnerMap = new ArrayMap<String, ArrayList<HosViolation>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies the key and its existing list reference into the chunk.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipviolationsAscomUtEldHosLibModelHosViolation(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<HosViolation>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The remaining keys are queried once, when the last chunk is only partly filled.
      if (_tmpIndex > 0) {
        __fetchRelationshipviolationsAscomUtEldHosLibModelHosViolation(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the four columns read below, in positions 0 to 3.
    _stringBuilder.append("SELECT `dateKey`,`time`,`type`,`isFixable` FROM `violations` WHERE `dateKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set order, starting at index 1.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means 'the index of the key used to access the first table (violations) in the shared Map'
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dateKey");
      // A missing key column leaves all violation lists empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfDateKey = 0;
      final int _cursorIndexOfTime = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfIsFixable = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows whose key is null or was never requested are ignored.
        if (_tmpKey != null) {
          final ArrayList<HosViolation> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDateKey);
            }
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
            final HosLimitType _tmpType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfType);
            // The stored integer type becomes a HosLimitType through the shared converters.
            _tmpType = __converters.toHosType(_tmp_2);
            final boolean _tmp_3;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFixable);
            // isFixable is stored as an integer, and nonzero means true.
            _tmp_3 = _tmp_4 != 0;
            final HosViolation _item_1 = new HosViolation(_tmp,_tmp_1,_tmpType,_tmp_3);
            // Each violation row adds one entry to its day's list, in the order returned by the
            // query.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each hos_edge_events row to the list registered under its dateKey, with the same
  // chunking, binding and skip rules as the other list helpers.
  private void __fetchRelationshiphosEdgeEventsAscomUtEldHosLibModelHosEdgeEvent(
      final ArrayMap<String, ArrayList<HosEdgeEvent>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys, no query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Chunks larger key sets so that each query stays within the bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Too many keys for one query: fetch in chunks that fit the bind parameter limit
      ArrayMap<String, ArrayList<HosEdgeEvent>> _tmpInnerMap = new ArrayMap<String, ArrayList<HosEdgeEvent>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Shares the list references, so the recursive fill reaches the caller's lists directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiphosEdgeEventsAscomUtEldHosLibModelHosEdgeEvent(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<HosEdgeEvent>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the final partial chunk, if one remains.
      if (_tmpIndex > 0) {
        __fetchRelationshiphosEdgeEventsAscomUtEldHosLibModelHosEdgeEvent(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Four selected columns whose positions are fixed at 0 to 3 below.
    _stringBuilder.append("SELECT `dateKey`,`time`,`type`,`hosType` FROM `hos_edge_events` WHERE `dateKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds one parameter per key, starting at 1, in key-set order.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means 'the index of the key used to access the first table (hos_edge_events) in the shared Map'
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dateKey");
      // Returns with empty lists if the key column is absent.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfDateKey = 0;
      final int _cursorIndexOfTime = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfHosType = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Skips rows with a null or unrequested key.
        if (_tmpKey != null) {
          final ArrayList<HosEdgeEvent> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDateKey);
            }
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfTime);
            final HosEdgeType _tmpType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfType);
            // Two separate conversions: type becomes a HosEdgeType, and hosType becomes the same
            // HosLimitType used for violations.
            _tmpType = __converters.toHosEdgeType(_tmp_2);
            final HosLimitType _tmpHosType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHosType);
            _tmpHosType = __converters.toHosType(_tmp_3);
            final HosEdgeEvent _item_1 = new HosEdgeEvent(_tmp,_tmp_1,_tmpType,_tmpHosType);
            // Appended in query order, one event per row.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every path.
      _cursor.close();
    }
  }

  // Declares no converters that Room must supply from outside. The Converters used here are
  // created directly as the __converters field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
