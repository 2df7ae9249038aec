/*
 * Stores tracker location rows for a driver and reads them back as TrackerLocationEntity objects.
 * The constructor builds the statement adapters once: insert in a REPLACE and an ABORT variant,
 * delete and update, plus two shared statements for the bulk deletes. The public methods only pick
 * an adapter, bind arguments and wrap the call. Every write follows the same order: refuse to run
 * inside a suspending transaction, begin, execute, mark successful, then end in finally so that a
 * thrown error rolls back. Reads bind a pooled query, walk the cursor and release both the cursor
 * and the query in finally.
 */
package app.database.tracker;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.TrackerLocationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation; each write runs in its own transaction, and reads must not run inside a
 * suspending transaction.
 */
public final class TrackerLocationDao_Impl extends TrackerLocationDao {
  /**
   * The database that every adapter and shared statement below is tied to; its transaction methods
   * bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * REPLACE adapter used by all three insert overloads.
   */
  private final EntityInsertionAdapter<TrackerLocationEntity> __insertionAdapterOfTrackerLocationEntity;

  /**
   * ABORT adapter used only by the two insertOrAbort overloads.
   */
  private final EntityInsertionAdapter<TrackerLocationEntity> __insertionAdapterOfTrackerLocationEntity_1;

  /**
   * Deletes by id alone; used by both delete overloads.
   */
  private final EntityDeletionOrUpdateAdapter<TrackerLocationEntity> __deletionAdapterOfTrackerLocationEntity;

  /**
   * Backs all three update overloads.
   */
  private final EntityDeletionOrUpdateAdapter<TrackerLocationEntity> __updateAdapterOfTrackerLocationEntity;

