/*
 * Stores ELD events as Room rows of the events table, with time, type, location, odometer and
 * engine hours. Each row also carries a server id, a sync flag and the role of its origin.
 */
package app.eld.event

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.eld.UserRole
import app.eld4.EventType
import app.eld4.LocationStatus

/**
 * The unique index means two events with the same driver, time and type conflict; the insert's
 * conflict strategy decides the outcome.
 */
@Entity(
    tableName = "events",
    indices = [Index(value = ["driver_id", "time", "type"], unique = true)]
)
/**
 * With autoGenerate, Room treats the default eventId of 0 as unset and assigns a new id on insert.
 */
data class DbEldEvent(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val eventId: Long = 0,
    @ColumnInfo(name = "server_id")
    val serverId: String,
    @ColumnInfo(name = "time")
    val time: Long,
    @ColumnInfo(name = "type")
    val type: EventType,
    @ColumnInfo(name = "treated_type")
    val treatedType: EventType?,
    @ColumnInfo(name = "vehicle_id")
    val vehicleId: Long?,
    @ColumnInfo(name = "driver_id")
    val driverId: Long,
    @ColumnInfo(name = "odometer")
    val odometer: Double?,
    @ColumnInfo(name = "engine_hours")
    val engineHours: Double?,
    @ColumnInfo(name = "location_status")
    val locationStatus: LocationStatus,
    @ColumnInfo(name = "coordinates")
    val coordinates: String,
    @ColumnInfo(name = "text_location")
    val textLocation: String,
    @ColumnInfo(name = "distance_since_last_location")
    val distanceSinceLastLocation: Double?,
    @ColumnInfo(name = "notes")
    val notes: String,
    @ColumnInfo(name = "session_id")
    val sessionId: String,
    @ColumnInfo(name = "need_sync")
    val needSync: Boolean = false,
    @ColumnInfo(name = "origin")
    val origin: UserRole,
)
