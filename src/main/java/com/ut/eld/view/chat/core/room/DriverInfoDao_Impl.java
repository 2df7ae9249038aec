/*
 * Stores and loads DriverInfoEntity rows in the driver_info table through a RoomDatabase. Four
 * statement adapters are built once in the constructor, and each turns an entity into positional
 * SQL parameters. Each write method wraps one adapter call in a transaction that commits only when
 * no exception escapes. Lookups acquire a pooled query, copy the first matching row column by
 * column into a new DriverInfoEntity, and return null when nothing matches. Blocking methods first
 * assert they are not inside a suspending transaction, while observe re-runs its lookup inside a
 * Flow each time driver_info changes.
 */
package com.ut.eld.view.chat.core.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import app.driver.DriverInfoEntity;

/**
 * Implements DriverInfoDao against one RoomDatabase. Every public method either sends a write
 * through one of the four adapter fields or reads driver_info with a cursor and maps the row by
 * hand. The suppression silences unchecked and deprecation warnings for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverInfoDao_Impl implements DriverInfoDao {
  // The database that every query, adapter and transaction in this class goes through. All four
  // adapters are built against it, so their writes share its connection and its transaction state.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE. When the new row clashes with a stored row on a unique column,
  // SQLite deletes the stored row and inserts the new one instead of failing. The insert overloads
  // rely on this to overwrite silently.
  private final EntityInsertionAdapter<DriverInfoEntity> __insertionAdapterOfDbDriverInfoDto;

  // Same column list and binding as the replace adapter, but with INSERT OR ABORT. A clash on a
  // unique column makes SQLite abort the statement and the adapter call throw. The insertOrAbort
  // overloads use this to refuse overwriting a stored row.
  private final EntityInsertionAdapter<DriverInfoEntity> __insertionAdapterOfDbDriverInfoDto_1;

  // Removes rows matched on the id column alone, so every other field of the passed entity is
  // ignored when deleting.
  private final EntityDeletionOrUpdateAdapter<DriverInfoEntity> __deletionAdapterOfDbDriverInfoDto;

  // Rewrites all 36 columns of the row whose id equals the entity's id, using UPDATE OR REPLACE.
  // If the new values clash with a different row on a unique column, SQLite deletes that other row
  // rather than rejecting the update.
  private final EntityDeletionOrUpdateAdapter<DriverInfoEntity> __updateAdapterOfDbDriverInfoDto;

  // Creates the four adapters once and keeps them for the life of this object. Each adapter holds
  // its SQL text and its binding logic and is reused on every later call. The constructor itself
  // reads and writes no data, so building the DAO is cheap.
  public DriverInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The replace-on-conflict insert adapter. Its createQuery text and its bind method must stay
    // in step, because parameters are filled purely by position and not by column name.
    this.__insertionAdapterOfDbDriverInfoDto = new EntityInsertionAdapter<DriverInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the meaning of each placeholder. Position 1 is id, positions
        // 2 to 23 are text columns, 24 is the exempt flag, 25 is speed, and 26 to 36 are eleven
        // more flags. Each bind call below must use the matching index.
        return "INSERT OR REPLACE INTO `driver_info` (`id`,`display_id`,`user_name`,`first_name`,`last_name`,`email`,`phone_number`,`license_number`,`company_name`,`company_address`,`home_terminal_address`,`home_terminal_time_zone`,`pre_assigned_vehicle_id`,`period_24_starting_time`,`eld_provider`,`locations_api_base_url`,`eld_id`,`rules_document_path`,`hos_rules_fix1_start_date`,`start_form_readonly_date`,`start_date_split_sleeper_berth`,`created_time`,`new_hos_rules_start_time_utc`,`is_exempt_driver_status`,`speed`,`is_allowed_cersonal_conveyance`,`is_allowed_yard_moves`,`is_aobrd`,`is_chat_disabled`,`is_allow_edit_driving`,`is_allowed_adverse_driving_conditions`,`is_hide_branera_and_engine_hours`,`is_hos_split_sleeper_berth`,`is_fmcsa_via_email_disabled`,`is_malfunctions_disabled`,`is_enabled_reassign_driving`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 36 placeholders from one entity on each call. Three kinds of binding appear: a
      // primitive long for id, nullable text with an explicit NULL branch, and integers for the
      // flags and speed.
      @Override
      public void bind(SupportSQLiteStatement stmt, DriverInfoEntity value) {
        // id comes from a primitive long getter and cannot be null, so it is bound as a number
        // with no null branch. It is the value the delete and update adapters later match on.
        stmt.bindLong(1, value.getId());
        // bindString is never handed null. A null getter value is stored as SQL NULL, and the
        // readers turn it back into a Java null after their isNull check.
        if (value.getDisplayId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhoneNumber());
        }
        if (value.getLicenseNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLicenseNumber());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyName());
        }
        if (value.getCompanyAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCompanyAddress());
        }
        if (value.getHomeTerminalAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHomeTerminalAddress());
        }
        // The home terminal time zone is kept as whatever text the entity holds. Nothing here
        // checks that it names a real zone.
        if (value.getHomeTerminalTimeZone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHomeTerminalTimeZone());
        }
        if (value.getPreAssignedVehicleId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPreAssignedVehicleId());
        }
        // period_24_starting_time is plain text at position 14. It is neither parsed nor checked
        // in this class, so any string the entity carries is stored as is.
        if (value.getPeriod24StartingTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPeriod24StartingTime());
        }
        if (value.getEldProvider() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEldProvider());
        }
        if (value.getLocationsApiBaseUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocationsApiBaseUrl());
        }
        if (value.getEldId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEldId());
        }
        if (value.getRulesDocumentPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRulesDocumentPath());
        }
        // Positions 19 to 23 hold dates and times as strings, stored exactly as the entity gives
        // them. Any SQL comparison or ordering on these columns is therefore textual, and the
        // format is decided outside this class.
        if (value.getHosRulesFix1StartDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getHosRulesFix1StartDate());
        }
        if (value.getStartFormReadonlyDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStartFormReadonlyDate());
        }
        if (value.getStartDateSplitSleeperBerth() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStartDateSplitSleeperBerth());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCreatedTime());
        }
        if (value.getNewHosRulesStartTimeUtc() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNewHosRulesStartTimeUtc());
        }
        // There is no boolean storage here. true is written as 1 and false as 0 into an integer
        // column, and every reader in this class undoes this with a != 0 test.
        final int _tmp;
        _tmp = value.getExemptDriverStatus() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        // speed is an int bound as a long with no scaling and no null case, so the stored number
        // equals the getter's value exactly. For example, 55 is stored as 55.
        stmt.bindLong(25, value.getSpeed());
        final int _tmp_1;
        // The SQL names this column is_allowed_cersonal_conveyance. Readers look it up by that
        // exact spelling, so the name in the three statements and in the lookups must match
        // character for character.
        _tmp_1 = value.isAllowedPersonalConveyance() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAllowedYardMoves() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isAobrd() ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isChatDisabled() ? 1 : 0;
        stmt.bindLong(29, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAllowEditDriving() ? 1 : 0;
        stmt.bindLong(30, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAllowedAdverseDrivingConditions() ? 1 : 0;
        stmt.bindLong(31, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isHideBraneraAndEngineHours() ? 1 : 0;
        stmt.bindLong(32, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isHosSplitSleeperBerth() ? 1 : 0;
        stmt.bindLong(33, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isFmcsaViaEmailDisabled() ? 1 : 0;
        stmt.bindLong(34, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isMalfunctionsDisabled() ? 1 : 0;
        stmt.bindLong(35, _tmp_10);
        final int _tmp_11;
        // Position 36, the last placeholder. Adding a column means extending the column list, the
        // VALUES list and this binding sequence together, in both insert adapters and the update
        // adapter.
        _tmp_11 = value.isEnabledReassignDriving() ? 1 : 0;
        stmt.bindLong(36, _tmp_11);
      }
    };
    // The abort-on-conflict insert adapter. Apart from its conflict clause it mirrors the replace
    // adapter, so any column change has to be applied to both binders identically.
    this.__insertionAdapterOfDbDriverInfoDto_1 = new EntityInsertionAdapter<DriverInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint clash makes SQLite undo only this statement and report an
        // error. That error surfaces as an exception from the adapter call, so insertOrAbort's
        // caller sees the failure.
        return "INSERT OR ABORT INTO `driver_info` (`id`,`display_id`,`user_name`,`first_name`,`last_name`,`email`,`phone_number`,`license_number`,`company_name`,`company_address`,`home_terminal_address`,`home_terminal_time_zone`,`pre_assigned_vehicle_id`,`period_24_starting_time`,`eld_provider`,`locations_api_base_url`,`eld_id`,`rules_document_path`,`hos_rules_fix1_start_date`,`start_form_readonly_date`,`start_date_split_sleeper_berth`,`created_time`,`new_hos_rules_start_time_utc`,`is_exempt_driver_status`,`speed`,`is_allowed_cersonal_conveyance`,`is_allowed_yard_moves`,`is_aobrd`,`is_chat_disabled`,`is_allow_edit_driving`,`is_allowed_adverse_driving_conditions`,`is_hide_branera_and_engine_hours`,`is_hos_split_sleeper_berth`,`is_fmcsa_via_email_disabled`,`is_malfunctions_disabled`,`is_enabled_reassign_driving`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 36 positions in the same order as the replace adapter. A text value that is
      // null becomes SQL NULL, and a flag becomes 1 or 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, DriverInfoEntity value) {
        // As in the replace binder, id is bound unconditionally. With abort semantics, a clash on
        // it throws instead of replacing the stored row.
        stmt.bindLong(1, value.getId());
        if (value.getDisplayId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhoneNumber());
        }
        if (value.getLicenseNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLicenseNumber());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyName());
        }
        if (value.getCompanyAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCompanyAddress());
        }
        if (value.getHomeTerminalAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHomeTerminalAddress());
        }
        if (value.getHomeTerminalTimeZone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHomeTerminalTimeZone());
        }
        if (value.getPreAssignedVehicleId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPreAssignedVehicleId());
        }
        if (value.getPeriod24StartingTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPeriod24StartingTime());
        }
        if (value.getEldProvider() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEldProvider());
        }
        if (value.getLocationsApiBaseUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocationsApiBaseUrl());
        }
        if (value.getEldId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEldId());
        }
        if (value.getRulesDocumentPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRulesDocumentPath());
        }
        if (value.getHosRulesFix1StartDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getHosRulesFix1StartDate());
        }
        if (value.getStartFormReadonlyDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStartFormReadonlyDate());
        }
        if (value.getStartDateSplitSleeperBerth() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStartDateSplitSleeperBerth());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCreatedTime());
        }
        if (value.getNewHosRulesStartTimeUtc() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNewHosRulesStartTimeUtc());
        }
        // The flag encoding must match the replace binder and the readers exactly. Writing some
        // other integer for true would still read back as true, because readers accept any
        // non-zero value.
        final int _tmp;
        _tmp = value.getExemptDriverStatus() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        // speed at position 25, unchanged from the replace binder. A negative int is stored as is,
        // since no range check happens here.
        stmt.bindLong(25, value.getSpeed());
        final int _tmp_1;
        _tmp_1 = value.isAllowedPersonalConveyance() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAllowedYardMoves() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isAobrd() ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isChatDisabled() ? 1 : 0;
        stmt.bindLong(29, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAllowEditDriving() ? 1 : 0;
        stmt.bindLong(30, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAllowedAdverseDrivingConditions() ? 1 : 0;
        stmt.bindLong(31, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isHideBraneraAndEngineHours() ? 1 : 0;
        stmt.bindLong(32, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isHosSplitSleeperBerth() ? 1 : 0;
        stmt.bindLong(33, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isFmcsaViaEmailDisabled() ? 1 : 0;
        stmt.bindLong(34, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isMalfunctionsDisabled() ? 1 : 0;
        stmt.bindLong(35, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isEnabledReassignDriving() ? 1 : 0;
        // The final flag at position 36. This binder has no position 37, unlike the update binder,
        // because an insert has no WHERE clause.
        stmt.bindLong(36, _tmp_11);
      }
    };
    // The delete adapter. handle and handleMultiple run its single statement once per entity.
    this.__deletionAdapterOfDbDriverInfoDto = new EntityDeletionOrUpdateAdapter<DriverInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id. An entity whose id matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `driver_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverInfoEntity value) {
        // Only position 1 exists. A stale copy of an entity with other fields out of date still
        // deletes the current row, as long as its id matches.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter. It binds 37 parameters per entity: 36 new column values followed by the
    // id used to find the row.
    this.__updateAdapterOfDbDriverInfoDto = new EntityDeletionOrUpdateAdapter<DriverInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 36 set every column, including id itself, and placeholder 37 is the
        // WHERE id. Both take the entity's id, so an update never moves a row to a different id.
        return "UPDATE OR REPLACE `driver_info` SET `id` = ?,`display_id` = ?,`user_name` = ?,`first_name` = ?,`last_name` = ?,`email` = ?,`phone_number` = ?,`license_number` = ?,`company_name` = ?,`company_address` = ?,`home_terminal_address` = ?,`home_terminal_time_zone` = ?,`pre_assigned_vehicle_id` = ?,`period_24_starting_time` = ?,`eld_provider` = ?,`locations_api_base_url` = ?,`eld_id` = ?,`rules_document_path` = ?,`hos_rules_fix1_start_date` = ?,`start_form_readonly_date` = ?,`start_date_split_sleeper_berth` = ?,`created_time` = ?,`new_hos_rules_start_time_utc` = ?,`is_exempt_driver_status` = ?,`speed` = ?,`is_allowed_cersonal_conveyance` = ?,`is_allowed_yard_moves` = ?,`is_aobrd` = ?,`is_chat_disabled` = ?,`is_allow_edit_driving` = ?,`is_allowed_adverse_driving_conditions` = ?,`is_hide_branera_and_engine_hours` = ?,`is_hos_split_sleeper_berth` = ?,`is_fmcsa_via_email_disabled` = ?,`is_malfunctions_disabled` = ?,`is_enabled_reassign_driving` = ? WHERE `id` = ?";
      }

      // Fills the SET values exactly as the insert binders do, then appends the WHERE key.
      // Positions 1 to 36 must stay aligned with the insert column order for the two paths to
      // agree.
      @Override
      public void bind(SupportSQLiteStatement stmt, DriverInfoEntity value) {
        // Position 1 rewrites id with the same value that position 37 uses to find the row, so the
        // id column keeps its value.
        stmt.bindLong(1, value.getId());
        // Nullable text works as in the inserts. Setting a getter to null and updating clears that
        // column to SQL NULL rather than leaving its old value.
        if (value.getDisplayId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhoneNumber());
        }
        if (value.getLicenseNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLicenseNumber());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyName());
        }
        if (value.getCompanyAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCompanyAddress());
        }
        if (value.getHomeTerminalAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHomeTerminalAddress());
        }
        if (value.getHomeTerminalTimeZone() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHomeTerminalTimeZone());
        }
        if (value.getPreAssignedVehicleId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPreAssignedVehicleId());
        }
        if (value.getPeriod24StartingTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPeriod24StartingTime());
        }
        if (value.getEldProvider() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEldProvider());
        }
        if (value.getLocationsApiBaseUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLocationsApiBaseUrl());
        }
        if (value.getEldId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEldId());
        }
        if (value.getRulesDocumentPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRulesDocumentPath());
        }
        if (value.getHosRulesFix1StartDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getHosRulesFix1StartDate());
        }
        if (value.getStartFormReadonlyDate() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStartFormReadonlyDate());
        }
        if (value.getStartDateSplitSleeperBerth() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStartDateSplitSleeperBerth());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCreatedTime());
        }
        if (value.getNewHosRulesStartTimeUtc() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNewHosRulesStartTimeUtc());
        }
        // Flags are written as 1 or 0 here too. An update therefore always overwrites every flag,
        // even ones the caller did not mean to change.
        final int _tmp;
        _tmp = value.getExemptDriverStatus() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        // speed is overwritten on every update like every other column. There is no partial
        // update, so the whole entity must hold current values before it is passed in.
        stmt.bindLong(25, value.getSpeed());
        final int _tmp_1;
        _tmp_1 = value.isAllowedPersonalConveyance() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAllowedYardMoves() ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isAobrd() ? 1 : 0;
        stmt.bindLong(28, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isChatDisabled() ? 1 : 0;
        stmt.bindLong(29, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAllowEditDriving() ? 1 : 0;
        stmt.bindLong(30, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAllowedAdverseDrivingConditions() ? 1 : 0;
        stmt.bindLong(31, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isHideBraneraAndEngineHours() ? 1 : 0;
        stmt.bindLong(32, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isHosSplitSleeperBerth() ? 1 : 0;
        stmt.bindLong(33, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isFmcsaViaEmailDisabled() ? 1 : 0;
        stmt.bindLong(34, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isMalfunctionsDisabled() ? 1 : 0;
        stmt.bindLong(35, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isEnabledReassignDriving() ? 1 : 0;
        // The last SET value at position 36. The next binding fills the WHERE placeholder, which
        // sits after all SET placeholders in the SQL text.
        stmt.bindLong(36, _tmp_11);
        // Position 37 feeds WHERE id. With an entity id of 42, only the row whose id is 42 is
        // rewritten, unless the REPLACE clause removes another row that clashes on a unique
        // column.
        stmt.bindLong(37, value.getId());
      }
    };
  }

  // Reports that no type converters are needed. Every column maps directly to a string, long, int
  // or boolean, so Room has nothing extra to register for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Deletes each entity's row inside one transaction, in list order. If any delete throws, the
  // success mark is skipped and every delete in the batch is rolled back. An empty list runs no
  // statements and commits an empty transaction.
  @Override
  public void delete(final List<? extends DriverInfoEntity> entities) {
    // Room check that this blocking call is not made from a context where a suspending transaction
    // is active on another thread. In that case the call throws instead of waiting on a connection
    // that transaction holds.
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the adapter is touched, so the whole batch commits or rolls
    // back as one unit.
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbDriverInfoDto.handleMultiple(entities);
      // Marks success only after every delete has run. Reaching endTransaction without this mark
      // rolls back all work done since beginTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, on success and on exception alike, so the transaction is
      // closed on both paths.
      __db.endTransaction();
    }
  }

  // Single-entity delete. It returns nothing, so a caller cannot tell whether any row actually
  // matched the id.
  @Override
  public void delete(final DriverInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete statement once for this entity. Its affected-row count is not
      // passed back to the caller.
      __deletionAdapterOfDbDriverInfoDto.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row whose id equals the argument, or null when none does. LIMIT 1 means at most
  // one row is ever mapped, whatever the table holds.
  @Override
  public DriverInfoEntity findById(final long id) {
    // SELECT * returns all columns, and the column indexes are looked up by name afterwards. The
    // order of columns in the table therefore does not matter to this method.
    final String _sql = "SELECT * FROM driver_info WHERE id =? LIMIT 1";
    // acquire takes a query object from Room's pool, sized for one argument. The release in
    // finally hands it back for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Argument indexes start at 1, matching the single placeholder in the SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Same blocking-call guard as in the write methods, checked before the query touches the
    // connection.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. false asks DBUtil not to copy the cursor, and the null
    // argument means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is resolved by name once, before any row is read. A missing column
      // throws here rather than reading the wrong value, so renaming a column means updating these
      // strings as well.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "display_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license_number");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "company_address");
      final int _cursorIndexOfHomeTerminalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_address");
      final int _cursorIndexOfHomeTerminalTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_time_zone");
      final int _cursorIndexOfPreAssignedVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_assigned_vehicle_id");
      final int _cursorIndexOfPeriod24StartingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "period_24_starting_time");
      final int _cursorIndexOfEldProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "eld_provider");
      final int _cursorIndexOfLocationsApiBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "locations_api_base_url");
      final int _cursorIndexOfEldId = CursorUtil.getColumnIndexOrThrow(_cursor, "eld_id");
      final int _cursorIndexOfRulesDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rules_document_path");
      final int _cursorIndexOfHosRulesFix1StartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "hos_rules_fix1_start_date");
      final int _cursorIndexOfStartFormReadonlyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_form_readonly_date");
      final int _cursorIndexOfStartDateSplitSleeperBerth = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_split_sleeper_berth");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfNewHosRulesStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "new_hos_rules_start_time_utc");
      final int _cursorIndexOfIsExemptDriverStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exempt_driver_status");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      // Looked up by the exact name used in the insert and update SQL. Lookup and statements must
      // agree on the spelling, or getColumnIndexOrThrow fails.
      final int _cursorIndexOfIsAllowedPersonalConveyance = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowed_cersonal_conveyance");
      final int _cursorIndexOfIsAllowedYardMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowed_yard_moves");
      final int _cursorIndexOfIsAobrd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aobrd");
      final int _cursorIndexOfIsChatDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_chat_disabled");
      final int _cursorIndexOfIsAllowEditDriving = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_edit_driving");
      final int _cursorIndexOfIsAllowedAdverseDrivingConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowed_adverse_driving_conditions");
      final int _cursorIndexOfIsHideBraneraAndEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hide_branera_and_engine_hours");
      final int _cursorIndexOfIsHosSplitSleeperBerth = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hos_split_sleeper_berth");
      final int _cursorIndexOfIsFmcsaViaEmailDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fmcsa_via_email_disabled");
      final int _cursorIndexOfIsMalfunctionsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_malfunctions_disabled");
      final int _cursorIndexOfIsEnabledReassignDriving = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled_reassign_driving");
      final DriverInfoEntity _result;
      // moveToFirst is false for an empty result. That is the only way findById returns null; a
      // found row never yields null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // id is read directly as a long, without the isNull check the text columns get.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDisplayId;
        // Each text column is checked with isNull first, so that SQL NULL becomes Java null
        // explicitly rather than depending on how getString treats NULL.
        if (_cursor.isNull(_cursorIndexOfDisplayId)) {
          _tmpDisplayId = null;
        } else {
          _tmpDisplayId = _cursor.getString(_cursorIndexOfDisplayId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpLicenseNumber;
        if (_cursor.isNull(_cursorIndexOfLicenseNumber)) {
          _tmpLicenseNumber = null;
        } else {
          _tmpLicenseNumber = _cursor.getString(_cursorIndexOfLicenseNumber);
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
        final String _tmpHomeTerminalTimeZone;
        if (_cursor.isNull(_cursorIndexOfHomeTerminalTimeZone)) {
          _tmpHomeTerminalTimeZone = null;
        } else {
          _tmpHomeTerminalTimeZone = _cursor.getString(_cursorIndexOfHomeTerminalTimeZone);
        }
        final String _tmpPreAssignedVehicleId;
        if (_cursor.isNull(_cursorIndexOfPreAssignedVehicleId)) {
          _tmpPreAssignedVehicleId = null;
        } else {
          _tmpPreAssignedVehicleId = _cursor.getString(_cursorIndexOfPreAssignedVehicleId);
        }
        final String _tmpPeriod24StartingTime;
        if (_cursor.isNull(_cursorIndexOfPeriod24StartingTime)) {
          _tmpPeriod24StartingTime = null;
        } else {
          _tmpPeriod24StartingTime = _cursor.getString(_cursorIndexOfPeriod24StartingTime);
        }
        final String _tmpEldProvider;
        if (_cursor.isNull(_cursorIndexOfEldProvider)) {
          _tmpEldProvider = null;
        } else {
          _tmpEldProvider = _cursor.getString(_cursorIndexOfEldProvider);
        }
        final String _tmpLocationsApiBaseUrl;
        if (_cursor.isNull(_cursorIndexOfLocationsApiBaseUrl)) {
          _tmpLocationsApiBaseUrl = null;
        } else {
          _tmpLocationsApiBaseUrl = _cursor.getString(_cursorIndexOfLocationsApiBaseUrl);
        }
        final String _tmpEldId;
        if (_cursor.isNull(_cursorIndexOfEldId)) {
          _tmpEldId = null;
        } else {
          _tmpEldId = _cursor.getString(_cursorIndexOfEldId);
        }
        final String _tmpRulesDocumentPath;
        if (_cursor.isNull(_cursorIndexOfRulesDocumentPath)) {
          _tmpRulesDocumentPath = null;
        } else {
          _tmpRulesDocumentPath = _cursor.getString(_cursorIndexOfRulesDocumentPath);
        }
        final String _tmpHosRulesFix1StartDate;
        if (_cursor.isNull(_cursorIndexOfHosRulesFix1StartDate)) {
          _tmpHosRulesFix1StartDate = null;
        } else {
          _tmpHosRulesFix1StartDate = _cursor.getString(_cursorIndexOfHosRulesFix1StartDate);
        }
        final String _tmpStartFormReadonlyDate;
        if (_cursor.isNull(_cursorIndexOfStartFormReadonlyDate)) {
          _tmpStartFormReadonlyDate = null;
        } else {
          _tmpStartFormReadonlyDate = _cursor.getString(_cursorIndexOfStartFormReadonlyDate);
        }
        final String _tmpStartDateSplitSleeperBerth;
        if (_cursor.isNull(_cursorIndexOfStartDateSplitSleeperBerth)) {
          _tmpStartDateSplitSleeperBerth = null;
        } else {
          _tmpStartDateSplitSleeperBerth = _cursor.getString(_cursorIndexOfStartDateSplitSleeperBerth);
        }
        final String _tmpCreatedTime;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmpCreatedTime = null;
        } else {
          _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        }
        final String _tmpNewHosRulesStartTimeUtc;
        if (_cursor.isNull(_cursorIndexOfNewHosRulesStartTimeUtc)) {
          _tmpNewHosRulesStartTimeUtc = null;
        } else {
          _tmpNewHosRulesStartTimeUtc = _cursor.getString(_cursorIndexOfNewHosRulesStartTimeUtc);
        }
        // The first flag. Reading it mirrors the binder's encoding: the column's integer is
        // fetched and then compared with zero.
        final boolean _tmpIsExemptDriverStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExemptDriverStatus);
        // Any non-zero integer reads as true. 1 gives true, 0 gives false, and a stored 2 would
        // also give true.
        _tmpIsExemptDriverStatus = _tmp != 0;
        final int _tmpSpeed;
        // speed is read back with getInt, the same width the entity's getter returns, so a value
        // written by the binders round-trips unchanged.
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        final boolean _tmpIsAllowedPersonalConveyance;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllowedPersonalConveyance);
        _tmpIsAllowedPersonalConveyance = _tmp_1 != 0;
        final boolean _tmpIsAllowedYardMoves;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAllowedYardMoves);
        _tmpIsAllowedYardMoves = _tmp_2 != 0;
        final boolean _tmpIsAobrd;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAobrd);
        _tmpIsAobrd = _tmp_3 != 0;
        final boolean _tmpIsChatDisabled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsChatDisabled);
        _tmpIsChatDisabled = _tmp_4 != 0;
        final boolean _tmpIsAllowEditDriving;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAllowEditDriving);
        _tmpIsAllowEditDriving = _tmp_5 != 0;
        final boolean _tmpIsAllowedAdverseDrivingConditions;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAllowedAdverseDrivingConditions);
        _tmpIsAllowedAdverseDrivingConditions = _tmp_6 != 0;
        final boolean _tmpIsHideBraneraAndEngineHours;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsHideBraneraAndEngineHours);
        _tmpIsHideBraneraAndEngineHours = _tmp_7 != 0;
        final boolean _tmpIsHosSplitSleeperBerth;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsHosSplitSleeperBerth);
        _tmpIsHosSplitSleeperBerth = _tmp_8 != 0;
        final boolean _tmpIsFmcsaViaEmailDisabled;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsFmcsaViaEmailDisabled);
        _tmpIsFmcsaViaEmailDisabled = _tmp_9 != 0;
        final boolean _tmpIsMalfunctionsDisabled;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMalfunctionsDisabled);
        _tmpIsMalfunctionsDisabled = _tmp_10 != 0;
        final boolean _tmpIsEnabledReassignDriving;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsEnabledReassignDriving);
        _tmpIsEnabledReassignDriving = _tmp_11 != 0;
        // Builds the entity through its constructor, with arguments in the same 36-field order as
        // the columns. The order is positional, so swapping two arguments of the same type would
        // compile yet put values into the wrong fields.
        _result = new DriverInfoEntity(_tmpId,_tmpDisplayId,_tmpUserName,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpLicenseNumber,_tmpCompanyName,_tmpCompanyAddress,_tmpHomeTerminalAddress,_tmpHomeTerminalTimeZone,_tmpPreAssignedVehicleId,_tmpPeriod24StartingTime,_tmpEldProvider,_tmpLocationsApiBaseUrl,_tmpEldId,_tmpRulesDocumentPath,_tmpHosRulesFix1StartDate,_tmpStartFormReadonlyDate,_tmpStartDateSplitSleeperBerth,_tmpCreatedTime,_tmpNewHosRulesStartTimeUtc,_tmpIsExemptDriverStatus,_tmpSpeed,_tmpIsAllowedPersonalConveyance,_tmpIsAllowedYardMoves,_tmpIsAobrd,_tmpIsChatDisabled,_tmpIsAllowEditDriving,_tmpIsAllowedAdverseDrivingConditions,_tmpIsHideBraneraAndEngineHours,_tmpIsHosSplitSleeperBerth,_tmpIsFmcsaViaEmailDisabled,_tmpIsMalfunctionsDisabled,_tmpIsEnabledReassignDriving);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released whether mapping succeeded or threw, so
      // neither is held past this call.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as findById, but matched on user_name. If several rows share a user name, LIMIT 1
  // returns whichever row SQLite yields first, since no ORDER BY is given.
  @Override
  public DriverInfoEntity findByUserName(final String userName) {
    final String _sql = "SELECT * FROM driver_info WHERE user_name =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userName binds SQL NULL, and user_name = NULL is never true in SQL. A null argument
    // therefore always produces a null result, even when rows with a NULL user_name exist.
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    __db.assertNotSuspendingTransaction();
    // Executes on the caller's thread after the guard, exactly as findById does. Callers should
    // keep it off threads that must not block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookups repeat findById's. A schema change must be mirrored in both methods and
      // in observe, since each has its own copy of these names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "display_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license_number");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "company_address");
      final int _cursorIndexOfHomeTerminalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_address");
      final int _cursorIndexOfHomeTerminalTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_time_zone");
      final int _cursorIndexOfPreAssignedVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_assigned_vehicle_id");
      final int _cursorIndexOfPeriod24StartingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "period_24_starting_time");
      final int _cursorIndexOfEldProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "eld_provider");
      final int _cursorIndexOfLocationsApiBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "locations_api_base_url");
      final int _cursorIndexOfEldId = CursorUtil.getColumnIndexOrThrow(_cursor, "eld_id");
      final int _cursorIndexOfRulesDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rules_document_path");
      final int _cursorIndexOfHosRulesFix1StartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "hos_rules_fix1_start_date");
      final int _cursorIndexOfStartFormReadonlyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_form_readonly_date");
      final int _cursorIndexOfStartDateSplitSleeperBerth = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_split_sleeper_berth");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfNewHosRulesStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "new_hos_rules_start_time_utc");
      final int _cursorIndexOfIsExemptDriverStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exempt_driver_status");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfIsAllowedPersonalConveyance = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowed_cersonal_conveyance");
      final int _cursorIndexOfIsAllowedYardMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowed_yard_moves");
      final int _cursorIndexOfIsAobrd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aobrd");
      final int _cursorIndexOfIsChatDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_chat_disabled");
      final int _cursorIndexOfIsAllowEditDriving = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_edit_driving");
      final int _cursorIndexOfIsAllowedAdverseDrivingConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowed_adverse_driving_conditions");
      final int _cursorIndexOfIsHideBraneraAndEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hide_branera_and_engine_hours");
      final int _cursorIndexOfIsHosSplitSleeperBerth = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hos_split_sleeper_berth");
      final int _cursorIndexOfIsFmcsaViaEmailDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fmcsa_via_email_disabled");
      final int _cursorIndexOfIsMalfunctionsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_malfunctions_disabled");
      final int _cursorIndexOfIsEnabledReassignDriving = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled_reassign_driving");
      final DriverInfoEntity _result;
      // An empty result, including the null-argument case, skips mapping and leaves _result null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDisplayId;
        if (_cursor.isNull(_cursorIndexOfDisplayId)) {
          _tmpDisplayId = null;
        } else {
          _tmpDisplayId = _cursor.getString(_cursorIndexOfDisplayId);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpLicenseNumber;
        if (_cursor.isNull(_cursorIndexOfLicenseNumber)) {
          _tmpLicenseNumber = null;
        } else {
          _tmpLicenseNumber = _cursor.getString(_cursorIndexOfLicenseNumber);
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
        final String _tmpHomeTerminalTimeZone;
        if (_cursor.isNull(_cursorIndexOfHomeTerminalTimeZone)) {
          _tmpHomeTerminalTimeZone = null;
        } else {
          _tmpHomeTerminalTimeZone = _cursor.getString(_cursorIndexOfHomeTerminalTimeZone);
        }
        final String _tmpPreAssignedVehicleId;
        if (_cursor.isNull(_cursorIndexOfPreAssignedVehicleId)) {
          _tmpPreAssignedVehicleId = null;
        } else {
          _tmpPreAssignedVehicleId = _cursor.getString(_cursorIndexOfPreAssignedVehicleId);
        }
        final String _tmpPeriod24StartingTime;
        if (_cursor.isNull(_cursorIndexOfPeriod24StartingTime)) {
          _tmpPeriod24StartingTime = null;
        } else {
          _tmpPeriod24StartingTime = _cursor.getString(_cursorIndexOfPeriod24StartingTime);
        }
        final String _tmpEldProvider;
        if (_cursor.isNull(_cursorIndexOfEldProvider)) {
          _tmpEldProvider = null;
        } else {
          _tmpEldProvider = _cursor.getString(_cursorIndexOfEldProvider);
        }
        final String _tmpLocationsApiBaseUrl;
        if (_cursor.isNull(_cursorIndexOfLocationsApiBaseUrl)) {
          _tmpLocationsApiBaseUrl = null;
        } else {
          _tmpLocationsApiBaseUrl = _cursor.getString(_cursorIndexOfLocationsApiBaseUrl);
        }
        final String _tmpEldId;
        if (_cursor.isNull(_cursorIndexOfEldId)) {
          _tmpEldId = null;
        } else {
          _tmpEldId = _cursor.getString(_cursorIndexOfEldId);
        }
        final String _tmpRulesDocumentPath;
        if (_cursor.isNull(_cursorIndexOfRulesDocumentPath)) {
          _tmpRulesDocumentPath = null;
        } else {
          _tmpRulesDocumentPath = _cursor.getString(_cursorIndexOfRulesDocumentPath);
        }
        final String _tmpHosRulesFix1StartDate;
        if (_cursor.isNull(_cursorIndexOfHosRulesFix1StartDate)) {
          _tmpHosRulesFix1StartDate = null;
        } else {
          _tmpHosRulesFix1StartDate = _cursor.getString(_cursorIndexOfHosRulesFix1StartDate);
        }
        final String _tmpStartFormReadonlyDate;
        if (_cursor.isNull(_cursorIndexOfStartFormReadonlyDate)) {
          _tmpStartFormReadonlyDate = null;
        } else {
          _tmpStartFormReadonlyDate = _cursor.getString(_cursorIndexOfStartFormReadonlyDate);
        }
        final String _tmpStartDateSplitSleeperBerth;
        if (_cursor.isNull(_cursorIndexOfStartDateSplitSleeperBerth)) {
          _tmpStartDateSplitSleeperBerth = null;
        } else {
          _tmpStartDateSplitSleeperBerth = _cursor.getString(_cursorIndexOfStartDateSplitSleeperBerth);
        }
        final String _tmpCreatedTime;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmpCreatedTime = null;
        } else {
          _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        }
        final String _tmpNewHosRulesStartTimeUtc;
        if (_cursor.isNull(_cursorIndexOfNewHosRulesStartTimeUtc)) {
          _tmpNewHosRulesStartTimeUtc = null;
        } else {
          _tmpNewHosRulesStartTimeUtc = _cursor.getString(_cursorIndexOfNewHosRulesStartTimeUtc);
        }
        // Flags in this method use the same != 0 rule, so a row written through any of the
        // adapters reads back identically here.
        final boolean _tmpIsExemptDriverStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExemptDriverStatus);
        _tmpIsExemptDriverStatus = _tmp != 0;
        final int _tmpSpeed;
        _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
        final boolean _tmpIsAllowedPersonalConveyance;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllowedPersonalConveyance);
        _tmpIsAllowedPersonalConveyance = _tmp_1 != 0;
        final boolean _tmpIsAllowedYardMoves;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAllowedYardMoves);
        _tmpIsAllowedYardMoves = _tmp_2 != 0;
        final boolean _tmpIsAobrd;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAobrd);
        _tmpIsAobrd = _tmp_3 != 0;
        final boolean _tmpIsChatDisabled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsChatDisabled);
        _tmpIsChatDisabled = _tmp_4 != 0;
        final boolean _tmpIsAllowEditDriving;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAllowEditDriving);
        _tmpIsAllowEditDriving = _tmp_5 != 0;
        final boolean _tmpIsAllowedAdverseDrivingConditions;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAllowedAdverseDrivingConditions);
        _tmpIsAllowedAdverseDrivingConditions = _tmp_6 != 0;
        final boolean _tmpIsHideBraneraAndEngineHours;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsHideBraneraAndEngineHours);
        _tmpIsHideBraneraAndEngineHours = _tmp_7 != 0;
        final boolean _tmpIsHosSplitSleeperBerth;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsHosSplitSleeperBerth);
        _tmpIsHosSplitSleeperBerth = _tmp_8 != 0;
        final boolean _tmpIsFmcsaViaEmailDisabled;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsFmcsaViaEmailDisabled);
        _tmpIsFmcsaViaEmailDisabled = _tmp_9 != 0;
        final boolean _tmpIsMalfunctionsDisabled;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMalfunctionsDisabled);
        _tmpIsMalfunctionsDisabled = _tmp_10 != 0;
        final boolean _tmpIsEnabledReassignDriving;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsEnabledReassignDriving);
        _tmpIsEnabledReassignDriving = _tmp_11 != 0;
        // The same positional constructor call as in findById. Keep the three mapping blocks
        // identical when the entity changes.
        _result = new DriverInfoEntity(_tmpId,_tmpDisplayId,_tmpUserName,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpLicenseNumber,_tmpCompanyName,_tmpCompanyAddress,_tmpHomeTerminalAddress,_tmpHomeTerminalTimeZone,_tmpPreAssignedVehicleId,_tmpPeriod24StartingTime,_tmpEldProvider,_tmpLocationsApiBaseUrl,_tmpEldId,_tmpRulesDocumentPath,_tmpHosRulesFix1StartDate,_tmpStartFormReadonlyDate,_tmpStartDateSplitSleeperBerth,_tmpCreatedTime,_tmpNewHosRulesStartTimeUtc,_tmpIsExemptDriverStatus,_tmpSpeed,_tmpIsAllowedPersonalConveyance,_tmpIsAllowedYardMoves,_tmpIsAobrd,_tmpIsChatDisabled,_tmpIsAllowEditDriving,_tmpIsAllowedAdverseDrivingConditions,_tmpIsHideBraneraAndEngineHours,_tmpIsHosSplitSleeperBerth,_tmpIsFmcsaViaEmailDisabled,_tmpIsMalfunctionsDisabled,_tmpIsEnabledReassignDriving);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Releasing the statement returns it to the pool. It must not be used again after this
      // point.
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts or replaces one entity and returns the rowid SQLite reports for the written row.
  @Override
  public long insert(final DriverInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the entity, executes the insert, and yields the rowid before the
      // transaction is marked successful.
      long _result = __insertionAdapterOfDbDriverInfoDto.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes each entity with INSERT OR REPLACE in one transaction, in list order, and returns no
  // ids. If two entities in the list clash on a unique column, the later one replaces the earlier.
  @Override
  public void insert(final List<? extends DriverInfoEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the shared replace statement once per entity. A failure partway rolls back the
      // entities already written in this call.
      __insertionAdapterOfDbDriverInfoDto.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one boxed rowid per entity, in argument order. A call with no entities returns an
  // empty array.
  @Override
  public Long[] insert(final DriverInfoEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfDbDriverInfoDto.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the abort adapter. On a clash, insertAndReturnId throws, the success mark is skipped and
  // endTransaction rolls back, so the stored row stays unchanged and the exception reaches the
  // caller.
  @Override
  public long insertOrAbort(final DriverInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDbDriverInfoDto_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All-or-nothing for the batch. If the third of five entities clashes, the first two inserts are
  // rolled back with it, no array is returned, and the exception propagates.
  @Override
  public Long[] insertOrAbort(final DriverInfoEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfDbDriverInfoDto_1.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Flow that runs the id lookup when collected and again each time Room reports that
  // driver_info changed. Each emission is a freshly mapped entity, or null when the row is absent.
  @Override
  public Flow<DriverInfoEntity> observe(final long id) {
    // The statement is acquired and bound once, here and not inside the callable, and every
    // re-query of the flow reuses it with the same id.
    final String _sql = "SELECT * FROM driver_info WHERE id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means each query runs without a transaction. The table array names driver_info as the
    // only table whose changes trigger a re-query, so writes to other tables cause no new
    // emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"driver_info"}, new Callable<DriverInfoEntity>() {
      @Override
      public DriverInfoEntity call() throws Exception {
        // Executed by the flow on each emission rather than on the thread that called observe, and
        // it reads through the statement captured above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column positions are resolved again on each run, because every emission works on a
          // new cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "display_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "license_number");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "company_address");
          final int _cursorIndexOfHomeTerminalAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_address");
          final int _cursorIndexOfHomeTerminalTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "home_terminal_time_zone");
          final int _cursorIndexOfPreAssignedVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_assigned_vehicle_id");
          final int _cursorIndexOfPeriod24StartingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "period_24_starting_time");
          final int _cursorIndexOfEldProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "eld_provider");
          final int _cursorIndexOfLocationsApiBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "locations_api_base_url");
          final int _cursorIndexOfEldId = CursorUtil.getColumnIndexOrThrow(_cursor, "eld_id");
          final int _cursorIndexOfRulesDocumentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rules_document_path");
          final int _cursorIndexOfHosRulesFix1StartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "hos_rules_fix1_start_date");
          final int _cursorIndexOfStartFormReadonlyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_form_readonly_date");
          final int _cursorIndexOfStartDateSplitSleeperBerth = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_split_sleeper_berth");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfNewHosRulesStartTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "new_hos_rules_start_time_utc");
          final int _cursorIndexOfIsExemptDriverStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "is_exempt_driver_status");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfIsAllowedPersonalConveyance = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowed_cersonal_conveyance");
          final int _cursorIndexOfIsAllowedYardMoves = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowed_yard_moves");
          final int _cursorIndexOfIsAobrd = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aobrd");
          final int _cursorIndexOfIsChatDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_chat_disabled");
          final int _cursorIndexOfIsAllowEditDriving = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_edit_driving");
          final int _cursorIndexOfIsAllowedAdverseDrivingConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowed_adverse_driving_conditions");
          final int _cursorIndexOfIsHideBraneraAndEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hide_branera_and_engine_hours");
          final int _cursorIndexOfIsHosSplitSleeperBerth = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hos_split_sleeper_berth");
          final int _cursorIndexOfIsFmcsaViaEmailDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fmcsa_via_email_disabled");
          final int _cursorIndexOfIsMalfunctionsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_malfunctions_disabled");
          final int _cursorIndexOfIsEnabledReassignDriving = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled_reassign_driving");
          final DriverInfoEntity _result;
          // An absent row gives null here, and that null is the value the flow emits. Collectors
          // must handle it, for example after the row is deleted.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDisplayId;
            // Text columns use the same isNull rule as the blocking lookups, so a value read
            // through the flow matches one read through findById.
            if (_cursor.isNull(_cursorIndexOfDisplayId)) {
              _tmpDisplayId = null;
            } else {
              _tmpDisplayId = _cursor.getString(_cursorIndexOfDisplayId);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfLicenseNumber)) {
              _tmpLicenseNumber = null;
            } else {
              _tmpLicenseNumber = _cursor.getString(_cursorIndexOfLicenseNumber);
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
            final String _tmpHomeTerminalTimeZone;
            if (_cursor.isNull(_cursorIndexOfHomeTerminalTimeZone)) {
              _tmpHomeTerminalTimeZone = null;
            } else {
              _tmpHomeTerminalTimeZone = _cursor.getString(_cursorIndexOfHomeTerminalTimeZone);
            }
            final String _tmpPreAssignedVehicleId;
            if (_cursor.isNull(_cursorIndexOfPreAssignedVehicleId)) {
              _tmpPreAssignedVehicleId = null;
            } else {
              _tmpPreAssignedVehicleId = _cursor.getString(_cursorIndexOfPreAssignedVehicleId);
            }
            final String _tmpPeriod24StartingTime;
            if (_cursor.isNull(_cursorIndexOfPeriod24StartingTime)) {
              _tmpPeriod24StartingTime = null;
            } else {
              _tmpPeriod24StartingTime = _cursor.getString(_cursorIndexOfPeriod24StartingTime);
            }
            final String _tmpEldProvider;
            if (_cursor.isNull(_cursorIndexOfEldProvider)) {
              _tmpEldProvider = null;
            } else {
              _tmpEldProvider = _cursor.getString(_cursorIndexOfEldProvider);
            }
            final String _tmpLocationsApiBaseUrl;
            if (_cursor.isNull(_cursorIndexOfLocationsApiBaseUrl)) {
              _tmpLocationsApiBaseUrl = null;
            } else {
              _tmpLocationsApiBaseUrl = _cursor.getString(_cursorIndexOfLocationsApiBaseUrl);
            }
            final String _tmpEldId;
            if (_cursor.isNull(_cursorIndexOfEldId)) {
              _tmpEldId = null;
            } else {
              _tmpEldId = _cursor.getString(_cursorIndexOfEldId);
            }
            final String _tmpRulesDocumentPath;
            if (_cursor.isNull(_cursorIndexOfRulesDocumentPath)) {
              _tmpRulesDocumentPath = null;
            } else {
              _tmpRulesDocumentPath = _cursor.getString(_cursorIndexOfRulesDocumentPath);
            }
            final String _tmpHosRulesFix1StartDate;
            if (_cursor.isNull(_cursorIndexOfHosRulesFix1StartDate)) {
              _tmpHosRulesFix1StartDate = null;
            } else {
              _tmpHosRulesFix1StartDate = _cursor.getString(_cursorIndexOfHosRulesFix1StartDate);
            }
            final String _tmpStartFormReadonlyDate;
            if (_cursor.isNull(_cursorIndexOfStartFormReadonlyDate)) {
              _tmpStartFormReadonlyDate = null;
            } else {
              _tmpStartFormReadonlyDate = _cursor.getString(_cursorIndexOfStartFormReadonlyDate);
            }
            final String _tmpStartDateSplitSleeperBerth;
            if (_cursor.isNull(_cursorIndexOfStartDateSplitSleeperBerth)) {
              _tmpStartDateSplitSleeperBerth = null;
            } else {
              _tmpStartDateSplitSleeperBerth = _cursor.getString(_cursorIndexOfStartDateSplitSleeperBerth);
            }
            final String _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
            }
            final String _tmpNewHosRulesStartTimeUtc;
            if (_cursor.isNull(_cursorIndexOfNewHosRulesStartTimeUtc)) {
              _tmpNewHosRulesStartTimeUtc = null;
            } else {
              _tmpNewHosRulesStartTimeUtc = _cursor.getString(_cursorIndexOfNewHosRulesStartTimeUtc);
            }
            // Flags follow the same != 0 rule, so the flow and the blocking lookups agree on every
            // boolean.
            final boolean _tmpIsExemptDriverStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsExemptDriverStatus);
            _tmpIsExemptDriverStatus = _tmp != 0;
            final int _tmpSpeed;
            _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
            final boolean _tmpIsAllowedPersonalConveyance;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllowedPersonalConveyance);
            _tmpIsAllowedPersonalConveyance = _tmp_1 != 0;
            final boolean _tmpIsAllowedYardMoves;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAllowedYardMoves);
            _tmpIsAllowedYardMoves = _tmp_2 != 0;
            final boolean _tmpIsAobrd;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAobrd);
            _tmpIsAobrd = _tmp_3 != 0;
            final boolean _tmpIsChatDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsChatDisabled);
            _tmpIsChatDisabled = _tmp_4 != 0;
            final boolean _tmpIsAllowEditDriving;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAllowEditDriving);
            _tmpIsAllowEditDriving = _tmp_5 != 0;
            final boolean _tmpIsAllowedAdverseDrivingConditions;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAllowedAdverseDrivingConditions);
            _tmpIsAllowedAdverseDrivingConditions = _tmp_6 != 0;
            final boolean _tmpIsHideBraneraAndEngineHours;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsHideBraneraAndEngineHours);
            _tmpIsHideBraneraAndEngineHours = _tmp_7 != 0;
            final boolean _tmpIsHosSplitSleeperBerth;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsHosSplitSleeperBerth);
            _tmpIsHosSplitSleeperBerth = _tmp_8 != 0;
            final boolean _tmpIsFmcsaViaEmailDisabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsFmcsaViaEmailDisabled);
            _tmpIsFmcsaViaEmailDisabled = _tmp_9 != 0;
            final boolean _tmpIsMalfunctionsDisabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsMalfunctionsDisabled);
            _tmpIsMalfunctionsDisabled = _tmp_10 != 0;
            final boolean _tmpIsEnabledReassignDriving;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsEnabledReassignDriving);
            _tmpIsEnabledReassignDriving = _tmp_11 != 0;
            // The same 36-argument constructor order as the blocking lookups. A change to the
            // entity must be made in all three mapping blocks.
            _result = new DriverInfoEntity(_tmpId,_tmpDisplayId,_tmpUserName,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpLicenseNumber,_tmpCompanyName,_tmpCompanyAddress,_tmpHomeTerminalAddress,_tmpHomeTerminalTimeZone,_tmpPreAssignedVehicleId,_tmpPeriod24StartingTime,_tmpEldProvider,_tmpLocationsApiBaseUrl,_tmpEldId,_tmpRulesDocumentPath,_tmpHosRulesFix1StartDate,_tmpStartFormReadonlyDate,_tmpStartDateSplitSleeperBerth,_tmpCreatedTime,_tmpNewHosRulesStartTimeUtc,_tmpIsExemptDriverStatus,_tmpSpeed,_tmpIsAllowedPersonalConveyance,_tmpIsAllowedYardMoves,_tmpIsAobrd,_tmpIsChatDisabled,_tmpIsAllowEditDriving,_tmpIsAllowedAdverseDrivingConditions,_tmpIsHideBraneraAndEngineHours,_tmpIsHosSplitSleeperBerth,_tmpIsFmcsaViaEmailDisabled,_tmpIsMalfunctionsDisabled,_tmpIsEnabledReassignDriving);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement must survive for the next
          // re-query, so it is not released here.
          _cursor.close();
        }
      }

      // Releases the shared statement once the callable itself is garbage-collected, since no
      // single run of call can know it is the last.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the number of rows changed: 1 when a row with the entity's id exists, 0 when none
  // does. Callers can use this to detect that the row was missing.
  @Override
  public int update(final DriverInfoEntity entity) {
    // Starts at 0 and is added to once, so the result is exactly the count from the single handle
    // call.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all 37 parameters and executes the update. Its count is added before the
      // transaction is marked successful.
      _total +=__updateAdapterOfDbDriverInfoDto.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Applies each entity in list order within one transaction. The changed-row count is dropped, so
  // entities whose id matches no row pass unnoticed.
  @Override
  public void update(final List<? extends DriverInfoEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any entity rolls back the updates already applied earlier in the same list.
      __updateAdapterOfDbDriverInfoDto.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs form of the list update, with the same single transaction and the same discarded
  // count. Calling it with no arguments commits an empty transaction.
  @Override
  public void update(final DriverInfoEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same handleMultiple path as the list overload, here fed from the array.
      __updateAdapterOfDbDriverInfoDto.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      // Closes the transaction on both paths, so the connection is left free for the next DAO
      // call.
      __db.endTransaction();
    }
  }
}
