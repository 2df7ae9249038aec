/*
 * Stores telematics readings in the SQLite table `telematics` through Room and reads them back as
 * TelematicRecord objects. The constructor builds each statement helper once, and the public
 * methods route to them: two insert adapters that differ only in conflict policy (REPLACE or
 * ABORT), a delete adapter and an update adapter that match rows by the `time` column, and three
 * shared DELETE statements of narrowing scope. Every write runs in its own transaction that is
 * marked successful only after the statement has finished, so an exception leaves the table as it
 * was. The two finders run a SELECT, map each cursor row column by column into a new
 * TelematicRecord, and return a list that is empty rather than null when nothing matches.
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

import telematics.TelematicRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements TelematicDao on top of one RoomDatabase. It holds no mutable state of its own beyond
 * the adapters and statements created in the constructor, so all persistence and transaction state
 * lives in the database object.
 */
public final class TelematicDao_Impl implements TelematicDao {
  /**
   * The database whose transactions wrap every write and whose connection runs every query and
   * statement.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter using INSERT OR REPLACE. A row whose key already exists is overwritten. The
   * insert overloads use it.
   */
  private final EntityInsertionAdapter<TelematicRecord> __insertionAdapterOfDbTelematicDto;

  /**
   * Insert adapter using INSERT OR ABORT with the same column list and bindings. A conflicting row
   * makes the insert throw instead of overwriting. Only the insertOrAbort overloads use it.
   */
  private final EntityInsertionAdapter<TelematicRecord> __insertionAdapterOfDbTelematicDto_1;

  /**
   * Delete adapter whose statement matches a record by its `time` value alone.
   */
  private final EntityDeletionOrUpdateAdapter<TelematicRecord> __deletionAdapterOfDbTelematicDto;

  /**
   * Update adapter that rewrites every column of the row whose `time` equals the record's own
   * time.
   */
  private final EntityDeletionOrUpdateAdapter<TelematicRecord> __updateAdapterOfDbTelematicDto;

  /**
   * Shared DELETE scoped to one driver and one vehicle. It backs clear(long, long).
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Shared DELETE scoped to one driver across all vehicles. It backs clear(long).
   */
  private final SharedSQLiteStatement __preparedStmtOfClear_1;

