/*
 * Converts stored ELD events for a time range into display rows that carry start, end, duration
 * and formatted times. The three load paths (one-shot all types, one-shot day types, observed day
 * types) read from the repository by UTC range and type, then all feed mapToDisplayEvents. That
 * method splits duty events from the rest and merges consecutive same-type duty events into one
 * period. It clamps each period to the range and ends it at the next change of type or at the
 * range end, which is "now" for the current day. Non-duty events become zero-length rows, and
 * everything is returned ordered by start time.
 */
package eld.events

import com.ut.eld.data.UserData
import app.driver.isEld
import app.eld.UserRole
import com.ut.eld.view.Loggable
import app.eld.event.DutyEventTypes
import app.eld.event.EldEvent
import app.events2.EventDao
import app.events2.EventOwner
import app.eld4.EventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.time.TimeSource

/**
 * Loads [EldEvent]s and converts them into [DisplayEvent]s.
 */
internal class DailyEventMapper(
    private val repository: EventDao,
    private val timeNowUseCase: TimeSource
) : DisplayEventSource, Loggable {

    /**
     * The repository query and the mapping share the same bounds, so the clamping below is
     * measured against the range that was queried.
     */
    private fun eventsForTypes(
        dayStartUtcMs: Long,
        dayEndUtcMs: Long,
        vararg eventTypes: EventType
    ): List<DisplayEvent> {
        log("mapToDisplayEvents: LIST ALL")
        val list = repository.findInRange(
            dayStartUtcMs..dayEndUtcMs,
            *eventTypes
        )
        return mapToDisplayEvents(list, dayStartUtcMs, dayEndUtcMs)
    }

    /**
     * @param rangeEndNorm0 the end of the range in UTC milliseconds, replaced by the current time for the current day
     */
    private fun mapToDisplayEvents(
        events: List<EldEvent>,
        rangeStartNorm: Long,
        rangeEndNorm0: Long,
        timePattern: String = "hh:mm:ss aa"
    ): List<DisplayEvent> {
        // For the current day the range end becomes the current UTC instant, so an ongoing status
        // ends at now instead of at midnight; for other days the caller's end is used.
        val rangeEndNorm = if (timeNowUseCase.isSameDay(rangeStartNorm))
            timeNowUseCase.utcNow.millis
        else rangeEndNorm0
        log("mapToDisplayEvents: rangeEndNorm ${DateTime(rangeEndNorm, DateTimeZone.UTC)}")

        // Duty events are copied into a mutable list because the first one may be replaced below.
        val eventsOnly = events.filter { DutyEventTypes.isDutyEvent(it.type) }.toMutableList()
        // Every event equal to a duty event is removed, so statusEvents holds only the non-duty
        // types.
        val statusEvents = events - eventsOnly.toSet()

        // The first duty event in the list as received is checked; it is rewritten only when it is
        // a driving event that began before the range start.
        if (UserData.driver.isEld()) {
            val startingEvent = eventsOnly.firstOrNull()
            if (startingEvent != null && DutyEventTypes.isDriving(startingEvent.type)) {
                if (startingEvent.time.millis < rangeStartNorm) {
                    // a driving event started before the range takes the location of the latest intermediate location before the range start
                    val location = repository.findLatestBefore(
                        EventOwner.Device,
                        rangeStartNorm,
                        EventType.IntermediateLocation
                    )
                    // With no intermediate location found, the starting event is left unchanged.
                    if (location != null) {
                        // The first entry is swapped for a copy that keeps the event's identity,
                        // time and notes but takes odometer, engine hours and location data from
                        // the intermediate location, with origin set to UserRole.Undefined.
                        eventsOnly.removeAt(0)
                        eventsOnly.add(
                            0, EldEvent(
                                id = startingEvent.id,
                                time = startingEvent.time,
                                type = startingEvent.type,
                                vehicleId = startingEvent.vehicleId,
                                driverId = startingEvent.driverId,
                                odometer = location.odometer,
                                engineHours = location.engineHours,
                                locationStatus = location.locationStatus,
                                coordinates = location.coordinates,
                                textLocation = location.textLocation,
                                distanceSinceLastLocation = location.distanceSinceLastLocation,
                                notes = startingEvent.notes,
                                sessionId = startingEvent.sessionId,
                                needSync = startingEvent.needSync,
                                origin = UserRole.Undefined
                            )
                        )
                        log("mapToDisplayEvents: USED int location")
                    }
                }
            }

        }


        // Each duty event that starts a new run of its type produces at most one display row; the
        // accumulator's last row decides whether a run continues.
        val dutyDisplayEvents = eventsOnly.foldIndexed(mutableListOf<DisplayEvent>()) { idx, acc, next ->
            val prev = acc.lastOrNull()
            // The comparison is against the last row kept, not the previous list element, so a
            // skipped zero-length row does not break a run.
            if (prev?.type != next.type) {
                log("DUTY ${next.type} ${next.time}")

                // aheadIdx walks past repeats: for OFF 08:00, OFF 09:00, ON 10:00, the OFF row
                // ends at the ON event, 10:00, and the OFF at 09:00 is later skipped as a repeat.
                var nextEvent = eventsOnly.getOrNull(idx + 1)
                var aheadIdx = idx + 1
                // When the following events repeat the current type, the period runs to the first
                // event of a different type after them.
                while (nextEvent?.type == next.type) {
                    log("[MDDS]: getting next again since next is of same type ${nextEvent?.type}, ${nextEvent?.time}")
                    aheadIdx++
                    nextEvent = eventsOnly.getOrNull(aheadIdx)
                    log("[MDDS]: done -> ${nextEvent}")
                }

                // A period that began before the range is clamped to the range start; for an event
                // at 23:00 the day before with the next change at 02:00, the row spans 00:00 to
                // 02:00 with a two-hour duration.
                val startTimeNorm = if (next.time.millis < rangeStartNorm)
                    DateTime(rangeStartNorm, DateTimeZone.UTC)
                else
                    next.time

                // Without a later change of type, the period ends at the range end, which may
                // already have been replaced by now.
                val endTime = DateTime(nextEvent?.time?.millis ?: rangeEndNorm, DateTimeZone.UTC)
                val displayEvent = DisplayEvent(
                    id = next.id,
                    vehicleId = next.vehicleId,
                    type = next.type,
                    startTime = startTimeNorm,
                    endTime = endTime,
                    realStartTime = next.time,
                    displayStartTime = startTimeNorm
                        .withZone(timeNowUseCase.homeTerminalTimeZone)
                        .toString(timePattern),
                    displayEndTime = endTime
                        .withZone(timeNowUseCase.homeTerminalTimeZone)
                        .toString(timePattern),
                    duration = (nextEvent?.time?.millis ?: rangeEndNorm) - startTimeNorm.millis,
                    textLocation = next.textLocation,
                    notes = next.notes,
                    odometer = next.odometer ?: -1.0,
                    engineHours = next.engineHours ?: -1.0,
                    isManual = next.isManual,
                    origin = next.origin,
                )
                // Rows with no positive length are dropped unless they come from the last duty
                // event, so the final status still appears.
                if (displayEvent.duration > 0) {
                    acc.add(displayEvent)
                } else {
                    if (idx == eventsOnly.size - 1) acc.add(displayEvent)
                }
            }
            acc
        }

        // Non-duty events have no end, an empty end text and zero duration; missing odometer or
        // engine hours become -1.0, as for duty rows.
        val statusDisplayEvents = statusEvents.map {
            DisplayEvent(
                id = it.id,
                vehicleId = it.vehicleId,
                type = it.type,
                startTime = it.time,
                endTime = null,
                realStartTime = it.time,
                displayStartTime = it.time
                    .withZone(timeNowUseCase.homeTerminalTimeZone)
                    .toString(timePattern),
                displayEndTime = "",
                duration = 0L,
                textLocation = it.textLocation,
                notes = it.notes,
                odometer = it.odometer ?: -1.0,
                engineHours = it.engineHours ?: -1.0,
                isManual = it.isManual,
                origin = it.origin,
            )
        }
        dutyDisplayEvents.addAll(statusDisplayEvents)
        // The sort is stable, so when a duty row and a status row start at the same millisecond,
        // the duty row stays first.
        return dutyDisplayEvents.sortedWith(StartTimeComparator())
    }

    override fun mapEvents(
        source: List<EldEvent>,
        rangeStart: Long,
        rangeEnd: Long,
        timePattern: String
    ): List<DisplayEvent> = mapToDisplayEvents(
        events = source,
        rangeStartNorm = rangeStart,
        rangeEndNorm0 = rangeEnd,
        timePattern = timePattern
    )

    /**
     * Orders rows ascending by start time in epoch milliseconds; the time zone plays no part.
     */
    class StartTimeComparator : Comparator<DisplayEvent> {
        override fun compare(o1: DisplayEvent, o2: DisplayEvent): Int {
            return o1.startTime.millis.compareTo(o2.startTime.millis)
        }
    }

    /**
     * Queries every event type except malfunction and diagnostic types.
     */
    override fun loadEvents(dayStartUtcMs: Long, dayEndUtcMs: Long): List<DisplayEvent> {
        val eventTypes = EventType.values()
            .filter { !DutyEventTypes.isMalfunctionOrDiagnostic(it) }
            .toTypedArray()
        return eventsForTypes(dayStartUtcMs, dayEndUtcMs, *eventTypes)
    }

    /**
     * Queries duty events plus intermediate locations and adverse driving conditions, the same
     * types that observeEvents watches.
     */
    override fun loadEventsForDay(dayStartUtcMs: Long, dayEndUtcMs: Long): List<DisplayEvent> {
        val eventTypes = arrayOf(
            *DutyEventTypes.dutyEvents,
            EventType.IntermediateLocation,
            EventType.AdverseDrivingConditions
        )
        return eventsForTypes(dayStartUtcMs, dayEndUtcMs, *eventTypes)
    }

    override fun observeEvents(dayStartUtcMs: Long, dayEndUtcMs: Long): Flow<List<DisplayEvent>> {
        val range = dayStartUtcMs..dayEndUtcMs
        val eventTypes = arrayOf(
            *DutyEventTypes.dutyEvents,
            EventType.IntermediateLocation,
            EventType.AdverseDrivingConditions
        )
        // transformLatest drops the handling of an earlier database list once a newer one arrives;
        // each list is mapped with the default time pattern and emitted as one value.
        return repository
            .observeInRange(range, *eventTypes)
            .transformLatest { events ->
                emitAll(flow {
                    val mapped = mapToDisplayEvents(
                        events = events,
                        rangeStartNorm = dayStartUtcMs,
                        rangeEndNorm0 = dayEndUtcMs
                    ).toMutableList()
                    emit(mapped)
                })
            }
    }
}
