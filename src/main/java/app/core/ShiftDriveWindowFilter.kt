/*
 * Keeps shift or drive violations whose value is at or after startMs and strictly before endMs, so
 * one exactly at endMs is dropped.
 */
package app.core

import app.hos.HosLimitType
import app.hos.HosViolation

/**
 * Filters violations by their timestamp and limit type.
 */
private class ShiftDriveWindowFilter(
    private val startMs: Long,
    private val endMs: Long
) : (HosViolation) -> Boolean {

    override fun invoke(violation: HosViolation): Boolean =
        (violation.type == HosLimitType.Drive || violation.type == HosLimitType.Shift) &&
                violation.value in startMs..<endMs
}
