/*
 * Room projection row that pairs a driver and date key with that day's vehicle list and distance
 * text, read by column name.
 */
package com.ut.eld.view.tab.profile.data.model

import androidx.room.ColumnInfo

data class ProfileVehiclesAndDistance(
    @ColumnInfo(name = "driver_id")
    val driverId: Long,
    @ColumnInfo(name = "date_key")
    val dateKey: String,
    @ColumnInfo(name = "vehicles")
    val vehicles: List<NetworkProfileVehicle>,
    @ColumnInfo(name = "distance")
    val distance: String,
)
