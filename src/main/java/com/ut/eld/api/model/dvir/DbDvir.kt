/*
 * Room entity for one stored inspection report in the dvirs table. DvirDao looks rows up by driver
 * and creation time, and uses need_sync to mark rows still waiting for a server id.
 */
package com.ut.eld.api.model.dvir

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.ut.eld.view.tab.dvir.data.DvirStatus

/**
 * The key is driver_id plus created_time, not id, so updateIdAndIsSynced can overwrite id without
 * changing which row it is. Two reports from one driver with the same created_time cannot both be
 * stored.
 */
@Entity(tableName = "dvirs", primaryKeys = ["driver_id", "created_time"])
data class DbDvir(
    @ColumnInfo(name = "id")
    var id: String,
    @ColumnInfo(name = "driver_id")
    val driverId: Long,
    @ColumnInfo(name = "vehicle_id")
    val vehicleId: String,
    @ColumnInfo(name = "vehicle_display_id")
    val vehicleDisplayId: String,
    @ColumnInfo(name = "status")
    val status: DvirStatus,
    @ColumnInfo(name = "time")
    val time: Long,
    @ColumnInfo(name = "created_time")
    val createdTime: Long,
    @ColumnInfo(name = "location")
    val location: String,
    @ColumnInfo(name = "coordinates")
    val coordinates: String,
    @ColumnInfo(name = "description")
    val description: String,
    @ColumnInfo(name = "odometer")
    val odometer: Double,
    @ColumnInfo(name = "engine_hours")
    val engineHours: Double,
    @ColumnInfo(name = "driver_sign")
    val driverSign: String,
    @ColumnInfo(name = "mechanic_sign")
    val mechanicSign: String,
    @ColumnInfo(name = "need_sync")
    var needSync: Boolean,
)
