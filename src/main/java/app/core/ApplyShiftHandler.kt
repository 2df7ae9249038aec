package app.core

import app.hos.HosLimits

/**
 * Extends the shift and drive limits by two hours once while the rest limit is under ten hours;
 * otherwise records the time as excluded.
 */
internal class ApplyShiftHandler(private val limits: HosLimits, val calc: HosCalculator, val debug: Boolean) : (Long) -> Unit {
    override fun invoke(time: Long) {
        // 10 h
        if (limits.restLimit < 36000000L && calc.pendingShiftCount != 1) {
            calc.pendingShiftCount++
            logHosPublic(
                debug,
                "ADC: apply shift: ${calc.time.formatDuration(limits.dailyDutyLimit)}, drive: ${calc.time.formatDuration(limits.driveLimit)}"
            )
            // 2 h
            limits.dailyDutyLimit += 7200000L
            limits.driveLimit += 7200000L
            // The extended limits are cached by event time so the same extension can be looked up
            // later without recomputing.
            HosCalculator.cache[time] = Pair(limits.dailyDutyLimit, limits.driveLimit)
            logHosPublic(
                debug,
                "ADC: after apply shift: ${calc.time.formatDuration(limits.dailyDutyLimit)}, drive: ${calc.time.formatDuration(limits.driveLimit)}"
            )
        } else {
            // Times that cannot be extended, after ten hours of rest or a used extension, are
            // recorded as excluded.
            calc.excludedTimes.add(time)
        }
    }
}
