/*
 * Room data access for the vehicles table, scoped by driver. Reads either include soft-deleted
 * rows or drop rows whose is_deleted flag is set. Deletes clear the whole table or a single
 * driver's rows. Inserts and updates come from BaseDao.
 */
package com.ut.eld.view.vehicle.data.model

import androidx.room.Dao
import androidx.room.Query

import com.ut.eld.data.repository.BaseDao

import vehicle.DbVehicleDto

import kotlinx.coroutines.flow.Flow

@Dao
interface VehicleDao : BaseDao<DbVehicleDto> {

    @Query("DELETE FROM vehicles")
    fun clear()

    @Query("DELETE FROM vehicles WHERE driver_id =:driverId")
    fun clear(driverId: Long)

    /**
     * The selected vehicle comes first, and the rest follow in ascending vehicle_id order.
     */
    @Query("SELECT * FROM vehicles WHERE driver_id =:driverId AND is_deleted=0 ORDER BY is_selected DESC, vehicle_id ASC")
    fun findAllActive(driverId: Long): List<DbVehicleDto>

    @Query("SELECT * FROM vehicles WHERE driver_id =:driverId")
    fun findAll(driverId: Long): List<DbVehicleDto>

    @Query("SELECT * FROM vehicles WHERE id =:id")
    fun findById(id: String): DbVehicleDto?

    @Query("SELECT * FROM vehicles WHERE driver_id =:driverId AND is_deleted=0 ORDER BY is_selected")
    fun observeAllActive(driverId: Long): Flow<List<DbVehicleDto>>

}
