/*
 * Implements EldEventsDao on Room for the events table. Each method binds its arguments into SQL,
 * runs it against the RoomDatabase given to the constructor, and, for row queries, maps each
 * result row back into a DbEldEvent with the same seventeen columns in a fixed order. Writes go
 * through several shared helpers built once in the constructor and reused by later calls: two
 * insertion adapters that differ only in conflict handling, a delete-by-id adapter, an
 * update-by-id adapter and nine prepared statements. Enum fields are stored as the constants'
 * names, and private switch helpers convert them in both directions. Blocking methods must not run
 * inside a suspending transaction, while the observe methods return Flows that re-run their query
 * after each change to the events table.
 */
package com.ut.eld.view.chat.core.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.eld.event.DbEldEvent;
import app.eld4.EventType;
import app.eld4.LocationStatus;
import java.util.Collections;
import java.util.List;
import app.eld.UserRole;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import java.util.ArrayList;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

public final class EldEventsDao_Impl implements EldEventsDao {
  /**
   * Database that every statement, cursor and transaction in this class runs against; set once in
   * the constructor and used by all helpers, so every method here shares one connection pool and
   * one invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Writes all seventeen columns with INSERT OR REPLACE. The three insert overloads use it, so a
   * row whose id already exists is deleted and written anew rather than rejected.
   */
  private final EntityInsertionAdapter<DbEldEvent> __insertionAdapterOfDbEldEventDto;

  /**
   * Binds the same seventeen columns as the adapter above but uses INSERT OR ABORT, so a
   * conflicting row makes the insert throw instead of overwriting. Only the insertOrAbort
   * overloads use it.
   */
  private final EntityInsertionAdapter<DbEldEvent> __insertionAdapterOfDbEldEventDto_1;

  /**
   * Deletes rows by the id column alone. The other fields of the passed events are never compared,
   * so an edited copy of an event still deletes the stored row.
   */
  private final EntityDeletionOrUpdateAdapter<DbEldEvent> __deletionAdapterOfDbEldEventDto;

  /**
   * Rewrites every column of the row whose id equals the event's id. Used by all three update
   * overloads that take DbEldEvent objects rather than single fields.
   */
  private final EntityDeletionOrUpdateAdapter<DbEldEvent> __updateAdapterOfDbEldEventDto;

  /**
   * Reusable statement behind the five-argument update(id, type, ...); it changes four columns of
   * one row and leaves the others untouched.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Reusable statement used only by updateBranera to change the two numeric columns odometer and
   * engine_hours of one row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBranera;

  /**
   * Reusable statement used only by updateNotesById; it changes the notes column of one row.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNotesById;

  /**
   * Deletes one driver's rows. clear(driverId) and clearByDriverId both acquire this same
   * statement and run identical steps.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Deletes every row with no filter at all; used only by the no-argument clear().
   */
  private final SharedSQLiteStatement __preparedStmtOfClear_1;