  /**
   * Used by clear(long) to delete one driver's rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDriver;

  /**
   * Used by clear() to empty the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Empty because every column is bound and read directly as a long, double or float, with no type
   * converter involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  public TrackerLocationDao_Impl(RoomDatabase __db) {
    // Nothing runs against the database here; the adapters only hold the SQL and binding code that
    // the methods below call later.
    this.__db = __db;
    // REPLACE strategy: a row with a clashing id is deleted and rewritten instead of raising a
    // constraint error.
    this.__insertionAdapterOfTrackerLocationEntity = new EntityInsertionAdapter<TrackerLocationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so unsaved entities get a fresh auto-assigned
        // id.
        return "INSERT OR REPLACE INTO `tracker_locations` (`id`,`driver_id`,`latitude`,`longitude`,`time`,`current_time`,`speed`,`accuracy`,`vehicle_id`,`odometer`,`engine_hours`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          TrackerLocationEntity value) {
        // Bind indexes 1 to 11 follow the column list in createQuery; moving a column on one side
        // only would write values into the wrong columns.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getDriverId());
        statement.bindDouble(3, value.getLatitude());
        statement.bindDouble(4, value.getLongitude());
        statement.bindLong(5, value.getTime());
        statement.bindLong(6, value.getCurrentTime());
        statement.bindDouble(7, value.getSpeed());
        statement.bindDouble(8, value.getAccuracy());
        statement.bindLong(9, value.getVehicleId());
        // Odometer and engine hours are nullable, so NULL is bound explicitly; calling bindDouble
        // on a null Double would throw on unboxing.
        if (value.getOdometer() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, value.getOdometer());
        }
        if (value.getEngineHours() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.getEngineHours());
        }
      }
    };
    // ABORT strategy: a clashing id raises a constraint error and rolls back the statement instead
    // of overwriting the row.
    this.__insertionAdapterOfTrackerLocationEntity_1 = new EntityInsertionAdapter<TrackerLocationEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and bindings as the REPLACE adapter; only the conflict clause differs, so a
        // change to one must be copied to the other.
        return "INSERT OR ABORT INTO `tracker_locations` (`id`,`driver_id`,`latitude`,`longitude`,`time`,`current_time`,`speed`,`accuracy`,`vehicle_id`,`odometer`,`engine_hours`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          TrackerLocationEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getDriverId());
        statement.bindDouble(3, value.getLatitude());
        statement.bindDouble(4, value.getLongitude());
        statement.bindLong(5, value.getTime());
        statement.bindLong(6, value.getCurrentTime());
        statement.bindDouble(7, value.getSpeed());
        statement.bindDouble(8, value.getAccuracy());
        statement.bindLong(9, value.getVehicleId());
        if (value.getOdometer() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, value.getOdometer());
        }
        if (value.getEngineHours() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.getEngineHours());
        }
      }
    };
    this.__deletionAdapterOfTrackerLocationEntity = new EntityDeletionOrUpdateAdapter<TrackerLocationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tracker_locations` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          TrackerLocationEntity value) {
        // Only the id is bound, so the other fields of the passed entity do not affect which row
        // is deleted.
        statement.bindLong(1, value.getId());
      }
    };
    // Rewrites every column of the row whose id matches the entity, not only the fields that
    // changed.
    this.__updateAdapterOfTrackerLocationEntity = new EntityDeletionOrUpdateAdapter<TrackerLocationEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameter 12 is the WHERE id, which takes the same value as parameter 1, so the id
        // column never changes. OR REPLACE lets the update remove a row that clashes on another
        // unique key.
        return "UPDATE OR REPLACE `tracker_locations` SET `id` = ?,`driver_id` = ?,`latitude` = ?,`longitude` = ?,`time` = ?,`current_time` = ?,`speed` = ?,`accuracy` = ?,`vehicle_id` = ?,`odometer` = ?,`engine_hours` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          TrackerLocationEntity value) {
        // Unlike the inserts, the id is bound as is without nullif, so an entity with id 0 matches
        // only a row whose id is 0.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getDriverId());
        statement.bindDouble(3, value.getLatitude());
        statement.bindDouble(4, value.getLongitude());
        statement.bindLong(5, value.getTime());
        statement.bindLong(6, value.getCurrentTime());
        statement.bindDouble(7, value.getSpeed());
        statement.bindDouble(8, value.getAccuracy());
        statement.bindLong(9, value.getVehicleId());
        if (value.getOdometer() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, value.getOdometer());
        }
        if (value.getEngineHours() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.getEngineHours());
        }
        statement.bindLong(12, value.getId());
      }
    };
    // Shared statements are compiled once and reused through acquire/release; each must be
    // released after use.
    this.__preparedStmtOfDeleteByDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound to the deviceId argument in clear(long).
        final String _query = "DELETE FROM tracker_locations WHERE driver_id =?";
        return _query;
      }
    };
    // The statement has no placeholders, so clear() binds nothing before executing it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tracker_locations";
        return _query;
      }
    };
  }

  @Override
  public List<TrackerLocationEntity> getLocations(long deviceId, int limit) {
    // Without ORDER BY, SQLite picks which rows fall within the limit, so the returned subset has
    // no set order.
    final String _sql = "SELECT * FROM tracker_locations WHERE driver_id =? LIMIT ?";
    // The 2 is the number of bound parameters and must match the placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // deviceId is compared with the driver_id column.
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    // limit is bound as a long: 0 yields an empty list, and in SQLite a negative limit removes the
    // upper bound, so all of that driver's rows come back.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // The cursor must be closed and the pooled query released in the finally block below, even
    // when reading a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookups are by column name because SELECT * gives no fixed order; a renamed column throws
      // here rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "current_time");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      // Sized from the row count so that adding rows does not grow the list.
      final List<TrackerLocationEntity> _result = new ArrayList<TrackerLocationEntity>(_cursor.getCount());
      // An empty result skips the loop and returns an empty, non-null list.
      while(_cursor.moveToNext()) {
        final TrackerLocationEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpCurrentTime;
        _tmpCurrentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
        final float _tmpSpeed;
        // Speed and accuracy are written with bindDouble but read back with getFloat; a float
        // widened to double narrows back without loss, so the values round-trip exactly.
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        final float _tmpAccuracy;
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final Double _tmpOdometer;
        // Nullable columns are checked first; getDouble would read NULL as 0.0.
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        // Arguments must stay in the entity constructor's parameter order; several longs and
        // doubles sit side by side, so a swap still compiles but mixes fields.
        _item = new TrackerLocationEntity(_tmpId,_tmpDriverId,_tmpLatitude,_tmpLongitude,_tmpTime,_tmpCurrentTime,_tmpSpeed,_tmpAccuracy,_tmpVehicleId,_tmpOdometer,_tmpEngineHours);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to Room's pool; it must not be used after this.
      _statement.release();
    }
  }

  @Override
  public void clear() {
    // Blocking calls are refused inside a suspending transaction to avoid deadlocking its
    // connection.
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and handed back only after it
    // ends, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row; the affected count is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached because of an exception, endTransaction rolls
      // back the delete.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void clear(long deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDriver.acquire();
    int _argIndex = 1;
    // Binds the only placeholder; the whole delete for this driver commits or rolls back as one.
    _stmt.bindLong(_argIndex, deviceId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so even a failed delete hands the statement back.
      __preparedStmtOfDeleteByDriver.release(_stmt);
    }
  }

  /**
   * Wraps the inherited logic in a transaction so its queries see one consistent state.
   */
  @Override
  public boolean hasLocations(long deviceId) {
    __db.beginTransaction();
    try {
      // If the inherited call throws, setTransactionSuccessful is skipped and endTransaction rolls
      // back anything it wrote.
      boolean _result = super.hasLocations(deviceId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends TrackerLocationEntity> locations) {
    // An empty list runs no statements and commits an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are deleted in one transaction, so a failure removes none of them. Rows whose id
      // matches nothing are skipped without error.
      __deletionAdapterOfTrackerLocationEntity.handleMultiple(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long countLocations(long deviceId) {
    // COUNT always returns exactly one row, so LIMIT 1 changes nothing and the 0L fallback is not
    // reached in practice.
    final String _sql = "SELECT COUNT(driver_id) FROM tracker_locations WHERE driver_id =? LIMIT 1";
    // Counting driver_id instead of all rows gives the same number here, because a row that
    // matches driver_id = ? cannot hold NULL in that column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        final long _tmp;
        // The count is the only column, so it is read by position 0.
        _tmp = _cursor.getLong(0);
        _result = _tmp;
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(TrackerLocationEntity location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row with this entity's id; when none matches, nothing changes and no error is
      // raised.
      __deletionAdapterOfTrackerLocationEntity.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(TrackerLocationEntity location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid; with REPLACE this can be a new rowid even when an existing row was
      // overwritten.
      long _result = __insertionAdapterOfTrackerLocationEntity.insertAndReturnId(location);
      __db.setTransactionSuccessful();
      // The id reaches the caller only after endTransaction in finally has committed the insert.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends TrackerLocationEntity> locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element goes through the REPLACE adapter; an empty list inserts nothing but still
      // commits an empty transaction, and no ids are returned.
      __insertionAdapterOfTrackerLocationEntity.insert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(TrackerLocationEntity... locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids are returned in the same order as the arguments.
      Long[] _result = __insertionAdapterOfTrackerLocationEntity.insertAndReturnIdsArrayBox(locations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(TrackerLocationEntity location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the ABORT adapter, like the varargs overload; a clash throws and rolls back.
      long _result = __insertionAdapterOfTrackerLocationEntity_1.insertAndReturnId(location);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(TrackerLocationEntity... locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the ABORT adapter; one clash throws and the whole batch rolls back.
      Long[] _result = __insertionAdapterOfTrackerLocationEntity_1.insertAndReturnIdsArrayBox(locations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(TrackerLocationEntity location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Starts at 0 and adds the single handle result, so the value is 1 when a row has this id.
      int _total = 0;
      // Returns the number of rows changed: 0 if no row has this id.
      _total +=__updateAdapterOfTrackerLocationEntity.handle(location);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TrackerLocationEntity... locations) {
    // An empty argument list changes nothing but still commits.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates run in one transaction, so one failure undoes them all.
      __updateAdapterOfTrackerLocationEntity.handleMultiple(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<? extends TrackerLocationEntity> locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs overload, but for a list; per-row change counts are discarded.
      __updateAdapterOfTrackerLocationEntity.handleMultiple(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
