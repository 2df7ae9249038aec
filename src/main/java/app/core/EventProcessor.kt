/*
 * Applies one duty-status event to the running HosLimits balances and to the HosDay totals, and
 * records shift and cycle restarts on the shared HosCalculator. Each call first sets the day
 * bounds and may add recap credit to the cycle balance. It then either deducts on-duty or driving
 * time from the shift, drive and cycle balances, or adds off-duty and sleeper time to the rest
 * counters. The sleeper markers, ssbEndMs and pendingShiftCount live on calc and carry over
 * between calls, so events must be processed in time order.
 */
package app.core

import app.hos.DutyStatus
import app.hos.HosDay
import app.hos.HosEdgeEvent
import app.hos.HosEdgeType
import app.hos.HosLimitType
import app.hos.HosLimits
import app.hos.applyCollector

/**
 * Handles processing of individual events, updating the limits.
 */
internal class EventProcessor(
    val day: HosDay,
    val recapEnabled: Boolean,
    private val label: String,
    val calc: HosCalculator,
    val status: DutyStatus,
    val limits: HosLimits,
    private val nextStatus: DutyStatus,
    val debug: Boolean
) : (Long, Long, Long, Long, Long) -> Unit {

    override fun invoke(
        dayStart: Long,
        dayEnd: Long,
        currentEventStart: Long,
        currentEventEnd: Long,
        duration: Long
    ) {
        day.dayStartUtcMs = dayStart
        day.dayEndUtcMs = dayEnd

        // The recap is built only when a cycle restart is known. Its today part is credited to
        // cycleLimit, and its tomorrow part is kept on the day.
        if (recapEnabled) {
            logHosLinePublic(debug,"---------- $label -----------")
            val cycleRestartMs = calc.cycleRestartMs
            val recap = if (cycleRestartMs != null) {
                calc.buildRecapPairStatic(
                    limits,
                    calc.config,
                    calc.days,
                    cycleRestartMs,
                    dayStart,
                    calc.time
                )
            } else {
                null
            }
            if (recap != null) {
                logHosLinePublic(
                    debug,
                    "RECAP: TODAY ${calc.time.formatDuration(recap.todayMs)}, TOMORROW ${
                        calc.time.formatDuration(recap.tomorrowMs)
                    }"
                )
                limits.cycleLimit += recap.todayMs
                day.recapTomorrow = recap.tomorrowMs
            }
        }
        logHosLinePublic(debug,"_________________________________")
        logHosLinePublic(
            debug,
            "($status) -> ${calc.time.formatDateTime(currentEventStart)} -> ${calc.time.formatDateTime(currentEventEnd)} (${
                calc.time.formatDuration(duration)
            }) SHIFT [${calc.time.formatDuration(limits.dailyDutyLimit)}] DRIVE [${calc.time.formatDuration(limits.driveLimit)}] CYCLE [${calc.time.formatDuration(limits.cycleLimit)}]"
        )
        if (status.isOnDuty()) {
            // Setting -1 lets the next off-duty event record its own start as the rest start.
            calc.ssbEndMs = -1L
            // 10 h
            if (limits.restLimit >= 36000000L) {
                calc.pendingShiftCount = 0
                logHosLinePublic(
                    debug,
                    "SHIFT start at ${calc.time.formatDateTime(currentEventStart)} [${calc.time.formatDuration(limits.dailyDutyLimit)}]"
                )
                calc.ssbFix2Ms = currentEventStart
                calc.cycleSegments.clear()
                val restartEdge = HosEdgeEvent(
                    calc.time.dateKeyOf(currentEventStart),
                    currentEventStart,
                    HosEdgeType.Start,
                    HosLimitType.Shift
                )
                calc.restartEvents.add(restartEdge)
                day.requiredPtiCount++
                // 34 h
                if (limits.restLimit >= 122400000L) {
                    calc.cycleRestartMs = currentEventStart
                    val cycleRestartEdge = HosEdgeEvent(
                        calc.time.dateKeyOf(currentEventStart),
                        currentEventStart,
                        HosEdgeType.Start,
                        HosLimitType.Cycle
                    )
                    calc.restartEvents.add(cycleRestartEdge)
                    logHosLinePublic(
                        debug,
                        "CYCLE start at ${calc.time.formatDateTime(currentEventStart)}"
                    )
                }
            }
            // Any on-duty time ends the rest, so the rest counters and both sleeper markers are
            // cleared.
            limits.restLimit = 0L
            limits.shortRestLimit = 0L
            limits.onDutyLimit = 0L
            calc.ssbFixDriveMs = null
            calc.ssbFixShiftMs = null
            // Violations are checked against the balances before this segment is deducted. Driving
            // also resets extendedWindow and consumes the break and drive balances.
            if (status.isDriving()) {
                day.drivingTotal += duration
                limits.extendedWindow = 0L
                calc.checkStatusViolationsStatic(limits, currentEventStart, duration)
                limits.breakLimit -= duration
                limits.driveLimit -= duration
            } else {
                day.onDutyTotal += duration
                limits.extendedWindow += duration
                calc.capCollectorShiftStatic(limits)
            }
            // Driving and other on-duty time both consume the shift window and the cycle.
            limits.dailyDutyLimit -= duration
            limits.cycleLimit -= duration
        } else {
            val events =
                calc.computeRestartEventsStatic(day, limits, currentEventStart, duration)
            if (events.isNotEmpty()) {
                calc.restartEvents.addAll(events)
            }
            limits.extendedWindow += duration
            // The rest counters are compared only after this event's duration is added.
            limits.restLimit += duration
            if (limits.restLimit >= 122400000L && day.recapTomorrow > 0L) {
                day.recapTomorrow = 0L
            }
            limits.shortRestLimit += duration
            if (calc.ssbEndMs == -1L) {
                calc.ssbEndMs = currentEventStart
            }
            // Rest under 10 h still uses up the shift window. Once the rest reaches 10 h, the
            // drive limit returns to 11 h. Example: 9 h of rest followed by a 2 h off-duty event
            // gives 11 h, so driveLimit is reset and nothing is deducted.
            if (limits.restLimit < 36000000L) {
                limits.dailyDutyLimit -= duration
            } else {
                // 11 h
                limits.driveLimit = 39600000L
            }

            // A sleeper run shorter than 7 h is discarded when off-duty time follows it. Here
            // onDutyLimit holds the accumulated sleeper time.
            fun offDutyCheck() {
                day.offDutyTotal += duration
                // 7 h
                if (limits.onDutyLimit > 0L && limits.onDutyLimit < 25200000L) {
                    calc.ssbFixShiftMs = null
                    limits.onDutyLimit = 0L
                }
            }

            when {
                // onDutyLimit sums consecutive sleeper time. The first sleeper event of a run sets
                // ssbFixShiftMs and clears the drive marker.
                status.isSleeper() -> {
                    day.sleeperTotal += duration
                    limits.onDutyLimit += duration
                    if (calc.ssbFixShiftMs == null) {
                        calc.ssbFixShiftMs = currentEventStart
                        calc.ssbFixDriveMs = null
                    }
                    // At the end of a sleeper run the candidate is dropped if the rest already
                    // reached 10 h and checkSsbFix1Active is false. Otherwise the run's end is
                    // stored once in ssbFixDriveMs.
                    if (!nextStatus.isSleeper() && calc.ssbFixShiftMs != null) {
                        if (limits.restLimit >= 36000000L && !
                            calc.checkSsbFix1Active(calc.ssbFixShiftMs!!)) {
                            calc.ssbFixShiftMs = null;
                            limits.onDutyLimit = 0L
                        } else {
                            if (calc.ssbFixDriveMs == null) {
                                logHosLinePublic(
                                    debug,
                                    "SET SP END TIME TO ${calc.time.formatDateTime(currentEventEnd)}"
                                )
                                calc.ssbFixDriveMs = currentEventEnd
                            }
                        }
                    }
                }

                // Other non-on-duty statuses only feed the rest counters above.
                status == DutyStatus.Off || status == DutyStatus.Pc -> offDutyCheck()
                else -> {}
            }
            // 14 h
            if (limits.dailyDutyLimit < HosDurations.HRS_DUTY_LIMIT && limits.restLimit >= 36000000L) {
                limits.dailyDutyLimit = HosDurations.HRS_DUTY_LIMIT
                limits.driveLimit = 39600000L
            }
        }
        calc.capCollectorShiftStatic(limits)
        day.applyCollector(limits)
    }
}
