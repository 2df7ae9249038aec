/*
 * Backs the abstract EldDatabase with a SQLite schema of 26 tables and hands out one lazily built
 * DAO object per accessor. createOpenHelper passes RoomOpenHelper a delegate that creates the
 * tables and the identity-hash row on a new file, drops them on a destructive fallback, and checks
 * each live table against an expected TableInfo when RoomOpenHelper asks, such as after
 * migrations. The same table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, and must be kept identical across all five. Each
 * DAO accessor builds its implementation once with this database as its argument and caches it in
 * a volatile field guarded by the instance lock.
 */
package com.ut.eld.view.chat.core.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ut.eld.api.model.dvir.DvirDao;
import com.ut.eld.api.model.dvir.DvirDao_Impl;
import com.ut.eld.api.model.signature.SignatureDao;
import com.ut.eld.api.model.signature.SignatureDao_Impl;
import com.ut.eld.view.vehicle.data.model.VehicleDao;
import com.ut.eld.view.vehicle.data.model.VehicleDao_Impl;

import app.certification.CertificationDao;
import app.certification.CertificationDaoImpl;
import app.certification.MultiCertDao;
import app.certification.MultiCertDaoImpl;

import app.data.codriver.CoDriverDao;
import app.data.codriver.CoDriverDao_Impl;

import app.sync.CheckStateDao;
import sync.CheckStateDaoImpl;

