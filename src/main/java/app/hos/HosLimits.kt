package app.hos

import app.core.HosDurations

internal class HosLimits(
    config: HosDurations
) {
    /**
     * Limits without defaults stay zero until set elsewhere.
     */
    var shortRestLimit: Long = 0

    var restLimit: Long = 0

    var onDutyLimit: Long = 0

    var extendedWindow: Long = 0

    /**
     * The AdC step takes limit + start + FIX1 delay off a limit, so these offsets are the limits
     * negated: an AdC leaves the rest and break counters as they were, less the FIX1 delay.
     */
    val shortRestStart: Long get() = -shortRestLimit

    val breakStart: Long get() = -breakLimit

    // Default limits in milliseconds: 14 h, 11 h, 8 h and 70 h.
    var dailyDutyLimit: Long = HosDurations.HRS_DUTY_LIMIT

    var driveLimit: Long = 39_600_000L

    var breakLimit: Long = 28_800_000L

    var cycleLimit: Long = 252_000_000L
}
