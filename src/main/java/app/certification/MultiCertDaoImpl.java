/*
 * Stores and reads DbMultiCertificationDto rows in the multi_cert SQLite table through Room. Four
 * statement adapters built once in the constructor turn an entity into bound SQL: two inserts that
 * differ only in conflict handling (REPLACE or ABORT), a delete and an update that both find a row
 * by driver_id and time. Every write method wraps its adapter call in a transaction on the shared
 * RoomDatabase, and the two queries read on the calling thread. The dates list is stored as one
 * text column and converted each way by a single Converters instance.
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

import app.model.DbMultiCertificationDto;

import com.ut.eld.view.chat.core.room.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MultiCertDaoImpl implements MultiCertDao {
  // The database that every adapter is bound to and that every write method opens its transaction
  // on.
  private final RoomDatabase __db;

  // Used by both insert overloads that return ids and by the List insert: a row that conflicts
  // with an existing one on a unique key replaces it instead of failing.
  private final EntityInsertionAdapter<DbMultiCertificationDto> __insertionAdapterOfDbMultiCertificationDto;

  // Used only by insertOrAbort: a conflicting row makes SQLite throw, and the transaction around
  // the call is rolled back.
  private final EntityInsertionAdapter<DbMultiCertificationDto> __insertionAdapterOfDbMultiCertificationDto_1;

  // Binds only driver_id and time, so the other fields of the entity passed in have no effect on
  // which row is deleted.
  private final EntityDeletionOrUpdateAdapter<DbMultiCertificationDto> __deletionAdapterOfDbMultiCertificationDto;

  private final EntityDeletionOrUpdateAdapter<DbMultiCertificationDto> __updateAdapterOfDbMultiCertificationDto;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDriver;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One shared instance used both when binding the dates list in the three write adapters and when
  // rebuilding it in findAll.
  private final Converters __converters = new Converters();

  public MultiCertDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbMultiCertificationDto = new EntityInsertionAdapter<DbMultiCertificationDto>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are 1 driver_id, 2 coordinates, 3 time, 4 base_64, 5 dates, and bind below
        // must fill them in that same order.
        return "INSERT OR REPLACE INTO `multi_cert` (`driver_id`,`coordinates`,`time`,`base_64`,`dates`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbMultiCertificationDto value) {
        // driver_id is a primitive long and is always bound, while each string column checks for
        // null, because bindString cannot take null and bindNull has to store SQL NULL instead.
        stmt.bindLong(1, value.getDriverId());
        if (value.getCoordinates() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoordinates());
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime());
        }
        if (value.getBase64() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBase64());
        }
        // The list is turned into one string first, and a null string from the converter is stored
        // as SQL NULL in column 5.
        final String _tmp = __converters.fromListOfStrings(value.getDates());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__insertionAdapterOfDbMultiCertificationDto_1 = new EntityInsertionAdapter<DbMultiCertificationDto>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding order as the REPLACE adapter, so the two differ only in what
        // happens on a conflict.
        return "INSERT OR ABORT INTO `multi_cert` (`driver_id`,`coordinates`,`time`,`base_64`,`dates`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbMultiCertificationDto value) {
        stmt.bindLong(1, value.getDriverId());
        if (value.getCoordinates() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoordinates());
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime());
        }
        if (value.getBase64() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBase64());
        }
        final String _tmp = __converters.fromListOfStrings(value.getDates());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfDbMultiCertificationDto = new EntityDeletionOrUpdateAdapter<DbMultiCertificationDto>(__db) {
      @Override
      public String createQuery() {
        // With time bound as NULL, the test time = NULL is never true in SQL, so an entity whose
        // time is null deletes no row.
        return "DELETE FROM `multi_cert` WHERE `driver_id` = ? AND `time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbMultiCertificationDto value) {
        stmt.bindLong(1, value.getDriverId());
        if (value.getTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTime());
        }
      }
    };
    this.__updateAdapterOfDbMultiCertificationDto = new EntityDeletionOrUpdateAdapter<DbMultiCertificationDto>(__db) {
      @Override
      public String createQuery() {
        // Values 1 to 5 overwrite the row and values 6 and 7 find it, both taken from the same
        // entity. So for an entity with driver_id 7 and time "t1", only the row keyed (7, "t1")
        // changes, and its key is written back unchanged.
        return "UPDATE OR REPLACE `multi_cert` SET `driver_id` = ?,`coordinates` = ?,`time` = ?,`base_64` = ?,`dates` = ? WHERE `driver_id` = ? AND `time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbMultiCertificationDto value) {
        stmt.bindLong(1, value.getDriverId());
        if (value.getCoordinates() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoordinates());
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime());
        }
        if (value.getBase64() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBase64());
        }
        final String _tmp = __converters.fromListOfStrings(value.getDates());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // The key is bound a second time for the WHERE clause, because the SET part already used
        // positions 1 and 3.
        stmt.bindLong(6, value.getDriverId());
        if (value.getTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTime());
        }
      }
    };
    this.__preparedStmtOfDeleteByDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM multi_cert WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM multi_cert";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbMultiCertificationDto event) {
    // Room throws here if the call comes from inside a suspending transaction, where this blocking
    // transaction must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row. Under REPLACE, a row in conflict is deleted first
      // and the id of the new row is returned.
      final long _result = __insertionAdapterOfDbMultiCertificationDto.insertAndReturnId(event);
      // Marked successful before the return value leaves the try, so the finally's endTransaction
      // commits. If the adapter throws, the flag is never set and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final DbMultiCertificationDto... hosData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields one boxed id per input, in input order, and the whole batch commits or rolls back
      // together.
      final Long[] _result = __insertionAdapterOfDbMultiCertificationDto.insertAndReturnIdsArrayBox(hosData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final DbMultiCertificationDto event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single-entity variant goes through the ABORT adapter
      final long _result = __insertionAdapterOfDbMultiCertificationDto_1.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final DbMultiCertificationDto... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Like the single-entity overload, this one uses the ABORT adapter. One duplicate throws
      // and rolls back all the events in this call.
      final Long[] _result = __insertionAdapterOfDbMultiCertificationDto_1.insertAndReturnIdsArrayBox(events);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends DbMultiCertificationDto> hosData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same REPLACE insert as the overloads above, but no ids are collected.
      __insertionAdapterOfDbMultiCertificationDto.insert(hosData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbMultiCertificationDto event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The handle call reports how many rows it removed, but that count is thrown away here.
      __deletionAdapterOfDbMultiCertificationDto.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends DbMultiCertificationDto> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbMultiCertificationDto.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbMultiCertificationDto vehicle) {
    // Stays 0 when no row matches the entity's driver_id and time, so callers can tell that
    // nothing was updated.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDbMultiCertificationDto.handle(vehicle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public void update(final DbMultiCertificationDto... hosData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and run in turn on the shared statement inside this one transaction,
      // and the per-row counts are not returned.
      __updateAdapterOfDbMultiCertificationDto.handleMultiple(hosData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends DbMultiCertificationDto> hosData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbMultiCertificationDto.handleMultiple(hosData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbMultiCertificationDto> findAll(final long driverId) {
    // SELECT * is safe against column order because every index below is looked up by column name,
    // and a missing column throws before any row is read.
    final String _sql = "SELECT * FROM multi_cert WHERE driver_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "base_64");
      final int _cursorIndexOfDates = CursorUtil.getColumnIndexOrThrow(_cursor, "dates");
      // Sized from the row count. When the driver has no rows the loop never runs and an empty
      // list is returned, not null.
      final List<DbMultiCertificationDto> _result = new ArrayList<DbMultiCertificationDto>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbMultiCertificationDto _item;
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpBase64;
        if (_cursor.isNull(_cursorIndexOfBase64)) {
          _tmpBase64 = null;
        } else {
          _tmpBase64 = _cursor.getString(_cursorIndexOfBase64);
        }
        final List<String> _tmpDates;
        final String _tmp;
        // A NULL dates column reaches toListOfStrings as null, so what the entity gets for it
        // depends on that converter.
        if (_cursor.isNull(_cursorIndexOfDates)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDates);
        }
        _tmpDates = __converters.toListOfStrings(_tmp);
        _item = new DbMultiCertificationDto(_tmpDriverId,_tmpCoordinates,_tmpTime,_tmpBase64,_tmpDates);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup throws, so the cursor is always closed and the query object
      // is handed back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByDriver(final long driverId) {
    // An aggregate COUNT always returns exactly one row, so moveToFirst succeeds and the 0
    // fallback only covers an empty cursor. A driver with no rows gives 0.
    final String _sql = "SELECT COUNT(driver_id) FROM multi_cert WHERE driver_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
