/*
 * Room row holding one driver's signature for a date key. The composite primary key of date_key
 * and driver_id allows at most one row per driver per date. needSync is the only mutable field and
 * defaults to false.
 */
package com.ut.eld.api.model.signature

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "signatures",
    primaryKeys = ["date_key", "driver_id"]
)
data class DbSignature(
    @ColumnInfo(name = "date_key") val dateKey: String,
    @ColumnInfo(name = "driver_id") val driverId: Long,
    @ColumnInfo(name = "base_64") val base64: String,
    @ColumnInfo(name = "coordinates") val coordinates: String,
    @ColumnInfo(name = "need_sync") var needSync: Boolean = false,
    @ColumnInfo(name = "created_at") val createdAt: Long
)
