/*
 * Extension helpers turn HosDay's UTC millisecond bounds into Joda DateTimes and derive remaining
 * drive, shift and break time, each capped by the cycle value.
 */
package app.driving.calc

import com.ut.eld.shared.DateTimeUtil
import app.hos.HosDay
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Converts the UTC start into timeZone, then truncates to local midnight of that date.
 */
fun HosDay.startOfDayIn(timeZone: DateTimeZone): DateTime = DateTime(dayStartUtcMs, DateTimeZone.UTC).withZone(timeZone).withTimeAtStartOfDay()

/**
 * Built from dayEndUtcMs; a null HosDay gives null.
 */
val HosDay?.cycleStartDateTime: DateTime? get() = this?.let { DateTime(it.dayEndUtcMs, DateTimeZone.UTC) }

val HosDay?.dayStartDateTime: DateTime? get() = this?.let { DateTime(it.dayStartUtcMs, DateTimeZone.UTC) }

fun availableIfCycle(cycle: Long, leftUntilBreak: Long) = if (cycle <= 0L) 0L else leftUntilBreak

val HosDay.breakAvailableTime: Long get() {
    return availableIfCycle(cycle, leftTillBreak)
}

/**
 * Takes the smallest of the three: drive 5, shift 3, cycle 2 gives 2; the final return repeats the
 * cycle cap.
 */
fun clampDriveTime(drive: Long, shift: Long, cycle: Long): Long {
    var time = drive
    if(time > shift) time = shift
    if(time > cycle) time = cycle

    // coerceAtMost
    return if(cycle > time) time else cycle
}

val HosDay.availableDriveTime: Long get() =
    clampDriveTime(drive, shift, cycle)

/**
 * Cycle 0 or below means no shift time, otherwise shift unchanged.
 */
fun cappedShiftTime(shift: Long, cycle: Long): Long {
    return if(cycle <= 0) {
        0
    } else {
        shift
    }
}
val HosDay.shiftTimeRemaining: Long get() = cappedShiftTime(this.shift, this.cycle)

val HosDay.isToday: Boolean get() = DateTimeUtil.homeTimeNowAsStringKey() == dateKey

val HosDay?.totalOnDutyTime: Long get() {
    if (this == null) return 0L
    return onDutyTotal + drivingTotal
}
