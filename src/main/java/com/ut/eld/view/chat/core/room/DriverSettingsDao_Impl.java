/*
 * Stores and reads per-driver settings rows in the `driver_settings` table through Room, one row
 * per driver_id holding a nullable password, ten boolean flags and an updated_at number.
 * Whole-entity writes go through four adapters built once in the constructor; single-column writes
 * go through one reusable statement each. Every write first checks that no coroutine transaction
 * is running, then runs inside its own blocking transaction that is marked successful only after
 * the statement returns, so a thrown exception rolls the write back. Reads come either as a
 * one-shot lookup or as a Flow that re-queries whenever the table changes.
 */
package com.ut.eld.view.chat.core.room;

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

import com.ut.eld.view.chat.core.model.DbDriverSettingsDto;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements DriverSettingsDao over one RoomDatabase. Booleans are written as the integers 1 and 0
 * and read back as "non-zero means true", so no type converters are involved.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverSettingsDao_Impl implements DriverSettingsDao {
  // Database every adapter and statement is bound to; it supplies the transactions, the query
  // calls and the invalidation tracking used by observe.
  private final RoomDatabase __db;

  // Whole-row insert with REPLACE on conflict, used by all three insert overloads. Inserting a
  // driver_id that already exists replaces the old row instead of failing.
  private final EntityInsertionAdapter<DbDriverSettingsDto> __insertionAdapterOfDbDriverSettingsDto;

  // Whole-row insert that binds the same thirteen values as the REPLACE adapter and differs only
  // in its conflict clause.
  private final EntityInsertionAdapter<DbDriverSettingsDto> __insertionAdapterOfDbDriverSettingsDto_1;

  // Deletes by driver_id alone; every other field of the passed object is ignored.
  private final EntityDeletionOrUpdateAdapter<DbDriverSettingsDto> __deletionAdapterOfDbDriverSettingsDto;

  // Rewrites every column of the row whose driver_id matches the passed object.
  private final EntityDeletionOrUpdateAdapter<DbDriverSettingsDto> __updateAdapterOfDbDriverSettingsDto;

  // Each single-column write below owns one shared statement that is compiled once and then
  // borrowed with acquire and handed back with release, so repeated calls do not prepare the SQL
  // again.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePassword;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNightMode;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHighlightViolations;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEnableSound;

  // The six flag setters from here down to the firmware one bind the flag and driver_id only, and
  // none of them touches updated_at.
  private final SharedSQLiteStatement __preparedStmtOfSetSixPin;

  private final SharedSQLiteStatement __preparedStmtOfSetPowerUpOff;

  private final SharedSQLiteStatement __preparedStmtOfSetPowerDownOff;

  private final SharedSQLiteStatement __preparedStmtOfSetAutodetectBranera;

  private final SharedSQLiteStatement __preparedStmtOfSetExtendedAutodetectBranera;

  private final SharedSQLiteStatement __preparedStmtOfSetDiagnosticModeSOLLARIA;

  private final SharedSQLiteStatement __preparedStmtOfSetAutoUpdateFirmware;

  // Deletes the one row for a given driver_id.
  private final SharedSQLiteStatement __preparedStmtOfClearByDriverId;

  // Deletes every row with no bound arguments.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Builds every adapter and statement against the same database so they share its connection and
  // transactions. Only SQL text and binding rules are set up here; no statement runs until a DAO
  // method is called.
  public DriverSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbDriverSettingsDto = new EntityInsertionAdapter<DbDriverSettingsDto>(__db) {
      @Override
      public String createQuery() {
        // The thirteen columns are listed in the same order as bind fills positions 1 to 13;
        // adding or reordering a column means changing this list, the placeholder count and bind
        // together.
        return "INSERT OR REPLACE INTO `driver_settings` (`driver_id`,`password`,`is_night_mode_on`,`is_sound_on`,`is_highlight_violations`,`is_use_autodetect_odometer`,`is_use_extend_autodetect_odometer`,`is_use_diagnostic_mode_sollaria`,`is_use_auto_update_firmware`,`is_use_6pin`,`power_up_off`,`power_down_off`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDriverSettingsDto value) {
        // Position 1 is the key, so a second insert of driverId 42 replaces the first row for 42.
        stmt.bindLong(1, value.getDriverId());
        // A null password becomes SQL NULL rather than being passed to bindString, and
        // findByDriverId turns that NULL back into null.
        if (value.getPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPassword());
        }
        // Boolean columns are stored as integers: true binds 1 and false binds 0.
        final int _tmp = value.isNightModeOn() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.isSoundOn() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.isHighlightViolations() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3 = value.isUseAutodetectOdometer() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4 = value.isUseExtendAutodetectOdometer() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5 = value.isUseDiagnosticModeSollaria() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6 = value.isUseAutoUpdateFirmware() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        final int _tmp_7 = value.isUse6pin() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        // The power_up_off and power_down_off values come from getters without the "is" prefix,
        // but they are bound the same way as the other flags.
        final int _tmp_8 = value.getPowerUpOff() ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
        final int _tmp_9 = value.getPowerDownOff() ? 1 : 0;
        stmt.bindLong(12, _tmp_9);
        // updated_at is bound as given; nothing in this class sets or checks it during a whole-row
        // insert.
        stmt.bindLong(13, value.getUpdatedAt());
      }
    };
    // ABORT counterpart of the insert adapter above, kept separate so the two conflict rules can
    // coexist.
    this.__insertionAdapterOfDbDriverSettingsDto_1 = new EntityInsertionAdapter<DbDriverSettingsDto>(__db) {
      @Override
      public String createQuery() {
        // ABORT conflict strategy: a duplicate driver_id fails the statement with a constraint
        // exception instead of replacing the row. This adapter is the one used by both
        // insertOrAbort overloads.
        return "INSERT OR ABORT INTO `driver_settings` (`driver_id`,`password`,`is_night_mode_on`,`is_sound_on`,`is_highlight_violations`,`is_use_autodetect_odometer`,`is_use_extend_autodetect_odometer`,`is_use_diagnostic_mode_sollaria`,`is_use_auto_update_firmware`,`is_use_6pin`,`power_up_off`,`power_down_off`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same thirteen positions as the REPLACE adapter, so both adapters write identical
      // row contents when no conflict occurs.
      @Override
      public void bind(SupportSQLiteStatement stmt, DbDriverSettingsDto value) {
        stmt.bindLong(1, value.getDriverId());
        if (value.getPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPassword());
        }
        final int _tmp = value.isNightModeOn() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.isSoundOn() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.isHighlightViolations() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3 = value.isUseAutodetectOdometer() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4 = value.isUseExtendAutodetectOdometer() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5 = value.isUseDiagnosticModeSollaria() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6 = value.isUseAutoUpdateFirmware() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        final int _tmp_7 = value.isUse6pin() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        final int _tmp_8 = value.getPowerUpOff() ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
        final int _tmp_9 = value.getPowerDownOff() ? 1 : 0;
        stmt.bindLong(12, _tmp_9);
        stmt.bindLong(13, value.getUpdatedAt());
      }
    };
    // Delete adapter shared by the single and list delete methods.
    this.__deletionAdapterOfDbDriverSettingsDto = new EntityDeletionOrUpdateAdapter<DbDriverSettingsDto>(__db) {
      @Override
      public String createQuery() {
        // Matching only on driver_id means deleting a stale copy of a settings object still
        // removes the current row with that id.
        return "DELETE FROM `driver_settings` WHERE `driver_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDriverSettingsDto value) {
        // Only the key is bound; for example, an object with driverId 5 and any password removes
        // row 5.
        stmt.bindLong(1, value.getDriverId());
      }
    };
    // Update adapter shared by all three update overloads.
    this.__updateAdapterOfDbDriverSettingsDto = new EntityDeletionOrUpdateAdapter<DbDriverSettingsDto>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE affects only conflicts caused by the new values; since driver_id is set to
        // the same value the WHERE clause matches, the key itself does not change in practice.
        return "UPDATE OR REPLACE `driver_settings` SET `driver_id` = ?,`password` = ?,`is_night_mode_on` = ?,`is_sound_on` = ?,`is_highlight_violations` = ?,`is_use_autodetect_odometer` = ?,`is_use_extend_autodetect_odometer` = ?,`is_use_diagnostic_mode_sollaria` = ?,`is_use_auto_update_firmware` = ?,`is_use_6pin` = ?,`power_up_off` = ?,`power_down_off` = ?,`updated_at` = ? WHERE `driver_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDriverSettingsDto value) {
        // Positions 1 to 13 mirror the insert binding; position 14 fills the WHERE clause.
        stmt.bindLong(1, value.getDriverId());
        if (value.getPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPassword());
        }
        final int _tmp = value.isNightModeOn() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.isSoundOn() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.isHighlightViolations() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3 = value.isUseAutodetectOdometer() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4 = value.isUseExtendAutodetectOdometer() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5 = value.isUseDiagnosticModeSollaria() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6 = value.isUseAutoUpdateFirmware() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        final int _tmp_7 = value.isUse6pin() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        final int _tmp_8 = value.getPowerUpOff() ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
        final int _tmp_9 = value.getPowerDownOff() ? 1 : 0;
        stmt.bindLong(12, _tmp_9);
        stmt.bindLong(13, value.getUpdatedAt());
        // The same driverId is bound twice, for example 7 at position 1 and 7 at position 14, so
        // the row keeps its key while every other column is overwritten.
        stmt.bindLong(14, value.getDriverId());
      }
    };
    // Changes the password together with updated_at in one statement.
    this.__preparedStmtOfUpdatePassword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Argument order is password, updated_at, driver_id, which updatePassword follows at
        // positions 1, 2 and 3.
        final String _query = "UPDATE driver_settings SET password =?, updated_at =? WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNightMode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the password statement: value, updated_at, driver_id.
        final String _query = "UPDATE driver_settings SET is_night_mode_on =?, updated_at =? WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHighlightViolations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the password and night-mode statements, this one leaves updated_at as it was.
        final String _query = "UPDATE driver_settings SET is_highlight_violations =? WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEnableSound = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_settings SET is_sound_on =? WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSixPin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_settings SET is_use_6pin =? WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetPowerUpOff = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_settings SET power_up_off =? WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetPowerDownOff = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_settings SET power_down_off =? WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAutodetectBranera = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_settings SET is_use_autodetect_odometer =? WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetExtendedAutodetectBranera = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_settings SET is_use_extend_autodetect_odometer =? WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDiagnosticModeSOLLARIA = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_settings SET is_use_diagnostic_mode_sollaria =? WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAutoUpdateFirmware = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE driver_settings SET is_use_auto_update_firmware =? WHERE driver_id =?";
        return _query;
      }
    };
    // Used by clear(driverId); a missing id affects zero rows and raises nothing.
    this.__preparedStmtOfClearByDriverId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM driver_settings WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so the whole table is emptied in one statement.
        final String _query = "DELETE FROM driver_settings";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps to a primitive or String handled by hand in
  // the binding and reading code.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts or replaces one row and returns the rowid SQLite reports for the written row.
  @Override
  public long insert(DbDriverSettingsDto item) {
    // Fails fast if this blocking call is made while a coroutine-based transaction on this
    // database is active.
    __db.assertNotSuspendingTransaction();
    // The transaction ensures that if the adapter throws, endTransaction rolls back because
    // setTransactionSuccessful was never reached.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDbDriverSettingsDto.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, committing only when it was marked successful.
      __db.endTransaction();
    }
  }

  // Inserts or replaces all items inside one transaction and returns nothing; an exception part
  // way through rolls back the items already written by this call.
  @Override
  public void insert(List<? extends DbDriverSettingsDto> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbDriverSettingsDto.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs insert that returns one rowid per item in argument order; an empty call returns an
  // empty array.
  @Override
  public Long[] insert(DbDriverSettingsDto... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The boxed array has the same length and order as items, for example three items give three
      // ids.
      final Long[] _result = __insertionAdapterOfDbDriverSettingsDto.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one row and fails instead of replacing when driver_id already exists; the constraint
  // exception propagates and the transaction is rolled back.
  @Override
  public long insertOrAbort(DbDriverSettingsDto item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the ABORT adapter, not the REPLACE one used by insert.
      final long _result = __insertionAdapterOfDbDriverSettingsDto_1.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs form of insertOrAbort; a duplicate key in any item aborts the whole call, so earlier
  // items from the same call are rolled back too.
  @Override
  public Long[] insertOrAbort(DbDriverSettingsDto... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per item, in the same order as the arguments, when no conflict occurs.
      final Long[] _result = __insertionAdapterOfDbDriverSettingsDto_1.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose driver_id matches the item; a missing row leaves the table unchanged.
  @Override
  public void delete(DbDriverSettingsDto item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbDriverSettingsDto.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every listed row in one transaction; the total number of removed rows is discarded.
  @Override
  public void delete(List<? extends DbDriverSettingsDto> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbDriverSettingsDto.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the update changed: 1 when driver_id exists and 0 when it does not,
  // since nothing is inserted.
  @Override
  public int update(DbDriverSettingsDto item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count starts at 0 and takes the handle result, so a missing row yields 0 rather than
      // an error.
      int _result = 0;
      _result += __updateAdapterOfDbDriverSettingsDto.handle(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each item inside one transaction and discards the affected-row count, so a caller
  // cannot tell which items matched.
  @Override
  public void update(DbDriverSettingsDto... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbDriverSettingsDto.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the varargs update, with the same single transaction and discarded count.
  @Override
  public void update(List<? extends DbDriverSettingsDto> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbDriverSettingsDto.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the password and updated_at for one driver; a missing driver_id changes nothing and
  // reports nothing.
  @Override
  public void updatePassword(final long driverId, final String password, final long updatedAt) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; release in the finally block hands it back even when
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePassword.acquire();
    int _argIndex = 1;
    // Null clears the column to SQL NULL instead of reaching bindString.
    if (password == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, password);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, updatedAt);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, driverId);
    // Binding happens before the transaction begins; only the execution is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed back while its
      // transaction is still open.
      __preparedStmtOfUpdatePassword.release(_stmt);
    }
  }

  // Writes the night-mode flag and updated_at in one statement for the given driver.
  @Override
  public void updateNightMode(final long driverId, final boolean enabled, final long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNightMode.acquire();
    int _argIndex = 1;
    // true becomes 1 and false becomes 0, matching how findByDriverId decodes the column.
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, updatedAt);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNightMode.release(_stmt);
    }
  }

  // Writes only is_highlight_violations; updated_at stays unchanged.
  @Override
  public void updateHighlightViolations(final long driverId, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHighlightViolations.acquire();
    int _argIndex = 1;
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHighlightViolations.release(_stmt);
    }
  }

  // Writes only is_sound_on for the driver; like the other flag setters, it runs in its own
  // transaction and returns no count.
  @Override
  public void updateEnableSound(final long driverId, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEnableSound.acquire();
    int _argIndex = 1;
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEnableSound.release(_stmt);
    }
  }

  // Writes only is_use_6pin for the driver, following the same borrow, bind, execute and release
  // steps as the other setters.
  @Override
  public void setSixPin(final long driverId, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSixPin.acquire();
    int _argIndex = 1;
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSixPin.release(_stmt);
    }
  }

  // Writes only power_up_off, with the same 1 or 0 encoding.
  @Override
  public void setPowerUpOff(final long driverId, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPowerUpOff.acquire();
    int _argIndex = 1;
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPowerUpOff.release(_stmt);
    }
  }

  // Writes only power_down_off; a driver_id with no row updates zero rows.
  @Override
  public void setPowerDownOff(final long driverId, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPowerDownOff.acquire();
    int _argIndex = 1;
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPowerDownOff.release(_stmt);
    }
  }

  // Writes the is_use_autodetect_odometer column; the method name and the column name differ, so
  // searches by either name must account for both.
  @Override
  public void setAutodetectBranera(final long driverId, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAutodetectBranera.acquire();
    int _argIndex = 1;
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAutodetectBranera.release(_stmt);
    }
  }

  // Writes the is_use_extend_autodetect_odometer column, separate from the column written by
  // setAutodetectBranera.
  @Override
  public void setExtendedAutodetectBranera(final long driverId, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetExtendedAutodetectBranera.acquire();
    int _argIndex = 1;
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetExtendedAutodetectBranera.release(_stmt);
    }
  }

  // Writes the is_use_diagnostic_mode_sollaria column for the driver.
  @Override
  public void setDiagnosticModeSOLLARIA(final long driverId, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDiagnosticModeSOLLARIA.acquire();
    int _argIndex = 1;
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDiagnosticModeSOLLARIA.release(_stmt);
    }
  }

  // Writes the is_use_auto_update_firmware column for the driver.
  @Override
  public void setAutoUpdateFirmware(final long driverId, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAutoUpdateFirmware.acquire();
    int _argIndex = 1;
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAutoUpdateFirmware.release(_stmt);
    }
  }

  // Deletes the driver's row; calling it for an id that has no row is harmless.
  @Override
  public void clear(final long driverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearByDriverId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearByDriverId.release(_stmt);
    }
  }

  // Empties the whole table inside one transaction; the statement needs no bound arguments.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // Blocking one-shot read that returns the driver's settings, or null when no row exists.
  @Override
  public DbDriverSettingsDto findByDriverId(final long driverId) {
    final String _sql = "SELECT * FROM driver_settings WHERE driver_id =? LIMIT 1";
    // Borrows a pooled query object sized for one argument; it goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, after the same check against a surrounding coroutine transaction
    // that the writes use.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name, so a renamed or missing column throws here instead
      // of reading the wrong slot.
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsNightModeOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_night_mode_on");
      final int _cursorIndexOfIsSoundOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sound_on");
      final int _cursorIndexOfIsHighlightViolations = CursorUtil.getColumnIndexOrThrow(_cursor, "is_highlight_violations");
      final int _cursorIndexOfIsUseAutodetectOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_autodetect_odometer");
      final int _cursorIndexOfIsUseExtendAutodetectOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_extend_autodetect_odometer");
      final int _cursorIndexOfIsUseDiagnosticModeSollaria = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_diagnostic_mode_sollaria");
      final int _cursorIndexOfIsUseAutoUpdateFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_auto_update_firmware");
      final int _cursorIndexOfIsUse6pin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_6pin");
      final int _cursorIndexOfPowerUpOff = CursorUtil.getColumnIndexOrThrow(_cursor, "power_up_off");
      final int _cursorIndexOfPowerDownOff = CursorUtil.getColumnIndexOrThrow(_cursor, "power_down_off");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final DbDriverSettingsDto _result;
      // LIMIT 1 and moveToFirst mean at most one row is read; an empty result leaves the object
      // null.
      if(_cursor.moveToFirst()) {
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpPassword;
        // A NULL password stays null instead of becoming an empty string.
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final boolean _tmpIsNightModeOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNightModeOn);
        // Any non-zero integer counts as true, for example a stored 2 reads as true, and only 0
        // reads as false.
        _tmpIsNightModeOn = _tmp != 0;
        final boolean _tmpIsSoundOn;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSoundOn);
        _tmpIsSoundOn = _tmp_1 != 0;
        final boolean _tmpIsHighlightViolations;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHighlightViolations);
        _tmpIsHighlightViolations = _tmp_2 != 0;
        final boolean _tmpIsUseAutodetectOdometer;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUseAutodetectOdometer);
        _tmpIsUseAutodetectOdometer = _tmp_3 != 0;
        final boolean _tmpIsUseExtendAutodetectOdometer;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUseExtendAutodetectOdometer);
        _tmpIsUseExtendAutodetectOdometer = _tmp_4 != 0;
        final boolean _tmpIsUseDiagnosticModeSollaria;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseDiagnosticModeSollaria);
        _tmpIsUseDiagnosticModeSollaria = _tmp_5 != 0;
        final boolean _tmpIsUseAutoUpdateFirmware;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseAutoUpdateFirmware);
        _tmpIsUseAutoUpdateFirmware = _tmp_6 != 0;
        final boolean _tmpIsUse6pin;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsUse6pin);
        _tmpIsUse6pin = _tmp_7 != 0;
        final boolean _tmpPowerUpOff;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfPowerUpOff);
        _tmpPowerUpOff = _tmp_8 != 0;
        final boolean _tmpPowerDownOff;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfPowerDownOff);
        _tmpPowerDownOff = _tmp_9 != 0;
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result = new DbDriverSettingsDto(_tmpDriverId,_tmpPassword,_tmpIsNightModeOn,_tmpIsSoundOn,_tmpIsHighlightViolations,_tmpIsUseAutodetectOdometer,_tmpIsUseExtendAutodetectOdometer,_tmpIsUseDiagnosticModeSollaria,_tmpIsUseAutoUpdateFirmware,_tmpIsUse6pin,_tmpPowerUpOff,_tmpPowerDownOff,_tmpUpdatedAt);
      } else {
        // No row for the driver gives null rather than a default settings object, so callers must
        // handle null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow that emits the driver's current settings, or null, and emits again after any
  // write that invalidates the driver_settings table.
  @Override
  public Flow<DbDriverSettingsDto> observe(final long driverId) {
    final String _sql = "SELECT * FROM driver_settings WHERE driver_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The driver id is bound once here, and the same bound query is reused for every emission.
    _statement.bindLong(_argIndex, driverId);
    // Room's invalidation tracker watches the listed table and re-runs call on each change; false
    // means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"driver_settings"}, new Callable<DbDriverSettingsDto>() {
      @Override
      public DbDriverSettingsDto call() throws Exception {
        // Re-queried on every emission; unlike findByDriverId, no transaction check is made here,
        // because the Flow runs the callable itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfIsNightModeOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_night_mode_on");
          final int _cursorIndexOfIsSoundOn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sound_on");
          final int _cursorIndexOfIsHighlightViolations = CursorUtil.getColumnIndexOrThrow(_cursor, "is_highlight_violations");
          final int _cursorIndexOfIsUseAutodetectOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_autodetect_odometer");
          final int _cursorIndexOfIsUseExtendAutodetectOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_extend_autodetect_odometer");
          final int _cursorIndexOfIsUseDiagnosticModeSollaria = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_diagnostic_mode_sollaria");
          final int _cursorIndexOfIsUseAutoUpdateFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_auto_update_firmware");
          final int _cursorIndexOfIsUse6pin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_use_6pin");
          final int _cursorIndexOfPowerUpOff = CursorUtil.getColumnIndexOrThrow(_cursor, "power_up_off");
          final int _cursorIndexOfPowerDownOff = CursorUtil.getColumnIndexOrThrow(_cursor, "power_down_off");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final DbDriverSettingsDto _result;
          // Same decoding as findByDriverId: at most one row, NULL password stays null, and any
          // non-zero flag is true.
          if(_cursor.moveToFirst()) {
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final boolean _tmpIsNightModeOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNightModeOn);
            _tmpIsNightModeOn = _tmp != 0;
            final boolean _tmpIsSoundOn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSoundOn);
            _tmpIsSoundOn = _tmp_1 != 0;
            final boolean _tmpIsHighlightViolations;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHighlightViolations);
            _tmpIsHighlightViolations = _tmp_2 != 0;
            final boolean _tmpIsUseAutodetectOdometer;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUseAutodetectOdometer);
            _tmpIsUseAutodetectOdometer = _tmp_3 != 0;
            final boolean _tmpIsUseExtendAutodetectOdometer;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUseExtendAutodetectOdometer);
            _tmpIsUseExtendAutodetectOdometer = _tmp_4 != 0;
            final boolean _tmpIsUseDiagnosticModeSollaria;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsUseDiagnosticModeSollaria);
            _tmpIsUseDiagnosticModeSollaria = _tmp_5 != 0;
            final boolean _tmpIsUseAutoUpdateFirmware;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsUseAutoUpdateFirmware);
            _tmpIsUseAutoUpdateFirmware = _tmp_6 != 0;
            final boolean _tmpIsUse6pin;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsUse6pin);
            _tmpIsUse6pin = _tmp_7 != 0;
            final boolean _tmpPowerUpOff;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPowerUpOff);
            _tmpPowerUpOff = _tmp_8 != 0;
            final boolean _tmpPowerDownOff;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfPowerDownOff);
            _tmpPowerDownOff = _tmp_9 != 0;
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new DbDriverSettingsDto(_tmpDriverId,_tmpPassword,_tmpIsNightModeOn,_tmpIsSoundOn,_tmpIsHighlightViolations,_tmpIsUseAutodetectOdometer,_tmpIsUseExtendAutodetectOdometer,_tmpIsUseDiagnosticModeSollaria,_tmpIsUseAutoUpdateFirmware,_tmpIsUse6pin,_tmpPowerUpOff,_tmpPowerDownOff,_tmpUpdatedAt);
          } else {
            // Emits null when the row is missing, for example after clear(driverId), so collectors
            // see the deletion.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per emission; the query must stay usable for later re-runs.
          _cursor.close();
        }
      }

      // The shared query is released only when the callable is finalized, because every emission
      // reuses it and it cannot be released after a single call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
