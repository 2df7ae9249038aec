/*
 * Maps stored DbEldEvent rows to the EldEvent domain model and to the network DTO, reading the
 * stored time as UTC in both. The domain form fills a missing vehicle id with -1 and a missing
 * distance with 0.0.
 */
package app.events2

import app.eld.UserRole
import app.eld.event.DbEldEvent
import app.eld.event.EldEvent
import app.eld.event.NetworkEldEventDto
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** Converts database entity [DbEldEvent] to [EldEvent] domain model. */
fun DbEldEvent.toDomain() = EldEvent(
    id = eventId,
    serverId = serverId,
    time = DateTime(time, DateTimeZone.UTC),
    type = type,
    treatedType = treatedType,
    vehicleId = vehicleId ?: -1,
    driverId = driverId,
    odometer = odometer,
    engineHours = engineHours,
    locationStatus = locationStatus,
    coordinates = coordinates,
    textLocation = textLocation,
    distanceSinceLastLocation = distanceSinceLastLocation ?: 0.0,
    notes = notes,
    sessionId = sessionId,
    needSync = needSync,
    origin = origin)

/** Converts database entity [DbEldEvent] to network DTO [NetworkEldEventDto]. */
fun DbEldEvent.toNetwork(): NetworkEldEventDto {
    // A missing odometer becomes 0.0, and the DTO sends any value at or below zero as null. So
    // null, 0.0 and -3.0 all go out as null, while 12.5 stays 12.5. Engine hours follow the same
    // rule.
    val odometer = odometer ?: 0.0
    // the value "1.99236E" is replaced with -0.0
    val engineHours = (engineHours ?: 0.0).let { hours ->
        if (hours.toString() != "1.99236E") hours else -0.0
    }

    // Time goes out in UTC with no zone suffix, so epoch 0 gives 1970-01-01T00:00:00.000. A
    // negative driverId becomes null only for the AssumedFromUnidentifiedDriver origin.
    return NetworkEldEventDto(
        id = eventId,
        time = DateTime(time, DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS"),
        type = type.name,
        vehicleId = vehicleId,
        driverId = if (driverId >= 0 || origin != UserRole.AssumedFromUnidentifiedDriver) driverId else null,
        odometer = if (odometer <= 0.0) null else odometer,
        engineHours = if (engineHours <= 0.0) null else engineHours,
        locationStatus = locationStatus.name,
        coordinates = coordinates,
        textLocation = textLocation,
        distanceSinceLastLocation = distanceSinceLastLocation,
        notes = notes,
        sessionId = sessionId)
}