  /**
   * Deletes rows matching driver, type and exact time; used by deleteByTypeAndTime.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndTime;

  /**
   * Deletes one row only when its need_sync value equals the bound flag; used by
   * deleteByIdAndNeedSync.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndNeedSync;

  /**
   * Stores the server's values for a row and clears its need_sync flag; used by setIsSynced.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetIsSynced;

  /**
   * Deletes rows stored with driver_id -1 whose need_sync is already 0; it takes no arguments, so
   * one compiled statement serves every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearSyncedUnidentified;

  /**
   * Builds all adapters and shared statements up front. Each holds only its SQL text here; Room
   * compiles a statement against __db the first time it is acquired, so constructing this class
   * does no database work.
   */
  public EldEventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass: createQuery supplies the SQL and bind fills one event's values.
    // EntityInsertionAdapter calls bind once per element before executing the insert, reusing one
    // compiled statement for the whole batch.
    this.__insertionAdapterOfDbEldEventDto = new EntityInsertionAdapter<DbEldEvent>(__db) {
      @Override
      public String createQuery() {
        // The seventeen placeholders follow the column list order, and bind below must fill them
        // in exactly that order. nullif(?, 0) sends an eventId of 0 as NULL so the row gets a
        // generated id; any other id is written as is and, if a row with it exists, replaces that
        // row.
        return "INSERT OR REPLACE INTO `events` (`id`,`server_id`,`time`,`type`,`treated_type`,`vehicle_id`,`driver_id`,`odometer`,`engine_hours`,`location_status`,`coordinates`,`text_location`,`distance_since_last_location`,`notes`,`session_id`,`need_sync`,`origin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbEldEvent value) {
        // Slot 1 feeds nullif, so an event not yet stored (eventId 0) receives a new id, while an
        // event read back from the table keeps its own id and overwrites its old row.
        stmt.bindLong(1, value.getEventId());
        // Each nullable field gets an explicit bindNull. Because the statement is reused for every
        // element, a slot left unbound could keep the value bound for the previous event in the
        // same batch.
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServerId());
        }
        // time is bound directly with no null branch; slot 3 always holds a number, which the time
        // comparisons and ORDER BY time in every query rely on.
        stmt.bindLong(3, value.getTime());
        // type and treated_type are separate columns that share one converter; a null enum becomes
        // a NULL column, which no type IN (...) filter in this class can match.
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          // Enum fields are stored as the constant's name, e.g. EventType.DutyOn becomes the text
          // DutyOn; __EldEventType_stringToEnum reverses this exactly when the row is read.
          stmt.bindString(4, __EldEventType_enumToString(value.getType()));
        }
        if (value.getTreatedType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __EldEventType_enumToString(value.getTreatedType()));
        }
        // vehicle_id stays NULL when the event has no vehicle. Keeping NULL distinct from 0
        // matters because vehicle_id = ? filters never match a NULL column.
        if (value.getVehicleId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getVehicleId());
        }
        // driver_id is bound without a null check; the queries filter on it as a number, including
        // the literal -1 and driver_id < 0 conditions.
        stmt.bindLong(7, value.getDriverId());
        // Odometer, engine hours and distance are bound as doubles, so a reading of 12.5 is stored
        // as a real number, not text, and numeric comparisons such as odometer != 0.0 work on it.
        if (value.getOdometer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getOdometer());
        }
        if (value.getEngineHours() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getEngineHours());
        }
        // location status goes through its own converter and is stored as the constant's name,
        // such as ManualLocation.
        if (value.getLocationStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __LocationStatus_enumToString(value.getLocationStatus()));
        }
        // coordinates and text location are stored as given text with no parsing or formatting
        // here.
        if (value.getCoordinates() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCoordinates());
        }
        if (value.getTextLocation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTextLocation());
        }
        if (value.getDistanceSinceLastLocation() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getDistanceSinceLastLocation());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNotes());
        }
        // session id is plain nullable text; no query in this class filters on it.
        if (value.getSessionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSessionId());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, exactly the values the need_sync = 1 and need_sync = 0
        // filters in this class compare against; storing anything else would hide the row from
        // both.
        _tmp = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        // origin is stored as the UserRole name; findAllNotSynced matches on this text for rows
        // with a negative driver id.
        if (value.getOrigin() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, __EldEventOrigin_enumToString(value.getOrigin()));
        }
      }
    };
    // Second insertion adapter; everything except the conflict clause matches the first, and the
    // insertOrAbort methods are its only users.
    this.__insertionAdapterOfDbEldEventDto_1 = new EntityInsertionAdapter<DbEldEvent>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: if the new row clashes with a stored one, the statement aborts and throws. The
        // caller's transaction then ends without success, so that insert is rolled back rather
        // than overwriting the old row.
        return "INSERT OR ABORT INTO `events` (`id`,`server_id`,`time`,`type`,`treated_type`,`vehicle_id`,`driver_id`,`odometer`,`engine_hours`,`location_status`,`coordinates`,`text_location`,`distance_since_last_location`,`notes`,`session_id`,`need_sync`,`origin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbEldEvent value) {
        // Same binding order as the REPLACE adapter; both bind methods must stay in step with
        // their column lists, which are identical.
        stmt.bindLong(1, value.getEventId());
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServerId());
        }
        stmt.bindLong(3, value.getTime());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __EldEventType_enumToString(value.getType()));
        }
        if (value.getTreatedType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __EldEventType_enumToString(value.getTreatedType()));
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(6);
        } else {
          // A present vehicle id is bound as an integer; an absent one stays NULL, as in the first
          // adapter.
          stmt.bindLong(6, value.getVehicleId());
        }
        stmt.bindLong(7, value.getDriverId());
        if (value.getOdometer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getOdometer());
        }
        if (value.getEngineHours() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getEngineHours());
        }
        if (value.getLocationStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __LocationStatus_enumToString(value.getLocationStatus()));
        }
        if (value.getCoordinates() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCoordinates());
        }
        if (value.getTextLocation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTextLocation());
        }
        if (value.getDistanceSinceLastLocation() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getDistanceSinceLastLocation());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNotes());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSessionId());
        }
        final int _tmp;
        // need_sync again becomes 1 or 0 so rows inserted here are found by the same sync filters
        // as replaced rows.
        _tmp = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getOrigin() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, __EldEventOrigin_enumToString(value.getOrigin()));
        }
      }
    };
    // Delete adapter; handle and handleMultiple bind each event's id and run the DELETE once per
    // event.
    this.__deletionAdapterOfDbEldEventDto = new EntityDeletionOrUpdateAdapter<DbEldEvent>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes; an event whose id has no stored row deletes nothing
        // and raises no error.
        return "DELETE FROM `events` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbEldEvent value) {
        stmt.bindLong(1, value.getEventId());
      }
    };
    // Update adapter; handle returns the number of rows changed, which update(DbEldEvent) passes
    // back to its caller.
    this.__updateAdapterOfDbEldEventDto = new EntityDeletionOrUpdateAdapter<DbEldEvent>(__db) {
      @Override
      public String createQuery() {
        // Sets all seventeen columns, id included, on the row whose id equals the eighteenth
        // placeholder. Both slots are bound from the same eventId, so the id stays the same. OR
        // REPLACE resolves a uniqueness clash by removing the conflicting row instead of failing.
        return "UPDATE OR REPLACE `events` SET `id` = ?,`server_id` = ?,`time` = ?,`type` = ?,`treated_type` = ?,`vehicle_id` = ?,`driver_id` = ?,`odometer` = ?,`engine_hours` = ?,`location_status` = ?,`coordinates` = ?,`text_location` = ?,`distance_since_last_location` = ?,`notes` = ?,`session_id` = ?,`need_sync` = ?,`origin` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbEldEvent value) {
        // Slot 1 is the new id value; unlike the inserts there is no nullif here, so whatever
        // eventId holds is written literally.
        stmt.bindLong(1, value.getEventId());
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getServerId());
        }
        stmt.bindLong(3, value.getTime());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __EldEventType_enumToString(value.getType()));
        }
        if (value.getTreatedType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __EldEventType_enumToString(value.getTreatedType()));
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getVehicleId());
        }
        // driver_id is rewritten as well, so an update can move an event to another driver.
        stmt.bindLong(7, value.getDriverId());
        if (value.getOdometer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getOdometer());
        }
        if (value.getEngineHours() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getEngineHours());
        }
        if (value.getLocationStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __LocationStatus_enumToString(value.getLocationStatus()));
        }
        if (value.getCoordinates() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCoordinates());
        }
        if (value.getTextLocation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTextLocation());
        }
        if (value.getDistanceSinceLastLocation() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getDistanceSinceLastLocation());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNotes());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSessionId());
        }
        final int _tmp;
        _tmp = value.getNeedSync() ? 1 : 0;
        // need_sync is taken from the event, so updating a synced event with needSync true marks
        // it pending again.
        stmt.bindLong(16, _tmp);
        if (value.getOrigin() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, __EldEventOrigin_enumToString(value.getOrigin()));
        }
        // Slot 18 is the WHERE key; an event whose id has no row updates nothing and handle
        // reports 0 for it.
        stmt.bindLong(18, value.getEventId());
      }
    };
    // Shared statements below carry only SQL; the calling methods bind values, execute inside a
    // transaction and release them afterwards.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the four named columns change; need_sync and all other columns keep their stored
        // values, so an edited row is not queued for sync by this statement.
        String _query = "UPDATE events SET type =?, coordinates =?, text_location =?, notes =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBranera = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only these two numeric columns change; need_sync is not touched, so a row already synced
        // stays marked as synced after this edit.
        String _query = "UPDATE events SET odometer=?, engine_hours=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotesById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Edits notes alone; an id with no row updates nothing and executeUpdateDelete simply
        // returns 0.
        String _query = "UPDATE events SET notes =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every event of one driver regardless of type, time or sync state.
        String _query = "DELETE FROM events WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: empties the whole table for every driver, including rows still waiting
        // for sync.
        String _query = "DELETE FROM events";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTypeAndTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on exact time equality, so a time that differs by even one unit deletes nothing.
        String _query = "DELETE FROM events WHERE driver_id =? AND type =? AND time =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIdAndNeedSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // need_sync is compared with the bound integer: passing 1 deletes the row only while it is
        // still pending, and passing 0 only after it has been synced.
        String _query = "DELETE FROM events WHERE id =? AND need_sync = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetIsSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets need_sync to the literal 0, which takes the row out of findAllNotSynced,
        // countOfNotSyncedByTypes and findLastNotSyncedEventWithNonZeroOdometerAndEngineHrs, all
        // of which require need_sync = 1.
        String _query = "UPDATE events SET server_id =?, text_location =?, need_sync = 0 WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClearSyncedUnidentified = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions are literals: only rows stored with driver_id -1 that are already synced
        // go; rows with driver_id -1 still pending survive until setIsSynced clears their flag.
        String _query = "DELETE FROM events WHERE driver_id = -1 AND need_sync = 0";
        return _query;
      }
    };
  }

  /**
   * Maps each EventType constant to its own name as stored text; a null argument returns null so
   * the column is written as NULL. A constant missing from the switch reaches default and throws
   * IllegalArgumentException, which aborts the write it was called from.
   */
  private String __EldEventType_enumToString(EventType _value) {
    if (_value == null) {
      return null;
    } else {
      // Every string returned here must equal a case in __EldEventType_stringToEnum exactly, or
      // rows written with it could not be read back without an exception.
      switch (_value) {
        case DutyOff: return "DutyOff";
        case DutyOn: return "DutyOn";
        case DutySleeper: return "DutySleeper";
        case DutyDriving: return "DutyDriving";
        case DutyOffPersonalConveyance: return "DutyOffPersonalConveyance";
        case DutyOnYardMoves: return "DutyOnYardMoves";
        case IntermediateLocation: return "IntermediateLocation";
        case SessionLogin: return "SessionLogin";
        case SessionLogoff: return "SessionLogoff";
        case EnginePowerOn: return "EnginePowerOn";
        case EnginePowerOff: return "EnginePowerOff";
        case MalfunctionPowerComplianceOn: return "MalfunctionPowerComplianceOn";
        case MalfunctionPowerComplianceOff: return "MalfunctionPowerComplianceOff";
        case MalfunctionEngineSyncComplianceOn: return "MalfunctionEngineSyncComplianceOn";
        case MalfunctionEngineSyncComplianceOff: return "MalfunctionEngineSyncComplianceOff";
        case MalfunctionTimingComplianceOn: return "MalfunctionTimingComplianceOn";
        case MalfunctionTimingComplianceOff: return "MalfunctionTimingComplianceOff";
        case MalfunctionPositioningComplianceOn: return "MalfunctionPositioningComplianceOn";
        case MalfunctionPositioningComplianceOff: return "MalfunctionPositioningComplianceOff";
        case MalfunctionDataRecordingComplianceOn: return "MalfunctionDataRecordingComplianceOn";
        case MalfunctionDataRecordingComplianceOff: return "MalfunctionDataRecordingComplianceOff";
        case MalfunctionDataTransferComplianceOn: return "MalfunctionDataTransferComplianceOn";
        case MalfunctionDataTransferComplianceOff: return "MalfunctionDataTransferComplianceOff";
        case DiagnosticPowerDataOn: return "DiagnosticPowerDataOn";
        case DiagnosticPowerDataOff: return "DiagnosticPowerDataOff";
        case DiagnosticEngineSyncOn: return "DiagnosticEngineSyncOn";
        case DiagnosticEngineSyncOff: return "DiagnosticEngineSyncOff";
        case DiagnosticMissingRequiredDataOn: return "DiagnosticMissingRequiredDataOn";
        case DiagnosticMissingRequiredDataOff: return "DiagnosticMissingRequiredDataOff";
        case DiagnosticDataTransferOn: return "DiagnosticDataTransferOn";
        case DiagnosticDataTransferOff: return "DiagnosticDataTransferOff";
        case DiagnosticRalvoLinOn: return "DiagnosticRalvoLinOn";
        case DiagnosticRalvoLinOff: return "DiagnosticRalvoLinOff";
        case AdverseDrivingConditions: return "AdverseDrivingConditions";
        // Undefined is stored like any other constant, as the text Undefined, and comes back as
        // EventType.Undefined.
        case Undefined: return "Undefined";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Reverse mapping used for type and treated_type on every read. Matching is exact and
   * case-sensitive: stored text such as dutyon throws IllegalArgumentException, which ends the
   * whole query that read it. A NULL column reaches here as null and yields null.
   */
  private EventType __EldEventType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      // Java switches on strings by equals, so leading or trailing spaces in the stored text also
      // fall through to the default branch.
      switch (_value) {
        case "DutyOff": return EventType.DutyOff;
        case "DutyOn": return EventType.DutyOn;
        case "DutySleeper": return EventType.DutySleeper;
        case "DutyDriving": return EventType.DutyDriving;
        case "DutyOffPersonalConveyance": return EventType.DutyOffPersonalConveyance;
        case "DutyOnYardMoves": return EventType.DutyOnYardMoves;
        case "IntermediateLocation": return EventType.IntermediateLocation;
        case "SessionLogin": return EventType.SessionLogin;
        case "SessionLogoff": return EventType.SessionLogoff;
        case "EnginePowerOn": return EventType.EnginePowerOn;
        case "EnginePowerOff": return EventType.EnginePowerOff;
        case "MalfunctionPowerComplianceOn": return EventType.MalfunctionPowerComplianceOn;
        case "MalfunctionPowerComplianceOff": return EventType.MalfunctionPowerComplianceOff;
        case "MalfunctionEngineSyncComplianceOn": return EventType.MalfunctionEngineSyncComplianceOn;
        case "MalfunctionEngineSyncComplianceOff": return EventType.MalfunctionEngineSyncComplianceOff;
        case "MalfunctionTimingComplianceOn": return EventType.MalfunctionTimingComplianceOn;
        case "MalfunctionTimingComplianceOff": return EventType.MalfunctionTimingComplianceOff;
        case "MalfunctionPositioningComplianceOn": return EventType.MalfunctionPositioningComplianceOn;
        case "MalfunctionPositioningComplianceOff": return EventType.MalfunctionPositioningComplianceOff;
        case "MalfunctionDataRecordingComplianceOn": return EventType.MalfunctionDataRecordingComplianceOn;
        case "MalfunctionDataRecordingComplianceOff": return EventType.MalfunctionDataRecordingComplianceOff;
        case "MalfunctionDataTransferComplianceOn": return EventType.MalfunctionDataTransferComplianceOn;
        case "MalfunctionDataTransferComplianceOff": return EventType.MalfunctionDataTransferComplianceOff;
        case "DiagnosticPowerDataOn": return EventType.DiagnosticPowerDataOn;
        case "DiagnosticPowerDataOff": return EventType.DiagnosticPowerDataOff;
        case "DiagnosticEngineSyncOn": return EventType.DiagnosticEngineSyncOn;
        case "DiagnosticEngineSyncOff": return EventType.DiagnosticEngineSyncOff;
        case "DiagnosticMissingRequiredDataOn": return EventType.DiagnosticMissingRequiredDataOn;
        case "DiagnosticMissingRequiredDataOff": return EventType.DiagnosticMissingRequiredDataOff;
        case "DiagnosticDataTransferOn": return EventType.DiagnosticDataTransferOn;
        case "DiagnosticDataTransferOff": return EventType.DiagnosticDataTransferOff;
        case "DiagnosticRalvoLinOn": return EventType.DiagnosticRalvoLinOn;
        case "DiagnosticRalvoLinOff": return EventType.DiagnosticRalvoLinOff;
        case "AdverseDrivingConditions": return EventType.AdverseDrivingConditions;
        case "Undefined": return EventType.Undefined;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Stores a LocationStatus as its constant name; null passes through as null and an unlisted
   * constant throws.
   */
  private String __LocationStatus_enumToString(LocationStatus _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Ok: return "Ok";
        case ManualLocation: return "ManualLocation";
        case NoLocation: return "NoLocation";
        case ActiveMalfunction: return "ActiveMalfunction";
        case Undefined: return "Undefined";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Reads location_status back; the five accepted strings are exactly those written above, and any
   * other text throws, failing the read of the whole result.
   */
  private LocationStatus __LocationStatus_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Ok": return LocationStatus.Ok;
        case "ManualLocation": return LocationStatus.ManualLocation;
        case "NoLocation": return LocationStatus.NoLocation;
        case "ActiveMalfunction": return LocationStatus.ActiveMalfunction;
        case "Undefined": return LocationStatus.Undefined;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Stores a UserRole as its constant name for the origin column; also used to bind the origin
   * argument in findAllNotSynced, so that filter compares the same text.
   */
  private String __EldEventOrigin_enumToString(UserRole _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case ELD: return "ELD";
        case Driver: return "Driver";
        case Admin: return "Admin";
        case AssumedFromUnidentifiedDriver: return "AssumedFromUnidentifiedDriver";
        case Undefined: return "Undefined";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Reads the origin column back into a UserRole; unknown text throws IllegalArgumentException and
   * a NULL column yields null.
   */
  private UserRole __EldEventOrigin_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "ELD": return UserRole.ELD;
        case "Driver": return UserRole.Driver;
        case "Admin": return UserRole.Admin;
        case "AssumedFromUnidentifiedDriver": return UserRole.AssumedFromUnidentifiedDriver;
        case "Undefined": return UserRole.Undefined;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Room asks for the type converters this DAO needs; the list is empty because all enum
   * conversions are the private switches in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Deletes every row through the shared statement inside a transaction, so the delete commits as
   * one unit and the Flows from observe re-run afterwards with an empty list.
   */
  @Override
  public void clear() {
    // Throws if the calling thread is inside a suspending Room transaction, where this blocking
    // call is not allowed; it runs before any statement is acquired.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the one compiled statement when it is free, or a fresh one if another
    // caller currently holds it, so concurrent calls do not share bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear_1.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which this method discards;
      // callers cannot tell whether anything was deleted.
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction is what commits. If executeUpdateDelete throws, this
      // line is skipped and endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in the finally after endTransaction, so the statement returns to its shared
      // slot even when the delete failed.
      __preparedStmtOfClear_1.release(_stmt);
    }
  }

  /**
   * Deletes all events of one driver in a transaction; a driverId with no rows is a no-op.
   */
  @Override
  public void clear(final long driverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // The only placeholder is the driver id at slot 1; the shared statement is rebound on every
    // call, so no earlier driver id carries over.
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

/**
 * Runs the same statement and steps as clear(driverId); both acquire __preparedStmtOfClear, and
 * acquire copes with the two being used at the same time.
 */
@Override
  public void clearByDriverId(final long driverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // Binds the driver id at slot 1, the statement's only placeholder.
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

  /**
   * Deletes one driver's events whose type is in the array and whose time lies in the closed range
   * leftTime to rightTime, both ends included. The IN list length varies per call, so the SQL is
   * built and compiled fresh instead of using a shared statement.
   */
  @Override
  public void clearRangeByTypes(final long driverId, final long leftTime, final long rightTime,
      final EventType... types) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    // Writes one ? per type, comma-separated: three types give ?,?,?. An empty array yields IN (),
    // which SQLite accepts and which matches no row, so nothing is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    // Type placeholders start at slot 2, right after driver_id.
    _argIndex = 2;
    for (EventType _item : types) {
      // A null entry binds NULL, and type = NULL is never true in SQL, so that entry matches
      // nothing while the others still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // With n types the range bounds sit at slots 2+n and 3+n; for three types, leftTime is slot 5
    // and rightTime slot 6.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, leftTime);
    _argIndex = 3 + _inputSize;
    _stmt.bindLong(_argIndex, rightTime);
    // The statement is compiled and bound before the transaction but executed inside it, so a
    // failing delete leaves the table unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes already-synced rows stored with driver_id -1 in one transaction; rows with that driver
   * id that still need sync are kept.
   */
  @Override
  public void clearSyncedUnidentified() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSyncedUnidentified.acquire();
    __db.beginTransaction();
    try {
      // The count of removed rows is ignored; an empty match is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSyncedUnidentified.release(_stmt);
    }
  }

  /**
   * Builds the filter for one driver's events of the given types that still have need_sync = 1,
   * and returns how many rows match.
   */
  @Override
  public int countOfNotSyncedByTypes(final long driverId, final EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    // One ? per type; an empty array gives IN () and therefore a count of 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND need_sync = 1 ");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholders written: 1 for driver_id plus one per type,
    // so three types need 4. RoomSQLiteQuery is sized by this number.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    // Types fill slots 2 onward in array order; a null entry binds NULL and adds nothing to the
    // count.
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // Reads do not open a transaction here, so the suspending-transaction check runs just before
    // the query instead.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row; the 0 branch only covers a cursor that unexpectedly has
      // none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the pooled RoomSQLiteQuery for reuse; it follows close and runs even if
      // reading the count failed.
      _statement.release();
    }
  }

  /**
   * Deletes each listed event by id within one transaction, so either all deletions apply or, if
   * one throws, none do. Events whose id has no row are skipped without error.
   */
  @Override
  public void delete(final List<? extends DbEldEvent> dbEldEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the single delete statement once per element in list order.
      __deletionAdapterOfDbEldEventDto.handleMultiple(dbEldEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

/**
 * Deletes one event by id in its own transaction; only the id of the passed object is used.
 */
@Override
  public void delete(final DbEldEvent dbEldEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of removed rows, 0 or 1 here, which this method does not pass
      // on.
      __deletionAdapterOfDbEldEventDto.handle(dbEldEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

/**
 * Deletes the row with this id only when its need_sync equals needSync, in its own transaction.
 */
@Override
  public void deleteByIdAndNeedSync(final long id, final int needSync) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdAndNeedSync.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    // needSync is bound as an integer and compared with the stored 1 or 0, so a value such as 2
    // matches no row and nothing is deleted.
    _stmt.bindLong(_argIndex, needSync);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByIdAndNeedSync.release(_stmt);
    }
  }

  /**
   * Deletes one driver's rows with the given type at exactly the given time; several rows sharing
   * those three values are all removed.
   */
  @Override
  public void deleteByTypeAndTime(final long driverId, final EventType type, final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 2;
    // A null type binds NULL, and type = NULL matches no row, so a null type deletes nothing.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, __EldEventType_enumToString(type));
    }
    _argIndex = 3;
    // time is the third slot and must match the stored value exactly.
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTypeAndTime.release(_stmt);
    }
  }

  /**
   * Deletes all of one driver's events whose type is in the array, regardless of time or sync
   * state, including rows not yet sent to the server.
   */
  @Override
  public void deleteByTypes(final long driverId, final EventType... types) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    // n placeholders follow driver_id at slot 1, so the types occupy slots 2 to n+1; an empty
    // array matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // As in clearRangeByTypes, the freshly compiled statement runs inside a transaction so a
    // failure changes nothing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Takes no argument and returns every row of the events table for all drivers, in no guaranteed
   * order because the SQL has no ORDER BY.
   */
  @Override
  public List<DbEldEvent> findAllByDriverId() {
    final String _sql = "SELECT * FROM events";
    // Zero arguments, matching SQL with no placeholders; the pooled query is still acquired and
    // released like the others.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException here rather than part way through the rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // Pre-sized to the row count so adding rows never resizes the list.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty table skips the loop and returns an
      // empty list, never null.
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        // The stored type text goes straight into the converter; an unrecognised string throws,
        // ends the whole call, and the finally block still closes the cursor.
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        // getLong cannot express NULL, so isNull is checked first; without it a missing vehicle id
        // would come back as a number.
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        // Any non-zero stored value reads as true; 1 maps to true and 0 to false.
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        // Constructor arguments are positional in the table's column order; swapping two of the
        // same type, such as odometer and engine hours, would still compile and silently mix the
        // fields.
        _result.add(new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the latest event of the left types at or before leftTime, together with
  // all events of the right types in [leftTime, rightTime), ordered by time.
  @Override
  public List<DbEldEvent> findAllByDriverId(final long driverId, final long leftTime,
      final long rightTime, final List<? extends EventType> leftEventTypes,
      final List<? extends EventType> rightEventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM (SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    // n counts the left types, whose placeholders follow driver_id in the first subquery.
    final int _inputSize = leftEventTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND time <= ");
    _stringBuilder.append("?");
    // The parentheses keep LIMIT 1 inside the first subquery, so it picks only the newest matching
    // row at or before leftTime; UNION then merges it with the range rows and drops exact
    // duplicates, e.g. a row at exactly leftTime whose type is in both lists appears once.
    _stringBuilder.append(" ORDER BY time DESC LIMIT 1) UNION SELECT * FROM (SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize_1 = rightEventTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") AND time >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    _stringBuilder.append("?");
    // This ORDER BY applies to the whole union, so the earlier event normally comes first and the
    // range rows follow by time.
    _stringBuilder.append(") ORDER BY time ASC");
    final String _sql = _stringBuilder.toString();
    // Seven parts: driver, n left types, leftTime, driver again, m right types, leftTime again,
    // rightTime. With n=2 and m=3 that is 1+2+1+1+3+1+1 = 10.
    final int _argCount = 1 + _inputSize + 1 + 1 + _inputSize_1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : leftEventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // After the left loop the index is recomputed from n rather than taken from the loop: leftTime
    // sits at 2+n and the repeated driverId at 3+n.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, leftTime);
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, driverId);
    // Right types start at 4+n; for n=2 and m=3 they fill slots 6, 7 and 8.
    _argIndex = 4 + _inputSize;
    for (EventType _item_1 : rightEventTypes) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item_1));
      }
      _argIndex ++;
    }
    // leftTime is bound a second time at 4+n+m as the range's lower bound, and rightTime at 5+n+m;
    // for n=2 and m=3 these are slots 9 and 10, the last ones.
    _argIndex = 4 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, leftTime);
    _argIndex = 4 + _inputSize + _inputSize_1 + 1;
    _statement.bindLong(_argIndex, rightTime);
    // The check runs only after all binding; nothing before it touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // The list size equals the union's row count, at most one row from the first subquery plus
      // all range rows.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        // Each row maps the same way as in the other list queries, so a change to the table's
        // columns must be made in every one of these blocks.
        _result.add(new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all events of one driver whose type is in the array, oldest first, without any time
   * bounds.
   */
  @Override
  public List<DbEldEvent> findAllByDriverId(final long driverId,
      final EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    // One placeholder per type follows the driver slot; an empty array gives IN () and an empty
    // list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ORDER BY time ASC");
    final String _sql = _stringBuilder.toString();
    // 1 + n arguments, so three types need 4 slots.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfLastDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      // Rows arrive oldest first because of ORDER BY time ASC, and are appended in that order.
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpLastDistance;
        // distance_since_last_location may be NULL and is kept as a null Double rather than 0.0.
        if (_cursor.isNull(_cursorIndexOfLastDistance)) {
          _tmpLastDistance = null;
        } else {
          _tmpLastDistance = _cursor.getDouble(_cursorIndexOfLastDistance);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        // The constructor call must list the seventeen values in column order, as in every mapping
        // in this class.
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpLastDistance,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The pooled query is released after the cursor closes, whether the loop finished or a
      // converter threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one driver's events of the given types with start <= time <= finish, newest first.
   * BETWEEN includes both ends, and a start greater than finish yields an empty list.
   */
  @Override
  public List<DbEldEvent> findAllByTypesInRange(final long driverId, final long start,
      final long finish, final EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // BETWEEN start AND finish is the same as time >= start AND time <= finish.
    _stringBuilder.append(" AND time BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    // Driver, n types, then start and finish: 1 + n + 2 slots.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // start lands at n+2 and finish at n+3; with two types, slots 4 and 5.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, finish);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfLastDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // Rows come newest first, so the first element is the latest event in the range.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpLastDistance;
        if (_cursor.isNull(_cursorIndexOfLastDistance)) {
          _tmpLastDistance = null;
        } else {
          _tmpLastDistance = _cursor.getDouble(_cursorIndexOfLastDistance);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpLastDistance,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit events of one driver with the given types at or after start, oldest first,
   * so the first element is the earliest match.
   */
  @Override
  public List<DbEldEvent> findAllByTypesStartingFrom(final long driverId, final long start,
      final int limit, final EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND time >=");
    _stringBuilder.append("?");
    // LIMIT takes a bound parameter too; SQLite treats a negative limit as no limit and 0 as an
    // empty result.
    _stringBuilder.append(" ORDER BY time ASC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Driver, n types, start and limit: n + 3 slots.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, start);
    // limit is the last slot at n+3; for one type, start is slot 3 and limit slot 4.
    _argIndex = 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfLastDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // The list never holds more than limit rows when limit is positive.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpLastDistance;
        if (_cursor.isNull(_cursorIndexOfLastDistance)) {
          _tmpLastDistance = null;
        } else {
          _tmpLastDistance = _cursor.getDouble(_cursorIndexOfLastDistance);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpLastDistance,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the five-argument findAllByDriverId but filtered on vehicle_id: the newest event with a
   * dayEvents type at or before start, plus all events with an allBefore type from start up to but
   * not including finish, merged by UNION and ordered oldest first. Rows of any driver qualify,
   * since only the vehicle is checked.
   */
  @Override
  public List<DbEldEvent> findAllByVehicleId(final long vehicleId, final long start,
      final long finish, final List<? extends EventType> dayEvents,
      final List<? extends EventType> allBefore) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM (SELECT * FROM events WHERE vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = dayEvents.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND time <= ");
    _stringBuilder.append("?");
    // LIMIT 1 sits inside the parenthesised subquery so it picks the single newest match; placed
    // after the union it would cap the whole result instead.
    _stringBuilder.append(" ORDER BY time DESC LIMIT 1) UNION SELECT * FROM ");
    _stringBuilder.append("(SELECT * FROM events WHERE vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize_1 = allBefore.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND time >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    // The upper bound is strict: an event at exactly finish is left out, while one at exactly
    // start is kept.
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    _stringBuilder.append(" ORDER BY time ASC");
    final String _sql = _stringBuilder.toString();
    // 1 + n + 2 + m + 2 slots: vehicle, n dayEvents types, start, vehicle again, m allBefore
    // types, start again, finish.
    final int _argCount = 1 + _inputSize + 2 + _inputSize_1 + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    // dayEvents fill slots 2 to n+1 and belong to the first, single-row subquery.
    for (EventType _item : dayEvents) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // start is at n+2 and the second vehicleId at n+3, so the allBefore types begin at n+4.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 1 + _inputSize + 2;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 1 + _inputSize + 3;
    for (EventType _item_1 : allBefore) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item_1));
      }
      _argIndex ++;
    }
    // start again at n+m+4 and finish at n+m+5; with n=1 and m=2, slots 7 and 8.
    _argIndex = 1 + _inputSize + 3 + _inputSize_1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 1 + _inputSize + 3 + _inputSize_1 + 1;
    _statement.bindLong(_argIndex, finish);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfLastDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // At most one row comes from the first subquery, so the list size is the range count plus
      // zero or one.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_2;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpLastDistance;
        if (_cursor.isNull(_cursorIndexOfLastDistance)) {
          _tmpLastDistance = null;
        } else {
          _tmpLastDistance = _cursor.getDouble(_cursorIndexOfLastDistance);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_2 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpLastDistance,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit events of any driver with time >= from and a type in the array, ordered by
   * time in the direction orderByASC picks.
   */
  @Override
  public List<DbEldEvent> findAllEventsAfterByTypes(long from, boolean orderByASC, int limit,
      EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    _stringBuilder.append("ORDER BY ");
    // A sort direction cannot be a bound parameter, so two CASE terms are used. When the flag is 1
    // the first term is time and sorts ascending while the second is NULL for every row and has no
    // effect; when the flag is 0 the roles swap and time sorts descending.
    _stringBuilder.append("CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN time END ASC, ");
    _stringBuilder.append("CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN time END DESC ");
    _stringBuilder.append("LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // from, n types, two copies of the flag and limit: n + 4 slots.
    final int _argCount = 1 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // from is slot 1; this query has no driver filter.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + 1;
    // The same flag fills both CASE slots, at n+2 and n+3; for two types, slots 4 and 5, with
    // limit at 6.
    _statement.bindLong(_argIndex, orderByASC ? 1 : 0);
    _argIndex = 1 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, orderByASC ? 1 : 0);
    _argIndex = 1 + _inputSize + 1 + 1 + 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // With orderByASC false and a positive limit, the list holds the newest matches after from;
      // with true, the earliest ones.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns events that still need syncing for one driver, plus unsynced events with a negative
   * driver id from the given origin, oldest first.
   */
  @Override
  public List<DbEldEvent> findAllNotSynced(long driverId, UserRole origin) {
    // Rows for driverId and rows with a negative driver_id and the given origin both need
    // need_sync = 1. Results come back oldest first.
    final String _sql = "SELECT * FROM events WHERE (driver_id =? OR (driver_id < 0 AND origin =?)) AND need_sync = 1 ORDER BY time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    // A null origin binds NULL, so origin = NULL never holds and only driverId's own pending rows
    // come back.
    if (origin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __EldEventOrigin_enumToString(origin));
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // The list can mix driverId's rows and rows with a negative driver id, sorted together by
      // time.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbEldEvent _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        // Rows here all have need_sync = 1, so this always reads true for this query.
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one event of the driver with exactly this type and time, or null if none. With several
   * matches LIMIT 1 keeps one, and without ORDER BY which one is not defined.
   */
  @Override
  public DbEldEvent findByDriverTypeAndTime(long driverId, EventType type, long time) {
    final String _sql = "SELECT * FROM events WHERE driver_id =? AND type =? AND time =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    // A null type binds NULL, type = NULL matches no row, and the method returns null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __EldEventType_enumToString(type));
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    // The check comes after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // moveToFirst is false for an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        // Only this first row is mapped; LIMIT 1 ensures there is no other.
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the row with this id. The SQL has no LIMIT, but only the first row is read before the
   * cursor closes, and null comes back when no row has the id.
   */
  @Override
  public DbEldEvent findById(long id) {
    final String _sql = "SELECT * FROM events WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is the only placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // A missing id leaves the cursor empty and the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  /**
   * Returns null when no row has this server_id. A null serverId binds NULL, and server_id = NULL
   * matches nothing, so it also returns null rather than any row whose server_id is NULL.
   */
  @Nullable
  @Override
  public DbEldEvent findByServerId(String serverId) {
    // No LIMIT is set; if several rows share the server id, only the first one read is returned.
    final String _sql = "SELECT * FROM events WHERE server_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serverId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // Rows not yet synced may have a NULL server_id and are never returned here.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike findByDriverTypeAndTime there is no driver or vehicle filter, so a row of any driver
   * with this type and time may be returned.
   */
  @Nullable
  @Override
  public DbEldEvent findByTypeAndTime(EventType type, long time) {
    final String _sql = "SELECT * FROM events WHERE type =? AND time =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null type binds NULL and the query returns no row, so the result is null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __EldEventType_enumToString(type));
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // With several drivers sharing the type and time, which row comes first is not defined.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one event of this vehicle with exactly this type and time, or null; rows with a NULL
   * vehicle_id never match.
   */
  @Nullable
  @Override
  public DbEldEvent findByVehicleTypeAndTime(long vehicleId, EventType type, long time) {
    final String _sql = "SELECT * FROM events WHERE vehicle_id =? AND type =? AND time =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The vehicle id is slot 1, type slot 2 and time slot 3.
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, __EldEventType_enumToString(type));
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // A miss on any of the three conditions leaves the cursor empty and yields null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit of the driver's events with time >= afterTime and a listed type, ascending
   * or descending per the flag; an empty result is an empty list, never null.
   */
  @NonNull
  @Override
  public List<DbEldEvent> findEventsAfterForDriverByTypes(long driverId, long afterTime,
      boolean ascending, int limit, EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Same CASE pair as findAllEventsAfterByTypes: the bound flag turns one term into time and the
    // other into a constant NULL.
    _stringBuilder.append(") ORDER BY CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN time END ASC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN time END DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // driver and afterTime come first here, so types start at slot 3: n + 5 slots in total.
    final int _argCount = 1 + 1 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, afterTime);
    _argIndex = 3;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    _argIndex = 1 + 1 + _inputSize + 1;
    // Flags at n+3 and n+4 and limit at n+5; with three types, slots 6, 7 and 8.
    _statement.bindLong(_argIndex, ascending ? 1L : 0L);
    _argIndex = 1 + 1 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, ascending ? 1L : 0L);
    _argIndex = 1 + 1 + _inputSize + 1 + 1 + 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // An event at exactly afterTime is included because the filter is >=.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks backward for a vehicle: events strictly before time, so one at exactly time is excluded.
   * isForward true lists the oldest first; false lists the newest first, which with a limit gives
   * the events nearest before time.
   */
  @Override
  public List<DbEldEvent> findEventsBeforeForVehicleByTypes(final long vehicleId, final long time,
      final boolean isForward, final int limit, final EventType... eventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE vehicle_id =");
    _stringBuilder.append("?");
    // Strict < here, versus >= in findEventsAfterForVehicleByTypes, so an event at exactly time
    // falls in the after query and never in both.
    _stringBuilder.append(" AND time < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN time END ASC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN time END DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // vehicle and time take slots 1 and 2, then n types, two flags and limit: n + 5 slots.
    final int _argCount = 2 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    _argIndex = 2 + _inputSize + 1;
    // The isForward flag is bound twice, at n+3 and n+4, and limit at n+5; for one type, slots 4,
    // 5 and 6.
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1 + 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // Rows of every driver qualify, since only vehicle_id is filtered.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Events of this vehicle at or after time with a listed type. isForward true with a limit gives
   * the events nearest after time; false gives the newest ones.
   */
  @Override
  public List<DbEldEvent> findEventsAfterForVehicleByTypes(final long vehicleId, final long time,
      final boolean isForward, final int limit, final EventType... eventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE vehicle_id =");
    _stringBuilder.append("?");
    // >= includes an event at exactly time.
    _stringBuilder.append(" AND time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN time END ASC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN time END DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Same layout as the before query: vehicle, time, n types, two flags, limit.
    final int _argCount = 2 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    _argIndex = 2 + _inputSize + 1;
    // Both CASE slots take the same flag; a mismatch would sort neither way properly, so they are
    // always bound together.
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1 + 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // A vehicle with no matching events yields an empty list.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Driver counterpart of findEventsBeforeForVehicleByTypes: events strictly before time with a
   * listed type, ordered by the flag and capped by limit.
   */
  @Override
  public List<DbEldEvent> findEventsBeforeForDriverByTypes(final long driverId, final long time,
      final boolean isForward, final int limit, final EventType... eventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    // Strict <, so an event at exactly time is left out.
    _stringBuilder.append(" AND time < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 THEN time END ASC, CASE WHEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 THEN time END DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Driver, time, n types, two flags and limit: n + 5 slots; for two types, 7.
    final int _argCount = 2 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    _argIndex = 2 + _inputSize + 1;
    // Flag slots are n+3 and n+4; limit is n+5.
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, isForward ? 1 : 0);
    _argIndex = 2 + _inputSize + 1 + 1 + 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // With isForward false and limit 1, the single element is the driver's latest matching event
      // before time.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest event of this driver in this vehicle strictly before time with a listed
   * type, or null. Rows with a NULL vehicle_id never match vehicle_id = ?.
   */
  @Override
  public DbEldEvent findLastEventBeforeForTypes(long driverId, long vehicleId, long time,
      EventType... eventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // DESC with LIMIT 1 keeps only the latest qualifying row.
    _stringBuilder.append(") ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // driver, vehicle and time take slots 1 to 3, and the types start at 4, so the count is 3 + n.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    _argIndex = 4;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // An empty cursor, including the case of an empty type array, gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the driver's newest event strictly before time with a listed type, or null; the
   * vehicle is not checked.
   */
  @Override
  public DbEldEvent findLastEventBeforeForTypes(long driverId, long time,
      EventType... eventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // driver and time take slots 1 and 2, and the types follow at slot 3.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // A time equal to an event's time excludes that event;
      // findLastEventLessThenOrEqualToTimeForTypes includes it.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a list of at most one element: the driver's newest event with time strictly greater
   * than the given time. An empty list, not null, means none exists.
   */
  @Override
  public List<DbEldEvent> findLastEventGreaterThenTimeForTypes(long driverId, long time,
      EventType... eventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time > ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // DESC with LIMIT 1 picks the latest event after time, not the first one after it.
    _stringBuilder.append(") ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // driver, time, then n types: 2 + n slots.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // The list is sized from the cursor, so it holds zero or one element.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the driver's single newest event at or before time with a listed type, or null; an
   * event at exactly time counts.
   */
  @Override
  public DbEldEvent findLastEventLessThenOrEqualToTimeForTypes(long driverId, long time,
      EventType... eventTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    // <= here includes an event stamped exactly at time.
    _stringBuilder.append(" AND time <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // driver, time and n types: 2 + n slots.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // The first row is the newest because of ORDER BY time DESC.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the type of the driver's newest event among the listed types, or null if the
   * driver has none.
   */
  @Override
  public EventType findLastEventTypeWithin(long driverId, EventType... type) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the type column is selected, so no DbEldEvent is built.
    _stringBuilder.append("SELECT type FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = type.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // driver plus n types: 1 + n slots.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : type) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final EventType _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        // With one selected column it is read at index 0 rather than by name; the converter throws
        // on unknown text as elsewhere.
        _tmp = _cursor.getString(0);
        _result = __EldEventType_stringToEnum(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit of the newest events of any driver with a listed type, newest first; there
   * is no driver filter.
   */
  @Override
  public List<DbEldEvent> findLastEventWithin(int limit, EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // n types plus limit: n + 1 slots.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // With no driver slot, limit sits right after the types at n+1; for three types, slot 4.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // Rows from several drivers can be interleaved by time.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __EldEventType_stringToEnum(_tmp);
        final EventType _tmpTreatedType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTreatedType);
        _tmpTreatedType = __EldEventType_stringToEnum(_tmp_1);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLocationStatus);
        _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_2);
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final UserRole _tmpOrigin;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfOrigin);
        _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_4);
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit of the driver's newest events with a listed type, newest first.
   */
  @Override
  public List<DbEldEvent> findLastEventWithinByDriverId(long driverId, int limit,
      EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // driver, n types and limit: n + 2 slots.
    final int _argCount = 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // limit follows the types at slot n+2; for two types, slot 4.
    _argIndex = 1 + 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // An unknown driver yields an empty list.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __EldEventType_stringToEnum(_tmp);
        final EventType _tmpTreatedType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTreatedType);
        _tmpTreatedType = __EldEventType_stringToEnum(_tmp_1);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLocationStatus);
        _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_2);
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final UserRole _tmpOrigin;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfOrigin);
        _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_4);
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit of the newest events recorded for this vehicle with a listed type, from
   * any driver.
   */
  @Override
  public List<DbEldEvent> findLastEventWithinByVehicleId(long vehicleId, int limit,
      EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // vehicle, n types and limit: n + 2 slots.
    final int _argCount = 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex ++;
    }
    // limit follows the types at slot n+2.
    _argIndex = 1 + 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // Rows with a NULL vehicle_id never appear here.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfType);
        _tmpType = __EldEventType_stringToEnum(_tmp);
        final EventType _tmpTreatedType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTreatedType);
        _tmpTreatedType = __EldEventType_stringToEnum(_tmp_1);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLocationStatus);
        _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_2);
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final UserRole _tmpOrigin;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfOrigin);
        _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_4);
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit of the driver's events strictly before time with a listed type, newest
   * first, so the first element is the closest one before time.
   */
  @Override
  public List<DbEldEvent> findLastEventsBeforeByTypes(long driverId, long time, int limit,
      EventType... eventTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // driver, time, n types and limit: 3 + n slots.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // limit is the last slot at 3+n; for two types, slot 5.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // With limit 0 the list is empty; with a negative limit all earlier matches come back.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as the other findLastEventsBeforeByTypes but also requires this vehicle, so events of the
   * driver in other vehicles are skipped.
   */
  @Override
  public List<DbEldEvent> findLastEventsBeforeByTypes(long driverId, long vehicleId, long time,
      int limit, EventType... eventTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND vehicle_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // driver, vehicle, time, n types and limit: 4 + n slots.
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    _argIndex = 4;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // limit is slot 4+n; for one type, slot 5.
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // Rows with a NULL vehicle_id cannot match and are never listed.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit of the newest events of any driver with a listed type; same SQL and
   * binding as findLastEventWithin.
   */
  @Override
  public List<DbEldEvent> findLastEventsWithin(int limit, EventType... eventTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE type in (");
    final int _inputSize = eventTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // n types plus limit: n + 1 slots.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (EventType _item : eventTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // limit sits at n+1 right after the types.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      // The list is newest first and can mix drivers.
      final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbEldEvent _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the driver's newest pending event in this vehicle where odometer or engine hours is
   * non-zero, or null.
   */
  @Override
  public DbEldEvent findLastNotSyncedEventWithNonZeroOdometerAndEngineHrs(long driverId,
      long vehicleId) {
    // A NULL column makes its comparison NULL, so a row passes only if the other value is non-null
    // and non-zero: odometer NULL with engine_hours 5.0 qualifies, both NULL does not.
    final String _sql = "SELECT * FROM events WHERE driver_id =? AND vehicle_id =? AND (odometer != 0.0 OR engine_hours != 0.0) AND need_sync = 1 ORDER BY time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    // vehicleId is slot 2; rows with a NULL vehicle_id never match.
    _statement.bindLong(_argIndex, vehicleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // Only rows still marked need_sync = 1 are considered, so a synced reading is never returned
      // here.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        _tmpType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final EventType _tmpTreatedType;
        _tmpTreatedType = __EldEventType_stringToEnum(_cursor.getString(_cursorIndexOfTreatedType));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        _tmpLocationStatus = __LocationStatus_stringToEnum(_cursor.getString(_cursorIndexOfLocationStatus));
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp != 0;
        final UserRole _tmpOrigin;
        _tmpOrigin = __EldEventOrigin_stringToEnum(_cursor.getString(_cursorIndexOfOrigin));
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the driver's earliest event of a listed type between from and to, both ends included,
   * whose odometer is not NULL, or null. An odometer of 0.0 still qualifies, since only NULL is
   * excluded.
   */
  @Override
  public DbEldEvent getFirstEventWithNonZeroOdometerBetween(long driverId, long from, long to,
      EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND time >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <=");
    _stringBuilder.append("?");
    // ASC with LIMIT 1 picks the first qualifying event in the window.
    _stringBuilder.append(" AND odometer IS NOT NULL ORDER BY time ASC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // driver, n types, from and to: n + 3 slots.
    final int _argCount = 1 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // from is at n+2 and to at n+3; for two types, slots 4 and 5.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 1 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // An empty window or no non-NULL odometer gives null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __EldEventType_stringToEnum(_tmp_1);
        final EventType _tmpTreatedType;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTreatedType);
        _tmpTreatedType = __EldEventType_stringToEnum(_tmp_2);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLocationStatus);
        _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_3);
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_4 != 0;
        final UserRole _tmpOrigin;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfOrigin);
        _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_5);
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the driver's latest event of a listed type with from <= time <= to, or null.
   */
  @Override
  public DbEldEvent getLastEventBetweenForTypes(long driverId, long from, long to,
      EventType... types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    // The time bounds come before the type list here, unlike
    // getFirstEventWithNonZeroOdometerBetween, so the slot order differs.
    _stringBuilder.append(" AND time BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ORDER BY time DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // driver, from and to take slots 1 to 3, then n types: 3 + n slots.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    _argIndex = 4;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
      final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
      final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
      final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final DbEldEvent _result;
      // DESC with LIMIT 1 makes this row the latest in the window.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final EventType _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __EldEventType_stringToEnum(_tmp_1);
        final EventType _tmpTreatedType;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTreatedType);
        _tmpTreatedType = __EldEventType_stringToEnum(_tmp_2);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final Double _tmpOdometer;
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
        final LocationStatus _tmpLocationStatus;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfLocationStatus);
        _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_3);
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpTextLocation;
        if (_cursor.isNull(_cursorIndexOfTextLocation)) {
          _tmpTextLocation = null;
        } else {
          _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
        }
        final Double _tmpDistanceSinceLastLocation;
        if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
          _tmpDistanceSinceLastLocation = null;
        } else {
          _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
        }
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final boolean _tmpNeedSync;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_4 != 0;
        final UserRole _tmpOrigin;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfOrigin);
        _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_5);
        _result = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces one event and returns its row id. For an event with eventId 0 this is the
   * newly generated id, which the caller needs to refer to the row later.
   */
  @Override
  public long insert(final DbEldEvent element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id comes from the insert itself, inside the same transaction.
      long _result = __insertionAdapterOfDbEldEventDto.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces every element in one transaction and returns nothing; if one insert
   * throws, none of them are kept.
   */
  @Override
  public void insert(final List<? extends DbEldEvent> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbEldEventDto.insert(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one boxed id per element in input order, all written in one transaction.
   */
  @Override
  public Long[] insert(final DbEldEvent... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfDbEldEventDto.insertAndReturnIdsArrayBox(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one event and returns its id; a conflicting row makes the insert throw, the
   * transaction ends without success and nothing is written.
   */
  @Override
  public long insertOrAbort(final DbEldEvent element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDbEldEventDto_1.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All elements share one transaction, so a conflict on any of them also undoes those inserted
   * before it.
   */
  @Override
  public Long[] insertOrAbort(final DbEldEvent... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfDbEldEventDto_1.insertAndReturnIdsArrayBox(elements);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Flow version of the five-argument findAllByDriverId with the same union shape: the newest
   * beforeDate-type event at or before from plus fromDateTo-type events from from up to but not
   * including to, oldest first.
   */
  @Override
  public Flow<List<DbEldEvent>> observe(long driverId, long from, long to,
      List<? extends EventType> beforeDate, List<? extends EventType> fromDateTo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM (SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize = beforeDate.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND time <= ");
    _stringBuilder.append("?");
    // LIMIT 1 stays inside the parentheses so only the first subquery is capped.
    _stringBuilder.append(" ORDER BY time DESC LIMIT 1)");
    _stringBuilder.append(" UNION");
    _stringBuilder.append(" SELECT * FROM (SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN (");
    final int _inputSize_1 = fromDateTo.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND time >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND time <");
    _stringBuilder.append("?");
    _stringBuilder.append(") ORDER BY time ASC");
    final String _sql = _stringBuilder.toString();
    // driver, n beforeDate types, from, driver, m fromDateTo types, from, to: n + m + 5 slots.
    final int _argCount = 1 + _inputSize + 1 + 1 + _inputSize_1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    for (EventType _item : beforeDate) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item));
      }
      _argIndex++;
    }
    // from at n+2 and the repeated driverId at n+3, so fromDateTo types start at n+4.
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 1 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 1 + _inputSize + 1 + 1 + 1;
    for (EventType _item_1 : fromDateTo) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, __EldEventType_enumToString(_item_1));
      }
      _argIndex++;
    }
    // from again at n+m+4 and to at n+m+5; for n=1 and m=1, slots 6 and 7.
    _argIndex = 1 + _inputSize + 1 + 1 + 1 + _inputSize_1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 1 + _inputSize + 1 + 1 + 1 + _inputSize_1 + 1;
    _statement.bindLong(_argIndex, to);
    // createFlow watches the events table: the Callable runs when collection starts and again
    // after each committed change to that table, emitting a fresh list each time. The bound query
    // is reused for every run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"events"}, new Callable<List<DbEldEvent>>() {
      @Override
      public List<DbEldEvent> call() {
        // No assertNotSuspendingTransaction here; the query runs later on Room's query executor
        // rather than on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(_cursor, "treated_type");
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
          final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "odometer");
          final int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_hours");
          final int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "location_status");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "text_location");
          final int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_since_last_location");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "need_sync");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
          // Each emission builds a new list; earlier lists handed to collectors are not changed.
          final List<DbEldEvent> _result = new ArrayList<DbEldEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbEldEvent _item_2;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpServerId;
            if (_cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final EventType _tmpType;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __EldEventType_stringToEnum(_tmp_2);
            final EventType _tmpTreatedType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfTreatedType);
            _tmpTreatedType = __EldEventType_stringToEnum(_tmp_3);
            final Long _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            }
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            final Double _tmpOdometer;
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
            final LocationStatus _tmpLocationStatus;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfLocationStatus);
            _tmpLocationStatus = __LocationStatus_stringToEnum(_tmp_4);
            final String _tmpCoordinates;
            if (_cursor.isNull(_cursorIndexOfCoordinates)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
            }
            final String _tmpTextLocation;
            if (_cursor.isNull(_cursorIndexOfTextLocation)) {
              _tmpTextLocation = null;
            } else {
              _tmpTextLocation = _cursor.getString(_cursorIndexOfTextLocation);
            }
            final Double _tmpDistanceSinceLastLocation;
            if (_cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
              _tmpDistanceSinceLastLocation = null;
            } else {
              _tmpDistanceSinceLastLocation = _cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
            }
            final String _tmpNotes;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final boolean _tmpNeedSync;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp_5 != 0;
            final UserRole _tmpOrigin;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfOrigin);
            _tmpOrigin = __EldEventOrigin_stringToEnum(_tmp_6);
            _item_2 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
            _result.add(_item_2);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query must stay bound for later
          // emissions.
          _cursor.close();
        }
      }

      // The pooled query is released only when the Callable is garbage collected, since the Flow
      // may re-run it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Stores values from the server for one row and clears its need_sync flag, in a transaction.
   */
  @Override
  public void setIsSynced(final long id, final String serverId, final String newEventId) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfSetIsSynced.acquire();
    int _argIndex = 1;
    // A null serverId binds NULL into server_id; findByServerId can then no longer find the row.
    if (serverId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverId);
    }
    _argIndex = 2;
    if (newEventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newEventId);
    }
    _argIndex = 3;
    // id is slot 3, the WHERE key; an unknown id changes nothing.
    _stmt.bindLong(_argIndex, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfSetIsSynced.release(_stmt);
    }
  }

  /**
   * Returns how many rows changed: 1 when a row with the event's id exists, 0 otherwise.
   */
  @Override
  public int update(final DbEldEvent event) {
    this.__db.assertNotSuspendingTransaction();
    int _total = 0;
    this.__db.beginTransaction();
    try {
      // The count is accumulated before commit and returned from inside the try, after
      // setTransactionSuccessful has marked the transaction to commit.
      _total += this.__updateAdapterOfDbEldEventDto.handle(event);
      this.__db.setTransactionSuccessful();
      return _total;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Flow of all the driver's events of the listed types, newest first, with no limit, re-emitted
   * after every change to the events table.
   */
  @Override
  public Flow<List<DbEldEvent>> observe(final long driverId, final EventType... types) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type IN(");
    final int _inputSize = types.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // No LIMIT here, unlike observeLastEventWithin.
    _stringBuilder.append(") ORDER BY time DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // A separate index walks the types from slot 2; nothing is bound after them.
    int _argIndex_1 = 2;
    for (EventType _item : types) {
      if (_item == null) {
        _statement.bindNull(_argIndex_1);
      } else {
        _statement.bindString(_argIndex_1, __EldEventType_enumToString(_item));
      }
      _argIndex_1++;
    }
    // Like the other observe, the query is bound once here and re-run by the Flow on each table
    // change.
    return CoroutinesRoom.createFlow(this.__db, false, new String[] {"events"}, new Callable<List<DbEldEvent>>() {
      @Override
      public List<DbEldEvent> call() {
        Cursor Cursor = DBUtil.query(__db, _statement, false, null);
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(Cursor, "id");
          int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(Cursor, "server_id");
          int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(Cursor, "time");
          int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(Cursor, "type");
          int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(Cursor, "treated_type");
          int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(Cursor, "vehicle_id");
          int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(Cursor, "driver_id");
          int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(Cursor, "odometer");
          int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(Cursor, "engine_hours");
          int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(Cursor, "location_status");
          int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(Cursor, "coordinates");
          int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(Cursor, "text_location");
          int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(Cursor, "distance_since_last_location");
          int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(Cursor, "notes");
          int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(Cursor, "session_id");
          int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(Cursor, "need_sync");
          int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(Cursor, "origin");
          // Each emission holds the full matching history of the driver.
          List<DbEldEvent> _result = new ArrayList<DbEldEvent>(Cursor.getCount());
          while (Cursor.moveToNext()) {
            final DbEldEvent _item;
            final long _tmpId;
            _tmpId = Cursor.getLong(_cursorIndexOfId);
            final String _tmpServerId;
            if (Cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = Cursor.getString(_cursorIndexOfServerId);
            }
            final long _tmpTime;
            _tmpTime = Cursor.getLong(_cursorIndexOfTime);
            final EventType _tmpType;
            _tmpType = __EldEventType_stringToEnum(Cursor.getString(_cursorIndexOfType));
            final EventType _tmpTreatedType;
            _tmpTreatedType = __EldEventType_stringToEnum(Cursor.getString(_cursorIndexOfTreatedType));
            final Long _tmpVehicleId;
            if (Cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = Cursor.getLong(_cursorIndexOfVehicleId);
            }
            final long _tmpDriverId;
            _tmpDriverId = Cursor.getLong(_cursorIndexOfDriverId);
            final Double _tmpOdometer;
            if (Cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = Cursor.getDouble(_cursorIndexOfOdometer);
            }
            final Double _tmpEngineHours;
            if (Cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = Cursor.getDouble(_cursorIndexOfEngineHours);
            }
            final LocationStatus _tmpLocationStatus;
            _tmpLocationStatus = __LocationStatus_stringToEnum(Cursor.getString(_cursorIndexOfLocationStatus));
            final String _tmpCoordinates;
            if (Cursor.isNull(_cursorIndexOfCoordinates)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = Cursor.getString(_cursorIndexOfCoordinates);
            }
            final String _tmpTextLocation;
            if (Cursor.isNull(_cursorIndexOfTextLocation)) {
              _tmpTextLocation = null;
            } else {
              _tmpTextLocation = Cursor.getString(_cursorIndexOfTextLocation);
            }
            final Double _tmpDistanceSinceLastLocation;
            if (Cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
              _tmpDistanceSinceLastLocation = null;
            } else {
              _tmpDistanceSinceLastLocation = Cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
            }
            final String _tmpNotes;
            if (Cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = Cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpSessionId;
            if (Cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = Cursor.getString(_cursorIndexOfSessionId);
            }
            final boolean _tmpNeedSync;
            final int _tmp;
            _tmp = Cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp != 0;
            final UserRole _tmpOrigin;
            _tmpOrigin = __EldEventOrigin_stringToEnum(Cursor.getString(_cursorIndexOfOrigin));
            _item = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed per run; the query stays alive for the next emission.
          Cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing here rather than after each run keeps the query bound for as long as the Flow
        // may re-run it.
        _statement.release();
      }
    });
  }

  /**
   * Like observe but capped at limit rows, so with limit 1 each emission holds at most the
   * driver's newest matching event.
   */
  @Override
  public Flow<List<DbEldEvent>> observeLastEventWithin(final long driverId, final int limit,
      final EventType... eventWith) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE driver_id =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND type in (");
    final int _inputSize = eventWith.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY time DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // driver, n types and limit: n + 2 slots.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    int _argIndex_1 = 2;
    for (EventType _item : eventWith) {
      if (_item == null) {
        _statement.bindNull(_argIndex_1);
      } else {
        _statement.bindString(_argIndex_1, __EldEventType_enumToString(_item));
      }
      _argIndex_1++;
    }
    // limit follows the types at slot n+2; for three types, slot 5.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    // Any write to the events table re-runs the query, even one that does not touch this driver's
    // rows.
    return CoroutinesRoom.createFlow(this.__db, false, new String[] {"events"}, new Callable<List<DbEldEvent>>() {
      @Override
      public List<DbEldEvent> call() {
        Cursor Cursor = DBUtil.query(__db, _statement, false, null);
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(Cursor, "id");
          int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(Cursor, "server_id");
          int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(Cursor, "time");
          int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(Cursor, "type");
          int _cursorIndexOfTreatedType = CursorUtil.getColumnIndexOrThrow(Cursor, "treated_type");
          int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(Cursor, "vehicle_id");
          int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(Cursor, "driver_id");
          int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(Cursor, "odometer");
          int _cursorIndexOfEngineHours = CursorUtil.getColumnIndexOrThrow(Cursor, "engine_hours");
          int _cursorIndexOfLocationStatus = CursorUtil.getColumnIndexOrThrow(Cursor, "location_status");
          int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(Cursor, "coordinates");
          int _cursorIndexOfTextLocation = CursorUtil.getColumnIndexOrThrow(Cursor, "text_location");
          int _cursorIndexOfDistanceSinceLastLocation = CursorUtil.getColumnIndexOrThrow(Cursor, "distance_since_last_location");
          int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(Cursor, "notes");
          int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(Cursor, "session_id");
          int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(Cursor, "need_sync");
          int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(Cursor, "origin");
          // The list is newest first and no longer than limit when limit is positive.
          List<DbEldEvent> _result = new ArrayList<DbEldEvent>(Cursor.getCount());
          while (Cursor.moveToNext()) {
            final DbEldEvent _item_1;
            final long _tmpId;
            _tmpId = Cursor.getLong(_cursorIndexOfId);
            final String _tmpServerId;
            if (Cursor.isNull(_cursorIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = Cursor.getString(_cursorIndexOfServerId);
            }
            final long _tmpTime;
            _tmpTime = Cursor.getLong(_cursorIndexOfTime);
            final EventType _tmpType;
            _tmpType = __EldEventType_stringToEnum(Cursor.getString(_cursorIndexOfType));
            final EventType _tmpTreatedType;
            _tmpTreatedType = __EldEventType_stringToEnum(Cursor.getString(_cursorIndexOfTreatedType));
            final Long _tmpVehicleId;
            if (Cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = Cursor.getLong(_cursorIndexOfVehicleId);
            }
            final long _tmpDriverId;
            _tmpDriverId = Cursor.getLong(_cursorIndexOfDriverId);
            final Double _tmpOdometer;
            if (Cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = Cursor.getDouble(_cursorIndexOfOdometer);
            }
            final Double _tmpEngineHours;
            if (Cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = Cursor.getDouble(_cursorIndexOfEngineHours);
            }
            final LocationStatus _tmpLocationStatus;
            _tmpLocationStatus = __LocationStatus_stringToEnum(Cursor.getString(_cursorIndexOfLocationStatus));
            final String _tmpCoordinates;
            if (Cursor.isNull(_cursorIndexOfCoordinates)) {
              _tmpCoordinates = null;
            } else {
              _tmpCoordinates = Cursor.getString(_cursorIndexOfCoordinates);
            }
            final String _tmpTextLocation;
            if (Cursor.isNull(_cursorIndexOfTextLocation)) {
              _tmpTextLocation = null;
            } else {
              _tmpTextLocation = Cursor.getString(_cursorIndexOfTextLocation);
            }
            final Double _tmpDistanceSinceLastLocation;
            if (Cursor.isNull(_cursorIndexOfDistanceSinceLastLocation)) {
              _tmpDistanceSinceLastLocation = null;
            } else {
              _tmpDistanceSinceLastLocation = Cursor.getDouble(_cursorIndexOfDistanceSinceLastLocation);
            }
            final String _tmpNotes;
            if (Cursor.isNull(_cursorIndexOfNotes)) {
              _tmpNotes = null;
            } else {
              _tmpNotes = Cursor.getString(_cursorIndexOfNotes);
            }
            final String _tmpSessionId;
            if (Cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = Cursor.getString(_cursorIndexOfSessionId);
            }
            final boolean _tmpNeedSync;
            final int _tmp;
            _tmp = Cursor.getInt(_cursorIndexOfNeedSync);
            _tmpNeedSync = _tmp != 0;
            final UserRole _tmpOrigin;
            _tmpOrigin = __EldEventOrigin_stringToEnum(Cursor.getString(_cursorIndexOfOrigin));
            _item_1 = new DbEldEvent(_tmpId,_tmpServerId,_tmpTime,_tmpType,_tmpTreatedType,_tmpVehicleId,_tmpDriverId,_tmpOdometer,_tmpEngineHours,_tmpLocationStatus,_tmpCoordinates,_tmpTextLocation,_tmpDistanceSinceLastLocation,_tmpNotes,_tmpSessionId,_tmpNeedSync,_tmpOrigin);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          Cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Updates one row through the shared statement in a transaction; need_sync is not changed, so
   * the edit is not by itself queued for sync.
   */
  @Override
  public void update(final long id, final EventType type, final String odometer,
      final String engineHours, final String notes) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The type is stored as the constant's name; null writes NULL into type.
      _stmt.bindString(_argIndex, __EldEventType_enumToString(type));
    }
    _argIndex = 2;
    // Odometer and engine hours are bound here as strings, unlike updateBranera, which binds
    // them as doubles.
    if (odometer == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, odometer);
    }
    _argIndex = 3;
    if (engineHours == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, engineHours);
    }
    _argIndex = 4;
    if (notes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notes);
    }
    // id is slot 5, matching WHERE id =?; an unknown id changes nothing.
    _argIndex = 5;
    _stmt.bindLong(_argIndex, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Release follows endTransaction in the finally so the shared statement is freed even on
      // failure.
      this.__preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * Rewrites each listed event by id in one transaction; rows whose id is missing are skipped and
   * the total count is discarded.
   */
  @Override
  public void update(final List<? extends DbEldEvent> event) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfDbEldEventDto.handleMultiple(event);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Varargs form of the list update, also in a single transaction.
   */
  @Override
  public void update(final DbEldEvent... event) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the update statement once per element.
      this.__updateAdapterOfDbEldEventDto.handleMultiple(event);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Replaces the notes of one row; a null notes binds NULL and clears them.
   */
  @Override
  public void updateNotesById(final long id, final String notes) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateNotesById.acquire();
    int _argIndex = 1;
    if (notes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notes);
    }
    _argIndex = 2;
    // id is slot 2; the row's other columns and need_sync stay as they were.
    _stmt.bindLong(_argIndex, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateNotesById.release(_stmt);
    }
  }

  /**
   * Sets odometer and engine hours of one row as doubles. A null argument binds NULL, which clears
   * that column rather than leaving it unchanged.
   */
  @Override
  public void updateBranera(final long id, final Double odometer, final Double engineHours) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateBranera.acquire();
    int _argIndex = 1;
    if (odometer == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // Bound as a real number, so comparisons such as odometer != 0.0 in the other queries see it
      // numerically.
      _stmt.bindDouble(_argIndex, odometer);
    }
    _argIndex = 2;
    if (engineHours == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, engineHours);
    }
    _argIndex = 3;
    // id is slot 3, the WHERE key; an unknown id updates nothing.
    _stmt.bindLong(_argIndex, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // The shared statement is released in the finally even if the update threw.
      this.__preparedStmtOfUpdateBranera.release(_stmt);
    }
  }
}
