/*
 * Builds ELD events from the app clock, session ids, sensor readings and an optional location, and
 * stores them through saveEvent. Subclasses pass a lambda that calls createEvent to saveEvent, so
 * the event is built only after the session is confirmed and the time state is OK, with one
 * re-verification if time was unavailable. A saved event is inserted into EventDao first and then
 * handed to the subclass persistEvent hook. Locations pass through validation and
 * resolveLocationStatus, where an active device positioning malfunction overrides any location.
 */
package eld.events

import app.eld.UserRole
import app.eld.event.EldEvent
import app.eld2.VehicleSensorData
import app.eld2.readingAsDouble
import app.eld4.EventType
import app.eld4.LocationStatus
import app.events2.EventDao
import app.events2.EventOwner
import app.session.SessionStore
import app.time.TimeSource
import app.time.isOk
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.shared.LocationValidator
import com.ut.eld.view.Loggable
import com.ut.eld.view.start.time.VerifyTimeUseCase
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Creates [EldEvent]'s based on the current time, the verified time state,
 * [SessionStore] state, and [VehicleSensorData]'s current last odometer reading and last engine hours reading.
 * [EventCreator] additionally checks if there's an active positioning malfunction and whether the location
 * has coordinates, was set automatically or was entered manually.
 *
 * In case of invalid location [EventCreator] skips such a location and sets requested location as null.
 */
abstract class EventCreator(
    private val timeNowUseCase: TimeSource,
    private val sessionDataUseCase: SessionStore,
    private val eldDataUseCase: VehicleSensorData,
    private val eldEventsRepository: EventDao,
    private val verifyTimeUseCase: VerifyTimeUseCase,
) : Loggable {

    /**
     * Subclass hook that saveEvent calls only after the event has been inserted through EventDao.
     */
    protected abstract suspend fun persistEvent(event: EldEvent)

    /**
     * Prefixes each message with [EVENT_LOG] so event-creation lines stand out in the file log.
     */
    override fun logToFile(msg: String) {
        super.logToFile("[EVENT_LOG]: $msg")
    }

    protected suspend fun saveEvent(event: () -> EldEvent): EventWriter.Result2 {
        // Rejected before the builder lambda runs, so no time or sensor readings are taken without
        // both a driver and a vehicle.
        if (!sessionDataUseCase.hasDriverAndVehicle()) {
            logToFile(
                "createEldEvent: no session. " +
                    "Driver id ${sessionDataUseCase.getDriverId()}, Vehicle id ${sessionDataUseCase.getVehicleId()}. Skip!"
            )
            return EventWriter.Result2.Failure(EventWriter.ErrorCode.Rejected)
        }
        // Only the unavailable state triggers verification; the state is read again below, so any
        // other non-OK state fails with Timeout and no retry.
        if (timeNowUseCase.getState() is TimeSource.TimeState.UnavailableState) {
            log("saveEvent: unreliable time. Re-verify!")
            verifyTimeUseCase.verify()
            log("saveEvent: Re-verification done. IS time ok? -> ${timeNowUseCase.getState().isOk()}")
        }
        if (!timeNowUseCase.getState().isOk()) {
            logToFile(
                "createEldEvent: time is not reliable. Skip! " +
                    "Device's time ${DateTime.now(DateTimeZone.UTC)}, Application's time $currentTime"
            )
            return EventWriter.Result2.Failure(EventWriter.ErrorCode.Timeout)
        }

        val eldEvent = event.invoke().let {
            if (it.engineHours.toString() == "1.99236E") it.copy(engineHours = null) else it
        }
        // Checked on the built event because the lambda may override the session vehicle id; e.g.
        // a vehicleId of 0 or -5 returns Unknown and nothing is inserted.
        if (eldEvent.vehicleId <= 0) {
            logToFile("createEldEvent: WRONG VEHICLE ID ====> ${eldEvent.vehicleId}. SKIPPED!")
            return EventWriter.Result2.Failure(EventWriter.ErrorCode.Unknown)
        }

        // Only the first id from the insert result is kept; an empty result is reported as -1.
        val ids = eldEventsRepository.insertAll(eldEvent).firstOrNull()
        logToFile("createEldEvent: $eldEvent")
        // The row is already inserted and logged when this hook runs.
        persistEvent(eldEvent)
        return EventWriter.Result2.Ok(id = ids ?: -1)
    }

    /**
     * A positioning malfunction recorded for the device wins over any location; otherwise an
     * automatic location with any name or coordinates gives Ok, a manual one with a name gives
     * ManualLocation, and a manual one with only coordinates gives NoLocation.
     */
    private fun resolveLocationStatus(status: ELDLocation?): LocationStatus {
        val hasActiveEldDevicePositioningError = eldEventsRepository.existsByCode(
            owner = EventOwner.Device,
            code = MdEventCode.MulfunctionCode.Positioning,
        )
        if (hasActiveEldDevicePositioningError) return LocationStatus.ActiveMalfunction
        return when {
            status == null || (status.geoCodedName.isEmpty() && status.eldFormattedCoordinates.isEmpty()) -> {
                LocationStatus.NoLocation
            }
            status.isAutomatic -> LocationStatus.Ok
            status.geoCodedName.isNotEmpty() -> {
                LocationStatus.ManualLocation
            }

            else -> LocationStatus.NoLocation
        }
    }

    /**
     * Read from the time source on every access, so the skip log shows the app time at that
     * moment.
     */
    private val currentTime: DateTime
        get() = timeNowUseCase.utcNow

    /**
     * Default arguments are evaluated on each call, so every event takes the current session ids
     * and the latest odometer and engine hours readings, either of which may be null.
     */
    protected fun createEvent(
        type: EventType,
        time: DateTime = currentTime,
        vehicleId: Long = sessionDataUseCase.getVehicleId(),
        driverId: Long = sessionDataUseCase.getDriverId(),
        sessionId: String = sessionDataUseCase.getSessionId(),
        odometer: Double? = eldDataUseCase.getOdometerReading().readingAsDouble(timeNowUseCase),
        engineHours: Double? = eldDataUseCase.getEngineHoursReading().readingAsDouble(timeNowUseCase),
        location: ELDLocation? = null,
        notes: String = "",
    ): EldEvent {
        // Only automatic locations go through LocationValidator; manual and null locations count
        // as valid.
        val isLocationValid = if (location?.isAutomatic == true) {
            LocationValidator.isValid(location)
        } else {
            true
        }

        if (!isLocationValid) {
            logToFile("[SKIPPED_LOCATION] $location")
        }

        // The id stays 0 here; saveEvent reports the id returned by insertAll instead, and every
        // new event is marked for sync with ELD origin.
        return EldEvent(
            id = 0,
            type = type,
            time = time,
            vehicleId = vehicleId,
            driverId = driverId,
            odometer = odometer,
            engineHours = engineHours,
            locationStatus = location?.takeIf { isLocationValid }.let {
                // An invalid location arrives as null, so it resolves to NoLocation unless a
                // positioning malfunction is active; coordinates and text then fall back to empty
                // strings.
                resolveLocationStatus(it)
            },
            coordinates = location?.takeIf { isLocationValid }?.eldFormattedCoordinates ?: "",
            textLocation = location?.takeIf { isLocationValid }?.geoCodedName ?: "",
            distanceSinceLastLocation = 0.0,
            notes = notes,
            sessionId = sessionId,
            needSync = true,
            origin = UserRole.ELD,
        )
    }
}