import app.database.tracker.TrackerLocationDao;
import app.database.tracker.TrackerLocationDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete EldDatabase that supplies the open helper, the invalidation tracker, the clear routine
 * and the converter map the parent expects, and implements all 27 DAO accessors with the same
 * lock-guarded lazy construction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EldDatabase_Impl extends EldDatabase {
  // Cache for braneraDao(). It starts null and, like every DAO field below, is written only inside
  // synchronized(this) after a second null check, so it is assigned at most once per database
  // instance. volatile lets the unlocked fast-path read see a fully constructed object once
  // another thread has stored it.
  private volatile BraneraDao _braneraDao;

  private volatile MessageDao _messageDao;

  private volatile AttachmentDao _attachmentDao;

  private volatile ChatInfoDao _chatInfoDao;

  // Cache for messagesWithAttachmentsDao(). No table in createAllTables is named after it, yet its
  // implementation is still built with this database and its converter list is still registered in
  // getRequiredTypeConverters.
  private volatile MessageWithAttachmentsDao _messageWithAttachmentsDao;

  private volatile DvirDao _dvirDao;

  private volatile DriverSettingsDao _driverSettingsDao;

  private volatile ProfileDao _profileDao;

  private volatile HosDao _hosDao;

  private volatile HosRefreshEventsDao _hosRefreshEventsDao;

  private volatile ViolationsDao _violationsDao;

  private volatile HosEdgeEventsDao _hosEdgeEventsDao;

  private volatile SsbSegmentsDao _ssbSegmentsDao;

  private volatile HighlightsDao _highlightsDao;

  // Cache for certificationsDao(). The field name differs from the accessor's, and it is filled
  // with CertificationDaoImpl from app.certification, whose class name has no underscore.
  private volatile CertificationDao _certificationLocalDataSource;

  // Cache for multiCertificationDataSource(), filled with a MultiCertDaoImpl from
  // app.certification.
  private volatile MultiCertDao _multiCertificationLocalDataSource;

  private volatile SignatureDao _signatureDao;

  // Cache for coDriversDao(), filled with a CoDriverDao_Impl from app.data.codriver.
  private volatile CoDriverDao _coDriversLocalDataSource;

  private volatile VehicleDao _vehicleDao;

  private volatile MdEventsDao _mdEventsDao;

  private volatile EldEventsDao _eldEventsDao;

  private volatile EldConnectionStateEntityDao _eldConnectionStateEntityDao;

  private volatile DriverInfoDao _driverInfoDao;

  private volatile TelematicDao _telematicDao;

  // Cache filled by the accessor eldLocationFailuresDao(), which stores a LocationStateDao_Impl
  // here.
  private volatile LocationStateDao _locationStateDao;

  // Cache for trackerLocationsDao(), filled with TrackerLocationDao_Impl from
  // app.database.tracker.
  private volatile TrackerLocationDao _trackerLocationsDao;

  // Cache for checkStatesDao(). The CheckStateDao interface is imported from app.sync, while the
  // CheckStateDaoImpl stored here comes from the sync package.
  private volatile CheckStateDao _checkStatesDao;

  // Builds the SQLite open helper for the configuration handed in by the Room builder. The
  // delegate below only supplies hooks. RoomOpenHelper invokes them when the returned helper
  // creates, upgrades or opens the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 25 is the schema version that RoomOpenHelper compares with the file's stored version to
    // choose between create, migrate or plain open. The two strings passed after the delegate are
    // the hashes RoomOpenHelper checks against room_master_table. The first must stay equal to the
    // value createAllTables inserts, or opening an existing file at this version fails the
    // identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(25) {
      // Runs on a brand-new file, and again right after dropAllTables during a destructive
      // fallback. Every statement uses IF NOT EXISTS, so a table that already exists is left as it
      // is rather than raising an error, and the schema check then decides whether its shape is
      // acceptable.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Rows are unique on driver_id, vehicle_id, date_key and start taken together. Example:
        // driver 7, vehicle 3 and the same date_key may have rows with start 100 and start 200
        // side by side, but a second row with start 100 collides with the first. The key's column
        // order is what onValidateSchema expects at positions 1 to 4.
        db.execSQL("CREATE TABLE IF NOT EXISTS `branera` (`driver_id` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `date_key` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `type` TEXT NOT NULL, `is_draft` INTEGER NOT NULL, `is_added` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`driver_id`, `vehicle_id`, `date_key`, `start`))");
        // One row per message id. text, senderId, sender, recipient, read and senderUserId are the
        // only nullable columns. time is stored with TEXT affinity rather than INTEGER, and the
        // validation block expects exactly that.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` TEXT NOT NULL, `recipientId` TEXT NOT NULL, `text` TEXT, `time` TEXT NOT NULL, `attachmentsCount` INTEGER NOT NULL, `needsSync` INTEGER NOT NULL, `senderId` TEXT, `sender` TEXT, `recipient` TEXT, `read` INTEGER, `senderUserId` TEXT, `senderUser` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // localId is the only key and is AUTOINCREMENT, so SQLite hands out ever-increasing values
        // that are not reused after deletes. id and messageId carry no uniqueness, so several rows
        // may share the same id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`id` TEXT NOT NULL, `messageId` TEXT NOT NULL, `fileName` TEXT NOT NULL, `type` TEXT NOT NULL, `size` INTEGER NOT NULL, `localId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localPath` TEXT NOT NULL, `needSync` INTEGER NOT NULL)");
        // Keyed by phone_number alone, so a second row for a number that is already stored
        // collides with the existing one. All nine columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_info` (`phone_number` TEXT NOT NULL, `self_id` TEXT NOT NULL, `self_name` TEXT NOT NULL, `recipient_id` TEXT NOT NULL, `company_name` TEXT NOT NULL, `company_time_zone` TEXT NOT NULL, `last_message_id` TEXT NOT NULL, `last_attachment_id` TEXT NOT NULL, `company_users` TEXT NOT NULL, PRIMARY KEY(`phone_number`))");
        // One row per driver_id. The flag-like columns and updated_at are plain NOT NULL INTEGER
        // columns, so every insert must supply a value for each.
        db.execSQL("CREATE TABLE IF NOT EXISTS `driver_settings` (`driver_id` INTEGER NOT NULL, `password` TEXT NOT NULL, `is_night_mode_on` INTEGER NOT NULL, `is_sound_on` INTEGER NOT NULL, `is_highlight_violations` INTEGER NOT NULL, `is_use_autodetect_odometer` INTEGER NOT NULL, `is_use_extend_autodetect_odometer` INTEGER NOT NULL, `is_use_diagnostic_mode_sollaria` INTEGER NOT NULL, `is_use_auto_update_firmware` INTEGER NOT NULL, `is_use_6pin` INTEGER NOT NULL, `power_up_off` INTEGER NOT NULL, `power_down_off` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`driver_id`))");
        // The key is driver_id, date_key and is_draft, so the same driver and day can hold one row
        // for each is_draft value at once, for example a draft row next to a non-draft row.
        // is_draft sits near the end of the column list but is key position 3.
        db.execSQL("CREATE TABLE IF NOT EXISTS `profiles` (`driver_id` INTEGER NOT NULL, `date_key` TEXT NOT NULL, `vin` TEXT NOT NULL, `from_address` TEXT NOT NULL, `to_address` TEXT NOT NULL, `notes` TEXT NOT NULL, `distance` TEXT NOT NULL, `company_name` TEXT NOT NULL, `company_address` TEXT NOT NULL, `home_terminal_address` TEXT NOT NULL, `vehicles` TEXT NOT NULL, `shipping_documents` TEXT NOT NULL, `trailers` TEXT NOT NULL, `co_drivers` TEXT NOT NULL, `need_sync` INTEGER NOT NULL, `need_odometer_sync` INTEGER NOT NULL, `is_draft` INTEGER NOT NULL, `last_modified_at` INTEGER NOT NULL, PRIMARY KEY(`driver_id`, `date_key`, `is_draft`))");
        // dateKey is stored but is not part of the key. Uniqueness is on time, type and hosType,
        // so two rows with equal time, type and hosType collide even when their dateKey values
        // differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hos_edge_events` (`dateKey` TEXT NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `hosType` INTEGER NOT NULL, PRIMARY KEY(`time`, `type`, `hosType`))");
        // At most one row per driver_id and date_key pair. type and time are plain values of that
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hos_refresh_events` (`driver_id` INTEGER NOT NULL, `date_key` TEXT NOT NULL, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`driver_id`, `date_key`))");
        // Keyed by dateKey alone with no driver column, so the file holds one row per dateKey. All
        // sixteen columns are NOT NULL, so a row needs every counter filled.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hos` (`dateKey` TEXT NOT NULL, `drivingTotal` INTEGER NOT NULL, `onDutyTotal` INTEGER NOT NULL, `sleeperTotal` INTEGER NOT NULL, `offDutyTotal` INTEGER NOT NULL, `shift` INTEGER NOT NULL, `drive` INTEGER NOT NULL, `leftTillBreak` INTEGER NOT NULL, `cycle` INTEGER NOT NULL, `spConsecutive` INTEGER NOT NULL, `offConsecutive` INTEGER NOT NULL, `breakConsecutive` INTEGER NOT NULL, `recapTomorrow` INTEGER NOT NULL, `requiredPtiCount` INTEGER NOT NULL, `dayStartUtcMs` INTEGER NOT NULL, `dayEndUtcMs` INTEGER NOT NULL, PRIMARY KEY(`dateKey`))");
        // dateKey, time and type together form the key, and isFixable is the only column outside
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `violations` (`dateKey` TEXT NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isFixable` INTEGER NOT NULL, PRIMARY KEY(`dateKey`, `time`, `type`))");
        // The key is declared as (time, dateKey), the reverse of the column order. That makes time
        // key position 1 and dateKey position 2 in the validation block.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ssb_segments` (`dateKey` TEXT NOT NULL, `time` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `durationOff` INTEGER NOT NULL, `durationSp` INTEGER NOT NULL, `shiftByEndTime` INTEGER NOT NULL, `driveByEndTime` INTEGER NOT NULL, `pairedWithTime` INTEGER NOT NULL, `isSsbMark` INTEGER NOT NULL, PRIMARY KEY(`time`, `dateKey`))");
        // One row per dateKey holding five NOT NULL INTEGER flags.
        db.execSQL("CREATE TABLE IF NOT EXISTS `highlights` (`dateKey` TEXT NOT NULL, `is_signed` INTEGER NOT NULL, `is_profile_shipping_docs_error` INTEGER NOT NULL, `is_trailer_empty_error` INTEGER NOT NULL, `is_profile_distance_error` INTEGER NOT NULL, `is_dvir_filled` INTEGER NOT NULL, PRIMARY KEY(`dateKey`))");
        // The key is (id, time), and driver_id, vehicle_id and date_key are ordinary columns. The
        // same id can therefore appear once for each distinct time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `certifications` (`driver_id` INTEGER NOT NULL, `id` TEXT NOT NULL, `time` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `coordinates` TEXT NOT NULL, `location` TEXT NOT NULL, `date_key` TEXT NOT NULL, PRIMARY KEY(`id`, `time`))");
        // The key is (driver_id, created_time) and the id column is not part of it, so two rows
        // may carry the same id as long as their driver_id or created_time differ. odometer and
        // engine_hours use REAL affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dvirs` (`id` TEXT NOT NULL, `driver_id` INTEGER NOT NULL, `vehicle_id` TEXT NOT NULL, `vehicle_display_id` TEXT NOT NULL, `status` TEXT NOT NULL, `time` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `location` TEXT NOT NULL, `coordinates` TEXT NOT NULL, `description` TEXT NOT NULL, `odometer` REAL NOT NULL, `engine_hours` REAL NOT NULL, `driver_sign` TEXT NOT NULL, `mechanic_sign` TEXT NOT NULL, `need_sync` INTEGER NOT NULL, PRIMARY KEY(`driver_id`, `created_time`))");
        // One row per date_key and driver_id pair. base_64, coordinates, need_sync and created_at
        // are all required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `signatures` (`date_key` TEXT NOT NULL, `driver_id` INTEGER NOT NULL, `base_64` TEXT NOT NULL, `coordinates` TEXT NOT NULL, `need_sync` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`date_key`, `driver_id`))");
        // One row per TEXT id, with all four columns required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `codrivers` (`id` TEXT NOT NULL, `display_id` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // id is an INTEGER primary key without AUTOINCREMENT. vehicle_id is a separate TEXT column
        // with no uniqueness of its own, and isAutoVin keeps the camel-case spelling the
        // validation block expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` INTEGER NOT NULL, `driver_id` INTEGER NOT NULL, `vehicle_id` TEXT NOT NULL, `model` TEXT NOT NULL, `plate_no` TEXT NOT NULL, `vin` TEXT NOT NULL, `mac` TEXT NOT NULL, `is_selected` INTEGER NOT NULL, `is_telematics_enabled` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `isAutoVin` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // id is AUTOINCREMENT. Here odometer and engine_hours have TEXT affinity, while events and
        // tracker_locations store them as REAL. distance_since_last_location is the only nullable
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `md_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `driver_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `status` INTEGER NOT NULL, `code` TEXT NOT NULL, `odometer` TEXT NOT NULL, `engine_hours` TEXT NOT NULL, `vehicle_id` INTEGER NOT NULL, `reasons` TEXT NOT NULL, `coordinates` TEXT NOT NULL, `distance_since_last_location` REAL)");
        // id is AUTOINCREMENT. treated_type, vehicle_id, odometer, engine_hours and
        // distance_since_last_location may be NULL, and every other column is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` TEXT NOT NULL, `time` INTEGER NOT NULL, `type` TEXT NOT NULL, `treated_type` TEXT, `vehicle_id` INTEGER, `driver_id` INTEGER NOT NULL, `odometer` REAL, `engine_hours` REAL, `location_status` TEXT NOT NULL, `coordinates` TEXT NOT NULL, `text_location` TEXT NOT NULL, `distance_since_last_location` REAL, `notes` TEXT NOT NULL, `session_id` TEXT NOT NULL, `need_sync` INTEGER NOT NULL, `origin` TEXT NOT NULL)");
        // Unique across driver_id, time and type, so a second events row with the same three
        // values violates this index even though its AUTOINCREMENT id differs. It runs after the
        // table exists, and its exact name, uniqueness and column order are what the validation
        // block compares.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_events_driver_id_time_type` ON `events` (`driver_id`, `time`, `type`)");
        // Rows are keyed only by an AUTOINCREMENT id, and vehicle_id, state, start_time and
        // end_time are all required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `connection_state_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicle_id` INTEGER NOT NULL, `state` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL)");
        // One row per id with 36 required columns. Flags are INTEGER, and date-like values such as
        // created_time and new_hos_rules_start_time_utc are stored as TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `driver_info` (`id` INTEGER NOT NULL, `display_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `email` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `license_number` TEXT NOT NULL, `company_name` TEXT NOT NULL, `company_address` TEXT NOT NULL, `home_terminal_address` TEXT NOT NULL, `home_terminal_time_zone` TEXT NOT NULL, `pre_assigned_vehicle_id` TEXT NOT NULL, `period_24_starting_time` TEXT NOT NULL, `eld_provider` TEXT NOT NULL, `locations_api_base_url` TEXT NOT NULL, `eld_id` TEXT NOT NULL, `rules_document_path` TEXT NOT NULL, `hos_rules_fix1_start_date` TEXT NOT NULL, `start_form_readonly_date` TEXT NOT NULL, `start_date_split_sleeper_berth` TEXT NOT NULL, `created_time` TEXT NOT NULL, `new_hos_rules_start_time_utc` TEXT NOT NULL, `is_exempt_driver_status` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `is_allowed_cersonal_conveyance` INTEGER NOT NULL, `is_allowed_yard_moves` INTEGER NOT NULL, `is_aobrd` INTEGER NOT NULL, `is_chat_disabled` INTEGER NOT NULL, `is_allow_edit_driving` INTEGER NOT NULL, `is_allowed_adverse_driving_conditions` INTEGER NOT NULL, `is_hide_branera_and_engine_hours` INTEGER NOT NULL, `is_hos_split_sleeper_berth` INTEGER NOT NULL, `is_fmcsa_via_email_disabled` INTEGER NOT NULL, `is_malfunctions_disabled` INTEGER NOT NULL, `is_enabled_reassign_driving` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key is time alone, so only one row can exist per time value whatever its driver_id
        // or vehicle_id. Apart from time, driver_id and vehicle_id, every column is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `telematics` (`time` INTEGER NOT NULL, `driver_id` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `reason` TEXT, `coordinates` TEXT, `dtc_string` TEXT, `driving_seconds` INTEGER, `idle_seconds` INTEGER, `fuel_used` REAL, `fuel_economy_miles` REAL, `fuel_economy_gallons` REAL, `fuel_level` REAL, `battery_voltage` REAL, `engine_coolant_temp` REAL, `engine_coolant_level` REAL, `engine_oil_temp` REAL, `engine_oil_pressure` REAL, `transmission_oil_temp` REAL, PRIMARY KEY(`time`))");
        // One row per driver_id and start_time. end_time, engine_state and is_location are
        // required values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_states` (`driver_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `engine_state` TEXT NOT NULL, `is_location` INTEGER NOT NULL, PRIMARY KEY(`driver_id`, `start_time`))");
        // The key is (driver_id, time), and time here has TEXT affinity, unlike the INTEGER time
        // columns of the other tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `multi_cert` (`driver_id` INTEGER NOT NULL, `coordinates` TEXT NOT NULL, `time` TEXT NOT NULL, `base_64` TEXT NOT NULL, `dates` TEXT NOT NULL, PRIMARY KEY(`driver_id`, `time`))");
        // id is AUTOINCREMENT. odometer and engine_hours are the only nullable columns, and time
        // and current_time are separate required INTEGER columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracker_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driver_id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `time` INTEGER NOT NULL, `current_time` INTEGER NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL, `vehicle_id` INTEGER NOT NULL, `odometer` REAL, `engine_hours` REAL)");
        // id is AUTOINCREMENT, and driver_id, type, description, time and need_sync are all
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `check_states` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driver_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `time` INTEGER NOT NULL, `need_sync` INTEGER NOT NULL)");
        // Bookkeeping table from which RoomOpenHelper reads the stored identity hash on later
        // opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running createAllTables again
        // overwrites the stored hash instead of adding a second row. The value must equal the
        // first hash passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '19b1118926b60cde0d24ee762e78dd6b')");
      }

      // RoomOpenHelper calls this only when it falls back to a destructive migration and then runs
      // createAllTables. Every row of the 26 tables is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets each drop succeed on a file where that table was never created. No
        // foreign keys are declared, so the drop order is free. room_master_table is not dropped,
        // and createAllTables later replaces its row.
        db.execSQL("DROP TABLE IF EXISTS `branera`");
        db.execSQL("DROP TABLE IF EXISTS `message`");
        db.execSQL("DROP TABLE IF EXISTS `attachment`");
        db.execSQL("DROP TABLE IF EXISTS `chat_info`");
        db.execSQL("DROP TABLE IF EXISTS `driver_settings`");
        db.execSQL("DROP TABLE IF EXISTS `profiles`");
        db.execSQL("DROP TABLE IF EXISTS `hos_edge_events`");
        db.execSQL("DROP TABLE IF EXISTS `hos_refresh_events`");
        db.execSQL("DROP TABLE IF EXISTS `hos`");
        db.execSQL("DROP TABLE IF EXISTS `violations`");
        db.execSQL("DROP TABLE IF EXISTS `ssb_segments`");
        db.execSQL("DROP TABLE IF EXISTS `highlights`");
        db.execSQL("DROP TABLE IF EXISTS `certifications`");
        db.execSQL("DROP TABLE IF EXISTS `dvirs`");
        db.execSQL("DROP TABLE IF EXISTS `signatures`");
        db.execSQL("DROP TABLE IF EXISTS `codrivers`");
        db.execSQL("DROP TABLE IF EXISTS `vehicles`");
        db.execSQL("DROP TABLE IF EXISTS `md_events`");
        db.execSQL("DROP TABLE IF EXISTS `events`");
        db.execSQL("DROP TABLE IF EXISTS `connection_state_entity`");
        db.execSQL("DROP TABLE IF EXISTS `driver_info`");
        db.execSQL("DROP TABLE IF EXISTS `telematics`");
        db.execSQL("DROP TABLE IF EXISTS `location_states`");
        db.execSQL("DROP TABLE IF EXISTS `multi_cert`");
        db.execSQL("DROP TABLE IF EXISTS `tracker_locations`");
        db.execSQL("DROP TABLE IF EXISTS `check_states`");
        // mCallbacks holds the callbacks registered on the builder and may be null when none were
        // added. They are told only after every table is gone.
        if (mCallbacks != null) {
          // The size is read once before the loop, and callbacks run in their list order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file, so registered callbacks already see the full
      // schema and the stored hash row.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Skipped entirely when no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Called after RoomOpenHelper has checked the identity hash. mDatabase is set and the
      // invalidation tracker prepared on this connection before any callback runs, so a callback
      // that reads or writes through the database finds both ready.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the connection in the parent's mDatabase field; the tracker setup and the
        // callbacks below all work with this same connection.
        mDatabase = db;
        // Prepares the tracker's per-connection bookkeeping for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(db);
        // Same null guard and ordered loop as in onCreate, now with the open connection.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes the FTS content-sync triggers from the file before migrations touch the tables.
        // None of the tables created here is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing extra is done after migrations. RoomOpenHelper itself validates the schema through
      // onValidateSchema and rewrites the identity row.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Walks the tables in the same order as createAllTables and returns at the first mismatch. A
      // false result makes RoomOpenHelper fail the open with this message, so the file is not used
      // with a mismatched table. Tables that exist in the file but are not listed here are not
      // inspected.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each table block builds the expected TableInfo, reads the live one and compares them.
        // The fourth Column argument is the column's 1-based position in the primary key, and 0
        // means it is not a key column. For branera, driver_id=1, vehicle_id=2, date_key=3 and
        // start=4 match PRIMARY KEY(driver_id, vehicle_id, date_key, start).
        final HashMap<String, TableInfo.Column> _columnsBranera = new HashMap<String, TableInfo.Column>(11);
        // Arguments are name, type affinity, NOT NULL flag, key position, expected default value
        // and origin. The map capacity passed above, 11 here, equals the number of columns put in,
        // and each later block follows the same rule. A null default means the file must declare
        // no DEFAULT for the column.
        _columnsBranera.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranera.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranera.put("date_key", new TableInfo.Column("date_key", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranera.put("start", new TableInfo.Column("start", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        // end and every column after it are outside the key, hence position 0. All eleven are NOT
        // NULL, which matches the third argument being true.
        _columnsBranera.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranera.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranera.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranera.put("is_draft", new TableInfo.Column("is_draft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranera.put("is_added", new TableInfo.Column("is_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranera.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBranera.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This table expects no foreign keys and no indices. An extra index found in the file
        // would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBranera = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBranera = new HashSet<TableInfo.Index>(0);
        // Expected shape built from the column map and the two empty sets.
        final TableInfo _infoBranera = new TableInfo("branera", _columnsBranera, _foreignKeysBranera, _indicesBranera);
        // Reads the live table's columns, foreign keys and indices from the file. A table missing
        // from the file yields a description with no columns, which cannot equal the expected one.
        final TableInfo _existingBranera = TableInfo.read(db, "branera");
        // TableInfo.equals compares the name, the columns with their affinity, nullability and key
        // position, the foreign keys and the indices.
        if (!_infoBranera.equals(_existingBranera)) {
          // The message names the table and the class it is checked for, then prints both shapes
          // so the differing column is visible in the failure text.
          return new RoomOpenHelper.ValidationResult(false, "branera(com.ut.eld.hos.profile.DbOdometer).\n"
                  + " Expected:\n" + _infoBranera + "\n"
                  + " Found:\n" + _existingBranera);
        }
        // Nullable message columns carry false as the third argument. A column declared NOT NULL
        // in the file while false here, or the reverse, fails the check.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(12);
        _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("recipientId", new TableInfo.Column("recipientId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // text is one of the six nullable columns, mirroring the plain TEXT declaration with no
        // NOT NULL.
        _columnsMessage.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("attachmentsCount", new TableInfo.Column("attachmentsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("needsSync", new TableInfo.Column("needsSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("recipient", new TableInfo.Column("recipient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("senderUserId", new TableInfo.Column("senderUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("senderUser", new TableInfo.Column("senderUser", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.ut.eld.view.chat.core.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // localId is key position 1 while id, listed first, is 0, matching a table whose only key
        // is the AUTOINCREMENT localId.
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(8);
        _columnsAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("localId", new TableInfo.Column("localId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachment.put("needSync", new TableInfo.Column("needSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final TableInfo _existingAttachment = TableInfo.read(db, "attachment");
        if (!_infoAttachment.equals(_existingAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment(com.ut.eld.view.chat.core.model.Attachment).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        // phone_number is the sole key column, and all nine chat_info columns are expected as NOT
        // NULL TEXT.
        final HashMap<String, TableInfo.Column> _columnsChatInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsChatInfo.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("self_id", new TableInfo.Column("self_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("self_name", new TableInfo.Column("self_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("recipient_id", new TableInfo.Column("recipient_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("company_time_zone", new TableInfo.Column("company_time_zone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("last_attachment_id", new TableInfo.Column("last_attachment_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("company_users", new TableInfo.Column("company_users", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatInfo = new TableInfo("chat_info", _columnsChatInfo, _foreignKeysChatInfo, _indicesChatInfo);
        final TableInfo _existingChatInfo = TableInfo.read(db, "chat_info");
        if (!_infoChatInfo.equals(_existingChatInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_info(com.ut.eld.view.chat.core.model.ChatInfo).\n"
                  + " Expected:\n" + _infoChatInfo + "\n"
                  + " Found:\n" + _existingChatInfo);
        }
        // Thirteen NOT NULL columns are expected, with driver_id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsDriverSettings = new HashMap<String, TableInfo.Column>(13);
        _columnsDriverSettings.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("is_night_mode_on", new TableInfo.Column("is_night_mode_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("is_sound_on", new TableInfo.Column("is_sound_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("is_highlight_violations", new TableInfo.Column("is_highlight_violations", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("is_use_autodetect_odometer", new TableInfo.Column("is_use_autodetect_odometer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("is_use_extend_autodetect_odometer", new TableInfo.Column("is_use_extend_autodetect_odometer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("is_use_diagnostic_mode_sollaria", new TableInfo.Column("is_use_diagnostic_mode_sollaria", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("is_use_auto_update_firmware", new TableInfo.Column("is_use_auto_update_firmware", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("is_use_6pin", new TableInfo.Column("is_use_6pin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("power_up_off", new TableInfo.Column("power_up_off", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("power_down_off", new TableInfo.Column("power_down_off", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverSettings.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDriverSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDriverSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDriverSettings = new TableInfo("driver_settings", _columnsDriverSettings, _foreignKeysDriverSettings, _indicesDriverSettings);
        final TableInfo _existingDriverSettings = TableInfo.read(db, "driver_settings");
        if (!_infoDriverSettings.equals(_existingDriverSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "driver_settings(com.ut.eld.view.chat.core.model.DbDriverSettingsDto).\n"
                  + " Expected:\n" + _infoDriverSettings + "\n"
                  + " Found:\n" + _existingDriverSettings);
        }
        // Key positions 1, 2 and 3 go to driver_id, date_key and is_draft in that order, while
        // every other column here is 0.
        final HashMap<String, TableInfo.Column> _columnsProfiles = new HashMap<String, TableInfo.Column>(18);
        _columnsProfiles.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("date_key", new TableInfo.Column("date_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("from_address", new TableInfo.Column("from_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("to_address", new TableInfo.Column("to_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("distance", new TableInfo.Column("distance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("company_address", new TableInfo.Column("company_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("home_terminal_address", new TableInfo.Column("home_terminal_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("vehicles", new TableInfo.Column("vehicles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("shipping_documents", new TableInfo.Column("shipping_documents", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("trailers", new TableInfo.Column("trailers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("co_drivers", new TableInfo.Column("co_drivers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("need_sync", new TableInfo.Column("need_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("need_odometer_sync", new TableInfo.Column("need_odometer_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 3 mirrors the third entry of PRIMARY KEY(driver_id, date_key, is_draft), even
        // though is_draft is put into the map late.
        _columnsProfiles.put("is_draft", new TableInfo.Column("is_draft", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfiles.put("last_modified_at", new TableInfo.Column("last_modified_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfiles = new TableInfo("profiles", _columnsProfiles, _foreignKeysProfiles, _indicesProfiles);
        final TableInfo _existingProfiles = TableInfo.read(db, "profiles");
        if (!_infoProfiles.equals(_existingProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "profiles(com.ut.eld.view.tab.profile.data.model.DbProfile).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
        // dateKey carries position 0 because the key is (time, type, hosType), numbered 1 to 3
        // below.
        final HashMap<String, TableInfo.Column> _columnsHosEdgeEvents = new HashMap<String, TableInfo.Column>(4);
        _columnsHosEdgeEvents.put("dateKey", new TableInfo.Column("dateKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHosEdgeEvents.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHosEdgeEvents.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHosEdgeEvents.put("hosType", new TableInfo.Column("hosType", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHosEdgeEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHosEdgeEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHosEdgeEvents = new TableInfo("hos_edge_events", _columnsHosEdgeEvents, _foreignKeysHosEdgeEvents, _indicesHosEdgeEvents);
        final TableInfo _existingHosEdgeEvents = TableInfo.read(db, "hos_edge_events");
        if (!_infoHosEdgeEvents.equals(_existingHosEdgeEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "hos_edge_events(com.ut.eld.hos.lib.model.HosEdgeEvent).\n"
                  + " Expected:\n" + _infoHosEdgeEvents + "\n"
                  + " Found:\n" + _existingHosEdgeEvents);
        }
        // driver_id and date_key are key positions 1 and 2, and type and time are plain required
        // columns.
        final HashMap<String, TableInfo.Column> _columnsHosRefreshEvents = new HashMap<String, TableInfo.Column>(4);
        _columnsHosRefreshEvents.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHosRefreshEvents.put("date_key", new TableInfo.Column("date_key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHosRefreshEvents.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHosRefreshEvents.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHosRefreshEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHosRefreshEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHosRefreshEvents = new TableInfo("hos_refresh_events", _columnsHosRefreshEvents, _foreignKeysHosRefreshEvents, _indicesHosRefreshEvents);
        final TableInfo _existingHosRefreshEvents = TableInfo.read(db, "hos_refresh_events");
        if (!_infoHosRefreshEvents.equals(_existingHosRefreshEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "hos_refresh_events(com.ut.eld.hos.model.HosRefreshEvent).\n"
                  + " Expected:\n" + _infoHosRefreshEvents + "\n"
                  + " Found:\n" + _existingHosRefreshEvents);
        }
        // dateKey is the single key column, and the other fifteen are NOT NULL INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsHos = new HashMap<String, TableInfo.Column>(16);
        _columnsHos.put("dateKey", new TableInfo.Column("dateKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("drivingTotal", new TableInfo.Column("drivingTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("onDutyTotal", new TableInfo.Column("onDutyTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("sleeperTotal", new TableInfo.Column("sleeperTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("offDutyTotal", new TableInfo.Column("offDutyTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("shift", new TableInfo.Column("shift", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("drive", new TableInfo.Column("drive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("leftTillBreak", new TableInfo.Column("leftTillBreak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("cycle", new TableInfo.Column("cycle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("spConsecutive", new TableInfo.Column("spConsecutive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("offConsecutive", new TableInfo.Column("offConsecutive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("breakConsecutive", new TableInfo.Column("breakConsecutive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("recapTomorrow", new TableInfo.Column("recapTomorrow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("requiredPtiCount", new TableInfo.Column("requiredPtiCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("dayStartUtcMs", new TableInfo.Column("dayStartUtcMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHos.put("dayEndUtcMs", new TableInfo.Column("dayEndUtcMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHos = new TableInfo("hos", _columnsHos, _foreignKeysHos, _indicesHos);
        final TableInfo _existingHos = TableInfo.read(db, "hos");
        if (!_infoHos.equals(_existingHos)) {
          return new RoomOpenHelper.ValidationResult(false, "hos(com.ut.eld.hos.lib.model.HosDay).\n"
                  + " Expected:\n" + _infoHos + "\n"
                  + " Found:\n" + _existingHos);
        }
        // All of dateKey, time and type are key columns at positions 1 to 3, and only isFixable is
        // 0.
        final HashMap<String, TableInfo.Column> _columnsViolations = new HashMap<String, TableInfo.Column>(4);
        _columnsViolations.put("dateKey", new TableInfo.Column("dateKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViolations.put("time", new TableInfo.Column("time", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViolations.put("type", new TableInfo.Column("type", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViolations.put("isFixable", new TableInfo.Column("isFixable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViolations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViolations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoViolations = new TableInfo("violations", _columnsViolations, _foreignKeysViolations, _indicesViolations);
        final TableInfo _existingViolations = TableInfo.read(db, "violations");
        if (!_infoViolations.equals(_existingViolations)) {
          return new RoomOpenHelper.ValidationResult(false, "violations(com.ut.eld.hos.lib.model.HosViolation).\n"
                  + " Expected:\n" + _infoViolations + "\n"
                  + " Found:\n" + _existingViolations);
        }
        final HashMap<String, TableInfo.Column> _columnsSsbSegments = new HashMap<String, TableInfo.Column>(10);
        // dateKey is listed first in the map but is key position 2, because PRIMARY KEY names time
        // first.
        _columnsSsbSegments.put("dateKey", new TableInfo.Column("dateKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSsbSegments.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSsbSegments.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSsbSegments.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSsbSegments.put("durationOff", new TableInfo.Column("durationOff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSsbSegments.put("durationSp", new TableInfo.Column("durationSp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSsbSegments.put("shiftByEndTime", new TableInfo.Column("shiftByEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSsbSegments.put("driveByEndTime", new TableInfo.Column("driveByEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSsbSegments.put("pairedWithTime", new TableInfo.Column("pairedWithTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSsbSegments.put("isSsbMark", new TableInfo.Column("isSsbMark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSsbSegments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSsbSegments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSsbSegments = new TableInfo("ssb_segments", _columnsSsbSegments, _foreignKeysSsbSegments, _indicesSsbSegments);
        final TableInfo _existingSsbSegments = TableInfo.read(db, "ssb_segments");
        if (!_infoSsbSegments.equals(_existingSsbSegments)) {
          return new RoomOpenHelper.ValidationResult(false, "ssb_segments(com.ut.eld.hos.lib.model.SsbSegment).\n"
                  + " Expected:\n" + _infoSsbSegments + "\n"
                  + " Found:\n" + _existingSsbSegments);
        }
        // dateKey is the single key column, followed by five NOT NULL INTEGER flags.
        final HashMap<String, TableInfo.Column> _columnsHighlights = new HashMap<String, TableInfo.Column>(6);
        _columnsHighlights.put("dateKey", new TableInfo.Column("dateKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("is_signed", new TableInfo.Column("is_signed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("is_profile_shipping_docs_error", new TableInfo.Column("is_profile_shipping_docs_error", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("is_trailer_empty_error", new TableInfo.Column("is_trailer_empty_error", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("is_profile_distance_error", new TableInfo.Column("is_profile_distance_error", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHighlights.put("is_dvir_filled", new TableInfo.Column("is_dvir_filled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHighlights = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHighlights = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHighlights = new TableInfo("highlights", _columnsHighlights, _foreignKeysHighlights, _indicesHighlights);
        final TableInfo _existingHighlights = TableInfo.read(db, "highlights");
        if (!_infoHighlights.equals(_existingHighlights)) {
          return new RoomOpenHelper.ValidationResult(false, "highlights(com.ut.eld.alerts.DayHighlights).\n"
                  + " Expected:\n" + _infoHighlights + "\n"
                  + " Found:\n" + _existingHighlights);
        }
        // driver_id is position 0, and the key is id at position 1 then time at position 2.
        final HashMap<String, TableInfo.Column> _columnsCertifications = new HashMap<String, TableInfo.Column>(7);
        _columnsCertifications.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertifications.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertifications.put("time", new TableInfo.Column("time", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertifications.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertifications.put("coordinates", new TableInfo.Column("coordinates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertifications.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertifications.put("date_key", new TableInfo.Column("date_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCertifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCertifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCertifications = new TableInfo("certifications", _columnsCertifications, _foreignKeysCertifications, _indicesCertifications);
        final TableInfo _existingCertifications = TableInfo.read(db, "certifications");
        if (!_infoCertifications.equals(_existingCertifications)) {
          return new RoomOpenHelper.ValidationResult(false, "certifications(com.ut.eld.acore.certification.data.dto.DbCertificationDto).\n"
                  + " Expected:\n" + _infoCertifications + "\n"
                  + " Found:\n" + _existingCertifications);
        }
        final HashMap<String, TableInfo.Column> _columnsDvirs = new HashMap<String, TableInfo.Column>(15);
        // id is position 0 because the dvirs key is driver_id then created_time, at positions 1
        // and 2 below.
        _columnsDvirs.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("vehicle_id", new TableInfo.Column("vehicle_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("vehicle_display_id", new TableInfo.Column("vehicle_display_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("coordinates", new TableInfo.Column("coordinates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // odometer and engine_hours are expected with REAL affinity here.
        _columnsDvirs.put("odometer", new TableInfo.Column("odometer", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("engine_hours", new TableInfo.Column("engine_hours", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("driver_sign", new TableInfo.Column("driver_sign", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("mechanic_sign", new TableInfo.Column("mechanic_sign", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDvirs.put("need_sync", new TableInfo.Column("need_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDvirs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDvirs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDvirs = new TableInfo("dvirs", _columnsDvirs, _foreignKeysDvirs, _indicesDvirs);
        final TableInfo _existingDvirs = TableInfo.read(db, "dvirs");
        if (!_infoDvirs.equals(_existingDvirs)) {
          return new RoomOpenHelper.ValidationResult(false, "dvirs(com.ut.eld.api.model.dvir.DbDvir).\n"
                  + " Expected:\n" + _infoDvirs + "\n"
                  + " Found:\n" + _existingDvirs);
        }
        // date_key is position 1 and driver_id position 2, matching PRIMARY KEY(date_key,
        // driver_id).
        final HashMap<String, TableInfo.Column> _columnsSignatures = new HashMap<String, TableInfo.Column>(6);
        _columnsSignatures.put("date_key", new TableInfo.Column("date_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignatures.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignatures.put("base_64", new TableInfo.Column("base_64", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignatures.put("coordinates", new TableInfo.Column("coordinates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignatures.put("need_sync", new TableInfo.Column("need_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignatures.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignatures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignatures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignatures = new TableInfo("signatures", _columnsSignatures, _foreignKeysSignatures, _indicesSignatures);
        final TableInfo _existingSignatures = TableInfo.read(db, "signatures");
        if (!_infoSignatures.equals(_existingSignatures)) {
          return new RoomOpenHelper.ValidationResult(false, "signatures(com.ut.eld.api.model.signature.DbSignature).\n"
                  + " Expected:\n" + _infoSignatures + "\n"
                  + " Found:\n" + _existingSignatures);
        }
        // id is the single key column, and all four columns are NOT NULL TEXT.
        final HashMap<String, TableInfo.Column> _columnsCodrivers = new HashMap<String, TableInfo.Column>(4);
        _columnsCodrivers.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodrivers.put("display_id", new TableInfo.Column("display_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodrivers.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCodrivers.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCodrivers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCodrivers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCodrivers = new TableInfo("codrivers", _columnsCodrivers, _foreignKeysCodrivers, _indicesCodrivers);
        final TableInfo _existingCodrivers = TableInfo.read(db, "codrivers");
        if (!_infoCodrivers.equals(_existingCodrivers)) {
          return new RoomOpenHelper.ValidationResult(false, "codrivers(com.ut.eld.acore.drivers.data.dto.DbCoDriverDto).\n"
                  + " Expected:\n" + _infoCodrivers + "\n"
                  + " Found:\n" + _existingCodrivers);
        }
        // id is the single key column, and vehicle_id, although named like an identifier, is an
        // ordinary TEXT column at position 0.
        final HashMap<String, TableInfo.Column> _columnsVehicles = new HashMap<String, TableInfo.Column>(11);
        _columnsVehicles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("vehicle_id", new TableInfo.Column("vehicle_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("plate_no", new TableInfo.Column("plate_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("vin", new TableInfo.Column("vin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("is_telematics_enabled", new TableInfo.Column("is_telematics_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicles.put("isAutoVin", new TableInfo.Column("isAutoVin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicles = new TableInfo("vehicles", _columnsVehicles, _foreignKeysVehicles, _indicesVehicles);
        final TableInfo _existingVehicles = TableInfo.read(db, "vehicles");
        if (!_infoVehicles.equals(_existingVehicles)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicles(com.ut.eld.acore.vehicle.data.dto.DbVehicleDto).\n"
                  + " Expected:\n" + _infoVehicles + "\n"
                  + " Found:\n" + _existingVehicles);
        }
        // id is key position 1 and carries the AUTOINCREMENT rowid.
        final HashMap<String, TableInfo.Column> _columnsMdEvents = new HashMap<String, TableInfo.Column>(13);
        _columnsMdEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // odometer and engine_hours are expected as TEXT here, so changing them to REAL in only
        // one of the two places fails validation.
        _columnsMdEvents.put("odometer", new TableInfo.Column("odometer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("engine_hours", new TableInfo.Column("engine_hours", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("reasons", new TableInfo.Column("reasons", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("coordinates", new TableInfo.Column("coordinates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMdEvents.put("distance_since_last_location", new TableInfo.Column("distance_since_last_location", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMdEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMdEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMdEvents = new TableInfo("md_events", _columnsMdEvents, _foreignKeysMdEvents, _indicesMdEvents);
        final TableInfo _existingMdEvents = TableInfo.read(db, "md_events");
        if (!_infoMdEvents.equals(_existingMdEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "md_events(com.ut.eld.md.model.DbMdEventDto).\n"
                  + " Expected:\n" + _infoMdEvents + "\n"
                  + " Found:\n" + _existingMdEvents);
        }
        // id is the only key column. The uniqueness on driver_id, time and type comes from the
        // index set below, not from key positions.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(17);
        _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("server_id", new TableInfo.Column("server_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // treated_type is false for NOT NULL, matching its nullable declaration, as are
        // vehicle_id, odometer, engine_hours and distance_since_last_location.
        _columnsEvents.put("treated_type", new TableInfo.Column("treated_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("odometer", new TableInfo.Column("odometer", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("engine_hours", new TableInfo.Column("engine_hours", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("location_status", new TableInfo.Column("location_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("coordinates", new TableInfo.Column("coordinates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("text_location", new TableInfo.Column("text_location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("distance_since_last_location", new TableInfo.Column("distance_since_last_location", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("need_sync", new TableInfo.Column("need_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("origin", new TableInfo.Column("origin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single expected index.
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(1);
        // Expects the unique index index_events_driver_id_time_type over driver_id, time and type,
        // all ascending, matching the CREATE UNIQUE INDEX statement. Renaming it or changing its
        // columns in only one place fails validation.
        _indicesEvents.add(new TableInfo.Index("index_events_driver_id_time_type", true, Arrays.asList("driver_id","time","type"), Arrays.asList("ASC","ASC","ASC")));
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(db, "events");
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.ut.eld.events.model.DbEldEventDto).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // id is the single key column, and vehicle_id, state, start_time and end_time are plain
        // required columns.
        final HashMap<String, TableInfo.Column> _columnsConnectionStateEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsConnectionStateEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionStateEntity.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionStateEntity.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionStateEntity.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConnectionStateEntity.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConnectionStateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConnectionStateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConnectionStateEntity = new TableInfo("connection_state_entity", _columnsConnectionStateEntity, _foreignKeysConnectionStateEntity, _indicesConnectionStateEntity);
        final TableInfo _existingConnectionStateEntity = TableInfo.read(db, "connection_state_entity");
        if (!_infoConnectionStateEntity.equals(_existingConnectionStateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "connection_state_entity(com.ut.eld.md.EldConnectionStateEntityDto).\n"
                  + " Expected:\n" + _infoConnectionStateEntity + "\n"
                  + " Found:\n" + _existingConnectionStateEntity);
        }
        // Thirty-six NOT NULL columns are expected, with id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsDriverInfo = new HashMap<String, TableInfo.Column>(36);
        _columnsDriverInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("display_id", new TableInfo.Column("display_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("license_number", new TableInfo.Column("license_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("company_address", new TableInfo.Column("company_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("home_terminal_address", new TableInfo.Column("home_terminal_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("home_terminal_time_zone", new TableInfo.Column("home_terminal_time_zone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("pre_assigned_vehicle_id", new TableInfo.Column("pre_assigned_vehicle_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("period_24_starting_time", new TableInfo.Column("period_24_starting_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("eld_provider", new TableInfo.Column("eld_provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("locations_api_base_url", new TableInfo.Column("locations_api_base_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("eld_id", new TableInfo.Column("eld_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("rules_document_path", new TableInfo.Column("rules_document_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("hos_rules_fix1_start_date", new TableInfo.Column("hos_rules_fix1_start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("start_form_readonly_date", new TableInfo.Column("start_form_readonly_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("start_date_split_sleeper_berth", new TableInfo.Column("start_date_split_sleeper_berth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("created_time", new TableInfo.Column("created_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("new_hos_rules_start_time_utc", new TableInfo.Column("new_hos_rules_start_time_utc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_exempt_driver_status", new TableInfo.Column("is_exempt_driver_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column names are matched exactly, so this entry and the CREATE TABLE statement both use
        // is_allowed_cersonal_conveyance. Renaming it in one place alone fails validation.
        _columnsDriverInfo.put("is_allowed_cersonal_conveyance", new TableInfo.Column("is_allowed_cersonal_conveyance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_allowed_yard_moves", new TableInfo.Column("is_allowed_yard_moves", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_aobrd", new TableInfo.Column("is_aobrd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_chat_disabled", new TableInfo.Column("is_chat_disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_allow_edit_driving", new TableInfo.Column("is_allow_edit_driving", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_allowed_adverse_driving_conditions", new TableInfo.Column("is_allowed_adverse_driving_conditions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_hide_branera_and_engine_hours", new TableInfo.Column("is_hide_branera_and_engine_hours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_hos_split_sleeper_berth", new TableInfo.Column("is_hos_split_sleeper_berth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_fmcsa_via_email_disabled", new TableInfo.Column("is_fmcsa_via_email_disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_malfunctions_disabled", new TableInfo.Column("is_malfunctions_disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDriverInfo.put("is_enabled_reassign_driving", new TableInfo.Column("is_enabled_reassign_driving", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDriverInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDriverInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDriverInfo = new TableInfo("driver_info", _columnsDriverInfo, _foreignKeysDriverInfo, _indicesDriverInfo);
        final TableInfo _existingDriverInfo = TableInfo.read(db, "driver_info");
        if (!_infoDriverInfo.equals(_existingDriverInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "driver_info(com.ut.eld.driver.DbDriverInfoDto).\n"
                  + " Expected:\n" + _infoDriverInfo + "\n"
                  + " Found:\n" + _existingDriverInfo);
        }
        // time is the only key column here, matching PRIMARY KEY(time).
        final HashMap<String, TableInfo.Column> _columnsTelematics = new HashMap<String, TableInfo.Column>(18);
        _columnsTelematics.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From reason onwards every column is expected as nullable, the third argument false.
        _columnsTelematics.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("dtc_string", new TableInfo.Column("dtc_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("driving_seconds", new TableInfo.Column("driving_seconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("idle_seconds", new TableInfo.Column("idle_seconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("fuel_used", new TableInfo.Column("fuel_used", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("fuel_economy_miles", new TableInfo.Column("fuel_economy_miles", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("fuel_economy_gallons", new TableInfo.Column("fuel_economy_gallons", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("fuel_level", new TableInfo.Column("fuel_level", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("battery_voltage", new TableInfo.Column("battery_voltage", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("engine_coolant_temp", new TableInfo.Column("engine_coolant_temp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("engine_coolant_level", new TableInfo.Column("engine_coolant_level", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("engine_oil_temp", new TableInfo.Column("engine_oil_temp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("engine_oil_pressure", new TableInfo.Column("engine_oil_pressure", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelematics.put("transmission_oil_temp", new TableInfo.Column("transmission_oil_temp", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelematics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelematics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelematics = new TableInfo("telematics", _columnsTelematics, _foreignKeysTelematics, _indicesTelematics);
        final TableInfo _existingTelematics = TableInfo.read(db, "telematics");
        if (!_infoTelematics.equals(_existingTelematics)) {
          return new RoomOpenHelper.ValidationResult(false, "telematics(com.ut.eld.telematic.DbTelematicDto).\n"
                  + " Expected:\n" + _infoTelematics + "\n"
                  + " Found:\n" + _existingTelematics);
        }
        // driver_id and start_time form the key at positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsLocationStates = new HashMap<String, TableInfo.Column>(5);
        _columnsLocationStates.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStates.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStates.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStates.put("engine_state", new TableInfo.Column("engine_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStates.put("is_location", new TableInfo.Column("is_location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationStates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationStates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationStates = new TableInfo("location_states", _columnsLocationStates, _foreignKeysLocationStates, _indicesLocationStates);
        final TableInfo _existingLocationStates = TableInfo.read(db, "location_states");
        if (!_infoLocationStates.equals(_existingLocationStates)) {
          return new RoomOpenHelper.ValidationResult(false, "location_states(com.ut.eld.md.location.model.DbLocationState).\n"
                  + " Expected:\n" + _infoLocationStates + "\n"
                  + " Found:\n" + _existingLocationStates);
        }
        // driver_id is position 1 and time position 2 of the multi_cert key.
        final HashMap<String, TableInfo.Column> _columnsMultiCert = new HashMap<String, TableInfo.Column>(5);
        _columnsMultiCert.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiCert.put("coordinates", new TableInfo.Column("coordinates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // time is expected with TEXT affinity even though it is a key column, matching the CREATE
        // statement.
        _columnsMultiCert.put("time", new TableInfo.Column("time", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiCert.put("base_64", new TableInfo.Column("base_64", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultiCert.put("dates", new TableInfo.Column("dates", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultiCert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMultiCert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultiCert = new TableInfo("multi_cert", _columnsMultiCert, _foreignKeysMultiCert, _indicesMultiCert);
        final TableInfo _existingMultiCert = TableInfo.read(db, "multi_cert");
        if (!_infoMultiCert.equals(_existingMultiCert)) {
          return new RoomOpenHelper.ValidationResult(false, "multi_cert(com.ut.eld.acore.certification.data.dto.DbMultiCertificationDto).\n"
                  + " Expected:\n" + _infoMultiCert + "\n"
                  + " Found:\n" + _existingMultiCert);
        }
        // id is the single key column, and odometer and engine_hours are the only columns expected
        // as nullable.
        final HashMap<String, TableInfo.Column> _columnsTrackerLocations = new HashMap<String, TableInfo.Column>(11);
        _columnsTrackerLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerLocations.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerLocations.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerLocations.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerLocations.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerLocations.put("current_time", new TableInfo.Column("current_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerLocations.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerLocations.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerLocations.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerLocations.put("odometer", new TableInfo.Column("odometer", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackerLocations.put("engine_hours", new TableInfo.Column("engine_hours", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackerLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackerLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackerLocations = new TableInfo("tracker_locations", _columnsTrackerLocations, _foreignKeysTrackerLocations, _indicesTrackerLocations);
        final TableInfo _existingTrackerLocations = TableInfo.read(db, "tracker_locations");
        if (!_infoTrackerLocations.equals(_existingTrackerLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "tracker_locations(com.ut.eld.acore.gpstab.location.data.dto.DbTrackerLocationDto).\n"
                  + " Expected:\n" + _infoTrackerLocations + "\n"
                  + " Found:\n" + _existingTrackerLocations);
        }
        // id is the single key column, and the other five are NOT NULL. This is the last table
        // checked.
        final HashMap<String, TableInfo.Column> _columnsCheckStates = new HashMap<String, TableInfo.Column>(6);
        _columnsCheckStates.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckStates.put("driver_id", new TableInfo.Column("driver_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckStates.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckStates.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckStates.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckStates.put("need_sync", new TableInfo.Column("need_sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCheckStates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCheckStates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCheckStates = new TableInfo("check_states", _columnsCheckStates, _foreignKeysCheckStates, _indicesCheckStates);
        final TableInfo _existingCheckStates = TableInfo.read(db, "check_states");
        if (!_infoCheckStates.equals(_existingCheckStates)) {
          return new RoomOpenHelper.ValidationResult(false, "check_states(com.ut.eld.acore.gpstab.checkstate.data.dto.DbCheckStateDto).\n"
                  + " Expected:\n" + _infoCheckStates + "\n"
                  + " Found:\n" + _existingCheckStates);
        }
        // Reached only when all 26 tables match, and the message is null because nothing failed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "19b1118926b60cde0d24ee762e78dd6b", "df18962f1e8e6297598feed87e46704f");
    // Hands the builder's context, the file name from config.name and the RoomOpenHelper callback
    // to the helper configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory carried in the configuration decides which SupportSQLiteOpenHelper
    // implementation wraps the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes observers can follow. No shadow tables or views exist, so both
  // maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the CREATE TABLE names exactly. Changes to a table left out of this list
    // are not reported to observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "branera","message","attachment","chat_info","driver_settings","profiles","hos_edge_events","hos_refresh_events","hos","violations","ssb_segments","highlights","certifications","dvirs","signatures","codrivers","vehicles","md_events","events","connection_state_entity","driver_info","telematics","location_states","multi_cert","tracker_locations","check_states");
  }

  // Empties all 26 tables in one transaction, then compacts the file. The tables themselves and
  // the room_master_table row stay.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Gets a writable connection, opening the database first if needed, which can run the create
    // or migration hooks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The finally block below runs whether the deletes succeed or throw.
    try {
      // Begins the transaction through the database object rather than on _db directly, so the
      // invalidation tracker syncs its state before the deletes.
      super.beginTransaction();
      // DELETE without WHERE removes every row, and with no foreign keys declared the order of
      // these statements is free. AUTOINCREMENT counters are not reset: if md_events last handed
      // out id 57, the first row inserted after clearing gets 58.
      _db.execSQL("DELETE FROM `branera`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `chat_info`");
      _db.execSQL("DELETE FROM `driver_settings`");
      _db.execSQL("DELETE FROM `profiles`");
      _db.execSQL("DELETE FROM `hos_edge_events`");
      _db.execSQL("DELETE FROM `hos_refresh_events`");
      _db.execSQL("DELETE FROM `hos`");
      _db.execSQL("DELETE FROM `violations`");
      _db.execSQL("DELETE FROM `ssb_segments`");
      _db.execSQL("DELETE FROM `highlights`");
      _db.execSQL("DELETE FROM `certifications`");
      _db.execSQL("DELETE FROM `dvirs`");
      _db.execSQL("DELETE FROM `signatures`");
      _db.execSQL("DELETE FROM `codrivers`");
      _db.execSQL("DELETE FROM `vehicles`");
      _db.execSQL("DELETE FROM `md_events`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `connection_state_entity`");
      _db.execSQL("DELETE FROM `driver_info`");
      _db.execSQL("DELETE FROM `telematics`");
      _db.execSQL("DELETE FROM `location_states`");
      _db.execSQL("DELETE FROM `multi_cert`");
      _db.execSQL("DELETE FROM `tracker_locations`");
      _db.execSQL("DELETE FROM `check_states`");
      // Reached only if every DELETE succeeded. If one throws, endTransaction rolls all of them
      // back and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction through the database object lets the invalidation tracker pick up
      // the deletions once no transaction remains open.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file, and the cursor is
      // closed at once since only the side effect is wanted. It sits in finally, so it also runs
      // after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, _db
      // is still in one after endTransaction, and VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so that the space freed by the deletes is returned.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares. RoomDatabase
  // uses this map during initialisation to match converter instances supplied on the builder and
  // reports an error when a required one is missing.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by interface class, so each DAO appears once, and the 27 entries line up with the 27
    // accessors below.
    _typeConvertersMap.put(BraneraDao.class, BraneraDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttachmentDao.class, AttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatInfoDao.class, ChatInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageWithAttachmentsDao.class, MessageWithAttachmentsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DvirDao.class, DvirDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DriverSettingsDao.class, DriverSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HosDao.class, HosDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HosRefreshEventsDao.class, HosRefreshEventsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ViolationsDao.class, ViolationsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HosEdgeEventsDao.class, HosEdgeEventsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SsbSegmentsDao.class, SsbSegmentsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HighlightsDao.class, HighlightsDao_Impl.getRequiredConverters());
    // These implementations report their converter needs through emptyClassList instead of
    // getRequiredConverters.
    _typeConvertersMap.put(CertificationDao.class, CertificationDaoImpl.emptyClassList());
    // MultiCertDaoImpl reports its needs through getRequiredConverters, as do the remaining
    // implementations except CoDriverDao_Impl.
    _typeConvertersMap.put(MultiCertDao.class, MultiCertDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SignatureDao.class, SignatureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CoDriverDao.class, CoDriverDao_Impl.emptyClassList());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MdEventsDao.class, MdEventsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EldEventsDao.class, EldEventsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EldConnectionStateEntityDao.class, EldConnectionStateEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DriverInfoDao.class, DriverInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TelematicDao.class, TelematicDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationStateDao.class, LocationStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackerLocationDao.class, TrackerLocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CheckStateDao.class, CheckStateDaoImpl.getRequiredConverters());
    // A new map is built on every call, so callers may keep or change it without affecting later
    // calls.
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so an empty set is returned.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so moving between schema versions relies only on migrations or the
  // destructive fallback configured on the builder.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // First call: _braneraDao is null, so the thread locks this database, sees null again, builds
  // BraneraDao_Impl(this) and returns it. Later calls return the cached object at the first check
  // without locking. If two threads race, the second waits on the lock, then finds the field set
  // and returns that same instance.
  @Override
  public BraneraDao braneraDao() {
    // Fast path with no lock once the field is set; the volatile read makes a fully built DAO
    // visible.
    if (_braneraDao != null) {
      return _braneraDao;
    } else {
      // Locks on this database object. Every accessor below uses the same monitor, so building one
      // DAO briefly blocks building any other.
      synchronized(this) {
        // The second check inside the lock stops a duplicate when another thread finished
        // construction while this one waited.
        if(_braneraDao == null) {
          // The DAO receives this database, through which its queries run.
          _braneraDao = new BraneraDao_Impl(this);
        }
        // Returns the field rather than a local, so a thread that lost the race gets the instance
        // the winner stored.
        return _braneraDao;
      }
    }
  }

  // Builds MessageDao_Impl once under the shared lock, with the same two null checks as
  // braneraDao.
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  // Lazily builds AttachmentDao_Impl with this database, cached in _attachmentDao.
  @Override
  public AttachmentDao attachmentDao() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDao_Impl(this);
        }
        return _attachmentDao;
      }
    }
  }

  // Lazily builds ChatInfoDao_Impl, which every later call reuses.
  @Override
  public ChatInfoDao chatInfoDao() {
    if (_chatInfoDao != null) {
      return _chatInfoDao;
    } else {
      synchronized(this) {
        if(_chatInfoDao == null) {
          _chatInfoDao = new ChatInfoDao_Impl(this);
        }
        return _chatInfoDao;
      }
    }
  }

  // The accessor's name is plural while the field and implementation class are singular.
  // Construction follows the same lock-guarded pattern.
  @Override
  public MessageWithAttachmentsDao messagesWithAttachmentsDao() {
    if (_messageWithAttachmentsDao != null) {
      return _messageWithAttachmentsDao;
    } else {
      synchronized(this) {
        if(_messageWithAttachmentsDao == null) {
          _messageWithAttachmentsDao = new MessageWithAttachmentsDao_Impl(this);
        }
        return _messageWithAttachmentsDao;
      }
    }
  }

  // Lazily builds DvirDao_Impl from com.ut.eld.api.model.dvir with this database.
  @Override
  public DvirDao dvirDao() {
    if (_dvirDao != null) {
      return _dvirDao;
    } else {
      synchronized(this) {
        if(_dvirDao == null) {
          _dvirDao = new DvirDao_Impl(this);
        }
        return _dvirDao;
      }
    }
  }

  // Lazily builds DriverSettingsDao_Impl, cached in _driverSettingsDao.
  @Override
  public DriverSettingsDao driverSettingsDao() {
    if (_driverSettingsDao != null) {
      return _driverSettingsDao;
    } else {
      synchronized(this) {
        if(_driverSettingsDao == null) {
          _driverSettingsDao = new DriverSettingsDao_Impl(this);
        }
        return _driverSettingsDao;
      }
    }
  }

  // Lazily builds ProfileDao_Impl once per database instance.
  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  // Lazily builds HosDao_Impl under the shared monitor.
  @Override
  public HosDao hosDao() {
    if (_hosDao != null) {
      return _hosDao;
    } else {
      synchronized(this) {
        if(_hosDao == null) {
          _hosDao = new HosDao_Impl(this);
        }
        return _hosDao;
      }
    }
  }

  // Lazily builds HosRefreshEventsDao_Impl and then reuses it.
  @Override
  public HosRefreshEventsDao hosRefreshEventsDao() {
    if (_hosRefreshEventsDao != null) {
      return _hosRefreshEventsDao;
    } else {
      synchronized(this) {
        if(_hosRefreshEventsDao == null) {
          _hosRefreshEventsDao = new HosRefreshEventsDao_Impl(this);
        }
        return _hosRefreshEventsDao;
      }
    }
  }

  // Lazily builds ViolationsDao_Impl, cached in _violationsDao.
  @Override
  public ViolationsDao violationsDao() {
    if (_violationsDao != null) {
      return _violationsDao;
    } else {
      synchronized(this) {
        if(_violationsDao == null) {
          _violationsDao = new ViolationsDao_Impl(this);
        }
        return _violationsDao;
      }
    }
  }

  // Lazily builds HosEdgeEventsDao_Impl with the same two null checks.
  @Override
  public HosEdgeEventsDao hosEdgeEventsDao() {
    if (_hosEdgeEventsDao != null) {
      return _hosEdgeEventsDao;
    } else {
      synchronized(this) {
        if(_hosEdgeEventsDao == null) {
          _hosEdgeEventsDao = new HosEdgeEventsDao_Impl(this);
        }
        return _hosEdgeEventsDao;
      }
    }
  }

  // Lazily builds SsbSegmentsDao_Impl once and returns it thereafter.
  @Override
  public SsbSegmentsDao ssbSegmentsDao() {
    if (_ssbSegmentsDao != null) {
      return _ssbSegmentsDao;
    } else {
      synchronized(this) {
        if(_ssbSegmentsDao == null) {
          _ssbSegmentsDao = new SsbSegmentsDao_Impl(this);
        }
        return _ssbSegmentsDao;
      }
    }
  }

  // Lazily builds HighlightsDao_Impl under the shared lock.
  @Override
  public HighlightsDao highlightsDao() {
    if (_highlightsDao != null) {
      return _highlightsDao;
    } else {
      synchronized(this) {
        if(_highlightsDao == null) {
          _highlightsDao = new HighlightsDao_Impl(this);
        }
        return _highlightsDao;
      }
    }
  }

  // certificationsDao fills _certificationLocalDataSource with a CertificationDaoImpl built from
  // this database.
  @Override
  public CertificationDao certificationsDao() {
    if (_certificationLocalDataSource != null) {
      return _certificationLocalDataSource;
    } else {
      synchronized(this) {
        if(_certificationLocalDataSource == null) {
          _certificationLocalDataSource = new CertificationDaoImpl(this);
        }
        return _certificationLocalDataSource;
      }
    }
  }

  // multiCertificationDataSource fills _multiCertificationLocalDataSource with a MultiCertDaoImpl,
  // using the same lazy construction.
  @Override
  public MultiCertDao multiCertificationDataSource() {
    if (_multiCertificationLocalDataSource != null) {
      return _multiCertificationLocalDataSource;
    } else {
      synchronized(this) {
        if(_multiCertificationLocalDataSource == null) {
          _multiCertificationLocalDataSource = new MultiCertDaoImpl(this);
        }
        return _multiCertificationLocalDataSource;
      }
    }
  }

  // Lazily builds SignatureDao_Impl from com.ut.eld.api.model.signature.
  @Override
  public SignatureDao signatureDao() {
    if (_signatureDao != null) {
      return _signatureDao;
    } else {
      synchronized(this) {
        if(_signatureDao == null) {
          _signatureDao = new SignatureDao_Impl(this);
        }
        return _signatureDao;
      }
    }
  }

  // coDriversDao fills _coDriversLocalDataSource with a CoDriverDao_Impl.
  @Override
  public CoDriverDao coDriversDao() {
    if (_coDriversLocalDataSource != null) {
      return _coDriversLocalDataSource;
    } else {
      synchronized(this) {
        if(_coDriversLocalDataSource == null) {
          _coDriversLocalDataSource = new CoDriverDao_Impl(this);
        }
        return _coDriversLocalDataSource;
      }
    }
  }

  // Lazily builds VehicleDao_Impl from com.ut.eld.view.vehicle.data.model.
  @Override
  public VehicleDao vehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  // Lazily builds MdEventsDao_Impl, cached in _mdEventsDao.
  @Override
  public MdEventsDao mdEventsDao() {
    if (_mdEventsDao != null) {
      return _mdEventsDao;
    } else {
      synchronized(this) {
        if(_mdEventsDao == null) {
          _mdEventsDao = new MdEventsDao_Impl(this);
        }
        return _mdEventsDao;
      }
    }
  }

  // Lazily builds EldEventsDao_Impl once per database instance.
  @Override
  public EldEventsDao eldEventsDao() {
    if (_eldEventsDao != null) {
      return _eldEventsDao;
    } else {
      synchronized(this) {
        if(_eldEventsDao == null) {
          _eldEventsDao = new EldEventsDao_Impl(this);
        }
        return _eldEventsDao;
      }
    }
  }

  // Lazily builds EldConnectionStateEntityDao_Impl under the shared monitor.
  @Override
  public EldConnectionStateEntityDao eldConnectionStateEntityDao() {
    if (_eldConnectionStateEntityDao != null) {
      return _eldConnectionStateEntityDao;
    } else {
      synchronized(this) {
        if(_eldConnectionStateEntityDao == null) {
          _eldConnectionStateEntityDao = new EldConnectionStateEntityDao_Impl(this);
        }
        return _eldConnectionStateEntityDao;
      }
    }
  }

  // Lazily builds DriverInfoDao_Impl and reuses it on later calls.
  @Override
  public DriverInfoDao driverInfoDao() {
    if (_driverInfoDao != null) {
      return _driverInfoDao;
    } else {
      synchronized(this) {
        if(_driverInfoDao == null) {
          _driverInfoDao = new DriverInfoDao_Impl(this);
        }
        return _driverInfoDao;
      }
    }
  }

  // Lazily builds TelematicDao_Impl with the same double null check.
  @Override
  public TelematicDao telematicDao() {
    if (_telematicDao != null) {
      return _telematicDao;
    } else {
      synchronized(this) {
        if(_telematicDao == null) {
          _telematicDao = new TelematicDao_Impl(this);
        }
        return _telematicDao;
      }
    }
  }

  // eldLocationFailuresDao hands out the LocationStateDao cached in _locationStateDao, building a
  // LocationStateDao_Impl on first use.
  @Override
  public LocationStateDao eldLocationFailuresDao() {
    if (_locationStateDao != null) {
      return _locationStateDao;
    } else {
      synchronized(this) {
        if(_locationStateDao == null) {
          _locationStateDao = new LocationStateDao_Impl(this);
        }
        return _locationStateDao;
      }
    }
  }

  // trackerLocationsDao builds TrackerLocationDao_Impl once and caches it in _trackerLocationsDao.
  @Override
  public TrackerLocationDao trackerLocationsDao() {
    if (_trackerLocationsDao != null) {
      return _trackerLocationsDao;
    } else {
      synchronized(this) {
        if(_trackerLocationsDao == null) {
          _trackerLocationsDao = new TrackerLocationDao_Impl(this);
        }
        return _trackerLocationsDao;
      }
    }
  }

  // checkStatesDao stores a CheckStateDaoImpl from the sync package in a field typed with the
  // app.sync CheckStateDao interface.
  @Override
  public CheckStateDao checkStatesDao() {
    if (_checkStatesDao != null) {
      return _checkStatesDao;
    } else {
      synchronized(this) {
        if(_checkStatesDao == null) {
          _checkStatesDao = new CheckStateDaoImpl(this);
        }
        return _checkStatesDao;
      }
    }
  }
}
