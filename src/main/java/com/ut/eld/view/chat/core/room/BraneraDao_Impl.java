/*
 * Stores and reads DbOdometer rows in the branera SQLite table through Room, with each write
 * wrapped in its own database transaction. The constructor builds two insert adapters (replace on
 * conflict and abort on conflict), plus delete and update adapters that bind a row's four key
 * columns, and reusable statements for bulk deletes and for settling staged edits by date_key. The
 * query methods bind their arguments, read the cursor column by column into new DbOdometer objects
 * and always close the cursor and release the statement in finally. OdometerType travels as its
 * constant name through the two private converters. approveByDateKey and revertByDateKey run the
 * base class logic inside one outer transaction.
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

import branera.DbOdometer;
import branera.OdometerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the branera table. Rows are identified by driver_id, vehicle_id, date_key
 * and start together; that is the column set every delete and update WHERE clause matches on.
 * Edits for a day are staged with is_draft plus is_added or is_deleted, then either approved or
 * reverted for that date_key.
 */
@SuppressWarnings("unchecked")
public final class BraneraDao_Impl extends BraneraDao {
  /**
   * Database every adapter, shared statement and query in this class runs against; it also
   * supplies beginTransaction, setTransactionSuccessful and endTransaction, which bracket each
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Used by every insert overload; a row whose key already exists is replaced, not rejected.
   */
  private final EntityInsertionAdapter<DbOdometer> __insertionAdapterOfDbOdometer;

  /**
   * Used only by the insertOrAbort overloads, so a key clash raises a constraint error instead of
   * overwriting the stored row.
   */
  private final EntityInsertionAdapter<DbOdometer> __insertionAdapterOfDbOdometer_1;

  /**
   * Matches rows on driver_id, vehicle_id, date_key and start only, so the other fields of the
   * passed object have no effect on which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<DbOdometer> __deletionAdapterOfDbOdometer;

  /**
   * Rewrites every column of the row whose key equals the passed object's key.
   */
  private final EntityDeletionOrUpdateAdapter<DbOdometer> __updateAdapterOfDbOdometer;

