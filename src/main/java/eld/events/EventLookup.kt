/*
 * Looks up a single stored event by id. A driving event that started before the given day start is
 * returned as a copy. The copy takes its location status, coordinates and text location from the
 * device's latest intermediate location before that day start. In every other case, including an
 * unknown id or no intermediate location being found, the stored event or null is returned as is.
 */
package eld.events

import com.ut.eld.view.Loggable
import app.eld.event.DutyEventTypes
import app.eld.event.EldEvent
import app.events2.EventDao
import app.events2.EventOwner
import app.eld4.EventType
import org.joda.time.DateTime

class EventLookup(private val repository: EventDao) : Loggable {
    fun findEventById(id: Long, dayStartUtc: DateTime): EldEvent? {
        logToFile("findById: start $id dayStartUtc $dayStartUtc")
        val event = repository.findById(id)

        if (event != null) {
            if (DutyEventTypes.isDriving(event.type)) {
                // Only driving events earlier than the day start are changed; odometer and engine
                // hours keep the event's own values.
                if (event.time.millis < dayStartUtc.millis) {
                    logToFile("findById: found transitional driving $event")
                    val location = repository.findLatestBefore(
                        EventOwner.Device, dayStartUtc.millis,
                        EventType.IntermediateLocation
                    )
                    if (location != null) {
                        logToFile("findById: got int location. $location")
                        // The copy is returned but never written back to the repository.
                        return event.copy(
                            locationStatus = location.locationStatus,
                            coordinates = location.coordinates,
                            textLocation = location.textLocation
                        )
                    } else {
                        logToFile("findById: no int location...")
                    }
                }
            }
        }

        return event
    }
}
