package app.core

import app.hos.DutyStatus
import app.hos.HosLimitType
import kotlin.jvm.internal.Ref

/**
 * Per-segment callback that records shift and drive violations, then debits the shared
 * remaining-time counters; callers read the counters back through the same Ref objects.
 */
internal class ViolationChecker(
    private val status: DutyStatus,
    private val hosCalculator: HosCalculator,
    private val shiftRemaining: Ref.LongRef,
    private val shiftLeft: Ref.LongRef,
    private val driveLeft: Ref.LongRef,
    private val breakWindow: Ref.LongRef,
    private val publicLog: Boolean
) : (Long, Long, Long, Long, Long) -> Unit {
    override fun invoke(
        t1: Long,
        periodStart: Long,
        t2: Long,
        kept: Long,
        dt: Long
    ) {
        logHosSegmentPublic(
            publicLog, "COMPUTE: $status, ${hosCalculator.time.formatDateTime(t2)} <-> " +
                    "${hosCalculator.time.formatDateTime(kept)} $[${hosCalculator.time.formatDuration(shiftRemaining.element)}]"
        )
        // Violations are only looked for while driving, since computeBreakTime is checked against
        // the balances before this segment is deducted.
        // A limit crossed mid-segment is so caught at its exact time.
        if (status.isDriving()) {
            hosCalculator.computeBreakTime(shiftLeft.element, t2, dt)?.let {
                HosCalculator.logViolationsPublic(publicLog, "SHIFT VIOLATION at ${hosCalculator.time.toDateTimeString(it)}")
                hosCalculator.addViolation(it, HosLimitType.Shift)
            }
            hosCalculator.computeBreakTime(driveLeft.element, t2, dt)?.let {
                hosCalculator.addViolation(it, HosLimitType.Drive)
                HosCalculator.logViolationsPublic(publicLog, "DRIVE VIOLATION at ${hosCalculator.time.toDateTimeString(it)}")
            }
            breakWindow.element -= dt
        }

        // Shift time is spent in every status, drive time only while driving; order matters
        // because the checks above need the pre-deduction values.
        // The remaining shift and the shift window may go negative.
        shiftLeft.element -= dt
        shiftRemaining.element -= dt
        if (status.isDriving()) {
            driveLeft.element -= dt
        }
    }
}