  /**
   * Each SharedSQLiteStatement below is acquired before use and released in finally, so Room can
   * reuse one compiled statement across calls when it is not already in use.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfApproveDeleted;

  private final SharedSQLiteStatement __preparedStmtOfApproveAdded;

  private final SharedSQLiteStatement __preparedStmtOfRevertDeleted;

  private final SharedSQLiteStatement __preparedStmtOfRevertAdded;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByDateKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByDateKeyAndVehicleId;

  /**
   * Only builds adapters and statement holders around the given database; no SQL runs until a DAO
   * method is called.
   */
  public BraneraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbOdometer = new EntityInsertionAdapter<DbOdometer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a conflicting insert deletes the existing row first and then writes the
        // new one, so the call succeeds and the old row's values are lost.
        return "INSERT OR REPLACE INTO `branera` (`driver_id`,`vehicle_id`,`date_key`,`start`,`end`,`distance`,`type`,`is_draft`,`is_added`,`is_deleted`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbOdometer value) {
        // Placeholder order must follow the column list in createQuery exactly: 1 driver_id, 2
        // vehicle_id, 3 date_key, 4 start, 5 end, 6 distance, 7 type, 8 to 10 the three flags, 11
        // time.
        stmt.bindLong(1, value.getDriverId());
        stmt.bindLong(2, value.getVehicleId());
        // A null date key is stored as SQL NULL; such a row can never be found later by the
        // date_key = ? filters, because NULL = NULL is not true in SQL.
        if (value.getDateKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateKey());
        }
        stmt.bindLong(4, value.getStart());
        stmt.bindLong(5, value.getEnd());
        stmt.bindLong(6, value.getDistance());
        // The enum is written as its constant name, for example Manual becomes the text "Manual";
        // a null type becomes SQL NULL.
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __OdometerType_enumToString(value.getType()));
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // queries below rely on exactly these values in clauses such as is_draft = 1.
        _tmp = value.isDraft() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAdded() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        stmt.bindLong(11, value.getTime());
      }
    };
    this.__insertionAdapterOfDbOdometer_1 = new EntityInsertionAdapter<DbOdometer>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a key clash fail the statement with a constraint exception; the
        // insertOrAbort methods then skip setTransactionSuccessful, so the whole batch rolls back.
        return "INSERT OR ABORT INTO `branera` (`driver_id`,`vehicle_id`,`date_key`,`start`,`end`,`distance`,`type`,`is_draft`,`is_added`,`is_deleted`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbOdometer value) {
        stmt.bindLong(1, value.getDriverId());
        stmt.bindLong(2, value.getVehicleId());
        if (value.getDateKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateKey());
        }
        stmt.bindLong(4, value.getStart());
        stmt.bindLong(5, value.getEnd());
        stmt.bindLong(6, value.getDistance());
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __OdometerType_enumToString(value.getType()));
        }
        final int _tmp;
        _tmp = value.isDraft() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAdded() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        stmt.bindLong(11, value.getTime());
      }
    };
    this.__deletionAdapterOfDbOdometer = new EntityDeletionOrUpdateAdapter<DbOdometer>(__db) {
      @Override
      public String createQuery() {
        // Only the four key columns identify the row; if no stored row matches, nothing is deleted
        // and no error is raised.
        return "DELETE FROM `branera` WHERE `driver_id` = ? AND `vehicle_id` = ? AND `date_key` = ? AND `start` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbOdometer value) {
        stmt.bindLong(1, value.getDriverId());
        stmt.bindLong(2, value.getVehicleId());
        // With a null date key the WHERE clause compares date_key to NULL, which matches no row,
        // so nothing is deleted.
        if (value.getDateKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateKey());
        }
        stmt.bindLong(4, value.getStart());
      }
    };
    this.__updateAdapterOfDbOdometer = new EntityDeletionOrUpdateAdapter<DbOdometer>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 11 carry the new values and 12 to 15 the key that locates the row;
        // both come from the same object, so this statement cannot move a row to a different key.
        return "UPDATE OR REPLACE `branera` SET `driver_id` = ?,`vehicle_id` = ?,`date_key` = ?,`start` = ?,`end` = ?,`distance` = ?,`type` = ?,`is_draft` = ?,`is_added` = ?,`is_deleted` = ?,`time` = ? WHERE `driver_id` = ? AND `vehicle_id` = ? AND `date_key` = ? AND `start` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbOdometer value) {
        stmt.bindLong(1, value.getDriverId());
        stmt.bindLong(2, value.getVehicleId());
        if (value.getDateKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateKey());
        }
        stmt.bindLong(4, value.getStart());
        stmt.bindLong(5, value.getEnd());
        stmt.bindLong(6, value.getDistance());
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __OdometerType_enumToString(value.getType()));
        }
        final int _tmp;
        _tmp = value.isDraft() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAdded() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        stmt.bindLong(11, value.getTime());
        // The WHERE key is read from the same object as the SET values, so updating an object
        // whose key is not stored changes 0 rows and does not insert it.
        stmt.bindLong(12, value.getDriverId());
        stmt.bindLong(13, value.getVehicleId());
        if (value.getDateKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDateKey());
        }
        stmt.bindLong(15, value.getStart());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for every driver, vehicle and date, drafts included.
        final String _query = "DELETE from branera";
        return _query;
      }
    };
    this.__preparedStmtOfApproveDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Approving staged deletions for a day means physically removing rows that are both draft
        // and marked deleted; rows marked deleted but not draft are kept.
        final String _query = "DELETE FROM branera WHERE date_key =? AND is_draft = 1 AND is_deleted =1";
        return _query;
      }
    };
    this.__preparedStmtOfApproveAdded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Approving staged additions keeps the rows and clears is_draft and is_added, so they
        // become ordinary rows that findByDateKeyNotDraft returns.
        final String _query = "UPDATE branera SET is_draft =0, is_added =0 WHERE date_key =? AND is_draft =1 AND is_added =1";
        return _query;
      }
    };
    this.__preparedStmtOfRevertDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Reverting staged deletions keeps the rows and clears is_draft and is_deleted, so they
        // show up again in the is_deleted = 0 queries and in sum.
        final String _query = "UPDATE branera SET is_draft =0, is_deleted =0 WHERE date_key=? AND is_deleted =1 AND is_draft =1";
        return _query;
      }
    };
    this.__preparedStmtOfRevertAdded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Reverting staged additions removes the draft rows marked added for that day; rows that
        // were already approved have is_added = 0 and are untouched.
        final String _query = "DELETE FROM branera WHERE is_draft =1 AND is_added =1 AND date_key =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByDateKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one driver for one day, whatever its vehicle or draft flags.
        final String _query = "DELETE FROM branera WHERE date_key =? AND driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByDateKeyAndVehicleId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Narrows the per-day delete to one vehicle; other vehicles of the same driver and day
        // keep their rows.
        final String _query = "DELETE FROM branera WHERE date_key =? AND driver_id =? AND vehicle_id =?";
        return _query;
      }
    };
  }

  /**
   * Maps each OdometerType to the exact text that __OdometerType_stringToEnum reads back; both
   * switches must be changed together when a constant is added.
   */
  private String __OdometerType_enumToString(OdometerType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Automatic:
        return "Automatic";
        case Manual:
        return "Manual";
        default:
        // Reached only if OdometerType has a constant not listed above; the exception aborts the
        // bind, and because the caller never reaches setTransactionSuccessful the transaction
        // rolls back.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Reads the stored text back into the enum; a NULL column gives a null type.
   */
  private OdometerType __OdometerType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Automatic": return OdometerType.Automatic;
        case "Manual": return OdometerType.Manual;
        // A stored value other than "Automatic" or "Manual" (including a different letter case)
        // makes the whole query throw, after the finally block has closed the cursor.
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Returns an empty list because the enum conversion is handled by the private methods above, so
   * no separate converter class is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final DbOdometer obj) {
    // Throws if called from a coroutine that is inside a suspending transaction, where a blocking
    // transaction on this thread could not be joined.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row, not any of the key columns.
      final long _result = __insertionAdapterOfDbOdometer.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final DbOdometer... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the objects in array order inside one transaction and returns one boxed row id per
      // object, in the same order; an empty array gives an empty result.
      final Long[] _result = __insertionAdapterOfDbOdometer.insertAndReturnIdsArrayBox(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends DbOdometer> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is inserted in one transaction; if any insert throws,
      // setTransactionSuccessful is skipped and none of the rows are kept.
      __insertionAdapterOfDbOdometer.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final DbOdometer obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // On a key clash the exception propagates and endTransaction rolls back; on success the new
      // row id is returned.
      final long _result = __insertionAdapterOfDbOdometer_1.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final DbOdometer... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One clashing object aborts the whole array, so either every object is inserted or none is.
      final Long[] _result = __insertionAdapterOfDbOdometer_1.insertAndReturnIdsArrayBox(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbOdometer odometer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row matching the object's four key columns; no count is returned, so a missing
      // row goes unnoticed.
      __deletionAdapterOfDbOdometer.handle(odometer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends DbOdometer> branera) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each element by its key inside a single transaction, so all deletions are kept
      // together or, on an exception, none are.
      __deletionAdapterOfDbOdometer.handleMultiple(branera);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbOdometer odometer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, which is 0 when the key is not stored and at
      // most 1 otherwise.
      _total += __updateAdapterOfDbOdometer.handle(odometer);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends DbOdometer> branera) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each element by its own key in one transaction; the affected row count is
      // discarded.
      __updateAdapterOfDbOdometer.handleMultiple(branera);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DbOdometer... branera) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the List overload but for varargs; passing no objects runs an empty transaction.
      __updateAdapterOfDbOdometer.handleMultiple(branera);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction in finally, so it is returned for reuse even when execution throws.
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
  public void approveDeleted(final String dateKey) {
    __db.assertNotSuspendingTransaction();
    // The date key is bound before the transaction starts; binding a null key makes the statement
    // match no rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfApproveDeleted.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfApproveDeleted.release(_stmt);
    }
  }

  @Override
  public void approveAdded(final String dateKey) {
    __db.assertNotSuspendingTransaction();
    // Bound to the single date_key placeholder; only draft rows marked added for this day are
    // affected, for every driver and vehicle.
    final SupportSQLiteStatement _stmt = __preparedStmtOfApproveAdded.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfApproveAdded.release(_stmt);
    }
  }

  /**
   * Runs the base class's approval logic inside one outer transaction; writes it makes through
   * this DAO join that transaction, so they are committed together or all rolled back if any of
   * them fails.
   */
  @Override
  public void approveByDateKey(final String dateKey) {
    __db.beginTransaction();
    try {
      super.approveByDateKey(dateKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void revertDeleted(final String dateKey) {
    __db.assertNotSuspendingTransaction();
    // Like approveDeleted this acts on every driver and vehicle that has rows for the given date
    // key.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRevertDeleted.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfRevertDeleted.release(_stmt);
    }
  }

  @Override
  public void revertAdded(final String dateKey) {
    __db.assertNotSuspendingTransaction();
    // Together with revertDeleted this undoes a day's staged edits: added drafts vanish and
    // deleted drafts come back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRevertAdded.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfRevertAdded.release(_stmt);
    }
  }

  /**
   * Wraps the base class's revert logic in one outer transaction so its writes through this DAO
   * either all take effect or none do.
   */
  @Override
  public void revertByDateKey(final String dateKey) {
    __db.beginTransaction();
    try {
      super.revertByDateKey(dateKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllByDateKey(final long driverId, final String dateKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByDateKey.acquire();
    int _argIndex = 1;
    if (dateKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateKey);
    }
    // The placeholder order in this SQL is date_key first and driver_id second, the reverse of the
    // parameter order in the method signature.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByDateKey.release(_stmt);
    }
  }

  @Override
  public void deleteAllByDateKeyAndVehicleId(final long driverId, final String dateKey,
      final long vehicleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByDateKeyAndVehicleId.acquire();
    int _argIndex = 1;
    if (dateKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateKey);
    }
    // Placeholders follow the SQL order (date_key, driver_id, vehicle_id), not the method's
    // parameter order (driverId, dateKey, vehicleId).
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, vehicleId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllByDateKeyAndVehicleId.release(_stmt);
    }
  }

  @Override
  public List<DbOdometer> findByDateKeyAndVehicleId(final long driverId, final long vehicleId,
      final String dateKey) {
    // Excludes rows staged or marked for deletion but includes drafts, so rows staged as added
    // appear alongside approved ones.
    final String _sql = "SELECT * FROM branera WHERE driver_id =? AND vehicle_id =? AND date_key =? AND is_deleted =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 3;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    // The arguments are bound before the check, but no SQL runs until DBUtil.query, which executes
    // without a cancellation signal and without copying the cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
      final int _cursorIndexOfIsAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_added");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // The list is pre-sized to the cursor's row count; no matching rows give an empty list,
      // never null.
      final List<DbOdometer> _result = new ArrayList<DbOdometer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbOdometer _item;
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final int _tmpStart;
        // start, end and distance are read as int even though they were bound with bindLong,
        // matching the int parameters of the DbOdometer constructor.
        _tmpStart = _cursor.getInt(_cursorIndexOfStart);
        final int _tmpEnd;
        _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
        final int _tmpDistance;
        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        final OdometerType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // The type column is read as text and converted; NULL becomes a null type and an unknown
        // name throws.
        _tmpType = __OdometerType_stringToEnum(_tmp);
        final boolean _tmpIsDraft;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDraft);
        // Any non-zero stored value counts as true, so a flag stored as 2 would still read as set.
        _tmpIsDraft = _tmp_1 != 0;
        final boolean _tmpIsAdded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdded);
        _tmpIsAdded = _tmp_2 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new DbOdometer(_tmpDriverId,_tmpVehicleId,_tmpDateKey,_tmpStart,_tmpEnd,_tmpDistance,_tmpType,_tmpIsDraft,_tmpIsAdded,_tmpIsDeleted,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbOdometer> findAllByDateKeyIncludingDraftAdded(final long driverId,
      final String dateKey) {
    // Same filter as findByDateKeyAndVehicleId without the vehicle condition, so rows from all of
    // the driver's vehicles for that day are returned, drafts included and deleted rows left out.
    final String _sql = "SELECT * FROM branera WHERE driver_id =? AND date_key =? AND is_deleted =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
      final int _cursorIndexOfIsAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_added");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<DbOdometer> _result = new ArrayList<DbOdometer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbOdometer _item;
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final int _tmpStart;
        _tmpStart = _cursor.getInt(_cursorIndexOfStart);
        final int _tmpEnd;
        _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
        final int _tmpDistance;
        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        final OdometerType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __OdometerType_stringToEnum(_tmp);
        final boolean _tmpIsDraft;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_1 != 0;
        final boolean _tmpIsAdded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdded);
        _tmpIsAdded = _tmp_2 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new DbOdometer(_tmpDriverId,_tmpVehicleId,_tmpDateKey,_tmpStart,_tmpEnd,_tmpDistance,_tmpType,_tmpIsDraft,_tmpIsAdded,_tmpIsDeleted,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbOdometer> findByDateKeyNotDraft(final long driverId, final String dateKey) {
    // Returns only rows with is_draft = 0, whatever their is_added or is_deleted flags, so staged
    // drafts of any kind are left out.
    final String _sql = "SELECT * FROM branera WHERE driver_id=? AND date_key =? AND is_draft =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
      final int _cursorIndexOfIsAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_added");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<DbOdometer> _result = new ArrayList<DbOdometer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbOdometer _item;
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final int _tmpStart;
        _tmpStart = _cursor.getInt(_cursorIndexOfStart);
        final int _tmpEnd;
        _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
        final int _tmpDistance;
        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        final OdometerType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __OdometerType_stringToEnum(_tmp);
        final boolean _tmpIsDraft;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_1 != 0;
        final boolean _tmpIsAdded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdded);
        _tmpIsAdded = _tmp_2 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new DbOdometer(_tmpDriverId,_tmpVehicleId,_tmpDateKey,_tmpStart,_tmpEnd,_tmpDistance,_tmpType,_tmpIsDraft,_tmpIsAdded,_tmpIsDeleted,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbOdometer findOdometerInRange(final long driverId, final long vehicleId,
      final long startTime, final long endTime) {
    // The window is half-open: with startTime 100 and endTime 200 a row at time 100 is included
    // and a row at time 200 is not; among matches only the one with the largest time is returned.
    final String _sql = "SELECT * FROM branera WHERE driver_id =? AND vehicle_id =? AND time >=? AND time <? ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
      final int _cursorIndexOfIsAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_added");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final DbOdometer _result;
      // At most one row is read because of LIMIT 1; the cursor's first row is the latest time in
      // the window.
      if(_cursor.moveToFirst()) {
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final int _tmpStart;
        _tmpStart = _cursor.getInt(_cursorIndexOfStart);
        final int _tmpEnd;
        _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
        final int _tmpDistance;
        _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
        final OdometerType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __OdometerType_stringToEnum(_tmp);
        final boolean _tmpIsDraft;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_1 != 0;
        final boolean _tmpIsAdded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdded);
        _tmpIsAdded = _tmp_2 != 0;
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new DbOdometer(_tmpDriverId,_tmpVehicleId,_tmpDateKey,_tmpStart,_tmpEnd,_tmpDistance,_tmpType,_tmpIsDraft,_tmpIsAdded,_tmpIsDeleted,_tmpTime);
      } else {
        // No row in the window gives null, so callers must handle a missing reading.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int sum(final long driverId, final String dateKey) {
    // Adds distance over all of the driver's rows for the day that are not marked deleted, draft
    // additions included; for rows with distances 10 and 15 the result is 25.
    final String _sql = "SELECT SUM(distance) FROM branera WHERE driver_id =? AND date_key =? AND is_deleted =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always yields one row, so moveToFirst normally succeeds; the else
      // branch covers an empty cursor and returns 0.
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
}
