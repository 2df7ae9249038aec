/*
 * Stores HOS edge events in the hos_edge_events table of a Room database, with single, list and
 * varargs forms of insert, delete and update, plus a clear of the whole table. The constructor
 * builds one compiled-statement adapter per SQL operation. Every public method opens a transaction
 * on __db, passes its arguments to the matching adapter, marks success and ends the transaction in
 * finally, so a thrown exception rolls the write back. Delete and update find rows by the time,
 * type and hosType columns. The type and hosType values are turned into longs by the shared
 * __converters before they are bound.
 */
package com.ut.eld.view.chat.core.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.hos.HosEdgeEvent;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HosEdgeEventsDao_Impl implements HosEdgeEventsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HosEdgeEvent> __insertionAdapterOfHosEdgeEvent;

  // Same insert as the adapter above but with OR ABORT, so a conflicting row makes the statement
  // fail instead of being replaced; only insertOrAbort uses it.
  private final EntityInsertionAdapter<HosEdgeEvent> __insertionAdapterOfHosEdgeEvent_1;

  // One instance turns type and hosType into the longs bound to their columns, and every adapter
  // in this class uses it.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<HosEdgeEvent> __deletionAdapterOfHosEdgeEvent;

  private final EntityDeletionOrUpdateAdapter<HosEdgeEvent> __updateAdapterOfHosEdgeEvent;

  // Compiled statement reused by clear; each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public HosEdgeEventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHosEdgeEvent = new EntityInsertionAdapter<HosEdgeEvent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hos_edge_events` (`dateKey`,`time`,`type`,`hosType`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosEdgeEvent value) {
        // A null dateKey is written as SQL NULL instead of being passed to bindString.
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getTime());
        stmt.bindLong(3, __converters.fromHosEdgeType(value.getType()));
        stmt.bindLong(4, __converters.fromHosType(value.getHosType()));
      }
    };
    this.__insertionAdapterOfHosEdgeEvent_1 = new EntityInsertionAdapter<HosEdgeEvent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `hos_edge_events` (`dateKey`,`time`,`type`,`hosType`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosEdgeEvent value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getTime());
        stmt.bindLong(3, __converters.fromHosEdgeType(value.getType()));
        stmt.bindLong(4, __converters.fromHosType(value.getHosType()));
      }
    };
    this.__deletionAdapterOfHosEdgeEvent = new EntityDeletionOrUpdateAdapter<HosEdgeEvent>(__db) {
      @Override
      public String createQuery() {
        // dateKey is not part of the match, so a row is deleted when time, type and hosType agree
        // even if its dateKey differs.
        return "DELETE FROM `hos_edge_events` WHERE `time` = ? AND `type` = ? AND `hosType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosEdgeEvent value) {
        stmt.bindLong(1, value.getTime());
        stmt.bindLong(2, __converters.fromHosEdgeType(value.getType()));
        stmt.bindLong(3, __converters.fromHosType(value.getHosType()));
      }
    };
    this.__updateAdapterOfHosEdgeEvent = new EntityDeletionOrUpdateAdapter<HosEdgeEvent>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1-4 take the new column values and 5-7 the WHERE key; OR REPLACE lets the
        // update overwrite another row it would collide with.
        return "UPDATE OR REPLACE `hos_edge_events` SET `dateKey` = ?,`time` = ?,`type` = ?,`hosType` = ? WHERE `time` = ? AND `type` = ? AND `hosType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosEdgeEvent value) {
        if (value.getDateKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDateKey());
        }
        stmt.bindLong(2, value.getTime());
        stmt.bindLong(3, __converters.fromHosEdgeType(value.getType()));
        stmt.bindLong(4, __converters.fromHosType(value.getHosType()));
        // The WHERE key is bound from the same object as the SET values, so update cannot change
        // time, type or hosType and in effect rewrites only dateKey; an event with time 1000
        // rewrites the row that has time 1000 and the same type and hosType.
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, __converters.fromHosEdgeType(value.getType()));
        stmt.bindLong(7, __converters.fromHosType(value.getHosType()));
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hos_edge_events";
        return _query;
      }
    };
  }

  @Override
  public long insert(final HosEdgeEvent hosEdgeEvent) {
    // Room check that throws if this thread carries a suspending transaction's context without
    // being inside that transaction; every method here runs it before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under OR REPLACE a conflicting row is deleted and the new one inserted, and the id
      // returned belongs to the newly inserted row.
      long _result = __insertionAdapterOfHosEdgeEvent.insertAndReturnId(hosEdgeEvent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception; if setTransactionSuccessful was not reached, the write
      // is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends HosEdgeEvent> hosEdgeEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHosEdgeEvent.insert(hosEdgeEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final HosEdgeEvent... hosEdgeEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one boxed rowid per argument, in argument order.
      Long[] _result = __insertionAdapterOfHosEdgeEvent.insertAndReturnIdsArrayBox(hosEdgeEvents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final HosEdgeEvent hosEdgeEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under OR ABORT a conflict throws here and skips setTransactionSuccessful, so nothing is
      // committed.
      long _result = __insertionAdapterOfHosEdgeEvent_1.insertAndReturnId(hosEdgeEvent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final HosEdgeEvent... hosEdgeEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All arguments share one transaction, so a conflict on any of them throws and also undoes
      // the inserts this call already made.
      Long[] _result = __insertionAdapterOfHosEdgeEvent_1.insertAndReturnIdsArrayBox(hosEdgeEvents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HosEdgeEvent hosEdgeEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHosEdgeEvent.handle(hosEdgeEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends HosEdgeEvent> hosEdgeEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHosEdgeEvent.handleMultiple(hosEdgeEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final HosEdgeEvent hosEdgeEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows the UPDATE changed, so the result is 0 when no row has this
      // event's time, type and hosType.
      _total +=__updateAdapterOfHosEdgeEvent.handle(hosEdgeEvent);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends HosEdgeEvent> hosEdgeEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element inside the single transaction; the total that
      // handleMultiple returns is discarded.
      __updateAdapterOfHosEdgeEvent.handleMultiple(hosEdgeEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HosEdgeEvent... hosEdgeEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHosEdgeEvent.handleMultiple(hosEdgeEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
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

  // Reports no converter classes to be supplied from outside; __converters is created directly in
  // this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
