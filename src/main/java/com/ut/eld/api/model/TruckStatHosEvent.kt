/*
 * Holds one event with Room column names for the vehicle id and manual flag, reads its
 * epoch-millisecond time as UTC, and copies its display fields into a DisplayDutyStatusEvent.
 */
package com.ut.eld.api.model

import androidx.room.ColumnInfo
import com.ut.eld.EldEventTypeOld
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Представляет собой duty status для сервиса TruckStat.
 */
data class TruckStatHosEvent(
    var id: String,
    var type: EldEventTypeOld,
    var time: Long,
    var odometer: Double,
    @ColumnInfo(name = "vehicle_id") var vehicleId: Long,
    var location: String = "",
    var notes: String     = "",
    @ColumnInfo(name = "is_manual") var isManual: Boolean
) {

    /**
     * Recomputed from time on each read, so later changes to time show up at once.
     */
    val dateTime: DateTime
        get() = DateTime(time, DateTimeZone.UTC)

    /**
     * Odometer, vehicleId and isManual are not passed on.
     */
    fun toDisplayDutyStatus() = DisplayDutyStatusEvent(
        id = id,
        time = time,
        type = type,
        location = location,
        notes = notes
    )
}
