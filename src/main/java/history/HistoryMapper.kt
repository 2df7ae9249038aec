/*
 * Maps one network history event into a database event owned by the given driver.
 */
package history

import app.eld.NetworkHistoryEldEventDto
import app.eld.UserRole
import app.eld.event.DbEldEvent
import app.eld4.EventType
import app.eld4.LocationStatus
import org.joda.time.DateTime

/**
 * Missing text fields become empty strings; the session id is always empty here.
 */
fun NetworkHistoryEldEventDto.toEldEvent(driverId: Long): DbEldEvent {

    // Time is parsed as ISO text into epoch millis. An absent treated type stays null, while a
    // present one goes through the same name lookup as type. Distance since the last location is
    // not set here.
    return DbEldEvent(
        serverId = this.uniqueId ?: "",
        time = DateTime.parse(this.time ?: "").millis,
        type = EventType.fromNameOrUndefined(this.type),
        treatedType = this.treatedType?.let { EventType.fromNameOrUndefined(it) },
        vehicleId = this.vehicleId,
        driverId = driverId,
        odometer = this.odometer,
        engineHours = this.engineHours,
        locationStatus = LocationStatus.fromString(this.locationStatus),
        coordinates = this.coordinates ?: "",
        textLocation = this.textLocation ?: "",
        notes = this.notes ?: "",
        distanceSinceLastLocation = null,
        sessionId = "",
        origin = UserRole.parse(this.origin),
    )
}
