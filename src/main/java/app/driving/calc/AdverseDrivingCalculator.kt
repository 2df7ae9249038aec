/*
 * Recomputes hours-of-service state from the stored duty and adverse-driving events and keeps the
 * results the UI reads. recompute converts the events, runs HosCalculator up to the captured
 * current time, deletes adverse-driving events it reports as invalid, and decides from the last
 * day whether a new adverse-driving event may be created. It then replaces the stored days, edge
 * events, violations and SSB segments, and rebuilds profile distance and highlights for every
 * computed day. startTime is shared state: recompute sets it before checkAdcAvailability reads it
 * as the upper bound of its search.
 */
package app.driving.calc

import app.core.HosCalculator
import app.core.JodaTimeFormatter
import app.core.HosDurations
import app.eld.event.DutyEventTypes
import app.eld4.EventType
import app.hos.HosDay
import app.hos.HosEdgeEvent
import app.hos.HosEdgeType
import app.hos.HosLimitType
import app.hos.SsbSegment
import app.hos.refresh.toHosEvent
import app.profile.highlights.HighlightsManager
import com.ut.eld.App
import com.ut.eld.R
import com.ut.eld.data.UserData
import com.ut.eld.shared.Const
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.view.tab.profile.branera.BraneraRepository
import com.ut.eld.view.tab.profile.view.ProfileRepository
import com.ut.eld.view.vehicle.data.model.VehicleListUseCase
import org.joda.time.DateTime

