/*
 * Stores and loads driver profile rows in the SQLite `profiles` table through Room, and answers
 * each query that ProfileDao declares. The constructor builds one insert, update or delete adapter
 * or shared statement per write, all bound to the same RoomDatabase. Each blocking write runs
 * inside a begin, mark-successful, end transaction, so an exception thrown part way undoes the
 * whole call. Each read binds its arguments into a pooled RoomSQLiteQuery, turns cursor rows back
 * into DbProfile objects and releases the cursor and query in a finally block. The four list
 * fields pass through one shared Converters instance as text, and the three booleans are stored as
 * 1 or 0.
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

import com.ut.eld.api.model.Trailer;
import com.ut.eld.view.tab.profile.data.model.DbProfile;
import com.ut.eld.view.tab.profile.data.model.DbProfileVehicle;
import com.ut.eld.view.tab.profile.data.model.ProfileCoDriver;
import com.ut.eld.view.tab.profile.data.model.ProfileDistance;
import com.ut.eld.view.tab.profile.data.model.ShippingDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the abstract ProfileDao. Every blocking method except deleteAll begins with Room's
 * suspending-transaction check. Write methods differ only in which adapter or shared statement
 * they hand work to. Read methods repeat the same column-by-column mapping, so a column added to
 * the table must be added to every bind block and every read block below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl extends ProfileDao {
  // Owns the connection used by every adapter and shared statement built in the constructor. Its
  // transaction calls wrap each write, it opens the cursors for the reads, and it tracks changes
  // to the table for the Flow returned by observeByDriveIdAndDateKey.
  private final RoomDatabase __db;

  // Backs all three `insert` overloads. It binds all 18 columns in the same order as its INSERT
  // column list.
  private final EntityInsertionAdapter<DbProfile> __insertionAdapterOfDbProfile;

  // Binds exactly like the REPLACE adapter and differs only in the conflict clause of its SQL, so
  // a change to one adapter's bind order must be copied to the other.
  private final EntityInsertionAdapter<DbProfile> __insertionAdapterOfDbProfileAbort;

  // Matches rows only on driver_id, date_key and is_draft. Every other field of the DbProfile
  // handed to it is ignored, so a profile with stale contents but the right key still deletes the
  // stored row.
  private final EntityDeletionOrUpdateAdapter<DbProfile> __deletionAdapterOfDbProfile;

  // Rewrites all 18 columns of the row that has the same driver_id, date_key and is_draft as the
  // passed profile. It never inserts a missing row.
  private final EntityDeletionOrUpdateAdapter<DbProfile> __updateAdapterOfDbProfile;

  // Partial update driven by a ProfileDistance rather than a full DbProfile. Only driver_id,
  // date_key, distance, need_sync and is_draft are written, and the three key columns receive the
  // same values they are matched on.
  private final EntityDeletionOrUpdateAdapter<ProfileDistance> __updateAdapterOfProfileDistanceAsDbProfile;

  // Reusable DELETE that takes one argument, the driver id. It backs clear(long).
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Reusable DELETE with no arguments. It backs clear() and empties the table for every driver.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Reusable UPDATE with four placeholders, filled by updateVehiclesAndDistance in placeholder
  // order rather than in parameter order.
  private final SharedSQLiteStatement __preparedStmtOfUpdateVehiclesAndDistance;

  // Reusable DELETE with the same three-column WHERE as the deletion adapter, but filled from
  // loose arguments instead of a DbProfile.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDateKeyAndIsDraft;

  // A single instance serves every bind and every read in this DAO for its whole life. The text a
  // write produces is read back by the same object's matching to-methods.
  private final Converters __converters = new Converters();

  // Builds every adapter and statement once. Each createQuery only supplies SQL text, which Room
  // compiles when the adapter or statement is first used, so building them costs nothing until a
  // write happens.
  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Used by all three `insert` overloads. With OR
    // REPLACE, a row that clashes on a unique key is deleted first and the new row takes its
    // place. Every column of the old row is lost, including the sync flags.
    this.__insertionAdapterOfDbProfile = new EntityInsertionAdapter<DbProfile>(__db) {
      @Override
      public String createQuery() {
        // The 18 names in the column list must line up with bind indexes 1 to 18 below. Reordering
        // one side without the other would store values in the wrong columns, with no error as
        // long as the types are accepted.
        return "INSERT OR REPLACE INTO `profiles` (`driver_id`,`date_key`,`vin`,`from_address`,`to_address`,`notes`,`distance`,`company_name`,`company_address`,`home_terminal_address`,`vehicles`,`shipping_documents`,`trailers`,`co_drivers`,`need_sync`,`need_odometer_sync`,`is_draft`,`last_modified_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbProfile value) {
        // driver_id is bound straight as a long with no null branch, unlike the text columns that
        // follow.
        stmt.bindLong(1, value.getDriverId());
        // Each nullable text field gets the same treatment: a null getter result is stored as SQL
        // NULL, otherwise the string is bound as is. Reads reverse this with an isNull check, so
        // null survives a round trip.
        if (value.getDateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateKey());
        }
        if (value.getVin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVin());
        }
        if (value.getFromAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromAddress());
        }
        if (value.getToAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToAddress());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNotes());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDistance());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompanyName());
        }
        if (value.getCompanyAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyAddress());
        }
        if (value.getHomeTerminalAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHomeTerminalAddress());
        }
        // The vehicle list is turned into text by the converter before binding. If the converter
        // hands back null, the column is stored as NULL rather than as an empty string.
        final String _tmp = __converters.fromListOfDbProfileVehicles(value.getVehicles());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        // Shipping documents, trailers and co-drivers share one generic converter method for
        // writing, but each has its own typed method for reading back.
        final String _tmp_1 = __converters.fromListOfConvertable(value.getShippingDocuments());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        final String _tmp_2 = __converters.fromListOfConvertable(value.getTrailers());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        final String _tmp_3 = __converters.fromListOfConvertable(value.getCoDrivers());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        // Stored as 1 for true and 0 for false. Reads treat any non-zero value as true, so a
        // stored 2 would also read as true.
        final int _tmp_4 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5 = value.getNeedOdometerSync() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        // is_draft is part of the key the delete and update adapters match on, so a draft and a
        // non-draft profile for the same driver and day are kept apart by this value.
        final int _tmp_6 = value.isDraft() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        // last_modified_at is stored as the raw long from the profile. Nothing here sets or
        // refreshes it, so a caller that wants a new timestamp must put it on the DbProfile before
        // inserting.
        stmt.bindLong(18, value.getLastModifiedAt());
      }
    };
    // Same binding as the REPLACE adapter, but a key clash makes SQLite raise a constraint error.
    // That error propagates out, and the surrounding transaction rolls back. Only the two
    // `insertOrAbort` overloads use this adapter.
    this.__insertionAdapterOfDbProfileAbort = new EntityInsertionAdapter<DbProfile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `profiles` (`driver_id`,`date_key`,`vin`,`from_address`,`to_address`,`notes`,`distance`,`company_name`,`company_address`,`home_terminal_address`,`vehicles`,`shipping_documents`,`trailers`,`co_drivers`,`need_sync`,`need_odometer_sync`,`is_draft`,`last_modified_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbProfile value) {
        // Bind indexes 1 to 18 repeat the REPLACE adapter exactly. The only behavioural difference
        // between the two insert paths lies in the conflict clause of the SQL.
        stmt.bindLong(1, value.getDriverId());
        if (value.getDateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateKey());
        }
        if (value.getVin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVin());
        }
        if (value.getFromAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromAddress());
        }
        if (value.getToAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToAddress());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNotes());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDistance());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompanyName());
        }
        if (value.getCompanyAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyAddress());
        }
        if (value.getHomeTerminalAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHomeTerminalAddress());
        }
        final String _tmp = __converters.fromListOfDbProfileVehicles(value.getVehicles());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1 = __converters.fromListOfConvertable(value.getShippingDocuments());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        final String _tmp_2 = __converters.fromListOfConvertable(value.getTrailers());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        final String _tmp_3 = __converters.fromListOfConvertable(value.getCoDrivers());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final int _tmp_4 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5 = value.getNeedOdometerSync() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6 = value.isDraft() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        stmt.bindLong(18, value.getLastModifiedAt());
      }
    };
    this.__deletionAdapterOfDbProfile = new EntityDeletionOrUpdateAdapter<DbProfile>(__db) {
      @Override
      public String createQuery() {
        // With a NULL date_key, `date_key = ?` is never true in SQL, so a profile whose date key
        // is null deletes nothing, even if a row with a NULL date_key is stored.
        return "DELETE FROM `profiles` WHERE `driver_id` = ? AND `date_key` = ? AND `is_draft` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbProfile value) {
        stmt.bindLong(1, value.getDriverId());
        if (value.getDateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateKey());
        }
        // is_draft is bound as 1 or 0 to match how inserts stored it. Passing a draft profile
        // removes only the draft row for that driver and day.
        final int _tmp = value.isDraft() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__updateAdapterOfDbProfile = new EntityDeletionOrUpdateAdapter<DbProfile>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes the three key columns, but they are bound to the same values as
        // the WHERE clause. The matched row therefore keeps its key, and OR REPLACE only acts if
        // the new values clash with some other uniqueness rule, in which case the clashing row is
        // deleted.
        return "UPDATE OR REPLACE `profiles` SET `driver_id` = ?,`date_key` = ?,`vin` = ?,`from_address` = ?,`to_address` = ?,`notes` = ?,`distance` = ?,`company_name` = ?,`company_address` = ?,`home_terminal_address` = ?,`vehicles` = ?,`shipping_documents` = ?,`trailers` = ?,`co_drivers` = ?,`need_sync` = ?,`need_odometer_sync` = ?,`is_draft` = ?,`last_modified_at` = ? WHERE `driver_id` = ? AND `date_key` = ? AND `is_draft` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbProfile value) {
        // Indexes 1 to 18 follow the column order of the SET list, which is the same order the
        // insert adapters use.
        stmt.bindLong(1, value.getDriverId());
        if (value.getDateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateKey());
        }
        if (value.getVin() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVin());
        }
        if (value.getFromAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFromAddress());
        }
        if (value.getToAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToAddress());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNotes());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDistance());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompanyName());
        }
        if (value.getCompanyAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyAddress());
        }
        if (value.getHomeTerminalAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHomeTerminalAddress());
        }
        final String _tmp = __converters.fromListOfDbProfileVehicles(value.getVehicles());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1 = __converters.fromListOfConvertable(value.getShippingDocuments());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        final String _tmp_2 = __converters.fromListOfConvertable(value.getTrailers());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        final String _tmp_3 = __converters.fromListOfConvertable(value.getCoDrivers());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final int _tmp_4 = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5 = value.getNeedOdometerSync() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6 = value.isDraft() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        stmt.bindLong(18, value.getLastModifiedAt());
        // Indexes 19 to 21 fill the WHERE clause from the profile's own key fields. For example, a
        // profile with driver id 7 and is_draft false updates only the non-draft row of driver 7
        // for its date key.
        stmt.bindLong(19, value.getDriverId());
        if (value.getDateKey() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDateKey());
        }
        final int _tmp_7 = value.isDraft() ? 1 : 0;
        stmt.bindLong(21, _tmp_7);
      }
    };
    this.__updateAdapterOfProfileDistanceAsDbProfile = new EntityDeletionOrUpdateAdapter<ProfileDistance>(__db) {
      @Override
      public String createQuery() {
        // Only five columns are written. vin, the addresses, notes, the four lists,
        // need_odometer_sync and last_modified_at keep their stored values. OR ABORT raises a
        // constraint error instead of deleting a clashing row.
        return "UPDATE OR ABORT `profiles` SET `driver_id` = ?,`date_key` = ?,`distance` = ?,`need_sync` = ?,`is_draft` = ? WHERE `driver_id` = ? AND `date_key` = ? AND `is_draft` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileDistance value) {
        stmt.bindLong(1, value.getDriverId());
        if (value.getDateKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateKey());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDistance());
        }
        // need_sync comes from the ProfileDistance itself, so the caller decides whether a
        // distance change marks the row for sync. Passing false clears the flag even if other
        // columns still await sync.
        final int _tmp = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.isDraft() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        // Indexes 6 to 8 repeat the key values for the WHERE clause. A null date key again matches
        // no row, and the update then changes nothing without raising an error.
        stmt.bindLong(6, value.getDriverId());
        if (value.getDateKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateKey());
        }
        final int _tmp_2 = value.isDraft() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes drafts and non-drafts alike for the one driver, and leaves every other driver's
        // rows alone.
        final String _query = "DELETE FROM profiles WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of every driver is removed.
        final String _query = "DELETE FROM profiles";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVehiclesAndDistance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The `is_draft = 0` literal means drafts are never touched by this statement. need_sync
        // and last_modified_at are not changed either, so the caller must flag sync separately if
        // it needs one.
        final String _query = "UPDATE profiles SET vehicles =?, distance =? WHERE driver_id =? AND date_key =? AND is_draft = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDateKeyAndIsDraft = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the deletion adapter, the caller chooses is_draft directly, so one day's draft
        // can be dropped while its non-draft row stays.
        final String _query = "DELETE FROM profiles WHERE driver_id =? AND date_key =? AND is_draft =?";
        return _query;
      }
    };
  }

  // Empty because the Converters instance is created inside this class. The database builder
  // therefore has no converter object to supply for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the number of rows changed: 1 when a stored row has the same driver_id, date_key and
  // is_draft as the argument, and 0 when none does. A missing row is not inserted.
  @Override
  public int update(final DbProfile type) {
    // Room's guard that fails fast when this blocking call is made while a suspending transaction
    // is open on the database, instead of letting the two fight over the connection.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    // The single-row update is wrapped in its own transaction. When the caller already holds one,
    // this nests inside it and commits only when the outer transaction does.
    __db.beginTransaction();
    try {
      // handle returns the count of rows the UPDATE changed, which is added to a running total
      // that starts at 0.
      _total +=__updateAdapterOfDbProfile.handle(type);
      // Reached only if handle did not throw. If it threw, this call is skipped and endTransaction
      // in the finally block rolls the update back.
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block first, so the transaction has ended
      // before the count reaches the caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the SQLite rowid of the inserted row. Because REPLACE deletes a clashing row before
  // inserting, the id belongs to the new row, not to the one it displaced.
  @Override
  public long insert(final DbProfile entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDbProfile.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows are written in one transaction. If a converter throws on the fourth profile, the
  // first three inserts are undone and the table is left as it was.
  @Override
  public void insert(final List<? extends DbProfile> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbProfile.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final DbProfile... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long[] _result = __insertionAdapterOfDbProfile.insertAndReturnIdsArrayBox(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // On a key clash SQLite raises a constraint error, which Android surfaces as
  // SQLiteConstraintException. The caller can catch it to learn that a row for that driver, day
  // and draft state already exists.
  @Override
  public long insertOrAbort(final DbProfile entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDbProfileAbort.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // If the second of three profiles clashes, the exception leaves before setTransactionSuccessful,
  // the first insert is rolled back as well, and no id array is returned.
  @Override
  public Long[] insertOrAbort(final DbProfile... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long[] _result = __insertionAdapterOfDbProfileAbort.insertAndReturnIdsArrayBox(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the full-row UPDATE once per element inside one transaction. Its combined
  // count is not passed back, and elements with no matching row are skipped without error.
  @Override
  public void update(final List<? extends DbProfile> type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbProfile.handleMultiple(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The varargs form behaves the same as the list form, and returns no count either.
  @Override
  public void update(final DbProfile... type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbProfile.handleMultiple(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Only the profile's driver id, date key and draft flag are read, through the deletion adapter's
  // bind. Deleting a row that does not exist changes nothing and raises no error.
  @Override
  public void delete(final DbProfile profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbProfile.handle(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each profile by its three key values inside one transaction, so an exception part way
  // restores the rows deleted before it.
  @Override
  public void delete(final List<? extends DbProfile> profiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbProfile.handleMultiple(profiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the distance and sync flag onto the row that has the same driver, day and draft state.
  // When no such row exists the UPDATE matches nothing and the call returns quietly.
  @Override
  public void updateDistance(final ProfileDistance distance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProfileDistanceAsDbProfile.handle(distance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row of one driver, drafts included, inside a transaction.
  @Override
  public void clear(final long driverId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached compiled statement when it is free, or a new one while another
    // thread holds it. Each acquire must be paired with the release in the finally block, or the
    // cached statement is never reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts. Binding touches only the statement object,
    // not the table.
    _stmt.bindLong(_argIndex, driverId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows deleted, and the value is not passed back
      // to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is not handed to another caller while
      // its delete can still roll back.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Empties the whole table for all drivers, using the shared statement that takes no arguments.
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

  // Rewrites vehicles and distance on one driver's non-draft row for one day. Arguments are bound
  // in placeholder order: vehicles as 1, distance as 2, driver as 3 and date key as 4. For
  // example, driver 7 with distance "120" sets only that row's two columns.
  @Override
  public void updateVehiclesAndDistance(final long driverId, final String dateKey, final String distance,
      final List<DbProfileVehicle> vehicles) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVehiclesAndDistance.acquire();
    int _argIndex = 1;
    // The vehicle list goes through the same converter method as a full insert, so the stored text
    // stays readable by toListOfDbProfileVehicles in the queries below.
    final String _tmp = __converters.fromListOfDbProfileVehicles(vehicles);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null distance clears the column to NULL rather than leaving the old distance in place.
    if (distance == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, distance);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 4;
    // A null date key matches no row, so the update then changes nothing.
    if (dateKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateKey);
    }
    __db.beginTransaction();
    try {
      // When no non-draft row exists for the driver and day, nothing is updated and no error is
      // raised. The call does not insert a row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVehiclesAndDistance.release(_stmt);
    }
  }

  // Deletes the single row chosen by driver, day and draft flag. For example, isDraft true removes
  // only the draft copy and keeps the non-draft row for the same day.
  @Override
  public void deleteByDateKeyAndIsDraft(final long driverId, final String dateKey,
      final boolean isDraft) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDateKeyAndIsDraft.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dateKey);
    }
    _argIndex = 3;
    // The flag is bound as 1 or 0 to match the stored form. Binding a Java boolean any other way
    // would match no row.
    final int _tmp = isDraft ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDateKeyAndIsDraft.release(_stmt);
    }
  }

  // Returns the row with the exact driver, day and draft flag, or null when there is none. A null
  // dateKey always yields null, because `= NULL` never matches.
  @Override
  public DbProfile findByDriverIdAndDateKey(final long driverId, final String dateKey,
      final boolean isDraft) {
    final String _sql = "SELECT * FROM profiles WHERE driver_id =? AND date_key =? AND is_draft =?";
    // The pooled query object is sized for the three placeholders. The count passed here must
    // equal the number of `?` marks in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    _argIndex = 3;
    final int _tmp = isDraft ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the database's connection, with no cursor copy and no cancellation signal,
    // so the call blocks until the rows are ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the column order of `SELECT *` does not
      // matter. getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of
      // the 18 names.
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
      final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "company_address");
      final int _cursorIndexOfHomeTerminalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_address");
      final int _cursorIndexOfVehicles = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicles");
      final int _cursorIndexOfShippingDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_documents");
      final int _cursorIndexOfTrailers = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers");
      final int _cursorIndexOfCoDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "co_drivers");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfNeedOdometerSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_odometer_sync");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
      final int _cursorIndexOfLastModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_at");
      final DbProfile _result;
      // An empty result skips the mapping and sets the result to null.
      if(_cursor.moveToFirst()) {
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpFromAddress;
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _tmpFromAddress = null;
        } else {
          _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        final String _tmpToAddress;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmpToAddress = null;
        } else {
          _tmpToAddress = _cursor.getString(_cursorIndexOfToAddress);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final String _tmpCompanyAddress;
        if (_cursor.isNull(_cursorIndexOfCompanyAddress)) {
          _tmpCompanyAddress = null;
        } else {
          _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        }
        final String _tmpHomeTerminalAddress;
        if (_cursor.isNull(_cursorIndexOfHomeTerminalAddress)) {
          _tmpHomeTerminalAddress = null;
        } else {
          _tmpHomeTerminalAddress = _cursor.getString(_cursorIndexOfHomeTerminalAddress);
        }
        final String _tmpVehiclesJson;
        if (_cursor.isNull(_cursorIndexOfVehicles)) {
          _tmpVehiclesJson = null;
        } else {
          _tmpVehiclesJson = _cursor.getString(_cursorIndexOfVehicles);
        }
        final List<DbProfileVehicle> _tmpVehicles;
        // The converter receives the raw text, which may be null. What it returns for null, an
        // empty list or null, is decided in Converters, not here.
        _tmpVehicles = __converters.toListOfDbProfileVehicles(_tmpVehiclesJson);
        final String _tmpShippingDocumentsJson;
        if (_cursor.isNull(_cursorIndexOfShippingDocuments)) {
          _tmpShippingDocumentsJson = null;
        } else {
          _tmpShippingDocumentsJson = _cursor.getString(_cursorIndexOfShippingDocuments);
        }
        final ArrayList<ShippingDocument> _tmpShippingDocuments;
        // Each list column is decoded by its own typed method. Text written by
        // fromListOfConvertable must therefore be readable by the matching to-method.
        _tmpShippingDocuments = __converters.toListOfShippingDocs(_tmpShippingDocumentsJson);
        final String _tmpTrailersJson;
        if (_cursor.isNull(_cursorIndexOfTrailers)) {
          _tmpTrailersJson = null;
        } else {
          _tmpTrailersJson = _cursor.getString(_cursorIndexOfTrailers);
        }
        final ArrayList<Trailer> _tmpTrailers;
        _tmpTrailers = __converters.toListOfTrailers(_tmpTrailersJson);
        final String _tmpCoDriversJson;
        if (_cursor.isNull(_cursorIndexOfCoDrivers)) {
          _tmpCoDriversJson = null;
        } else {
          _tmpCoDriversJson = _cursor.getString(_cursorIndexOfCoDrivers);
        }
        final ArrayList<ProfileCoDriver> _tmpCoDrivers;
        _tmpCoDrivers = __converters.toListOfCoDrivers(_tmpCoDriversJson);
        final boolean _tmpNeedSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedSync);
        // Any non-zero stored value reads as true.
        _tmpNeedSync = _tmp_1 != 0;
        final boolean _tmpNeedOdometerSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNeedOdometerSync);
        _tmpNeedOdometerSync = _tmp_2 != 0;
        final boolean _tmpIsDraft;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_3 != 0;
        final long _tmpLastModifiedAt;
        _tmpLastModifiedAt = _cursor.getLong(_cursorIndexOfLastModifiedAt);
        // Arguments follow DbProfile's constructor order, which happens to match the table's
        // column order. Swapping two string arguments here would compile and silently mix up
        // fields.
        _result = new DbProfile(_tmpDriverId,_tmpDateKey,_tmpVin,_tmpFromAddress,_tmpToAddress,_tmpNotes,_tmpDistance,_tmpCompanyName,_tmpCompanyAddress,_tmpHomeTerminalAddress,_tmpVehicles,_tmpShippingDocuments,_tmpTrailers,_tmpCoDrivers,_tmpNeedSync,_tmpNeedOdometerSync,_tmpIsDraft,_tmpLastModifiedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a converter throws. The cursor is closed and the query goes back to the
      // pool, so a failed read does not leak either one.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row of one driver, drafts and non-drafts alike, in no order set by the query.
  // When the driver has no rows the list is empty, never null.
  @Override
  public List<DbProfile> getAll(final long driverId) {
    final String _sql = "SELECT * FROM profiles WHERE driver_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
      final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "company_address");
      final int _cursorIndexOfHomeTerminalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_address");
      final int _cursorIndexOfVehicles = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicles");
      final int _cursorIndexOfShippingDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_documents");
      final int _cursorIndexOfTrailers = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers");
      final int _cursorIndexOfCoDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "co_drivers");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfNeedOdometerSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_odometer_sync");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
      final int _cursorIndexOfLastModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_at");
      // The list is sized from the cursor's row count, so it does not need to grow while the rows
      // are added.
      final List<DbProfile> _result = new ArrayList<DbProfile>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty cursor leaves the loop without adding
      // anything.
      while(_cursor.moveToNext()) {
        final DbProfile _item;
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpFromAddress;
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _tmpFromAddress = null;
        } else {
          _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        final String _tmpToAddress;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmpToAddress = null;
        } else {
          _tmpToAddress = _cursor.getString(_cursorIndexOfToAddress);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final String _tmpCompanyAddress;
        if (_cursor.isNull(_cursorIndexOfCompanyAddress)) {
          _tmpCompanyAddress = null;
        } else {
          _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        }
        final String _tmpHomeTerminalAddress;
        if (_cursor.isNull(_cursorIndexOfHomeTerminalAddress)) {
          _tmpHomeTerminalAddress = null;
        } else {
          _tmpHomeTerminalAddress = _cursor.getString(_cursorIndexOfHomeTerminalAddress);
        }
        final String _tmpVehiclesJson;
        if (_cursor.isNull(_cursorIndexOfVehicles)) {
          _tmpVehiclesJson = null;
        } else {
          _tmpVehiclesJson = _cursor.getString(_cursorIndexOfVehicles);
        }
        final List<DbProfileVehicle> _tmpVehicles;
        _tmpVehicles = __converters.toListOfDbProfileVehicles(_tmpVehiclesJson);
        final String _tmpShippingDocumentsJson;
        if (_cursor.isNull(_cursorIndexOfShippingDocuments)) {
          _tmpShippingDocumentsJson = null;
        } else {
          _tmpShippingDocumentsJson = _cursor.getString(_cursorIndexOfShippingDocuments);
        }
        final ArrayList<ShippingDocument> _tmpShippingDocuments;
        _tmpShippingDocuments = __converters.toListOfShippingDocs(_tmpShippingDocumentsJson);
        final String _tmpTrailersJson;
        if (_cursor.isNull(_cursorIndexOfTrailers)) {
          _tmpTrailersJson = null;
        } else {
          _tmpTrailersJson = _cursor.getString(_cursorIndexOfTrailers);
        }
        final ArrayList<Trailer> _tmpTrailers;
        _tmpTrailers = __converters.toListOfTrailers(_tmpTrailersJson);
        final String _tmpCoDriversJson;
        if (_cursor.isNull(_cursorIndexOfCoDrivers)) {
          _tmpCoDriversJson = null;
        } else {
          _tmpCoDriversJson = _cursor.getString(_cursorIndexOfCoDrivers);
        }
        final ArrayList<ProfileCoDriver> _tmpCoDrivers;
        _tmpCoDrivers = __converters.toListOfCoDrivers(_tmpCoDriversJson);
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final boolean _tmpNeedOdometerSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedOdometerSync);
        _tmpNeedOdometerSync = _tmp_1 != 0;
        final boolean _tmpIsDraft;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_2 != 0;
        final long _tmpLastModifiedAt;
        _tmpLastModifiedAt = _cursor.getLong(_cursorIndexOfLastModifiedAt);
        _item = new DbProfile(_tmpDriverId,_tmpDateKey,_tmpVin,_tmpFromAddress,_tmpToAddress,_tmpNotes,_tmpDistance,_tmpCompanyName,_tmpCompanyAddress,_tmpHomeTerminalAddress,_tmpVehicles,_tmpShippingDocuments,_tmpTrailers,_tmpCoDrivers,_tmpNeedSync,_tmpNeedOdometerSync,_tmpIsDraft,_tmpLastModifiedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one row of the driver with need_sync = 1, or null when none remains. There is no
  // is_draft filter, so a draft can be returned. LIMIT 1 has no ORDER BY, so SQLite chooses which
  // of several pending rows comes back.
  @Override
  public DbProfile getFirstNotSynced(final long driverId) {
    // Drafts are not excluded here, unlike getNotSynced, so a caller that works through rows one
    // at a time can be handed a draft.
    final String _sql = "SELECT * FROM profiles WHERE driver_id =? AND need_sync = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
      final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "company_address");
      final int _cursorIndexOfHomeTerminalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_address");
      final int _cursorIndexOfVehicles = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicles");
      final int _cursorIndexOfShippingDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_documents");
      final int _cursorIndexOfTrailers = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers");
      final int _cursorIndexOfCoDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "co_drivers");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfNeedOdometerSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_odometer_sync");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
      final int _cursorIndexOfLastModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_at");
      final DbProfile _result;
      if(_cursor.moveToFirst()) {
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpFromAddress;
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _tmpFromAddress = null;
        } else {
          _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        final String _tmpToAddress;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmpToAddress = null;
        } else {
          _tmpToAddress = _cursor.getString(_cursorIndexOfToAddress);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final String _tmpCompanyAddress;
        if (_cursor.isNull(_cursorIndexOfCompanyAddress)) {
          _tmpCompanyAddress = null;
        } else {
          _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        }
        final String _tmpHomeTerminalAddress;
        if (_cursor.isNull(_cursorIndexOfHomeTerminalAddress)) {
          _tmpHomeTerminalAddress = null;
        } else {
          _tmpHomeTerminalAddress = _cursor.getString(_cursorIndexOfHomeTerminalAddress);
        }
        final String _tmpVehiclesJson;
        if (_cursor.isNull(_cursorIndexOfVehicles)) {
          _tmpVehiclesJson = null;
        } else {
          _tmpVehiclesJson = _cursor.getString(_cursorIndexOfVehicles);
        }
        final List<DbProfileVehicle> _tmpVehicles;
        _tmpVehicles = __converters.toListOfDbProfileVehicles(_tmpVehiclesJson);
        final String _tmpShippingDocumentsJson;
        if (_cursor.isNull(_cursorIndexOfShippingDocuments)) {
          _tmpShippingDocumentsJson = null;
        } else {
          _tmpShippingDocumentsJson = _cursor.getString(_cursorIndexOfShippingDocuments);
        }
        final ArrayList<ShippingDocument> _tmpShippingDocuments;
        _tmpShippingDocuments = __converters.toListOfShippingDocs(_tmpShippingDocumentsJson);
        final String _tmpTrailersJson;
        if (_cursor.isNull(_cursorIndexOfTrailers)) {
          _tmpTrailersJson = null;
        } else {
          _tmpTrailersJson = _cursor.getString(_cursorIndexOfTrailers);
        }
        final ArrayList<Trailer> _tmpTrailers;
        _tmpTrailers = __converters.toListOfTrailers(_tmpTrailersJson);
        final String _tmpCoDriversJson;
        if (_cursor.isNull(_cursorIndexOfCoDrivers)) {
          _tmpCoDriversJson = null;
        } else {
          _tmpCoDriversJson = _cursor.getString(_cursorIndexOfCoDrivers);
        }
        final ArrayList<ProfileCoDriver> _tmpCoDrivers;
        _tmpCoDrivers = __converters.toListOfCoDrivers(_tmpCoDriversJson);
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final boolean _tmpNeedOdometerSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedOdometerSync);
        _tmpNeedOdometerSync = _tmp_1 != 0;
        final boolean _tmpIsDraft;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_2 != 0;
        final long _tmpLastModifiedAt;
        _tmpLastModifiedAt = _cursor.getLong(_cursorIndexOfLastModifiedAt);
        _result = new DbProfile(_tmpDriverId,_tmpDateKey,_tmpVin,_tmpFromAddress,_tmpToAddress,_tmpNotes,_tmpDistance,_tmpCompanyName,_tmpCompanyAddress,_tmpHomeTerminalAddress,_tmpVehicles,_tmpShippingDocuments,_tmpTrailers,_tmpCoDrivers,_tmpNeedSync,_tmpNeedOdometerSync,_tmpIsDraft,_tmpLastModifiedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all of one driver's non-draft rows that still have need_sync = 1. The result is an
  // empty list, not null, when nothing is pending.
  @Override
  public List<DbProfile> getNotSynced(final long driverId) {
    // Both literals are in the SQL text, so only the driver id is bound and the acquire count is
    // 1.
    final String _sql = "SELECT * FROM profiles WHERE driver_id =? AND need_sync = 1 AND is_draft = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
      final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "company_address");
      final int _cursorIndexOfHomeTerminalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_address");
      final int _cursorIndexOfVehicles = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicles");
      final int _cursorIndexOfShippingDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_documents");
      final int _cursorIndexOfTrailers = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers");
      final int _cursorIndexOfCoDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "co_drivers");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfNeedOdometerSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_odometer_sync");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
      final int _cursorIndexOfLastModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_at");
      final List<DbProfile> _result = new ArrayList<DbProfile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbProfile _item;
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpFromAddress;
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _tmpFromAddress = null;
        } else {
          _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        final String _tmpToAddress;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmpToAddress = null;
        } else {
          _tmpToAddress = _cursor.getString(_cursorIndexOfToAddress);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final String _tmpCompanyAddress;
        if (_cursor.isNull(_cursorIndexOfCompanyAddress)) {
          _tmpCompanyAddress = null;
        } else {
          _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        }
        final String _tmpHomeTerminalAddress;
        if (_cursor.isNull(_cursorIndexOfHomeTerminalAddress)) {
          _tmpHomeTerminalAddress = null;
        } else {
          _tmpHomeTerminalAddress = _cursor.getString(_cursorIndexOfHomeTerminalAddress);
        }
        final String _tmpVehiclesJson;
        if (_cursor.isNull(_cursorIndexOfVehicles)) {
          _tmpVehiclesJson = null;
        } else {
          _tmpVehiclesJson = _cursor.getString(_cursorIndexOfVehicles);
        }
        final List<DbProfileVehicle> _tmpVehicles;
        _tmpVehicles = __converters.toListOfDbProfileVehicles(_tmpVehiclesJson);
        final String _tmpShippingDocumentsJson;
        if (_cursor.isNull(_cursorIndexOfShippingDocuments)) {
          _tmpShippingDocumentsJson = null;
        } else {
          _tmpShippingDocumentsJson = _cursor.getString(_cursorIndexOfShippingDocuments);
        }
        final ArrayList<ShippingDocument> _tmpShippingDocuments;
        _tmpShippingDocuments = __converters.toListOfShippingDocs(_tmpShippingDocumentsJson);
        final String _tmpTrailersJson;
        if (_cursor.isNull(_cursorIndexOfTrailers)) {
          _tmpTrailersJson = null;
        } else {
          _tmpTrailersJson = _cursor.getString(_cursorIndexOfTrailers);
        }
        final ArrayList<Trailer> _tmpTrailers;
        _tmpTrailers = __converters.toListOfTrailers(_tmpTrailersJson);
        final String _tmpCoDriversJson;
        if (_cursor.isNull(_cursorIndexOfCoDrivers)) {
          _tmpCoDriversJson = null;
        } else {
          _tmpCoDriversJson = _cursor.getString(_cursorIndexOfCoDrivers);
        }
        final ArrayList<ProfileCoDriver> _tmpCoDrivers;
        _tmpCoDrivers = __converters.toListOfCoDrivers(_tmpCoDriversJson);
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final boolean _tmpNeedOdometerSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedOdometerSync);
        _tmpNeedOdometerSync = _tmp_1 != 0;
        final boolean _tmpIsDraft;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_2 != 0;
        final long _tmpLastModifiedAt;
        _tmpLastModifiedAt = _cursor.getLong(_cursorIndexOfLastModifiedAt);
        _item = new DbProfile(_tmpDriverId,_tmpDateKey,_tmpVin,_tmpFromAddress,_tmpToAddress,_tmpNotes,_tmpDistance,_tmpCompanyName,_tmpCompanyAddress,_tmpHomeTerminalAddress,_tmpVehicles,_tmpShippingDocuments,_tmpTrailers,_tmpCoDrivers,_tmpNeedSync,_tmpNeedOdometerSync,_tmpIsDraft,_tmpLastModifiedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the draft rows for one driver and day. COUNT(date_key) skips NULL date keys, and a null
  // dateKey argument matches nothing, so either case gives 0.
  @Override
  public int draftCount(final long driverId, final String dateKey) {
    final String _sql = "SELECT COUNT (date_key) FROM profiles WHERE driver_id =? AND date_key =? AND is_draft = 1";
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
      // An aggregate without GROUP BY always yields exactly one row. The 0 fallback only covers an
      // empty cursor.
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

  // Same count as draftCount, but restricted to rows with is_draft = 0. For example, a day that
  // has only a draft row returns 0 here and 1 from draftCount.
  @Override
  public int getCountByDriverIdAndDateKey(final long driverId, final String dateKey) {
    final String _sql = "SELECT COUNT(date_key) FROM profiles WHERE driver_id =? AND date_key =? AND is_draft = 0";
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

  // Emits the list of rows for one driver and day, drafts included, and emits again each time the
  // profiles table changes. Collecting the Flow runs the query. Calling this method alone does
  // not.
  @Override
  public Flow<List<DbProfile>> observeByDriveIdAndDateKey(final long driverId, final String dateKey) {
    final String _sql = "SELECT * FROM profiles WHERE driver_id =? AND date_key =?";
    // The bound query is kept rather than released after one run, because the Flow reruns the same
    // query on every change of the table.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, dateKey);
    }
    // Passing false runs each emission outside a transaction. The table list `profiles` means a
    // write to this table through the same database triggers a rerun, while writes to other tables
    // do not.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"profiles"}, new Callable<List<DbProfile>>() {
      @Override
      public List<DbProfile> call() throws Exception {
        // Every rerun reads a fresh cursor from the same bound statement. No
        // suspending-transaction check is made here, because Room's Flow machinery runs the
        // callable itself.
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
          final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
          final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "company_address");
          final int _cursorIndexOfHomeTerminalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_address");
          final int _cursorIndexOfVehicles = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicles");
          final int _cursorIndexOfShippingDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_documents");
          final int _cursorIndexOfTrailers = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers");
          final int _cursorIndexOfCoDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "co_drivers");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
          final int _cursorIndexOfNeedOdometerSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_odometer_sync");
          final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
          final int _cursorIndexOfLastModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_at");
          // A new list is built on every emission, so collectors never share a list object between
          // updates.
          final List<DbProfile> _result = new ArrayList<DbProfile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbProfile _item;
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final String _tmpDateKey;
            if (_cursor.isNull(_cursorIndexOfDateKey)) {
              _tmpDateKey = null;
            } else {
              _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final String _tmpFromAddress;
            if (_cursor.isNull(_cursorIndexOfFromAddress)) {
              _tmpFromAddress = null;
            } else {
              _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
            }
            final String _tmpToAddress;
            if (_cursor.isNull(_cursorIndexOfToAddress)) {
              _tmpToAddress = null;
            } else {
              _tmpToAddress = _cursor.getString(_cursorIndexOfToAddress);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final String _tmpCompanyAddress;
            if (_cursor.isNull(_cursorIndexOfCompanyAddress)) {
              _tmpCompanyAddress = null;
            } else {
              _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
            }
            final String _tmpHomeTerminalAddress;
            if (_cursor.isNull(_cursorIndexOfHomeTerminalAddress)) {
              _tmpHomeTerminalAddress = null;
            } else {
              _tmpHomeTerminalAddress = _cursor.getString(_cursorIndexOfHomeTerminalAddress);
            }
            final String _tmpVehiclesJson;
            if (_cursor.isNull(_cursorIndexOfVehicles)) {
              _tmpVehiclesJson = null;
            } else {
              _tmpVehiclesJson = _cursor.getString(_cursorIndexOfVehicles);
            }
            final List<DbProfileVehicle> _tmpVehicles;
            _tmpVehicles = __converters.toListOfDbProfileVehicles(_tmpVehiclesJson);
            final String _tmpShippingDocumentsJson;
            if (_cursor.isNull(_cursorIndexOfShippingDocuments)) {
              _tmpShippingDocumentsJson = null;
            } else {
              _tmpShippingDocumentsJson = _cursor.getString(_cursorIndexOfShippingDocuments);
            }
            final ArrayList<ShippingDocument> _tmpShippingDocuments;
            _tmpShippingDocuments = __converters.toListOfShippingDocs(_tmpShippingDocumentsJson);
            final String _tmpTrailersJson;
            if (_cursor.isNull(_cursorIndexOfTrailers)) {
              _tmpTrailersJson = null;
            } else {
              _tmpTrailersJson = _cursor.getString(_cursorIndexOfTrailers);
            }
            final ArrayList<Trailer> _tmpTrailers;
            _tmpTrailers = __converters.toListOfTrailers(_tmpTrailersJson);
            final String _tmpCoDriversJson;
            if (_cursor.isNull(_cursorIndexOfCoDrivers)) {
              _tmpCoDriversJson = null;
            } else {
              _tmpCoDriversJson = _cursor.getString(_cursorIndexOfCoDrivers);
            }
            final ArrayList<ProfileCoDriver> _tmpCoDrivers;
            _tmpCoDrivers = __converters.toListOfCoDrivers(_tmpCoDriversJson);
            final boolean _tmpNeedSync;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp != 0;
            final boolean _tmpNeedOdometerSync;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNeedOdometerSync);
            _tmpNeedOdometerSync = _tmp_1 != 0;
            final boolean _tmpIsDraft;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDraft);
            _tmpIsDraft = _tmp_2 != 0;
            final long _tmpLastModifiedAt;
            _tmpLastModifiedAt = _cursor.getLong(_cursorIndexOfLastModifiedAt);
            _item = new DbProfile(_tmpDriverId,_tmpDateKey,_tmpVin,_tmpFromAddress,_tmpToAddress,_tmpNotes,_tmpDistance,_tmpCompanyName,_tmpCompanyAddress,_tmpHomeTerminalAddress,_tmpVehicles,_tmpShippingDocuments,_tmpTrailers,_tmpCoDrivers,_tmpNeedSync,_tmpNeedOdometerSync,_tmpIsDraft,_tmpLastModifiedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement must stay usable for the next
          // emission.
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage collected. Until then it
      // stays out of the pool, however long the Flow lives.
      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }

  // Returns one row for the driver and day whatever its draft flag, or null. With no ORDER BY,
  // when both a draft and a non-draft row exist, which one comes back is up to SQLite.
  @Override
  public DbProfile getProfileForDateKey(final long driverId, final String dateKey) {
    final String _sql = "SELECT * FROM profiles WHERE driver_id =? AND date_key =? LIMIT 1";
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
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
      final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "company_address");
      final int _cursorIndexOfHomeTerminalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_address");
      final int _cursorIndexOfVehicles = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicles");
      final int _cursorIndexOfShippingDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_documents");
      final int _cursorIndexOfTrailers = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers");
      final int _cursorIndexOfCoDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "co_drivers");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfNeedOdometerSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_odometer_sync");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
      final int _cursorIndexOfLastModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_at");
      final DbProfile _result;
      if(_cursor.moveToFirst()) {
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpFromAddress;
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _tmpFromAddress = null;
        } else {
          _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        final String _tmpToAddress;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmpToAddress = null;
        } else {
          _tmpToAddress = _cursor.getString(_cursorIndexOfToAddress);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final String _tmpCompanyAddress;
        if (_cursor.isNull(_cursorIndexOfCompanyAddress)) {
          _tmpCompanyAddress = null;
        } else {
          _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        }
        final String _tmpHomeTerminalAddress;
        if (_cursor.isNull(_cursorIndexOfHomeTerminalAddress)) {
          _tmpHomeTerminalAddress = null;
        } else {
          _tmpHomeTerminalAddress = _cursor.getString(_cursorIndexOfHomeTerminalAddress);
        }
        final String _tmpVehiclesJson;
        if (_cursor.isNull(_cursorIndexOfVehicles)) {
          _tmpVehiclesJson = null;
        } else {
          _tmpVehiclesJson = _cursor.getString(_cursorIndexOfVehicles);
        }
        final List<DbProfileVehicle> _tmpVehicles;
        _tmpVehicles = __converters.toListOfDbProfileVehicles(_tmpVehiclesJson);
        final String _tmpShippingDocumentsJson;
        if (_cursor.isNull(_cursorIndexOfShippingDocuments)) {
          _tmpShippingDocumentsJson = null;
        } else {
          _tmpShippingDocumentsJson = _cursor.getString(_cursorIndexOfShippingDocuments);
        }
        final ArrayList<ShippingDocument> _tmpShippingDocuments;
        _tmpShippingDocuments = __converters.toListOfShippingDocs(_tmpShippingDocumentsJson);
        final String _tmpTrailersJson;
        if (_cursor.isNull(_cursorIndexOfTrailers)) {
          _tmpTrailersJson = null;
        } else {
          _tmpTrailersJson = _cursor.getString(_cursorIndexOfTrailers);
        }
        final ArrayList<Trailer> _tmpTrailers;
        _tmpTrailers = __converters.toListOfTrailers(_tmpTrailersJson);
        final String _tmpCoDriversJson;
        if (_cursor.isNull(_cursorIndexOfCoDrivers)) {
          _tmpCoDriversJson = null;
        } else {
          _tmpCoDriversJson = _cursor.getString(_cursorIndexOfCoDrivers);
        }
        final ArrayList<ProfileCoDriver> _tmpCoDrivers;
        _tmpCoDrivers = __converters.toListOfCoDrivers(_tmpCoDriversJson);
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final boolean _tmpNeedOdometerSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedOdometerSync);
        _tmpNeedOdometerSync = _tmp_1 != 0;
        final boolean _tmpIsDraft;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_2 != 0;
        final long _tmpLastModifiedAt;
        _tmpLastModifiedAt = _cursor.getLong(_cursorIndexOfLastModifiedAt);
        _result = new DbProfile(_tmpDriverId,_tmpDateKey,_tmpVin,_tmpFromAddress,_tmpToAddress,_tmpNotes,_tmpDistance,_tmpCompanyName,_tmpCompanyAddress,_tmpHomeTerminalAddress,_tmpVehicles,_tmpShippingDocuments,_tmpTrailers,_tmpCoDrivers,_tmpNeedSync,_tmpNeedOdometerSync,_tmpIsDraft,_tmpLastModifiedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the driver's row with the greatest date_key strictly before the given day, drafts
  // included, or null when no earlier row exists.
  @Override
  public DbProfile getProfileBeforeDateKey(final long driverId, final String dateKey) {
    // SQLite's date() turns the argument into YYYY-MM-DD text, or NULL when it cannot parse it.
    // NULL makes the comparison unknown, so no row comes back. The `<` is a text comparison, so it
    // orders days correctly only when stored date_key values use that same YYYY-MM-DD form.
    final String _sql = "SELECT * FROM profiles WHERE driver_id =? AND date_key < date(?) ORDER BY date_key DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null dateKey makes date(?) NULL, so the method returns null rather than the latest row.
      _statement.bindString(_argIndex, dateKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfDateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "date_key");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
      final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "from_address");
      final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "to_address");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "company_address");
      final int _cursorIndexOfHomeTerminalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_address");
      final int _cursorIndexOfVehicles = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicles");
      final int _cursorIndexOfShippingDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping_documents");
      final int _cursorIndexOfTrailers = CursorUtil.getColumnIndexOrThrow(_cursor, "trailers");
      final int _cursorIndexOfCoDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "co_drivers");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfNeedOdometerSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_odometer_sync");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_draft");
      final int _cursorIndexOfLastModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified_at");
      final DbProfile _result;
      if(_cursor.moveToFirst()) {
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final String _tmpDateKey;
        if (_cursor.isNull(_cursorIndexOfDateKey)) {
          _tmpDateKey = null;
        } else {
          _tmpDateKey = _cursor.getString(_cursorIndexOfDateKey);
        }
        final String _tmpVin;
        if (_cursor.isNull(_cursorIndexOfVin)) {
          _tmpVin = null;
        } else {
          _tmpVin = _cursor.getString(_cursorIndexOfVin);
        }
        final String _tmpFromAddress;
        if (_cursor.isNull(_cursorIndexOfFromAddress)) {
          _tmpFromAddress = null;
        } else {
          _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
        }
        final String _tmpToAddress;
        if (_cursor.isNull(_cursorIndexOfToAddress)) {
          _tmpToAddress = null;
        } else {
          _tmpToAddress = _cursor.getString(_cursorIndexOfToAddress);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final String _tmpCompanyAddress;
        if (_cursor.isNull(_cursorIndexOfCompanyAddress)) {
          _tmpCompanyAddress = null;
        } else {
          _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        }
        final String _tmpHomeTerminalAddress;
        if (_cursor.isNull(_cursorIndexOfHomeTerminalAddress)) {
          _tmpHomeTerminalAddress = null;
        } else {
          _tmpHomeTerminalAddress = _cursor.getString(_cursorIndexOfHomeTerminalAddress);
        }
        final String _tmpVehiclesJson;
        if (_cursor.isNull(_cursorIndexOfVehicles)) {
          _tmpVehiclesJson = null;
        } else {
          _tmpVehiclesJson = _cursor.getString(_cursorIndexOfVehicles);
        }
        final List<DbProfileVehicle> _tmpVehicles;
        _tmpVehicles = __converters.toListOfDbProfileVehicles(_tmpVehiclesJson);
        final String _tmpShippingDocumentsJson;
        if (_cursor.isNull(_cursorIndexOfShippingDocuments)) {
          _tmpShippingDocumentsJson = null;
        } else {
          _tmpShippingDocumentsJson = _cursor.getString(_cursorIndexOfShippingDocuments);
        }
        final ArrayList<ShippingDocument> _tmpShippingDocuments;
        _tmpShippingDocuments = __converters.toListOfShippingDocs(_tmpShippingDocumentsJson);
        final String _tmpTrailersJson;
        if (_cursor.isNull(_cursorIndexOfTrailers)) {
          _tmpTrailersJson = null;
        } else {
          _tmpTrailersJson = _cursor.getString(_cursorIndexOfTrailers);
        }
        final ArrayList<Trailer> _tmpTrailers;
        _tmpTrailers = __converters.toListOfTrailers(_tmpTrailersJson);
        final String _tmpCoDriversJson;
        if (_cursor.isNull(_cursorIndexOfCoDrivers)) {
          _tmpCoDriversJson = null;
        } else {
          _tmpCoDriversJson = _cursor.getString(_cursorIndexOfCoDrivers);
        }
        final ArrayList<ProfileCoDriver> _tmpCoDrivers;
        _tmpCoDrivers = __converters.toListOfCoDrivers(_tmpCoDriversJson);
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final boolean _tmpNeedOdometerSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNeedOdometerSync);
        _tmpNeedOdometerSync = _tmp_1 != 0;
        final boolean _tmpIsDraft;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDraft);
        _tmpIsDraft = _tmp_2 != 0;
        final long _tmpLastModifiedAt;
        _tmpLastModifiedAt = _cursor.getLong(_cursorIndexOfLastModifiedAt);
        _result = new DbProfile(_tmpDriverId,_tmpDateKey,_tmpVin,_tmpFromAddress,_tmpToAddress,_tmpNotes,_tmpDistance,_tmpCompanyName,_tmpCompanyAddress,_tmpHomeTerminalAddress,_tmpVehicles,_tmpShippingDocuments,_tmpTrailers,_tmpCoDrivers,_tmpNeedSync,_tmpNeedOdometerSync,_tmpIsDraft,_tmpLastModifiedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the shipping documents, trailers and distance of the row with the exact driver, day
  // and draft flag. It returns null when that row does not exist.
  @Override
  public ProfileAlertInfo getProfileAlertInfo(final long driverId, final String dateKey,
      final boolean isDraft) {
    // The three columns are read by position rather than by name, so they must keep this order in
    // the SELECT list. Moving one would hand trailer text to the shipping-document converter.
    final String _sql = "SELECT shipping_documents, trailers, distance FROM profiles WHERE driver_id =? AND date_key =? AND is_draft =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    if (dateKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKey);
    }
    _argIndex = 3;
    final int _tmp = isDraft ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ProfileAlertInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpShippingDocumentsJson;
        if (_cursor.isNull(0)) {
          _tmpShippingDocumentsJson = null;
        } else {
          _tmpShippingDocumentsJson = _cursor.getString(0);
        }
        final ArrayList<ShippingDocument> _tmpShippingDocuments;
        // Uses the same typed decoders as the full-row reads, so the decoded lists match what
        // findByDriverIdAndDateKey would return for the same row.
        _tmpShippingDocuments = __converters.toListOfShippingDocs(_tmpShippingDocumentsJson);
        final String _tmpTrailersJson;
        if (_cursor.isNull(1)) {
          _tmpTrailersJson = null;
        } else {
          _tmpTrailersJson = _cursor.getString(1);
        }
        final ArrayList<Trailer> _tmpTrailers;
        _tmpTrailers = __converters.toListOfTrailers(_tmpTrailersJson);
        final String _tmpDistance;
        if (_cursor.isNull(2)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getString(2);
        }
        // Only these three values reach ProfileAlertInfo, and the rest of the row is never loaded.
        _result = new ProfileAlertInfo(_tmpShippingDocuments,_tmpTrailers,_tmpDistance);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows still flagged need_sync = 1 for one driver and day, drafts included, unlike
  // getNotSynced. A null dateKey gives 0.
  @Override
  public int notSyncedCount(final long driverId, final String dateKey) {
    final String _sql = "SELECT COUNT (date_key) FROM profiles WHERE driver_id =? AND date_key =? AND need_sync = 1";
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

  // Runs ProfileDao's own deleteAll inside one transaction, so every statement it issues commits
  // together or, when it throws, rolls back together. Inner calls to this DAO's transactional
  // methods open nested transactions that join this one.
  @Override
  public void deleteAll(final long driverId, final String dateKey) {
    __db.beginTransaction();
    try {
      // Runs before setTransactionSuccessful, so an exception from the inherited method skips that
      // call and the finally block rolls back everything it did.
      super.deleteAll(driverId, dateKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
