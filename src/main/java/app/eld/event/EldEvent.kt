/*
 * Holds one recorded event: its time, type, vehicle, driver, odometer, engine hours, location and
 * sync flags. It is an immutable value that Android can pass between components as a Parcelable,
 * and clone gives a shallow copy.
 */
package app.eld.event

import app.eld.UserRole
import app.eld4.EventType
import app.eld4.LocationStatus
import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import org.joda.time.DateTime

@Parcelize
data class EldEvent(
    val id: Long,
    val serverId: String = "",
    val time: DateTime,
    val type: EventType,
    val treatedType: EventType? = null,
    val vehicleId: Long,
    val driverId: Long,
    val odometer: Double?,
    val engineHours: Double?,
    val locationStatus: LocationStatus,
    val coordinates: String,
    val textLocation: String,
    val distanceSinceLastLocation: Double,
    val notes: String,
    val sessionId: String,
    val needSync: Boolean,
    val isManual: Boolean = false,
    val origin: UserRole,
) : Parcelable, Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): EldEvent {
        // Object.clone copies only field references, so the copy shares the same DateTime and
        // String instances.
        return super.clone() as EldEvent
    }
}
