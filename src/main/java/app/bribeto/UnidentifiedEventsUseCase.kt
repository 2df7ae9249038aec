/*
 * Turns validated unidentified-driving records into pairs of duty events, stores them and then
 * syncs them. sync loads the driving events around the records' time span and passes them, with
 * the records, to the validator. The records that pass go to buildEvents, which uses buildEvent to
 * make a start event and an end event for each record. Vehicle and session ids come from the
 * session store at build time, not from the records.
 */
package app.bribeto

import com.ut.eld.api.model.RalvoLinEventDto
import com.ut.eld.view.Loggable
import app.eld.UserRole
import app.eld.event.DutyEventTypes
import app.eld.event.EldEvent
import app.eld4.EventType
import app.eld4.LocationStatus
import app.events2.EventDao
import app.session.SessionStore
import eld.events.DisplayEventSource
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class UnidentifiedEventsUseCase(
    sessionDataUseCase: SessionStore,
    private val validator: EventsValidator,
    eldEventsRepository: EventDao,
    eventsListUseCase: DisplayEventSource
) : EventsSyncUseCase, Loggable {
    private val sessionData = sessionDataUseCase
    private val eldEvents = eldEventsRepository
    private val eventsList = eventsListUseCase

    /**
     * Output keeps input order with two events per record, start then end, so n records give 2n
     * events.
     */
    private fun buildEvents(
        items: List<RalvoLinEventDto>
    ): List<EldEvent> {
        val result = mutableListOf<EldEvent>()
        items.forEach {
            result.add(buildEvent(it, true))
            result.add(buildEvent(it, false))
        }
        return result
    }

    /**
     * Start events take the record's start time, odometer, engine hours and coordinates and use
     * the driving type; end events take the end values and use the on-duty type. Location status
     * is Ok only when the chosen coordinates string is non-empty.
     */
    private fun buildEvent(
        item: RalvoLinEventDto,
        isStart: Boolean
    ) =
        EldEvent(
            0L,
            time = DateTime(
                if (isStart) item.startTime else item.endTime,
                DateTimeZone.UTC
            ),
            type = if (isStart) EventType.DutyDriving else EventType.DutyOn,
            vehicleId = sessionData.getVehicleId(),
            driverId = -1L,
            origin = UserRole.AssumedFromUnidentifiedDriver,
            odometer = if (isStart) item.odometerStart else item.odometerEnd,
            engineHours = if (isStart) item.engineHoursStart else item.engineHoursEnd,
            coordinates = if (isStart) item.coordinatesStart else item.coordinatesEnd,
            notes = "",
            distanceSinceLastLocation = -1.0,
            textLocation = "",
            sessionId = sessionData.getSessionId(),
            needSync = true,
            locationStatus =
                if ((if (isStart) item.coordinatesStart else item.coordinatesEnd).isNotEmpty())
                    LocationStatus.Ok
                else
                    LocationStatus.NoLocation
        )

    override fun sync(
        items: List<RalvoLinEventDto>
    ): EventsSyncUseCase.SyncOutcome {
        // The window starts one day before the earliest start time; in UTC that is 86_400_000 ms
        // earlier, so 100_000_000 becomes 13_600_000.
        val from = items.minByOrNull { it.startTime }?.startTime?.let { DateTime(it, DateTimeZone.UTC).minusDays(1).millis }
        val to = items.maxByOrNull { it.endTime }?.endTime
        // to is null only for an empty list, and then from is null too and nothing is loaded;
        // otherwise both are set, which is why from!! holds.
        val currentBribeTo = if (to == null) emptyList() else eventsList.loadEventsForDay(
            from!!,
            to
        ).filter { DutyEventTypes.isDriving(it.type) }

        val filteredItems = validator.validate(items, currentBribeTo)
        log("process: valid ${filteredItems.size} out of ${items.size}")

        // Rows are inserted first, and then the calling thread blocks in runBlocking until
        // eldEvents.sync() returns; an empty result skips both steps and reports NothingToSync.
        return if (filteredItems.isNotEmpty()) {
            val eldEventsToInsert = buildEvents(filteredItems)
            eldEventsToInsert.forEach { logToFile(it.toString()) }
            eldEvents.insertAll(*eldEventsToInsert.toTypedArray())
            log("process: insert done")
            runBlocking {
                eldEvents.sync()
            }
            log("process: sync done")
            EventsSyncUseCase.SyncOutcome.Synced
        } else
            EventsSyncUseCase.SyncOutcome.NothingToSync
    }

    override fun log(msg: String) {
        app.debug.Logger2.info(null, "[USECASE]: $msg")
    }

    override fun logToFile(msg: String) {
        app.debug.Logger2.info(null, "[USECASE]: $msg")
    }
}
