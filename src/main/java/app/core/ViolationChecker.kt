package app.core

import app.hos.DutyStatus
import app.hos.HosLimitType
import kotlin.jvm.internal.Ref

/**
 * Handles checking for HOS violations over time segments.
 */
private class ViolationChecker(
    private val status: DutyStatus,
    val calc: HosCalculator,
    private val shiftRemaining: Ref.LongRef,
    private val shiftWindow: Ref.LongRef,
    private val driveWindow: Ref.LongRef,
    private val breakWindow: Ref.LongRef,
    val debug: Boolean
) : (Long, Long, Long, Long, Long) -> Unit {

    override fun invoke(
        dayStartMs: Long,
        dayEndMs: Long,
        startMs: Long,
        endMs: Long,
        durationMs: Long
    ) {
        logHosSegmentPublic(
            debug, "COMPUTE: $status, ${calc.time.formatDateTime(startMs)} <-> " +
                    "${calc.time.formatDateTime(endMs)} $[${calc.time.formatDuration(shiftRemaining.element)}]"
        )
        // Violations are only checked while driving, using the windows before this segment is
        // subtracted, so a limit crossed mid-segment is caught at its exact time.
        if (status.isOnDuty && status.isDriving) {
            val shiftViolation = calc.computeBreakTimeStatic(shiftWindow.element, startMs, durationMs)
            if (shiftViolation != null) {
                logHosSegmentPublic(
                    debug,
                    "SHIFT VIOLATION at ${calc.time.formatDateTime(shiftViolation)}"
                )
                calc.addViolationStatic(shiftViolation, HosLimitType.Shift)
            }
            val driveViolation = calc.computeBreakTimeStatic(driveWindow.element, startMs, durationMs)
            if (driveViolation != null) {
                calc.addViolationStatic(driveViolation, HosLimitType.Drive)
                logHosSegmentPublic(debug, "DRIVE VIOLATION at ${calc.time.formatDateTime(driveViolation)}")
            }
            driveWindow.element -= durationMs
            breakWindow.element -= durationMs
        }
        // Shift window and remaining shift are consumed by every segment, driving or not, and may
        // go negative.
        shiftWindow.element -= durationMs
        shiftRemaining.element -= durationMs
    }
}
