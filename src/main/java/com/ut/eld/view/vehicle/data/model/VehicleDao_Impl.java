/*
 * Stores, changes and reads vehicle rows in the SQLite `vehicles` table through Room, as the
 * implementation of VehicleDao. The constructor builds four entity adapters and two shared DELETE
 * statements once, all tied to the single RoomDatabase kept in __db. Each write method wraps its
 * adapter or statement call in beginTransaction, setTransactionSuccessful and endTransaction, so a
 * multi-row call either commits every row or none. Read methods bind a driver id or row id into a
 * pooled RoomSQLiteQuery, walk the Cursor and rebuild each DbVehicleDto column by column, turning
 * stored 0/1 integers back into booleans and SQL NULL into null strings. observeAllActive hands
 * the same row mapping to a Flow that runs the query again after the vehicles table changes.
 */
package com.ut.eld.view.vehicle.data.model;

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

import vehicle.DbVehicleDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  // Database that owns every adapter, shared statement and transaction in this class; all methods
  // run their SQL against it.
  private final RoomDatabase __db;

  // Replace-on-conflict adapter behind the three insert overloads: a row whose id already exists
  // is deleted and the new row is written in its place.
  private final EntityInsertionAdapter<DbVehicleDto> __insertionAdapterOfDbVehicleDto;

  // Delete adapter that binds only the id, so the other fields of the object passed in have no
  // effect on which row goes.
  private final EntityDeletionOrUpdateAdapter<DbVehicleDto> __deletionAdapterOfDbVehicleDto;

  // Update adapter that rewrites all eleven columns of the row matched by id; it binds twelve
  // parameters because the id appears both in SET and in WHERE.
  private final EntityDeletionOrUpdateAdapter<DbVehicleDto> __updateAdapterOfDbVehicleDto;

  // Abort-on-conflict insert adapter, used only by the insertOrAbort overloads.
  private final EntityInsertionAdapter<DbVehicleDto> __insertionAdapterOfDbVehicleDto_1;

  // Shared per-driver DELETE statement used by clear(long); its one placeholder is bound on every
  // call.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Shared DELETE statement with no WHERE clause, used by clear() to empty the whole table for all
  // drivers.
  private final SharedSQLiteStatement __preparedStmtOfClear_1;

  // Only stores the database and builds the adapter objects; no SQL is run against the table here.
  public VehicleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbVehicleDto = new EntityInsertionAdapter<DbVehicleDto>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the bind indexes below: id is 1, driver_id is 2,
        // through isAutoVin at 11, and moving a column here means moving its bind call too.
        return "INSERT OR REPLACE INTO `vehicles` (`id`,`driver_id`,`vehicle_id`,`model`,`plate_no`,`vin`,`mac`,`is_selected`,`is_telematics_enabled`,`is_deleted`,`isAutoVin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbVehicleDto value) {
        // The id is always bound as a value, so with OR REPLACE an insert that reuses an existing
        // id replaces that whole row instead of adding a second one.
        stmt.bindLong(1, value.getInternalId());
        stmt.bindLong(2, value.getDriverId());
        // Each nullable text field is checked first so a null is stored as SQL NULL through
        // bindNull rather than handed to bindString; the same pattern repeats for model, plate_no,
        // vin and mac.
        if (value.getVehicleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVehicleId());
        }
        if (value.getModel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModel());
        }
        if (value.getPlateNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlateNo());
        }
        if (value.getVin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVin());
        }
        if (value.getMac() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMac());
        }
        // Booleans are stored as integers, true as 1 and false as 0; for example isSelected true
        // binds 8 to 1, and the read methods turn any non-zero value back into true.
        final int _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isTelematicsEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.isAutoVin() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
      }
    };
    this.__deletionAdapterOfDbVehicleDto = new EntityDeletionOrUpdateAdapter<DbVehicleDto>(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column alone, so deleting an object whose id is in no row removes
        // nothing and raises no error.
        return "DELETE FROM `vehicles` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbVehicleDto value) {
        stmt.bindLong(1, value.getInternalId());
      }
    };
    this.__updateAdapterOfDbVehicleDto = new EntityDeletionOrUpdateAdapter<DbVehicleDto>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values break a uniqueness rule held by another row,
        // SQLite removes that other row instead of failing the update.
        return "UPDATE OR REPLACE `vehicles` SET `id` = ?,`driver_id` = ?,`vehicle_id` = ?,`model` = ?,`plate_no` = ?,`vin` = ?,`mac` = ?,`is_selected` = ?,`is_telematics_enabled` = ?,`is_deleted` = ?,`isAutoVin` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbVehicleDto value) {
        stmt.bindLong(1, value.getInternalId());
        stmt.bindLong(2, value.getDriverId());
        if (value.getVehicleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVehicleId());
        }
        if (value.getModel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModel());
        }
        if (value.getPlateNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlateNo());
        }
        if (value.getVin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVin());
        }
        if (value.getMac() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMac());
        }
        final int _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isTelematicsEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.isAutoVin() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        // Placeholder 12 is the WHERE id and carries the same value as placeholder 1, so an update
        // through this adapter never moves a row to a different id.
        stmt.bindLong(12, value.getInternalId());
      }
    };
    this.__insertionAdapterOfDbVehicleDto_1 = new EntityInsertionAdapter<DbVehicleDto>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a duplicate id raise a constraint error, which rolls back the surrounding
        // transaction in the insertOrAbort methods.
        return "INSERT OR ABORT INTO `vehicles` (`id`,`driver_id`,`vehicle_id`,`model`,`plate_no`,`vin`,`mac`,`is_selected`,`is_telematics_enabled`,`is_deleted`,`isAutoVin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbVehicleDto value) {
        stmt.bindLong(1, value.getInternalId());
        stmt.bindLong(2, value.getDriverId());
        if (value.getVehicleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVehicleId());
        }
        if (value.getModel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModel());
        }
        if (value.getPlateNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlateNo());
        }
        if (value.getVin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVin());
        }
        if (value.getMac() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMac());
        }
        final int _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isTelematicsEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.isAutoVin() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled by clear(long) with the driver id before the statement
        // runs.
        final String _query = "DELETE FROM vehicles WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vehicles";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps straight onto a long, String or boolean with
  // no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final DbVehicleDto element) {
    // Room refuses this blocking call when the current thread is inside a coroutine-based
    // transaction, and it fails at once instead of mixing the two transaction styles.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row; after a replace this is the row that was just
      // inserted.
      long _result = __insertionAdapterOfDbVehicleDto.insertAndReturnId(element);
      // Marking success only after the insert returns means an exception skips this line, and
      // endTransaction in finally then rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends DbVehicleDto> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbVehicleDto.insert(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final DbVehicleDto... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one boxed rowid per element in the order the elements were passed; an empty
      // varargs call gives an empty array.
      Long[] _result = __insertionAdapterOfDbVehicleDto.insertAndReturnIdsArrayBox(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbVehicleDto entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbVehicleDto.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends DbVehicleDto> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each listed row inside the one transaction, so an exception on any entity undoes
      // the deletes already done in this call.
      __deletionAdapterOfDbVehicleDto.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed: 1 when a row with that id exists and 0 when none does,
  // since _total starts at 0 and only one handle call adds to it.
  @Override
  public int update(final DbVehicleDto entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDbVehicleDto.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends DbVehicleDto> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbVehicleDto.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DbVehicleDto... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbVehicleDto.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final DbVehicleDto element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This path goes through the abort-on-conflict adapter, so an existing row with the same
      // id makes the insert throw instead of being overwritten.
      long _result = __insertionAdapterOfDbVehicleDto_1.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final DbVehicleDto... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict on any element aborts the statement and, because setTransactionSuccessful is
      // never reached, rolls back the rows already inserted for earlier elements in the same call.
      Long[] _result = __insertionAdapterOfDbVehicleDto_1.insertAndReturnIdsArrayBox(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear_1.acquire();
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
  public void clear(final long driverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // The driver id is bound before the transaction starts; the acquired statement is held only by
    // this call until it is released in finally.
    _stmt.bindLong(_argIndex, driverId);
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
  public List<DbVehicleDto> findAll(final long driverId) {
    final String _sql = "SELECT * FROM vehicles WHERE driver_id =?";
    // Takes a pooled query object sized for one bind argument; it is handed back through release
    // in finally once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the calling thread with no cancellation signal; the assert above
    // it makes this fail when called inside a coroutine transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, and a missing column throws at this
      // point instead of reading the wrong value in the loop.
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPlateNo = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_no");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfTelematicsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_telematics_enabled");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfAutoVin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoVin");
      // Sizes the list from the row count, so a driver with no rows gets an empty list and never
      // null.
      final List<DbVehicleDto> _result = new ArrayList<DbVehicleDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbVehicleDto _item;
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpVehicleId;
        // Checking isNull first keeps an SQL NULL as a Java null instead of whatever getString
        // would give for it.
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPlateNo;
        if (_cursor.isNull(_cursorIndexOfPlateNo)) {
          _tmpPlateNo = null;
        } else {
          _tmpPlateNo = _cursor.getString(_cursorIndexOfPlateNo);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final boolean _tmpIsSelected;
        final int _tmp;
        // Any non-zero stored value reads as true, so 1 and, for example, 2 both become isSelected
        // true, while only 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpIsSelected = _tmp != 0;
        final boolean _tmpIsTelematicsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTelematicsEnabled);
        _tmpIsTelematicsEnabled = _tmp_1 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        final boolean _tmpIsAutoVin;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoVin);
        _tmpIsAutoVin = _tmp_3 != 0;
        // Arguments are passed in the same order as the columns of the insert statements, id first
        // and isAutoVin last.
        _item = new DbVehicleDto(_tmpInternalId,_tmpDriverId,_tmpVehicleId,_tmpModel,_tmpPlateNo,_tmpVin,_tmpMac,_tmpIsSelected,_tmpIsTelematicsEnabled,_tmpIsDeleted,_tmpIsAutoVin);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<DbVehicleDto>> observeAllActive(final long driverId) {
    final String _sql = "SELECT * FROM vehicles WHERE driver_id =? AND is_deleted=0 ORDER BY is_selected";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // Because the Flow watches the vehicles table, any insert, update or delete on it makes Room
    // run call() again and emit a fresh list; false means the query is not run inside a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vehicles"}, new Callable<List<DbVehicleDto>>() {
      @Override
      public List<DbVehicleDto> call() throws Exception {
        // The same bound statement is reused on every run of call(), so only the cursor is closed
        // here and the statement is kept.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPlateNo = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_no");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
          final int _cursorIndexOfTelematicsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_telematics_enabled");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfAutoVin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoVin");
          final List<DbVehicleDto> _result = new ArrayList<DbVehicleDto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbVehicleDto _item;
            final long _tmpInternalId;
            _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final String _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpPlateNo;
            if (_cursor.isNull(_cursorIndexOfPlateNo)) {
              _tmpPlateNo = null;
            } else {
              _tmpPlateNo = _cursor.getString(_cursorIndexOfPlateNo);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final String _tmpMac;
            if (_cursor.isNull(_cursorIndexOfMac)) {
              _tmpMac = null;
            } else {
              _tmpMac = _cursor.getString(_cursorIndexOfMac);
            }
            final boolean _tmpIsSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _tmpIsSelected = _tmp != 0;
            final boolean _tmpIsTelematicsEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTelematicsEnabled);
            _tmpIsTelematicsEnabled = _tmp_1 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpIsDeleted = _tmp_2 != 0;
            final boolean _tmpIsAutoVin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAutoVin);
            _tmpIsAutoVin = _tmp_3 != 0;
            _item = new DbVehicleDto(_tmpInternalId,_tmpDriverId,_tmpVehicleId,_tmpModel,_tmpPlateNo,_tmpVin,_tmpMac,_tmpIsSelected,_tmpIsTelematicsEnabled,_tmpIsDeleted,_tmpIsAutoVin);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<DbVehicleDto> findAllActive(final long driverId) {
    // Leaves out rows with is_deleted set and puts selected rows first, then sorts by vehicle_id
    // ascending; SQLite places a NULL vehicle_id before any text value in that ascending sort.
    final String _sql = "SELECT * FROM vehicles WHERE driver_id =? AND is_deleted=0 ORDER BY is_selected DESC, vehicle_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPlateNo = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_no");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfTelematicsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_telematics_enabled");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfAutoVin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoVin");
      final List<DbVehicleDto> _result = new ArrayList<DbVehicleDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbVehicleDto _item;
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPlateNo;
        if (_cursor.isNull(_cursorIndexOfPlateNo)) {
          _tmpPlateNo = null;
        } else {
          _tmpPlateNo = _cursor.getString(_cursorIndexOfPlateNo);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpIsSelected = _tmp != 0;
        final boolean _tmpIsTelematicsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTelematicsEnabled);
        _tmpIsTelematicsEnabled = _tmp_1 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        final boolean _tmpIsAutoVin;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoVin);
        _tmpIsAutoVin = _tmp_3 != 0;
        _item = new DbVehicleDto(_tmpInternalId,_tmpDriverId,_tmpVehicleId,_tmpModel,_tmpPlateNo,_tmpVin,_tmpMac,_tmpIsSelected,_tmpIsTelematicsEnabled,_tmpIsDeleted,_tmpIsAutoVin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbVehicleDto findById(final String id) {
    final String _sql = "SELECT * FROM vehicles WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and because id = NULL is never true in SQL this always
    // returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPlateNo = CursorUtil.getColumnIndexOrThrow(_cursor, "plate_no");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final int _cursorIndexOfTelematicsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_telematics_enabled");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfAutoVin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoVin");
      final DbVehicleDto _result;
      // Only the first row is read; when the cursor has no rows, moveToFirst returns false and the
      // method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpInternalId;
        _tmpInternalId = _cursor.getLong(_cursorIndexOfInternalId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpPlateNo;
        if (_cursor.isNull(_cursorIndexOfPlateNo)) {
          _tmpPlateNo = null;
        } else {
          _tmpPlateNo = _cursor.getString(_cursorIndexOfPlateNo);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpIsSelected = _tmp != 0;
        final boolean _tmpIsTelematicsEnabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTelematicsEnabled);
        _tmpIsTelematicsEnabled = _tmp_1 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        final boolean _tmpIsAutoVin;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAutoVin);
        _tmpIsAutoVin = _tmp_3 != 0;
        _result = new DbVehicleDto(_tmpInternalId,_tmpDriverId,_tmpVehicleId,_tmpModel,_tmpPlateNo,_tmpVin,_tmpMac,_tmpIsSelected,_tmpIsTelematicsEnabled,_tmpIsDeleted,_tmpIsAutoVin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
