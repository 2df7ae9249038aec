/*
 * Converts Android location fixes into stored tracker entities, then stored entities into
 * string-only network records. The first step takes driver and vehicle from the session, the
 * mapping time from the time source, and odometer and engine hours from global AppState readings
 * at the moment of mapping. The second step formats the stored values for sending.
 */
package location.converter

import android.location.Location
import app.model2.NetworkTrackerLocation
import app.model2.TrackerLocationEntity
import app.session.SessionStore
import app.state2.AppState
import app.time.TimeSource
import java.util.Locale
import org.joda.time.DateTime

class LocationMapper(
    private val sessionDataUseCase: SessionStore,
    private val timeNowUseCase: TimeSource
) {

    /**
     * The time field is the fix's own time, while currentTime is when the mapping ran. A missing
     * speed or accuracy is stored as -1f.
     */
    fun toLocationItem(location: Location): TrackerLocationEntity {
        return TrackerLocationEntity(
            driverId = sessionDataUseCase.getDriverId(),
            latitude = location.latitude,
            longitude = location.longitude,
            time = location.time,
            currentTime = timeNowUseCase.utcNow.millis,
            speed = if (location.hasSpeed()) location.speed else -1f,
            accuracy = if (location.hasAccuracy()) location.accuracy else -1f,
            vehicleId = sessionDataUseCase.getVehicleId(),
            odometer = AppState.engineOdometerReading,
            engineHours = AppState.engineHoursReading
        )
    }

    fun toRecord(locationItem: TrackerLocationEntity): NetworkTrackerLocation {

        // Six decimals with Locale.ROOT keep a dot separator, so latitude 41.5 and longitude
        // -87.25 become "41.500000,-87.250000".
        val coordinates = formatCoordinate(locationItem.latitude) + "," + formatCoordinate(locationItem.longitude)
        val id = locationItem.id.toString()
        // Joda uses the default time zone and the pattern has no offset, so the strings carry
        // local wall time without a zone.
        val timeStamp = DateTime(locationItem.time).toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val currentTimeStamp = DateTime(locationItem.currentTime).toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val speed = locationItem.speed.toString()
        val accuracy = locationItem.accuracy.toString()
        val vehicleId = locationItem.vehicleId.toString()
        // Odometer and engine hours stay null when absent, while a -1f speed or accuracy is sent
        // as "-1.0".
        val odometer = locationItem.odometer?.toString()
        val engineHours = locationItem.engineHours?.toString()

        return NetworkTrackerLocation(
            id,
            coordinates,
            timeStamp,
            currentTimeStamp,
            speed,
            accuracy,
            vehicleId,
            odometer,
            engineHours
        )
    }

    private fun formatCoordinate(coordinate: Double): String = String.format(Locale.ROOT, "%.6f", coordinate)


}
