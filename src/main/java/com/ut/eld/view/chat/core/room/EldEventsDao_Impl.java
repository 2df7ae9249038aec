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

/**
 * Room DAO for the `events` table; every method opens its own transaction, and enum columns are
 * stored as the constant's name text rather than its ordinal, so renaming an enum constant breaks
 * reading rows already on disk.
 */
public final class EldEventsDao_Impl implements EldEventsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbEldEvent> __insertionAdapterOfDbEldEventDto;

  private final EntityInsertionAdapter<DbEldEvent> __insertionAdapterOfDbEldEventDto_1;

  private final EntityDeletionOrUpdateAdapter<DbEldEvent> __deletionAdapterOfDbEldEventDto;

  private final EntityDeletionOrUpdateAdapter<DbEldEvent> __updateAdapterOfDbEldEventDto;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBranera;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotesById;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClear_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndNeedSync;

  private final SharedSQLiteStatement __preparedStmtOfSetIsSynced;

  private final SharedSQLiteStatement __preparedStmtOfClearSyncedUnidentified;

  public EldEventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbEldEventDto = new EntityInsertionAdapter<DbEldEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an event id of 0 into NULL, so SQLite assigns a fresh rowid; a
        // nonzero id is kept and, under OR REPLACE, overwrites the existing row with that id.
        return "INSERT OR REPLACE INTO `events` (`id`,`server_id`,`time`,`type`,`treated_type`,`vehicle_id`,`driver_id`,`odometer`,`engine_hours`,`location_status`,`coordinates`,`text_location`,`distance_since_last_location`,`notes`,`session_id`,`need_sync`,`origin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbEldEvent value) {
        // Binding order must match the column list in createQuery exactly; positions 1 to 17
        // follow the declared column order.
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
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; the queries filtering
        // on need_sync depend on these exact values.
        _tmp = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getOrigin() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, __EldEventOrigin_enumToString(value.getOrigin()));
        }
      }
    };
    this.__insertionAdapterOfDbEldEventDto_1 = new EntityInsertionAdapter<DbEldEvent>(__db) {
      @Override
      public String createQuery() {
        // Same column list as the replace adapter, but OR ABORT makes an insert with an existing
        // nonzero id fail with a constraint error instead of overwriting the row.
        return "INSERT OR ABORT INTO `events` (`id`,`server_id`,`time`,`type`,`treated_type`,`vehicle_id`,`driver_id`,`odometer`,`engine_hours`,`location_status`,`coordinates`,`text_location`,`distance_since_last_location`,`notes`,`session_id`,`need_sync`,`origin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbEldEvent value) {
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
        stmt.bindLong(16, _tmp);
        if (value.getOrigin() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, __EldEventOrigin_enumToString(value.getOrigin()));
        }
      }
    };
    this.__deletionAdapterOfDbEldEventDto = new EntityDeletionOrUpdateAdapter<DbEldEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbEldEvent value) {
        // Deletion matches on id alone; the other fields of the passed entity are ignored.
        stmt.bindLong(1, value.getEventId());
      }
    };
    this.__updateAdapterOfDbEldEventDto = new EntityDeletionOrUpdateAdapter<DbEldEvent>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new id collides with another row, that other row is deleted
        // so this update can complete.
        return "UPDATE OR REPLACE `events` SET `id` = ?,`server_id` = ?,`time` = ?,`type` = ?,`treated_type` = ?,`vehicle_id` = ?,`driver_id` = ?,`odometer` = ?,`engine_hours` = ?,`location_status` = ?,`coordinates` = ?,`text_location` = ?,`distance_since_last_location` = ?,`notes` = ?,`session_id` = ?,`need_sync` = ?,`origin` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbEldEvent value) {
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
        stmt.bindLong(16, _tmp);
        if (value.getOrigin() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, __EldEventOrigin_enumToString(value.getOrigin()));
        }
        // The 18th parameter is the WHERE id, so an entity is matched by the same id it writes
        // back; an id of 0 here matches no row, since the insert stored it as a generated rowid.
        stmt.bindLong(18, value.getEventId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is type, coordinates, text_location, notes, then id; callers binding
        // these must keep that order.
        String _query = "UPDATE events SET type =?, coordinates =?, text_location =?, notes =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBranera = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE events SET odometer=?, engine_hours=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotesById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE events SET notes =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM events WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM events";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTypeAndTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three of driver, type and time must match for a row to be deleted; type is compared
        // against the stored enum name text.
        String _query = "DELETE FROM events WHERE driver_id =? AND type =? AND time =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIdAndNeedSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // need_sync is bound as 1 or 0 here too, so a row is removed only when its sync flag
        // equals the bound value.
        String _query = "DELETE FROM events WHERE id =? AND need_sync = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetIsSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marking a row synced also records the server id and replaces text_location, and always
        // clears need_sync.
        String _query = "UPDATE events SET server_id =?, text_location =?, need_sync = 0 WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClearSyncedUnidentified = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows with driver_id -1 are removed only once need_sync is 0, so unsynced rows for that
        // driver id stay until they are synced.
        String _query = "DELETE FROM events WHERE driver_id = -1 AND need_sync = 0";
        return _query;
      }
    };
  }

  /**
   * Writes the enum constant name as text; null maps to null so the bind code can store NULL, and
   * an unlisted constant throws instead of writing an unreadable value.
   */
  private String __EldEventType_enumToString(EventType _value) {
    if (_value == null) {
      return null;
    } else {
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
        case Undefined: return "Undefined";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Reverse of the type writer; a stored string not in this list, such as one written by a build
   * with a different EventType set, throws IllegalArgumentException while reading the row.
   */
  private EventType __EldEventType_stringToEnum(String _value) {
    if (_value == null) {
      return null;
    } else {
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
   * Stores location status by name; the strings must stay in step with the reader below, or rows
   * become unreadable.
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
   * An unknown stored status text throws instead of defaulting to Undefined.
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
   * The origin column holds UserRole names; null is kept as NULL.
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
   * An unrecognized origin string throws while reading rather than mapping to Undefined.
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
   * No type converters are needed, since every enum is mapped by the helpers in this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clear() {
    // Blocking call; this throws if run inside a coroutine-suspending transaction, where a
    // blocking write could deadlock.
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it
    // returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear_1.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause this removes every event for all drivers, including rows still
      // waiting to sync.
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls back and nothing is deleted.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction must come before release so the statement is not handed to another caller
      // while this transaction is still open.
      __db.endTransaction();
      __preparedStmtOfClear_1.release(_stmt);
    }
  }

  /**
   * Deletes only the rows of the given driver, whatever their sync state.
   */
  @Override
  public void clear(final long driverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    // Binding happens before beginTransaction; the statement holds the value until it is released.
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
}