  /**
   * Shared DELETE with no WHERE clause. It backs clear() and empties the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear_2;

  public TelematicDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The 18 placeholders are bound in the same order as the column list, position 1 for `time`
    // through position 18 for `transmission_oil_temp`. Adding or reordering a column means
    // changing this query, both bind bodies, the update adapter and both finders together, or
    // values land in the wrong columns.
    this.__insertionAdapterOfDbTelematicDto = new EntityInsertionAdapter<TelematicRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `telematics` (`time`,`driver_id`,`vehicle_id`,`reason`,`coordinates`,`dtc_string`,`driving_seconds`,`idle_seconds`,`fuel_used`,`fuel_economy_miles`,`fuel_economy_gallons`,`fuel_level`,`battery_voltage`,`engine_coolant_temp`,`engine_coolant_level`,`engine_oil_temp`,`engine_oil_pressure`,`transmission_oil_temp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TelematicRecord entity) {
        // Time, driver id and vehicle id are bound with no null branch, unlike every column after
        // them.
        statement.bindLong(1, entity.getTime());
        statement.bindLong(2, entity.getDriverId());
        statement.bindLong(3, entity.getVehicleId());
        // Each nullable field is written as SQL NULL when absent, otherwise as its value. The
        // finders test isNull before reading, so a null field comes back as null, not as 0 or an
        // empty string.
        if (entity.getReason() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getReason());
        }
        if (entity.getCoordinates() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCoordinates());
        }
        if (entity.getDtcString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDtcString());
        }
        // The two second counts are written as 64-bit integers with bindLong. The finders read
        // them back with getInt into an Integer.
        if (entity.getDrivingSeconds() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDrivingSeconds());
        }
        if (entity.getIdleSeconds() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getIdleSeconds());
        }
        // The remaining ten measurements, from fuel used through transmission oil temperature, are
        // written with bindDouble. The finders read them back with getFloat into Float fields, so
        // they return at float precision.
        if (entity.getFuelUsed() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getFuelUsed());
        }
        if (entity.getFuelEconomyMiles() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getFuelEconomyMiles());
        }
        if (entity.getFuelEconomyGallons() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getFuelEconomyGallons());
        }
        if (entity.getFuelLevel() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getFuelLevel());
        }
        if (entity.getBatteryVoltage() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getBatteryVoltage());
        }
        if (entity.getEngineCoolantTemp() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getEngineCoolantTemp());
        }
        if (entity.getEngineCoolantLevel() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getEngineCoolantLevel());
        }
        if (entity.getEngineOilTemp() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getEngineOilTemp());
        }
        if (entity.getEngineOilPressure() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getEngineOilPressure());
        }
        if (entity.getTransmissionOilTemp() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getTransmissionOilTemp());
        }
      }
    };
    // Same SQL and binding as the REPLACE adapter, differing only in the OR ABORT conflict clause.
    // Keep both bind bodies identical, because a record must land in the same columns whichever
    // insert path wrote it.
    this.__insertionAdapterOfDbTelematicDto_1 = new EntityInsertionAdapter<TelematicRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `telematics` (`time`,`driver_id`,`vehicle_id`,`reason`,`coordinates`,`dtc_string`,`driving_seconds`,`idle_seconds`,`fuel_used`,`fuel_economy_miles`,`fuel_economy_gallons`,`fuel_level`,`battery_voltage`,`engine_coolant_temp`,`engine_coolant_level`,`engine_oil_temp`,`engine_oil_pressure`,`transmission_oil_temp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TelematicRecord entity) {
        statement.bindLong(1, entity.getTime());
        statement.bindLong(2, entity.getDriverId());
        statement.bindLong(3, entity.getVehicleId());
        if (entity.getReason() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getReason());
        }
        if (entity.getCoordinates() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCoordinates());
        }
        if (entity.getDtcString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDtcString());
        }
        if (entity.getDrivingSeconds() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDrivingSeconds());
        }
        if (entity.getIdleSeconds() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getIdleSeconds());
        }
        if (entity.getFuelUsed() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getFuelUsed());
        }
        if (entity.getFuelEconomyMiles() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getFuelEconomyMiles());
        }
        if (entity.getFuelEconomyGallons() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getFuelEconomyGallons());
        }
        if (entity.getFuelLevel() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getFuelLevel());
        }
        if (entity.getBatteryVoltage() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getBatteryVoltage());
        }
        if (entity.getEngineCoolantTemp() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getEngineCoolantTemp());
        }
        if (entity.getEngineCoolantLevel() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getEngineCoolantLevel());
        }
        if (entity.getEngineOilTemp() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getEngineOilTemp());
        }
        if (entity.getEngineOilPressure() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getEngineOilPressure());
        }
        if (entity.getTransmissionOilTemp() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getTransmissionOilTemp());
        }
      }
    };
    // Only the record's time is bound. Its other fields are ignored, so deleting a record with
    // time 1000 removes the row keyed 1000 even if its driver or vehicle differ from the passed
    // object.
    this.__deletionAdapterOfDbTelematicDto = new EntityDeletionOrUpdateAdapter<TelematicRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `telematics` WHERE `time` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TelematicRecord entity) {
        statement.bindLong(1, entity.getTime());
      }
    };
    // Position 19 is the WHERE argument, which comes after the 18 SET arguments. If no row has the
    // record's time, nothing is written and the row count is 0.
    this.__updateAdapterOfDbTelematicDto = new EntityDeletionOrUpdateAdapter<TelematicRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `telematics` SET `time` = ?,`driver_id` = ?,`vehicle_id` = ?,`reason` = ?,`coordinates` = ?,`dtc_string` = ?,`driving_seconds` = ?,`idle_seconds` = ?,`fuel_used` = ?,`fuel_economy_miles` = ?,`fuel_economy_gallons` = ?,`fuel_level` = ?,`battery_voltage` = ?,`engine_coolant_temp` = ?,`engine_coolant_level` = ?,`engine_oil_temp` = ?,`engine_oil_pressure` = ?,`transmission_oil_temp` = ? WHERE `time` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TelematicRecord entity) {
        statement.bindLong(1, entity.getTime());
        statement.bindLong(2, entity.getDriverId());
        statement.bindLong(3, entity.getVehicleId());
        if (entity.getReason() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getReason());
        }
        if (entity.getCoordinates() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCoordinates());
        }
        if (entity.getDtcString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDtcString());
        }
        if (entity.getDrivingSeconds() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getDrivingSeconds());
        }
        if (entity.getIdleSeconds() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getIdleSeconds());
        }
        if (entity.getFuelUsed() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getFuelUsed());
        }
        if (entity.getFuelEconomyMiles() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getFuelEconomyMiles());
        }
        if (entity.getFuelEconomyGallons() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, entity.getFuelEconomyGallons());
        }
        if (entity.getFuelLevel() == null) {
          statement.bindNull(12);
        } else {
          statement.bindDouble(12, entity.getFuelLevel());
        }
        if (entity.getBatteryVoltage() == null) {
          statement.bindNull(13);
        } else {
          statement.bindDouble(13, entity.getBatteryVoltage());
        }
        if (entity.getEngineCoolantTemp() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getEngineCoolantTemp());
        }
        if (entity.getEngineCoolantLevel() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getEngineCoolantLevel());
        }
        if (entity.getEngineOilTemp() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getEngineOilTemp());
        }
        if (entity.getEngineOilPressure() == null) {
          statement.bindNull(17);
        } else {
          statement.bindDouble(17, entity.getEngineOilPressure());
        }
        if (entity.getTransmissionOilTemp() == null) {
          statement.bindNull(18);
        } else {
          statement.bindDouble(18, entity.getTransmissionOilTemp());
        }
        // The WHERE argument is the same time as the one bound to position 1, so an update never
        // changes a row's time. A record with time 1000 rewrites the other 17 columns of row 1000
        // and leaves time at 1000.
        statement.bindLong(19, entity.getTime());
      }
    };
    // Each shared statement is compiled for its query and handed out by acquire. It must be given
    // back by release after use so a later call can reuse it.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telematics WHERE driver_id =? AND vehicle_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telematics WHERE driver_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfClear_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row for every driver and vehicle.
        final String _query = "DELETE FROM telematics";
        return _query;
      }
    };
  }

  @Override
  public void delete(final TelematicRecord t) {
    // Every blocking method starts with this Room check, which rejects a call made from inside a
    // suspending transaction that this method's own transaction could not join.
    __db.assertNotSuspendingTransaction();
    // Transaction pattern shared by the write methods: begin, run, mark successful, then end in
    // finally. If the statement throws, setTransactionSuccessful is skipped and endTransaction
    // rolls the work back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbTelematicDto.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends TelematicRecord> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per element inside this single transaction. If one element fails, the
      // deletes already done for earlier elements are rolled back with it. An empty list deletes
      // nothing and commits.
      __deletionAdapterOfDbTelematicDto.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TelematicRecord... list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies the update to each record in turn within one transaction. The per-row counts are
      // not returned, unlike update(TelematicRecord).
      __updateAdapterOfDbTelematicDto.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends TelematicRecord> list) {
    // Same behaviour as the varargs overload, for a List argument.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbTelematicDto.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrAbort(final TelematicRecord t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This single-record overload binds through the adapter built on INSERT OR ABORT, so a row
      // whose key already exists is rejected rather than overwritten, and the call returns the row
      // id of the inserted row.
      long _result = __insertionAdapterOfDbTelematicDto_1.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertOrAbort(final TelematicRecord... list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned array holds one boxed row id per input record, in input order.
      Long[] _result = __insertionAdapterOfDbTelematicDto_1.insertAndReturnIdsArrayBox(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final TelematicRecord t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under REPLACE the conflicting row is deleted and the new one inserted, so the returned row
      // id is that of the newly written row.
      long _result = __insertionAdapterOfDbTelematicDto.insertAndReturnId(t);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends TelematicRecord> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbTelematicDto.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final TelematicRecord... list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per record in input order. If two records in the batch share a key, the
      // later one replaces the earlier within the same transaction.
      Long[] _result = __insertionAdapterOfDbTelematicDto.insertAndReturnIdsArrayBox(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public List<TelematicRecord> findByDriverId(final long driverId) {
    final String _sql = "SELECT * FROM telematics WHERE driver_id=?";
    // Takes a query object with one argument slot. It is released in finally once the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1, matching SQLite's placeholder numbering.
    _statement.bindLong(_argIndex, driverId);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT on the calling thread. The assertion above is what rejects calls from within
    // a suspending transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, so each row is read by index.
      // A column missing from the result makes this throw before any row is read.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfDtcString = CursorUtil.getColumnIndexOrThrow(_cursor, "dtc_string");
      final int _cursorIndexOfDrivingSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_seconds");
      final int _cursorIndexOfIdleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "idle_seconds");
      final int _cursorIndexOfFuelUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_used");
      final int _cursorIndexOfFuelEconomyMiles = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_economy_miles");
      final int _cursorIndexOfFuelEconomyGallons = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_economy_gallons");
      final int _cursorIndexOfFuelLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_level");
      final int _cursorIndexOfBatteryVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_voltage");
      final int _cursorIndexOfEngineCoolantTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_coolant_temp");
      final int _cursorIndexOfEngineCoolantLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_coolant_level");
      final int _cursorIndexOfEngineOilTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_oil_temp");
      final int _cursorIndexOfEngineOilPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_oil_pressure");
      final int _cursorIndexOfTransmissionOilTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "transmission_oil_temp");
      // The list is sized to the cursor's row count so it doesn't grow while filling. Zero rows
      // gives an empty list, which is returned as is.
      final List<TelematicRecord> _result = new ArrayList<TelematicRecord>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, including the first, is visited
      // exactly once.
      while (_cursor.moveToNext()) {
        final TelematicRecord _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpReason;
        // Each nullable column is tested with isNull first, because getString, getInt or getFloat
        // on a NULL would not yield null.
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _tmpReason = null;
        } else {
          _tmpReason = _cursor.getString(_cursorIndexOfReason);
        }
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpDtcString;
        if (_cursor.isNull(_cursorIndexOfDtcString)) {
          _tmpDtcString = null;
        } else {
          _tmpDtcString = _cursor.getString(_cursorIndexOfDtcString);
        }
        final Integer _tmpDrivingSeconds;
        if (_cursor.isNull(_cursorIndexOfDrivingSeconds)) {
          _tmpDrivingSeconds = null;
        } else {
          // The value stored with bindLong is read back with getInt into an Integer.
          _tmpDrivingSeconds = _cursor.getInt(_cursorIndexOfDrivingSeconds);
        }
        final Integer _tmpIdleSeconds;
        if (_cursor.isNull(_cursorIndexOfIdleSeconds)) {
          _tmpIdleSeconds = null;
        } else {
          _tmpIdleSeconds = _cursor.getInt(_cursorIndexOfIdleSeconds);
        }
        final Float _tmpFuelUsed;
        if (_cursor.isNull(_cursorIndexOfFuelUsed)) {
          _tmpFuelUsed = null;
        } else {
          // The value stored with bindDouble is read back with getFloat into a Float.
          _tmpFuelUsed = _cursor.getFloat(_cursorIndexOfFuelUsed);
        }
        final Float _tmpFuelEconomyMiles;
        if (_cursor.isNull(_cursorIndexOfFuelEconomyMiles)) {
          _tmpFuelEconomyMiles = null;
        } else {
          _tmpFuelEconomyMiles = _cursor.getFloat(_cursorIndexOfFuelEconomyMiles);
        }
        final Float _tmpFuelEconomyGallons;
        if (_cursor.isNull(_cursorIndexOfFuelEconomyGallons)) {
          _tmpFuelEconomyGallons = null;
        } else {
          _tmpFuelEconomyGallons = _cursor.getFloat(_cursorIndexOfFuelEconomyGallons);
        }
        final Float _tmpFuelLevel;
        if (_cursor.isNull(_cursorIndexOfFuelLevel)) {
          _tmpFuelLevel = null;
        } else {
          _tmpFuelLevel = _cursor.getFloat(_cursorIndexOfFuelLevel);
        }
        final Float _tmpBatteryVoltage;
        if (_cursor.isNull(_cursorIndexOfBatteryVoltage)) {
          _tmpBatteryVoltage = null;
        } else {
          _tmpBatteryVoltage = _cursor.getFloat(_cursorIndexOfBatteryVoltage);
        }
        final Float _tmpEngineCoolantTemp;
        if (_cursor.isNull(_cursorIndexOfEngineCoolantTemp)) {
          _tmpEngineCoolantTemp = null;
        } else {
          _tmpEngineCoolantTemp = _cursor.getFloat(_cursorIndexOfEngineCoolantTemp);
        }
        final Float _tmpEngineCoolantLevel;
        if (_cursor.isNull(_cursorIndexOfEngineCoolantLevel)) {
          _tmpEngineCoolantLevel = null;
        } else {
          _tmpEngineCoolantLevel = _cursor.getFloat(_cursorIndexOfEngineCoolantLevel);
        }
        final Float _tmpEngineOilTemp;
        if (_cursor.isNull(_cursorIndexOfEngineOilTemp)) {
          _tmpEngineOilTemp = null;
        } else {
          _tmpEngineOilTemp = _cursor.getFloat(_cursorIndexOfEngineOilTemp);
        }
        final Float _tmpEngineOilPressure;
        if (_cursor.isNull(_cursorIndexOfEngineOilPressure)) {
          _tmpEngineOilPressure = null;
        } else {
          _tmpEngineOilPressure = _cursor.getFloat(_cursorIndexOfEngineOilPressure);
        }
        final Float _tmpTransmissionOilTemp;
        if (_cursor.isNull(_cursorIndexOfTransmissionOilTemp)) {
          _tmpTransmissionOilTemp = null;
        } else {
          _tmpTransmissionOilTemp = _cursor.getFloat(_cursorIndexOfTransmissionOilTemp);
        }
        // Constructor arguments follow the table's column order. Reordering them without changing
        // the constructor would swap fields silently when two neighbours share a type.
        _item = new TelematicRecord(_tmpTime,_tmpDriverId,_tmpVehicleId,_tmpReason,_tmpCoordinates,_tmpDtcString,_tmpDrivingSeconds,_tmpIdleSeconds,_tmpFuelUsed,_tmpFuelEconomyMiles,_tmpFuelEconomyGallons,_tmpFuelLevel,_tmpBatteryVoltage,_tmpEngineCoolantTemp,_tmpEngineCoolantLevel,_tmpEngineOilTemp,_tmpEngineOilPressure,_tmpTransmissionOilTemp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both run in finally, so they
      // are freed even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TelematicRecord> findByDriverIdAndVehicleId(final long driverId,
      final long vehicleId) {
    final String _sql = "SELECT * FROM telematics WHERE driver_id =? AND vehicle_id =?";
    // Two argument slots, filled at index 1 for the driver and index 2 for the vehicle, in the
    // order the placeholders appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_id");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfDtcString = CursorUtil.getColumnIndexOrThrow(_cursor, "dtc_string");
      final int _cursorIndexOfDrivingSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_seconds");
      final int _cursorIndexOfIdleSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "idle_seconds");
      final int _cursorIndexOfFuelUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_used");
      final int _cursorIndexOfFuelEconomyMiles = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_economy_miles");
      final int _cursorIndexOfFuelEconomyGallons = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_economy_gallons");
      final int _cursorIndexOfFuelLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_level");
      final int _cursorIndexOfBatteryVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_voltage");
      final int _cursorIndexOfEngineCoolantTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_coolant_temp");
      final int _cursorIndexOfEngineCoolantLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_coolant_level");
      final int _cursorIndexOfEngineOilTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_oil_temp");
      final int _cursorIndexOfEngineOilPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_oil_pressure");
      final int _cursorIndexOfTransmissionOilTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "transmission_oil_temp");
      // Empty when the pair has no rows, never null.
      final List<TelematicRecord> _result = new ArrayList<TelematicRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TelematicRecord _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        final String _tmpReason;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _tmpReason = null;
        } else {
          _tmpReason = _cursor.getString(_cursorIndexOfReason);
        }
        final String _tmpCoordinates;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmpCoordinates = null;
        } else {
          _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
        }
        final String _tmpDtcString;
        if (_cursor.isNull(_cursorIndexOfDtcString)) {
          _tmpDtcString = null;
        } else {
          _tmpDtcString = _cursor.getString(_cursorIndexOfDtcString);
        }
        final Integer _tmpDrivingSeconds;
        if (_cursor.isNull(_cursorIndexOfDrivingSeconds)) {
          _tmpDrivingSeconds = null;
        } else {
          _tmpDrivingSeconds = _cursor.getInt(_cursorIndexOfDrivingSeconds);
        }
        final Integer _tmpIdleSeconds;
        if (_cursor.isNull(_cursorIndexOfIdleSeconds)) {
          _tmpIdleSeconds = null;
        } else {
          _tmpIdleSeconds = _cursor.getInt(_cursorIndexOfIdleSeconds);
        }
        final Float _tmpFuelUsed;
        if (_cursor.isNull(_cursorIndexOfFuelUsed)) {
          _tmpFuelUsed = null;
        } else {
          _tmpFuelUsed = _cursor.getFloat(_cursorIndexOfFuelUsed);
        }
        final Float _tmpFuelEconomyMiles;
        if (_cursor.isNull(_cursorIndexOfFuelEconomyMiles)) {
          _tmpFuelEconomyMiles = null;
        } else {
          _tmpFuelEconomyMiles = _cursor.getFloat(_cursorIndexOfFuelEconomyMiles);
        }
        final Float _tmpFuelEconomyGallons;
        if (_cursor.isNull(_cursorIndexOfFuelEconomyGallons)) {
          _tmpFuelEconomyGallons = null;
        } else {
          _tmpFuelEconomyGallons = _cursor.getFloat(_cursorIndexOfFuelEconomyGallons);
        }
        final Float _tmpFuelLevel;
        if (_cursor.isNull(_cursorIndexOfFuelLevel)) {
          _tmpFuelLevel = null;
        } else {
          _tmpFuelLevel = _cursor.getFloat(_cursorIndexOfFuelLevel);
        }
        final Float _tmpBatteryVoltage;
        if (_cursor.isNull(_cursorIndexOfBatteryVoltage)) {
          _tmpBatteryVoltage = null;
        } else {
          _tmpBatteryVoltage = _cursor.getFloat(_cursorIndexOfBatteryVoltage);
        }
        final Float _tmpEngineCoolantTemp;
        if (_cursor.isNull(_cursorIndexOfEngineCoolantTemp)) {
          _tmpEngineCoolantTemp = null;
        } else {
          _tmpEngineCoolantTemp = _cursor.getFloat(_cursorIndexOfEngineCoolantTemp);
        }
        final Float _tmpEngineCoolantLevel;
        if (_cursor.isNull(_cursorIndexOfEngineCoolantLevel)) {
          _tmpEngineCoolantLevel = null;
        } else {
          _tmpEngineCoolantLevel = _cursor.getFloat(_cursorIndexOfEngineCoolantLevel);
        }
        final Float _tmpEngineOilTemp;
        if (_cursor.isNull(_cursorIndexOfEngineOilTemp)) {
          _tmpEngineOilTemp = null;
        } else {
          _tmpEngineOilTemp = _cursor.getFloat(_cursorIndexOfEngineOilTemp);
        }
        final Float _tmpEngineOilPressure;
        if (_cursor.isNull(_cursorIndexOfEngineOilPressure)) {
          _tmpEngineOilPressure = null;
        } else {
          _tmpEngineOilPressure = _cursor.getFloat(_cursorIndexOfEngineOilPressure);
        }
        final Float _tmpTransmissionOilTemp;
        if (_cursor.isNull(_cursorIndexOfTransmissionOilTemp)) {
          _tmpTransmissionOilTemp = null;
        } else {
          _tmpTransmissionOilTemp = _cursor.getFloat(_cursorIndexOfTransmissionOilTemp);
        }
        // Same column-to-constructor order as in findByDriverId. Both mappings must change
        // together with the table.
        _item = new TelematicRecord(_tmpTime,_tmpDriverId,_tmpVehicleId,_tmpReason,_tmpCoordinates,_tmpDtcString,_tmpDrivingSeconds,_tmpIdleSeconds,_tmpFuelUsed,_tmpFuelEconomyMiles,_tmpFuelEconomyGallons,_tmpFuelLevel,_tmpBatteryVoltage,_tmpEngineCoolantTemp,_tmpEngineCoolantLevel,_tmpEngineOilTemp,_tmpEngineOilPressure,_tmpTransmissionOilTemp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(final TelematicRecord t) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the count of rows the UPDATE changed. For a stored time this is 1, for an
      // unknown time it is 0, and the sum starts from 0.
      _total +=__updateAdapterOfDbTelematicDto.handle(t);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear(final long driverId, final long vehicleId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins. It is released in
    // finally after the transaction ends, so it is returned for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, vehicleId);
    __db.beginTransaction();
    try {
      // Deletes every row for this driver and vehicle pair. The number of removed rows is not
      // returned. When no rows match, the call still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void clear(final long driverId) {
    __db.assertNotSuspendingTransaction();
    // Uses the single-argument shared statement, so only index 1 is bound.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, driverId);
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
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // No arguments are bound because the statement has no placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear_2.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear_2.release(_stmt);
    }
  }

  /**
   * Returns an empty list because every column maps straight to an SQLite long, string or double
   * binding, so this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