class AdverseDrivingCalculator(
    private val app: App,
    private val profileRepository: ProfileRepository,
    private val braneraRepository: BraneraRepository,
    private val vehicleListUseCase: VehicleListUseCase
) {

    /**
     * Written only at the end of a successful recompute, from hos.shiftSsb; stays 0 before that or
     * when user data is invalid.
     */
    var lastStartMillis: Long = 0
        private set
    /**
     * Written together with lastStartMillis, from hos.driveSsb.
     */
    var lastEndMillis: Long = 0
        private set

    private val timeZone get() = app.timeUseCase.homeTerminalTimeZone
    /**
     * The "now" of the latest recompute, used both as the calculation time and as the end of the
     * adverse-driving lookup.
     */
    private var startTime: DateTime = DateTimeUtil.utcNow()
    /**
     * Stays false until checkAdcAvailability finds a shift start with no adverse-driving event
     * since it; left unchanged when there are no days.
     */
    var isAbleToCreateAdc: Boolean = false
        private set
    /**
     * String resource explaining why adverse driving is unavailable; -1 until the first failed
     * check, and not reset when a later check succeeds.
     */
    var adcErrorMessageId: Int = -1
        private set

    fun recompute() {
        // Returns before reading events, so stored HOS data and the availability flags keep their
        // previous values.
        if (UserData.isInvalid) {
            logMessage("handleMessage: invalid user data")
            return
        }

        startTime = DateTimeUtil.utcNow()

        val timeStart = System.currentTimeMillis()
        logMessage("handleMessage: started computation at ${startTime.withZone(timeZone)}")

        // Loads every duty event type plus adverse-driving events, since the calculator needs both
        // to extend limits.
        val dutyEvents = app.eldEventsRepository.findByTypes(
            *DutyEventTypes.dutyEvents,
            EventType.AdverseDrivingConditions
        )
        val hosEvents = dutyEvents.map { it.toHosEvent() }

        logMessage("handleMessage: ${hosEvents.size}")

        val driver = UserData.driver

        val driverStartTime = driver.hosRulesFix1StartDate
        // A new calculator per call, with a formatter zoned to the home terminal and the driver's
        // rule-fix start date in millis, or null when that date is unset.
        val calc = HosCalculator(HosDurations, JodaTimeFormatter().apply {
            setZone(timeZone)
        }, driverStartTime?.millis)
        val hos = calc.calculateHos(
            hosEvents,
            driver.startDateSplitSleeperBerth?.millis,
            startTime.millis
        )

        // The adverse-driving event at each time in this list could not extend the limits and is
        // deleted. The events were read before this step, so the removal only counts on the next
        // recompute.
        if (hos.invalidAdcTimeList.isNotEmpty()) {
            hos.invalidAdcTimeList.forEach {
                App.getInstance().eldEventsRepository.deleteAt(
                    it,
                    EventType.AdverseDrivingConditions
                )
            }
        }

        // Only the most recent day decides availability; with no days the check leaves the flags
        // unchanged.
        checkAdcAvailability(hos.days.lastOrNull(), hos.hosEdgeEventList, hos.ssbSegments)

        val db = App.getInstance().database

        // Each table is cleared and refilled in one transaction, so the four tables are replaced
        // together and old rows never mix with new ones.
        db.runInTransaction {
            db.hosDao().clear()
            db.hosDao().insert(hos.days)
            db.hosEdgeEventsDao().clear()
            db.hosEdgeEventsDao().insert(hos.hosEdgeEventList)
            db.violationsDao().clear()
            db.violationsDao().insert(hos.violations)
            db.ssbSegmentsDao().clear()
            db.ssbSegmentsDao().insert(hos.ssbSegments)
        }

        val duration = System.currentTimeMillis().minus(timeStart)

        logMessage("handleMessage: ended computation in $duration")
        logMessage("handleMessage: violations ${hos.violations}")

        // Runs synchronously over all days after the HOS tables are written; see processDay for
        // the read-only and odometer rules.
        ProfileDistanceCalculator(
            timeNowUseCase = app.timeUseCase,
            sessionDataUseCase = app.sessionDataUseCase,
            eldEventsRepository = app.eldEventsRepository,
            profileRepository = profileRepository,
            braneraRepository = braneraRepository,
            vehicleListUseCase = vehicleListUseCase,
            vehiclesRepository = app.vehicleRepository,
        ).processDays(hos.days)
        HighlightsManager(
            database = app.database,
            eldEventsRepository = app.eldEventsRepository
        ).generateHighlights(hos.days)

        lastStartMillis = hos.shiftSsb
        lastEndMillis = hos.driveSsb
    }

    private fun checkAdcAvailability(
        currentDay: HosDay?,
        hosEdgeEvents: List<HosEdgeEvent>,
        ssbSegments: List<SsbSegment>
    ) {
        if (currentDay == null) return

        val restartShift = currentDay.offConsecutive

        // Default reason, kept when no shift start edge exists or when consecutive off time has
        // reached the restart threshold.
        var adcErrorMessageId = R.string.adc_please_start_shift_first

        when {
            // Below the restart threshold the last shift-start edge is used as the anchor; at or
            // above it the check falls to the else branch and fails.
            restartShift < Const.HRS_RESTART_SHIFT -> {
                val shiftStartMs =
                    hosEdgeEvents.lastOrNull { it?.hosType == HosLimitType.Shift && it?.type == HosEdgeType.Start }?.time
                val lastSsbSsb = ssbSegments.lastOrNull { it?.isSsbMark == true}?.time
                if (shiftStartMs != null) {
                    // Takes the later of shift start and last SSB mark, e.g. shift start 1000 and
                    // SSB mark 4000 give 4000; an SSB mark of 500 gives 1000.
                    val minTime: Long = when {
                        lastSsbSsb == null -> shiftStartMs
                        shiftStartMs < lastSsbSsb -> lastSsbSsb
                        else -> shiftStartMs
                    }
                    // Any adverse-driving event between that anchor and startTime blocks a second
                    // one.
                    val notExistAdcEvent = app.eldEventsRepository.findBetween(
                        minTime,
                        startTime.millis,
                        EventType.AdverseDrivingConditions
                    ) == null

                    if (notExistAdcEvent) {
                        // the previous error message id is left as it is
                        this.isAbleToCreateAdc = true
                        return
                    } else {
                        adcErrorMessageId = R.string.adc_unable_to_create_adverse_driving
                    }
                }
            }

            else -> {
                logMessage("checkIsAbleToHaveAdcNow: Shift has not started yet. Unable to create ADC.")
            }
        }
        this.isAbleToCreateAdc = false
        this.adcErrorMessageId = adcErrorMessageId
    }

    private fun logMessage(msg: String) {
        Logger.d(AdverseDrivingCalculator::class.simpleName, msg)
    }
}
