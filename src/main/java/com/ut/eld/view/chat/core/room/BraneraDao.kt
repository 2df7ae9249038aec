/*
 * Stores per-driver distance rows for each day and runs a draft workflow on them. Rows flagged
 * is_deleted are hidden from every day and vehicle read, while draft additions show up at once.
 * approveByDateKey or revertByDateKey settles a day. Those approve and revert queries filter only
 * on date_key, so they act on every driver's rows for that day.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.ut.eld.data.repository.BaseDao

import branera.DbOdometer

/**
 * Room DAO for branera. A draft row carries is_added or is_deleted until the day is approved or
 * reverted.
 */
@Dao
abstract class BraneraDao : BaseDao<DbOdometer> {

    /**
     * Draft-deleted rows are left out of the total, while draft-added rows count, so it matches
     * the list from findAllByDateKeyIncludingDraftAdded.
     */
    @Query("SELECT SUM(distance) FROM branera WHERE driver_id =:driverId AND date_key =:dateKey AND is_deleted =0")
    abstract fun sum(driverId: Long, dateKey: String): Int

    @Query("SELECT * FROM branera WHERE driver_id =:driverId AND date_key =:dateKey AND is_deleted =0")
    abstract fun findAllByDateKeyIncludingDraftAdded(
        driverId: Long,
        dateKey: String
    ): List<DbOdometer>

    /**
     * The same filter as the day list, narrowed to one vehicle.
     */
    @Query("SELECT * FROM branera WHERE driver_id =:driverId AND vehicle_id =:vehicleId AND date_key =:dateKey AND is_deleted =0")
    abstract fun findByDateKeyAndVehicleId(
        driverId: Long,
        vehicleId: Long,
        dateKey: String
    ): List<DbOdometer>

    /**
     * The range is half-open: a row timed exactly at rangeEnd belongs to the next range. This read
     * has no is_deleted filter, so draft-deleted rows can be returned.
     */
    @Query("SELECT * FROM branera WHERE driver_id =:driverId AND vehicle_id =:vehicleId AND time >=:rangeStartUtcMs AND time <:rangeEndUtcMs ORDER BY time DESC LIMIT 1")
    abstract fun findOdometerInRange(
        driverId: Long,
        vehicleId: Long,
        rangeStartUtcMs: Long,
        rangeEndUtcMs: Long
    ): DbOdometer?

    @Query("SELECT * FROM branera WHERE driver_id=:driverId AND date_key =:dateKey AND is_draft =0")
    abstract fun findByDateKeyNotDraft(driverId: Long, dateKey: String): List<DbOdometer>

    /**
     * Removes the driver's whole day, drafts included, without approving or reverting them.
     */
    @Query("DELETE FROM branera WHERE date_key =:dateKey AND driver_id =:driverId")
    abstract fun deleteAllByDateKey(driverId: Long, dateKey: String)

    @Query("DELETE FROM branera WHERE date_key =:dateKey AND driver_id =:driverId AND vehicle_id =:vehicleId")
    abstract fun deleteAllByDateKeyAndVehicleId(driverId: Long, dateKey: String, vehicleId: Long)

    /**
     * Approving a deletion removes the row for good.
     */
    @Query("DELETE FROM branera WHERE date_key =:dateKey AND is_draft = 1 AND is_deleted =1")
    abstract fun approveDeleted(dateKey: String)

    /**
     * Approving an addition clears both flags, so the row becomes an ordinary approved row.
     */
    @Query("UPDATE branera SET is_draft =0, is_added =0 WHERE date_key =:dateKey AND is_draft =1 AND is_added =1")
    abstract fun approveAdded(dateKey: String)

    /**
     * Restores draft-deleted rows by clearing their flags.
     */
    @Query("UPDATE branera SET is_draft =0, is_deleted =0 WHERE date_key=:dateKey AND is_deleted =1 AND is_draft =1")
    abstract fun revertDeleted(dateKey: String)

    @Query("DELETE FROM branera WHERE is_draft =1 AND is_added =1 AND date_key =:dateKey")
    abstract fun revertAdded(dateKey: String)

    /**
     * Both steps commit together. Deletions go first, so a draft row flagged both added and
     * deleted is removed rather than kept as approved.
     */
    @Transaction
    open fun approveByDateKey(dateKey: String) {
        approveDeleted(dateKey)
        approveAdded(dateKey)
    }

    /**
     * Reverts the day atomically and leaves only rows that were approved before. Additions go
     * first so that a draft row both added and deleted is removed, not restored.
     */
    @Transaction
    open fun revertByDateKey(dateKey: String) {
        revertAdded(dateKey)
        revertDeleted(dateKey)
    }

    /**
     * Empties the table for all drivers and all days.
     */
    @Query("DELETE from branera")
    abstract fun clear()
}
