/*
 * Rebuilds, for each HOS day key, the automatic odometer records, total distance and vehicle list
 * stored in the driver's profile. processDays calls processDay per day; it skips days whose
 * profile is not read-only, clears that day's odometer records, and walks the day's duty events in
 * order. A non-manual driving event with a non-negative odometer opens a segment, and the next
 * non-driving event with a usable odometer closes it. Each closed segment becomes an Odometer row
 * added to the running total. The vehicles seen and the total are written back to the profile at
 * the end.
 */
package app.driving.calc

import androidx.annotation.WorkerThread
import app.eld.event.EldEvent
import app.eld.event.isDriving
import app.eld.event.isDutyEvent
import app.eld4.EventType
import app.events2.EventDao
import app.hos.HosDay
import app.session.SessionStore
import app.time.TimeSource
import com.ut.eld.App
import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.subtractResult
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.profile.data.model.DbProfileVehicle
import com.ut.eld.view.tab.profile.data.model.Odometer
import com.ut.eld.view.tab.profile.data.model.toDb
import com.ut.eld.view.tab.profile.data.model.toDomain
import com.ut.eld.view.tab.profile.branera.BraneraRepository
import com.ut.eld.view.tab.profile.view.ProfileRepository
import com.ut.eld.view.vehicle.data.model.VehicleListUseCase
import data.repository.VehicleRepository
import eld.vehicle.VehicleLabelFormatter
import kotlinx.coroutines.runBlocking
import branera.OdometerType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class ProfileDistanceCalculator(
    private val timeNowUseCase: TimeSource,
    private val sessionDataUseCase: SessionStore,
    private val eldEventsRepository: app.events2.EventDao,
    private val profileRepository: ProfileRepository,
    private val braneraRepository: BraneraRepository,
    private val vehicleListUseCase: VehicleListUseCase,
    private val vehiclesRepository: VehicleRepository
) : Loggable {

    /**
     * Passes the bounds as an inclusive LongRange; used to replace a segment's start odometer with
     * an intermediate-location reading.
     */
    private fun findIntermediateInRange(rangeStart: Long, rangeEnd: Long): app.eld.event.EldEvent? {
        val range = rangeStart..rangeEnd
        return eldEventsRepository.findFirstInRange(range, EventType.IntermediateLocation)
    }

    /**
     * Used for end readings when the closing event carries none, and for a segment still open at
     * the last event.
     */
    private fun findIntermediateBetween(rangeStart: Long, rangeEnd: Long): app.eld.event.EldEvent? {
        return eldEventsRepository.findBetween(rangeStart, rangeEnd, EventType.IntermediateLocation)
    }

    /**
     * Blocks on repository calls and runBlocking, so it must be called off the main thread.
     */
    @WorkerThread
    fun processDay(dateKey: String) {
        val isProfileReadOnly = UserData.isProfileReadOnly(dateKey)
        log("isProfileReadOnly dateKey: $dateKey -> $isProfileReadOnly")
        if (!isProfileReadOnly) return

        // Clears the day's stored odometer records first, so rerunning does not add duplicates on
        // top of earlier ones.
        braneraRepository.clear(
            driverId = sessionDataUseCase.getDriverId(),
            dateKey = dateKey
        )

        val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
            .withZone(timeNowUseCase.homeTerminalTimeZone)
        val dayStart = dateFormatter
            .parseDateTime(dateKey)
            .withTimeAtStartOfDay()
        val dayStartUtc = dayStart
            .withZone(DateTimeZone.UTC)
        // The last millisecond before the next home-terminal midnight; for a terminal at UTC-5 the
        // day spans 05:00 UTC to 04:59:59.999 UTC the next day.
        val dayEndUtc = dayStart
            .plusDays(1)
            .withZone(DateTimeZone.UTC)
            .minusMillis(1)

        log("[------START-------] $dayStart, dayStartUtc $dayStartUtc, dayEndUtc $dayEndUtc [$dateKey] parse clean ${DateTime.parse(dateKey)}")

        val profileReadOnlyDate = UserData.driver.startFormReadonlyDate
        log("profileReadOnlyDate $profileReadOnlyDate")

        // Sentinels: -1 vehicle id makes the first event's vehicle be looked up unless its id is
        // -1; -2.0 start odometer means no open segment; startIdx is the open segment's start
        // time.
        var lastVehicleId = -1L
        var startOdometer = -2.0
        var startIdx = -1L

        var profile = profileRepository.getExistentOrNewByDriverIdAndDateKeySync(
            driverId = sessionDataUseCase.getDriverId(),
            dateKey = dateKey
        )
        // Reset so a day with no recorded segment stores an empty distance, not an old value.
        profile.distance = ""
        val dayEvents = App.getInstance().eldEventsListUseCase
            .loadEventsForDay(dayStartUtc.millis, dayEndUtc.millis)
            .filter { event -> event.type.isDutyEvent() }

        log("events ${dayEvents.size}")
        // -1.0 marks that nothing was recorded yet; recordResult switches it to 0.0 before the
        // first addition.
        var totalDistance = -1.0
        // Falls back to a blocking repository fetch when the cached vehicle list is empty.
        var allVehicles = vehicleListUseCase.vehicleListFlow.value.vehiclesOrEmpty

        if (allVehicles.isEmpty()) {
            allVehicles = runBlocking { vehiclesRepository.getVehicles() }
        }

        log("[ODO]: allVehicles ${allVehicles.size}")

        // Records only when both readings are present and subtractResult gives a non-negative
        // value; readings are truncated to Int and the row is tagged with the vehicle id current
        // at closing time. Segments of 120 and 80 leave profile.distance "200".
        fun recordResult(startOdometer: Double?, endOdometer: Double?) {
            if (startOdometer != null && endOdometer != null) {
                val distance = subtractResult(startOdometer.toInt(), endOdometer.toInt())
                if (distance < 0) return
                val odometer = Odometer(
                    driverId = sessionDataUseCase.getDriverId(),
                    vehicleId = lastVehicleId,
                    dateKey = dateKey,
                    start = startOdometer.toInt(),
                    end = endOdometer.toInt(),
                    distance = distance,
                    type = OdometerType.Automatic,
                    isDraft = false,
                    isAdded = false,
                    isDeleted = false,
                    time = DateTimeUtil.utcNow().millis
                )
                braneraRepository.insert(odometer)
                if (totalDistance == -1.0) totalDistance = 0.0
                totalDistance += distance
                profile.distance = totalDistance.toInt().toString()
                log("[DAY_DATA]: [ST]: Odometer $odometer")
                log("[DAY_DATA]: [ST]: Distance $distance")
                log("[DAY_DATA]: [ST]: Total Distance $totalDistance")
                log("[DAY_DATA]: [ST]: added to vehicle $lastVehicleId")
            }
        }

        val dbVehicles = ArrayList<DbProfileVehicle>()
        dayEvents.forEachIndexed { index, event ->
            if (lastVehicleId != event.vehicleId) {
                lastVehicleId = event.vehicleId
                val dbVehicle = allVehicles.firstOrNull { it.id == event.vehicleId }
                log("[ODO]: [VEHICLE]: is db vehicle? ${dbVehicle != null}... lastVehicleId $lastVehicleId")
                if (dbVehicle != null) {
                    val vehicle = dbVehicle
                        .let(VehicleLabelFormatter::toProfileVehicle)
                        .toDb
                    if (!dbVehicles.contains(vehicle))
                        dbVehicles.add(vehicle)
                }
            }
            log(
                "[ODO]: event ${event.type}, ${
                    event.startTime.withZone(DateTimeUtil.getHomeTerminalTimeZone())
                }, ODOMETER ${event.odometer}"
            )
            if (event.type.isDriving()) {
                if (!event.isManual) {
                    // Opens a segment only when none is open, so later driving events before a
                    // closing event keep the first start reading.
                    if (event.odometer >= 0 && startOdometer == -2.0) {
                        // Driving that began before the day is clamped to the day start, so
                        // lookups stay within this day.
                        startIdx = if (event.startTime.millis < dayStartUtc.millis) {
                            dayStartUtc.millis
                        } else {
                            event.startTime.millis
                        }
                        startOdometer = event.odometer
                        // Without a next event, the search runs to one millisecond past the day
                        // end.
                        val nextEventStart = (dayEvents.getOrNull(index + 1)?.startTime?.millis
                            ?: (dayEndUtc.millis + 1))
                        val autoEvent = findIntermediateInRange(
                            event.realStartTime.millis,
                            nextEventStart
                        )
                        log("[DAY_DATA]: INT -> $autoEvent")
                        if (autoEvent != null) {
                            // A missing or negative intermediate reading resets the start to -2.0,
                            // leaving the segment unopened so a later driving event may try again.
                            startOdometer = autoEvent.odometer ?: -2.0
                            if (startOdometer < 0) startOdometer = -2.0
                        }
                        log("[DAY_DATA] : start odometer ${event.startTime.withZone(DateTimeUtil.getHomeTerminalTimeZone())}, ${event.type}, VAL: $startOdometer")

                        // If the opening driving event is the day's last event, the end comes from
                        // an intermediate location before day end; with none, recordResult
                        // receives null and records nothing.
                        if (index == dayEvents.size - 1 && startOdometer >= 0) {
                            val intermediateBetween =
                                findIntermediateBetween(startIdx, dayEndUtc.millis)
                            recordResult(startOdometer, intermediateBetween?.odometer)
                        }
                    }
                }
            } else {
                if (startOdometer >= 0) {
                    log("[DAY_DATA] : having start odometer $startOdometer")

                    // Uses the event's odometer when positive, otherwise an intermediate reading
                    // between segment start and this event, otherwise the event's own value.
                    val endOdometer = when {
                        event.odometer > 0 -> event.odometer
                        else -> findIntermediateBetween(
                            startIdx,
                            event.startTime.millis
                        )?.odometer ?: event.odometer
                    }

                    log("[DAY_DATA] : having end odometer $endOdometer")

                    // A negative end keeps the segment open for the next non-driving event; a
                    // recorded one closes it so a new driving event can open another.
                    if (endOdometer >= 0) {
                        recordResult(startOdometer, endOdometer)
                        startOdometer = -2.0
                    }
                }
            }
        }
        val upsVehicles = dbVehicles.map(DbProfileVehicle::toDomain)
        log("[ODO]: [VEHICLE]: AUTO SIZE ${dbVehicles.size}")
        // Writes the collected vehicles and distance even when no segment was recorded, replacing
        // the profile's values for that date.
        profileRepository.updateVehiclesAndDistance(
            dateKey = profile.dateKey,
            distance = profile.distance,
            vehicles = upsVehicles
        )
        log("[ODO]: profile distance ${profile.distance}")
    }

    /**
     * Days are processed one after another, each independently of the others.
     */
    fun processDays(days: List<HosDay>) {
        days.forEach { day -> processDay(day.dateKey) }
    }

    /**
     * Prefixes every message so this calculator's lines can be told apart in the shared log.
     */
    override fun log(msg: String) {
        super.log("[PROFILE_DISTANCE]: $msg")
    }

    companion object
}
