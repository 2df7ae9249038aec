/*
 * Walks status segments, deducting each segment's duration from a shared shift balance and, while
 * driving, from the drive balance. For driving segments it first asks computeBreakTimeStatic where
 * each balance runs out inside the segment, then passes both results to onSegment.
 */
package app.core

import android.util.Log
import app.hos.DutyStatus
import kotlin.jvm.internal.Ref

/**
 * Handles segments computing the shift/drive info.
 */
private class ShiftDriveComputer(
    private val status: DutyStatus,
    val calc: HosCalculator,
    private val shiftRemaining: Ref.LongRef,
    private val onSegment: (Long, Long, Long?, Long?) -> Unit,
    private val driveRemaining: Ref.LongRef
) : (Long, Long, Long, Long, Long) -> Unit {

    override fun invoke(
        dayStartMs: Long,
        dayEndMs: Long,
        startMs: Long,
        endMs: Long,
        durationMs: Long
    ) {
        // Break times use the balances before deduction. Shift time is deducted for every status,
        // drive time only for driving.
        if (status.isOnDuty() && status.isDriving()) {
            val shiftBreak = calc.computeBreakTimeStatic(shiftRemaining.element, startMs, durationMs)
            val driveBreak = calc.computeBreakTimeStatic(driveRemaining.element, startMs, durationMs)
            onSegment(startMs, endMs, shiftBreak, driveBreak)
            driveRemaining.element -= durationMs
        }
        shiftRemaining.element -= durationMs
        Log.d(
            "[LIB_HOS]",
            "computeShiftAndDrive: $status, ${calc.time.formatDateTime(startMs)}. SHIFT: ${calc.time.formatDuration(shiftRemaining.element)}, DRIVE: ${calc.time.formatDuration(driveRemaining.element)}"
        )
    }
}
