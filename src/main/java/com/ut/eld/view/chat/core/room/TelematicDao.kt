/*
 * Room access for TelematicRecord rows in the telematics table. Reads filter by driver, or by
 * driver and vehicle. Three overloads of clear delete everything, one driver's rows, or one
 * driver's rows for a single vehicle.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query

import telematics.TelematicRecord

import com.ut.eld.data.repository.BaseDao

@Dao
interface TelematicDao : BaseDao<TelematicRecord> {

    @Query("SELECT * FROM telematics WHERE driver_id=:driverId")
    fun findByDriverId(driverId: Long): MutableList<TelematicRecord>

    @Query("SELECT * FROM telematics WHERE driver_id =:driverId AND vehicle_id =:vehicleId")
    fun findByDriverIdAndVehicleId(driverId: Long,vehicleId: Long): MutableList<TelematicRecord>

    @Query("DELETE FROM telematics")
    fun clear()

    @Query("DELETE FROM telematics WHERE driver_id =:driverId")
    fun clear(driverId: Long)

    @Query("DELETE FROM telematics WHERE driver_id =:driverId AND vehicle_id =:vehicleId")
    fun clear(driverId: Long,vehicleId: Long)
}
