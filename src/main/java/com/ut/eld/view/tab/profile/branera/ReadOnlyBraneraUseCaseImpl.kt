/*
 * Rebuilds the automatic odometer rows of read-only days from ELD duty events. For each day key it
 * clears the day's rows and walks the day's duty events in the order they were loaded. A
 * non-manual driving event opens a segment using the first intermediate location after it. The
 * segment closes at the next non-driving event or at day end, and each pair is saved through
 * BraneraRepository.createOdometer. The repository's daily sum is then written to the profile.
 */
package com.ut.eld.view.tab.profile.branera

import com.ut.eld.App
import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.profile.view.ProfileRepository
import app.eld.event.DutyEventTypes
import app.eld.event.EldEvent
import app.events2.EventDao
import app.eld4.EventType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import branera.OdometerType

internal class ReadOnlyBraneraUseCaseImpl(
    private val braneraRepository: BraneraRepository,
    private val profileRepository: ProfileRepository,
    private val eldEventsRepository: EventDao
) : ReadOnlyBraneraUseCase, Loggable {

    private fun autoGenerateBranera(dateKey: String) {
        // Rows already stored for the day are dropped first, so each run rebuilds the day from
        // scratch.
        braneraRepository.clear(UserData.driver.id, dateKey)

        // The key is read as local midnight in the home terminal zone. Converting to UTC keeps the
        // same instant, so the window runs from local midnight to 23:59:59 local, in UTC millis.
        val localDayDateTime =
            DateTimeFormat.forPattern("yyyy-MM-dd").withZone(DateTimeUtil.getHomeTerminalTimeZone())
                .parseDateTime(dateKey)

        val dayUtc = localDayDateTime.withZone(DateTimeZone.UTC)

        val dayHourStartUtc = dayUtc
        val dayHourEndUtc = dayUtc.plusDays(1).minusSeconds(1)
        log("[------START-------] $localDayDateTime, dayStartUtc $dayHourStartUtc, dayEndUtc $dayHourEndUtc [$dateKey] parse clean ${DateTime.parse(dateKey)}")

        // Only duty status events are walked; intermediate locations are fetched separately by
        // time range.
        val events = App.getInstance().eldEventsListUseCase.loadEvents(
            dayHourStartUtc.millis,
            dayHourEndUtc.millis
        ).filter {
            DutyEventTypes.isDutyEvent(it.type)
        }

        log("events ${events.size}")
        var startOdometer = NO_ODOMETER
        var startTimestamp = -1L
        var vehicleId = -1L

        // The vehicle id is taken from an event only while no segment is open, so an open segment
        // stays tied to the vehicle it started on.
        events.forEachIndexed { index, event ->
            if (startOdometer < 0 && vehicleId != event.vehicleId) {
                vehicleId = event.vehicleId
            }

            log("[ODO]: event ${event.type}, ${event.startTime.withZone(DateTimeUtil.getHomeTerminalTimeZone())}, ODOMETER ${event.odometer}")

            if (DutyEventTypes.isDriving(event.type)) {
                // Manual driving events and those with a negative odometer never open a segment,
                // and a driving event seen while one is open does not restart it.
                if (!event.isManual && event.odometer >= 0 && startOdometer == NO_ODOMETER) {
                    // A driving event that began before local midnight is clamped to the day
                    // start.
                    startTimestamp =
                        if (event.startTime.millis < dayHourStartUtc.millis) dayHourStartUtc.millis else event.startTime.millis

                    // The search for the start reading stops at the next event's start, or one
                    // millisecond past day end for the last event.
                    val uptoEdgeTs =
                        (if (index + 1 < events.size) events[index + 1].startTime.millis else dayHourEndUtc.millis + 1)
                    findFirstIntLocationWithNonZeroOdometer(
                        event.startTime.millis, uptoEdgeTs
                    ).let { intermediateLocation ->
                        log("[DAY_DATA]: INT -> $intermediateLocation")
                        intermediateLocation?.odometer?.let {
                            // A negative reading from the location event leaves the segment
                            // closed, as does finding no location at all.
                            startOdometer = it
                            if (startOdometer < 0) {
                                startOdometer = NO_ODOMETER
                            }
                        } ?: NO_ODOMETER
                    }
                    log("[DAY_DATA] : start odometer ${event.startTime.withZone(DateTimeUtil.getHomeTerminalTimeZone())}, ${event.type}, VAL: $startOdometer")
                }

                // The last event of the day is still driving: close it with the location up to the day end
                if (index == events.size - 1 && startOdometer >= 0) {
                    // If no location is found, the end stays null and saveOdometer writes nothing.
                    val midnightLocation = findIntermediateLocation(
                        startTimestamp, dayHourEndUtc.millis
                    )
                    saveOdometer(
                        dateKey = dateKey,
                        vehicleId = vehicleId,
                        startOdometer = startOdometer,
                        endOdometer = midnightLocation?.odometer
                    )
                }
            } else {
                if (startOdometer >= 0) {
                    log("[DAY_DATA] : having start odometer ${startOdometer}")
                    // A positive odometer on the closing event is used as is. Otherwise the code
                    // asks for an intermediate location between segment start and this event,
                    // falling back to the event's own value. For example, driving at 08:00 with a
                    // first location of 1200.4, then on-duty at 10:00 reading 1265.8, saves 1200
                    // to 1265 with distance 65.
                    var endOdometer = if (event.odometer <= 0) {
                        findIntermediateLocation(
                            startTimestamp, event.startTime.millis
                        )?.odometer ?: event.odometer
                    } else {
                        event.odometer
                    }
                    log("[DAY_DATA] : having end odometer ${endOdometer}")

                    // Additionally pass vehicle id in order to detect changes in vehicles
                    if (endOdometer >= 0) {
                        // A segment that ends on another vehicle is logged and not saved.
                        if (event.vehicleId == vehicleId) {
                            saveOdometer(
                                dateKey = dateKey,
                                vehicleId = vehicleId,
                                startOdometer = startOdometer,
                                endOdometer = endOdometer
                            )
                        } else {
                            log("different vehicle ids ${event.vehicleId}, $vehicleId")
                        }
                    }

                    // The segment closes even when nothing was saved, so the next driving event
                    // can open a fresh one.
                    startOdometer = NO_ODOMETER
                }
            }
        }

        // The total is the DAO sum over the day's rows, read back after the walk.
        val totalDistance = braneraRepository.getDistanceByDay(
            driverId = Pref.getDriverIdL(),
            dateKey = dateKey
        )

        log("totalDistance: $totalDistance")
        profileRepository.updateDistance(
            dateKey = dateKey,
            distance = totalDistance,
            shouldSync = false
        )
    }

    /**
     * Asks the event DAO for the first intermediate-location event in an inclusive range; the
     * caller rejects negative odometers.
     */
    private fun findFirstIntLocationWithNonZeroOdometer(
        rangeStartUtcMs: Long,
        rangeEndUtcMs: Long
    ): EldEvent? {
        return eldEventsRepository.findFirstInRange(
            rangeStartUtcMs..rangeEndUtcMs,
            EventType.IntermediateLocation
        )
    }

    /**
     * Supplies end readings: an intermediate-location event between the two times, as chosen by
     * EventDao.findBetween.
     */
    private fun findIntermediateLocation(
        rangeStartUtcMs: Long,
        rangeEndUtcMs: Long
    ): EldEvent? {
        return eldEventsRepository.findBetween(
            rangeStartUtcMs,
            rangeEndUtcMs,
            EventType.IntermediateLocation
        )
    }

    private fun saveOdometer(
        dateKey: String,
        vehicleId: Long,
        startOdometer: Double?,
        endOdometer: Double?
    ) {
        // A missing start or end reading skips the save, and createOdometer's boolean result is
        // ignored.
        if (startOdometer == null || endOdometer == null) return
        // Automatic rows accept zero distance and are never drafts.
        braneraRepository.createOdometer(
            dateKey = dateKey,
            vehicleId = vehicleId,
            start = startOdometer,
            end = endOdometer,
            acceptZeroDistance = true,
            OdometerType.Automatic,
            isAddedAsDraft = false
        )
    }

    /**
     * Days whose profile is not read-only are left untouched; the other keys are processed one
     * after another.
     */
    override fun autoGenerateBranera(vararg dateKeys: String) {
        dateKeys.forEach {
            if (UserData.isProfileReadOnly(it)) {
                autoGenerateBranera(it)
            }
        }
    }

    companion object {
        /**
         * It is below zero, so the `< 0` and `>= 0` checks treat it as having no open segment.
         */
        private const val NO_ODOMETER = -2.0
    }
}
