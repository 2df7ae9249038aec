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
    private val shiftLeft: Ref.LongRef,
    private val driveLeft: Ref.LongRef,
    private val publicLog: Boolean
) : (Long, Long, Long, Long, Long) -> Unit {
    override fun invoke(
        t1: Long,
        periodStart: Long,
        t2: Long,
        kept: Long,
        dt: Long
    ) {
        // Violations are only looked for while driving, since computeBreakTime is checked against
        // the balances before this segment is deducted.
        if (status.isDriving) {
            hosCalculator.computeBreakTime(shiftLeft.element, t2, dt)?.let {
                HosCalculator.logViolationsPublic(publicLog, "SHIFT VIOLATION at ${hosCalculator.time.toDateTimeString(it)}")
                hosCalculator.addViolation(it, HosLimitType.Shift)
            }
            hosCalculator.computeBreakTime(driveLeft.element, t2, dt)?.let {
                hosCalculator.addViolation(it, HosLimitType.Drive)
                HosCalculator.logViolationsPublic(publicLog, "DRIVE VIOLATION at ${hosCalculator.time.toDateTimeString(it)}")
            }
        }

        // Shift time is spent in every status, drive time only while driving; order matters
        // because the checks above need the pre-deduction values.
        shiftLeft.element -= dt
        if (status.isDriving) {
            driveLeft.element -= dt
        }
    }
}
