/*
 * Keeps HOS refresh events in the hos_refresh_events table, with inserts that either replace or
 * abort on conflict, delete and update by driver and date key, a full clear, and a read of one
 * driver's rows. Each write method wraps one adapter call in a transaction on __db, and the
 * transaction commits only if that call returns normally. The read runs a pooled query with one
 * bound argument and no transaction, and maps each cursor row back into a HosRefreshEvent. Rows
 * are identified by the pair driver_id and date_key, which forms the WHERE clause of both the
 * delete and the update statements.
 */
package com.ut.eld.view.chat.core.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.hos.refresh.HosRefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HosRefreshEventsDao_Impl implements HosRefreshEventsDao {
  private final RoomDatabase __db;

  // OR REPLACE insert used by the insert overloads; a row that clashes with an existing one on a
  // uniqueness constraint replaces it.
  private final EntityInsertionAdapter<HosRefreshEvent> __insertionAdapterOfHosRefreshEvent;

  // OR ABORT variant used only by insertOrAbort; a clash throws instead of replacing.
  private final EntityInsertionAdapter<HosRefreshEvent> __insertionAdapterOfHosRefreshEvent_1;

  private final EntityDeletionOrUpdateAdapter<HosRefreshEvent> __deletionAdapterOfHosRefreshEvent;

  private final EntityDeletionOrUpdateAdapter<HosRefreshEvent> __updateAdapterOfHosRefreshEvent;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public HosRefreshEventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHosRefreshEvent = new EntityInsertionAdapter<HosRefreshEvent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `hos_refresh_events` (`driver_id`,`date_key`,`type`,`time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosRefreshEvent value) {
        // Placeholder order must match the column list in createQuery: driver_id, date_key, type,
        // time.
        stmt.bindLong(1, value.getDriverId());
        if (value.getDateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateKey());
        }
        // type is already an int on the event, so it is stored as is, with no converter.
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getTime());
      }
    };
    this.__insertionAdapterOfHosRefreshEvent_1 = new EntityInsertionAdapter<HosRefreshEvent>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `hos_refresh_events` (`driver_id`,`date_key`,`type`,`time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosRefreshEvent value) {
        stmt.bindLong(1, value.getDriverId());
        if (value.getDateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateKey());
        }
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getTime());
      }
    };
    this.__deletionAdapterOfHosRefreshEvent = new EntityDeletionOrUpdateAdapter<HosRefreshEvent>(__db) {
      @Override
      public String createQuery() {
        // If dateKey is null, date_key = NULL is never true in SQL, so deleting such an event
        // removes no row.
        return "DELETE FROM `hos_refresh_events` WHERE `driver_id` = ? AND `date_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosRefreshEvent value) {
        stmt.bindLong(1, value.getDriverId());
        if (value.getDateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateKey());
        }
      }
    };
    this.__updateAdapterOfHosRefreshEvent = new EntityDeletionOrUpdateAdapter<HosRefreshEvent>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1-4 set the new values and 5-6 select the row; OR REPLACE lets the new
        // values overwrite any other row they would collide with.
        return "UPDATE OR REPLACE `hos_refresh_events` SET `driver_id` = ?,`date_key` = ?,`type` = ?,`time` = ? WHERE `driver_id` = ? AND `date_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HosRefreshEvent value) {
        stmt.bindLong(1, value.getDriverId());
        if (value.getDateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateKey());
        }
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getTime());
        // The key placeholders come from the same object as the SET values, so driver_id and
        // date_key stay the same and only type and time change; an event for driver 7 rewrites the
        // type and time of the row with driver_id 7 and its own date key.
        stmt.bindLong(5, value.getDriverId());
        // Same null handling as placeholder 2; a null dateKey makes the WHERE match nothing, so
        // update returns 0.
        if (value.getDateKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateKey());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hos_refresh_events";
        return _query;
      }
    };
  }

  @Override
  public long insert(final HosRefreshEvent hosRefreshEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row; when a conflicting row is replaced, the id belongs
      // to the new row.
      long _result = __insertionAdapterOfHosRefreshEvent.insertAndReturnId(hosRefreshEvent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends HosRefreshEvent> hosRefreshEventList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, and no ids are returned.
      __insertionAdapterOfHosRefreshEvent.insert(hosRefreshEventList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final HosRefreshEvent... hosRefreshEventList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfHosRefreshEvent.insertAndReturnIdsArrayBox(hosRefreshEventList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final HosRefreshEvent hosRefreshEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHosRefreshEvent_1.insertAndReturnId(hosRefreshEvent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final HosRefreshEvent... hosRefreshEventList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict on any argument throws here, and the rollback in endTransaction also undoes the
      // arguments this call already inserted.
      Long[] _result = __insertionAdapterOfHosRefreshEvent_1.insertAndReturnIdsArrayBox(hosRefreshEventList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HosRefreshEvent hosRefreshEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHosRefreshEvent.handle(hosRefreshEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends HosRefreshEvent> hosRefreshEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHosRefreshEvent.handleMultiple(hosRefreshEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final HosRefreshEvent hosRefreshEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Count of rows the UPDATE changed, which is 0 when no row has this event's driver_id and
      // date_key.
      _total +=__updateAdapterOfHosRefreshEvent.handle(hosRefreshEvent);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends HosRefreshEvent> hosRefreshEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHosRefreshEvent.handleMultiple(hosRefreshEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HosRefreshEvent... hosRefreshEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHosRefreshEvent.handleMultiple(hosRefreshEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement goes back for reuse even when the delete throws.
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
  public List<HosRefreshEvent> loadAll(final long driverId) {
    // Returns only the given driver's rows; there is no ORDER BY, so the list follows whatever
    // order SQLite returns.
    final String _sql = "select * from hos_refresh_events where driver_id =?";
    // Takes a pooled query object sized for one argument; the finally block releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    // Plain read with no transaction of its own; the cursor is closed in finally whatever happens.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the code does not rely on the column order
      // of select *; a missing column makes this throw.
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Presized to the row count; with no matching rows the loop is skipped and an empty list is
      // returned, not null.
      final List<HosRefreshEvent> _result = new ArrayList<HosRefreshEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HosRefreshEvent _item;
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpDateKey;
        // A NULL date_key stays null instead of being read through getString.
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final int _tmpEventType;
        _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // Constructor arguments follow the order driverId, dateKey, type, time; a row with
        // driver_id 7, type 2 and time 1000 becomes HosRefreshEvent(7, dateKey, 2, 1000).
        _item = new HosRefreshEvent(_tmpDriverId,_tmpDateKey,_tmpEventType,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to the pool after the cursor is closed.
      _statement.release();
    }
  }

  // No converter classes need to be supplied from outside; every column here maps to a plain long,
  // int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
