/*
 * Defines the Room row for the md_events table: one stored md event tied to a driver and a
 * vehicle, with its start and end time, type, status, code and readings. Room maps each property
 * to the column named in its ColumnInfo annotation rather than to the property name.
 */
package app.eld.mdevent

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "md_events")
data class MdEventDto(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val eventId: Long, // primary key
    @ColumnInfo(name = "start_time")
    val startTime: Long,
    @ColumnInfo(name = "end_time")
    val endTime: Long,
    @ColumnInfo(name = "driver_id")
    val driverId: Long,
    @ColumnInfo(name = "type")
    val type: MdEventType,
    @ColumnInfo(name = "status")
    val status: Int,
    @ColumnInfo(name = "code")
    val code: String,
    @ColumnInfo(name = "odometer")
    val odometer: String,
    @ColumnInfo(name = "engine_hours")
    val engineHours: String,
    @ColumnInfo(name = "vehicle_id")
    val vehicleId: Long,
    @ColumnInfo(name = "reasons")
    val reasons: String,
    @ColumnInfo(name = "coordinates")
    val coordinates: String,
    @ColumnInfo(name = "distance_since_last_location")
    val distanceSinceLastLocation: Double?
) {
    /**
     * Replaces the data class toString. It labels the output DbMdEventDto and prints eventId under
     * the key id, so log lines use the column name and not the property name.
     */
    override fun toString(): String {
        return "DbMdEventDto(" +
                "id=$eventId, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "driverId=$driverId, " +
                "type=$type, " +
                "status=$status, " +
                "code=$code, " +
                "odometer=$odometer, " +
                "engineHours=$engineHours, " +
                "vehicleId=$vehicleId, " +
                "reasons=$reasons, " +
                "coordinates=$coordinates, " +
                "distanceSinceLastLocation=$distanceSinceLastLocation" +
                ")"
    }
}
