package history

import app.eld.NetworkHistoryEldEventDto
import app.eld.UserRole
import app.eld.event.DbEldEvent
import app.eld4.EventType
import app.eld4.LocationStatus
import org.joda.time.DateTime

/**
 * Missing text fields become empty strings; the engine serial number is always empty here.
 */
fun NetworkHistoryEldEventDto.toEldEvent(driverId: Long): DbEldEvent {

    return DbEldEvent(
        uid = this.uniqueId ?: "",
        timeMillis = DateTime.parse(this.time ?: "").millis,
        type = EventType.fromNameOrUndefined(this.type),
        treatedType = this.treatedType?.let { EventType.fromNameOrUndefined(it) },
        vehicleId = this.vehicleId,
        driverId = driverId,
        engineOdometer = this.odometer,
        engineHours = this.engineHours,
        locationStatus = LocationStatus.fromName(this.locationStatus),
        locationCoordinates = this.coordinates ?: "",
        locationText = this.textLocation ?: "",
        notes = this.notes ?: "",
        engineSerialNumber = "",
        origin = UserRole.PARSER.fromName(this.origin),
    )
}
