/*
 * Overwrites seven HosDay fields with HosLimits values; names differ, e.g. spConsecutive takes
 * onDutyLimit and breakConsecutive takes extendedWindow.
 */
package app.hos

internal fun HosDay.applyCollector(collector: HosLimits) {
    drive = collector.driveLimit
    shift = collector.dailyDutyLimit
    leftTillBreak = collector.breakLimit
    cycle = collector.cycleLimit
    spConsecutive = collector.onDutyLimit
    offConsecutive = collector.restLimit
    breakConsecutive = collector.extendedWindow
}
