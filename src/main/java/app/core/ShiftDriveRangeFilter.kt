/*
 * Keeps shift or drive violations whose value lies between the two segments' values, with both
 * ends inclusive. For example, start 100 and end 200 keeps both 100 and 200.
 */
package app.core

import app.hos.HosLimitType
import app.hos.HosViolation
import app.hos.SsbSegment

/**
 * Filters violations by their shift or drive limit and date range.
 */
private class ShiftDriveRangeFilter(
    private val startSegment: SsbSegment,
    private val endSegment: SsbSegment
) : (HosViolation) -> Boolean {

    override fun invoke(violation: HosViolation): Boolean {
        val isShiftOrDrive = violation.type == HosLimitType.Shift || violation.type == HosLimitType.Drive
        val isWithinRange = violation.value >= startSegment.value && violation.value <= endSegment.value
        return isShiftOrDrive && isWithinRange
    }
}
