/*
 * Stores and reads DbCertificationDto rows in the certifications table through Room. The
 * constructor builds four entity adapters and two shared statements once, all bound to the same
 * RoomDatabase. Each write method borrows one of them inside its own transaction, so a batch
 * either commits whole or is rolled back whole. Rows are matched for delete and update by the pair
 * of id and time, while the query filters by driver_id and date_key. Every public method first
 * calls assertNotSuspendingTransaction, which rejects calls made from inside a suspending Room
 * transaction.
 */
package app.certification;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.DbCertificationDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CertificationDaoImpl implements CertificationDao {
  /**
   * Every adapter and statement below is tied to this database, and every transaction begins and
   * ends on it.
   */
  private final RoomDatabase database;

  /**
   * INSERT OR REPLACE: when a new row breaks a uniqueness constraint, SQLite deletes the old row
   * and stores the new one instead of failing.
   */
  private final EntityInsertionAdapter<DbCertificationDto> insertAdapter;

  /**
   * Same column list and binding as insertAdapter, but a conflicting row makes the statement
   * throw, so the caller's transaction is never marked successful.
   */
  private final EntityInsertionAdapter<DbCertificationDto> insertOrAbortAdapter;

  /**
   * Only id and time are bound, so every other field of the passed object is ignored when choosing
   * the row to delete.
   */
  private final EntityDeletionOrUpdateAdapter<DbCertificationDto> deleteAdapter;

  /**
   * UPDATE OR REPLACE: if the new values collide with another row's uniqueness constraint, that
   * other row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<DbCertificationDto> updateAdapter;

  /**
   * Shared statements are compiled on first acquire and handed back with release so they can be
   * reused.
   */
  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement deleteByDriverStatement;

  public CertificationDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<DbCertificationDto>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `certifications` (`driver_id`,`id`,`time`,`vehicle_id`,`coordinates`,`location`,`date_key`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbCertificationDto value) {
        // Parameter indexes follow the column order in createQuery; nullable strings bind NULL
        // explicitly, because Android's bindString rejects a null value.
        stmt.bindLong(1, value.getDriverId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        stmt.bindLong(3, value.getTime());
        stmt.bindLong(4, value.getVehicleId());
        if (value.getCoordinates() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCoordinates());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getDateKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateKey());
        }
      }
    };
    this.insertOrAbortAdapter = new EntityInsertionAdapter<DbCertificationDto>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `certifications` (`driver_id`,`id`,`time`,`vehicle_id`,`coordinates`,`location`,`date_key`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbCertificationDto value) {
        stmt.bindLong(1, value.getDriverId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        stmt.bindLong(3, value.getTime());
        stmt.bindLong(4, value.getVehicleId());
        if (value.getCoordinates() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCoordinates());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getDateKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateKey());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DbCertificationDto>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `certifications` WHERE `id` = ? AND `time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbCertificationDto value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getTime());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DbCertificationDto>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `certifications` SET `driver_id` = ?,`id` = ?,`time` = ?,`vehicle_id` = ?,`coordinates` = ?,`location` = ?,`date_key` = ? WHERE `id` = ? AND `time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbCertificationDto value) {
        // Positions 1 to 7 carry the new values and 8 and 9 repeat id and time for the WHERE
        // clause, so the row is found by the object's own id and time and those keys cannot be
        // changed through this adapter.
        stmt.bindLong(1, value.getDriverId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        stmt.bindLong(3, value.getTime());
        stmt.bindLong(4, value.getVehicleId());
        if (value.getCoordinates() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCoordinates());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getDateKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateKey());
        }
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getId());
        }
        stmt.bindLong(9, value.getTime());
      }
    };
    // Deletes every row and takes no parameters.
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM certifications";
        return _query;
      }
    };
    this.deleteByDriverStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM certifications WHERE driver_id =?";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list, so callers cannot add to it.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public List<DbCertificationDto> findByDriverAndDate(String dateKey, long driverId) {
    final String _sql = "SELECT * FROM certifications WHERE driver_id =? AND date_key =?";
    // Takes a query sized for two arguments from Room's pool; the finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are looked up once by name, so the loop does not depend on the column order of
      // SELECT *; a missing column throws before any row is read.
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      // Pre-sized to the row count so the list does not grow while filling.
      final List<DbCertificationDto> _result = new ArrayList<DbCertificationDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbCertificationDto _item;
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        // Argument order matches the table's column order: driver_id, id, time, vehicle_id,
        // coordinates, location, date_key.
        _item = new DbCertificationDto(_tmpDriverId,_tmpId,_tmpTime,_tmpVehicleId,_tmpCoordinates,_tmpLocation,_tmpDateKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception, so neither the cursor nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(DbCertificationDto certification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(certification);
      // This line is reached only if the delete did not throw; otherwise endTransaction rolls the
      // work back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, in
    // the finally block.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearStatement.release(_stmt);
    }
  }

  @Override
  public void delete(List<? extends DbCertificationDto> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insert(DbCertificationDto certification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertAdapter.insertAndReturnId(certification);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Long[] insert(DbCertificationDto... certification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      Long[] _result = insertAdapter.insertAndReturnIdsArrayBox(certification);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(DbCertificationDto certification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      long _result = insertOrAbortAdapter.insertAndReturnId(certification);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(DbCertificationDto... certification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      Long[] _result = insertOrAbortAdapter.insertAndReturnIdsArrayBox(certification);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(DbCertificationDto certification) {
    database.assertNotSuspendingTransaction();
    int _total = 0;
    database.beginTransaction();
    try {
      _total +=updateAdapter.handle(certification);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(List<? extends DbCertificationDto> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(DbCertificationDto... certification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(certification);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(List<? extends DbCertificationDto> list) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(list);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
