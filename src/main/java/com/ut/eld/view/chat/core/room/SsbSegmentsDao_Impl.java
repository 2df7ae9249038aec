/*
 * Stores SsbSegment rows in the ssb_segments table through statements set up once in the
 * constructor. These are a replacing insert, an aborting insert, a delete and an update that both
 * match on the time and dateKey columns, and a statement that empties the table. Every public
 * method runs its single statement or batch inside its own transaction, marks it successful only
 * after the work returns, and ends it in a finally block, so a failing batch leaves the table
 * unchanged. Converters turns the segment type into a number before it is bound.
 */
package com.ut.eld.view.chat.core.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.hos.SsbSegment;

import java.util.Collections;
import java.util.List;

public final class SsbSegmentsDao_Impl implements SsbSegmentsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SsbSegment> __insertionAdapterOfSsbSegment;

  /**
   * Converts the segment type into the long stored in the type column; every adapter that writes
   * that column uses it.
   */
  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<SsbSegment> __insertionAdapterOfSsbSegment_1;

  private final EntityDeletionOrUpdateAdapter<SsbSegment> __deletionAdapterOfSsbSegment;

  private final EntityDeletionOrUpdateAdapter<SsbSegment> __updateAdapterOfSsbSegment;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SsbSegmentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Replacing insert: when a row conflicts on a key, the old row is removed and the new one is
    // inserted.
    this.__insertionAdapterOfSsbSegment = new EntityInsertionAdapter<SsbSegment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ssb_segments` (`dateKey`,`time`,`endTime`,`type`,`durationOff`,`durationSp`,`shiftByEndTime`,`driveByEndTime`,`pairedWithTime`,`isSsbMark`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SsbSegment value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        // The time column is filled from getValue(); time and dateKey are the pair the delete and
        // update statements match on.
        stmt.bindLong(2, value.getValue());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, __converters.fromSsbSegmentType(value.getType()));
        stmt.bindLong(5, value.getDurationOff());
        stmt.bindLong(6, value.getDurationSp());
        stmt.bindLong(7, value.getShiftByEndTime());
        stmt.bindLong(8, value.getDriveByEndTime());
        stmt.bindLong(9, value.getPairedWithTime());
        // isSsbMark is stored as 1 or 0.
        final int _tmp_1 = value.isSsbMark() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    // Uses the same bindings as above, but a conflict aborts the statement and raises an error
    // instead of replacing the row.
    this.__insertionAdapterOfSsbSegment_1 = new EntityInsertionAdapter<SsbSegment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ssb_segments` (`dateKey`,`time`,`endTime`,`type`,`durationOff`,`durationSp`,`shiftByEndTime`,`driveByEndTime`,`pairedWithTime`,`isSsbMark`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SsbSegment value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getValue());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, __converters.fromSsbSegmentType(value.getType()));
        stmt.bindLong(5, value.getDurationOff());
        stmt.bindLong(6, value.getDurationSp());
        stmt.bindLong(7, value.getShiftByEndTime());
        stmt.bindLong(8, value.getDriveByEndTime());
        stmt.bindLong(9, value.getPairedWithTime());
        final int _tmp_1 = value.isSsbMark() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    this.__deletionAdapterOfSsbSegment = new EntityDeletionOrUpdateAdapter<SsbSegment>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on time and dateKey only. A null dateKey binds NULL, which = never
        // matches, so nothing is deleted.
        return "DELETE FROM `ssb_segments` WHERE `time` = ? AND `dateKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SsbSegment value) {
        stmt.bindLong(1, value.getValue());
        if (value.getDateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateKey());
        }
      }
    };
    this.__updateAdapterOfSsbSegment = new EntityDeletionOrUpdateAdapter<SsbSegment>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes the key columns with the same values the WHERE clause matches, so
        // the update changes the other columns of the targeted row. OR REPLACE removes any other
        // row that the new values would clash with.
        return "UPDATE OR REPLACE `ssb_segments` SET `dateKey` = ?,`time` = ?,`endTime` = ?,`type` = ?,`durationOff` = ?,`durationSp` = ?,`shiftByEndTime` = ?,`driveByEndTime` = ?,`pairedWithTime` = ?,`isSsbMark` = ? WHERE `time` = ? AND `dateKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SsbSegment value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getValue());
        stmt.bindLong(3, value.getEndTime());
        stmt.bindLong(4, __converters.fromSsbSegmentType(value.getType()));
        stmt.bindLong(5, value.getDurationOff());
        stmt.bindLong(6, value.getDurationSp());
        stmt.bindLong(7, value.getShiftByEndTime());
        stmt.bindLong(8, value.getDriveByEndTime());
        stmt.bindLong(9, value.getPairedWithTime());
        final int _tmp_1 = value.isSsbMark() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // Parameters 11 and 12 repeat getValue() and dateKey for the WHERE clause.
        stmt.bindLong(11, value.getValue());
        if (value.getDateKey() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDateKey());
        }
      }
    };
    // One compiled statement is reused across clear() calls through acquire and release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ssb_segments";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the row id produced by the replacing insert.
   */
  @Override
  public long insert(SsbSegment ssbSegment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSsbSegment.insertAndReturnId(ssbSegment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(SsbSegment... ssbSegment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfSsbSegment.insertAndReturnIdsArrayBox(ssbSegment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends SsbSegment> segments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSsbSegment.insert(segments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the aborting insert; on a conflict it throws, the transaction is never marked successful,
   * and it is rolled back.
   */
  @Override
  public long insertOrAbort(SsbSegment ssbSegment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSsbSegment_1.insertAndReturnId(ssbSegment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(SsbSegment... ssbSegment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfSsbSegment_1.insertAndReturnIdsArrayBox(ssbSegment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, which is 0 when no row matches the segment's time and
   * dateKey.
   */
  @Override
  public int update(SsbSegment ssbSegment) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfSsbSegment.handle(ssbSegment);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every segment in the list inside one transaction, so either all updates apply or, on
   * an error, none do.
   */
  @Override
  public void update(List<? extends SsbSegment> segments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSsbSegment.handleMultiple(segments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SsbSegment... ssbSegment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSsbSegment.handleMultiple(ssbSegment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SsbSegment ssbSegment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSsbSegment.handle(ssbSegment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each segment by its time and dateKey within one transaction.
   */
  @Override
  public void delete(List<? extends SsbSegment> segments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSsbSegment.handleMultiple(segments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction and released only after the transaction ends,
   * so it goes back for reuse on success and on failure.
   */
  @Override
  public void clear() {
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
}
