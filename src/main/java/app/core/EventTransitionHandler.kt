/*
 * Processes one transition between consecutive statuses and passes its range to
 * processEventRangeStatic. Transitions at or after the sleeper start also go to
 * handleSegmentEventStatic. Only the final transition, whose end equals endMark and whose next
 * status is Na, writes the shift and drive predictions into the shared Ref holders.
 */
package app.core

import app.hos.DutyStatus
import app.hos.HosLimits
import kotlin.jvm.internal.Ref

/**
 * Processes a transition between two events and, at the end mark, computes the shift and drive predictions.
 */
private class EventTransitionHandler(
    val shiftStartPending: Ref.BooleanRef,
    private val calc: HosCalculator,
    private val limits: HosLimits,
    private val ssbStartMs: Long?,
    private val endMark: Long,
    val shiftPrediction: Ref.LongRef,
    val drivePrediction: Ref.LongRef,
    val debug: Boolean
) :
    (DutyStatus, DutyStatus, Long, Long) -> Unit {

    override fun invoke(
        currentEventType: DutyStatus,
        nextEventType: DutyStatus,
        time: Long,
        endTime: Long
    ) {
        // The first on-duty event seen while the flag is set becomes cycleRestartMs. Clearing the
        // flag keeps later events from moving it.
        if (shiftStartPending.element && currentEventType.isOnDuty()) {
            calc.cycleRestartMs = time
            shiftStartPending.element = false
        }
        calc.processEventRangeStatic(limits, currentEventType, nextEventType, time, endTime)
        if (calc.checkAfterSsbStart(ssbStartMs, time)) {
            calc.handleSegmentEventStatic(limits, nextEventType, time, endTime)
            logHosPublic(debug, "nextEventType $nextEventType")
            // Before the pair is computed, the longest segment is fixed.
            if (nextEventType == DutyStatus.Na && endTime == endMark && calc.checkSsbFix1Active(time)) {
                calc.fixLongestSegmentShiftStatic()
                val pair = calc.computeSsbFix1PairStatic(limits)
                // A null pair sets both predictions to 0, and a log line is written only for each
                // part that is non-null.
                shiftPrediction.element = pair?.first ?: 0
                drivePrediction.element = pair?.second ?: 0
                if (pair?.first != null) {
                    logHosPublic(
                        debug,
                        "PREDICTIONS: shiftSsb: ${calc.time.formatDuration(shiftPrediction.element)}"
                    )
                }
                if (pair?.second != null) {
                    logHosPublic(
                        debug,
                        "PREDICTIONS: driveSsb: ${calc.time.formatDuration(drivePrediction.element)}"
                    )
                }
            }
        }
    }
}
