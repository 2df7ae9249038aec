/*
 * Converts UTC millisecond instants into day-based values in a settable zone. The zone starts as
 * the JVM default and changes only through setZone; daysBetween, toDateKey, toDateTimeString and
 * dateKeyToMillisRange all read it.
 */
package app.core

import com.ut.eld.shared.DateTimeUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

class JodaTimeFormatter : app.core.TimeFormatter {
    private var zone: DateTimeZone = DateTimeZone.getDefault()
    override fun homeTimeZoneName(): String = DateTimeUtil.getHomeTerminalTimeZone().toString()

    override fun daysBetween(
        oneMs: Long,
        otherMs: Long
    ): Int {
        // Counts days inclusively by moving the second start-of-day forward one day: two instants
        // on the same local day give 1, and a Monday and the following Wednesday give 3.
        return Days.daysBetween(
            DateTime(oneMs, DateTimeZone.UTC)
                .withZone(zone)
                .withTimeAtStartOfDay(),
            DateTime(otherMs, DateTimeZone.UTC)
                .withZone(zone)
                .withTimeAtStartOfDay()
                .plusDays(1)
        ).days
    }

    override fun formatDuration(duration: Long): String {
        return DateTimeUtil.formatHhMmSs(duration)
    }

    override fun dateKeysBetween(oneMs: Long, otherMs: Long): List<String> {
        return DateTimeUtil.dateKeysBetweenDates(
            DateTime(oneMs, DateTimeZone.UTC),
            DateTime(otherMs, DateTimeZone.UTC)
        )
    }

    override fun toDateKey(ms: Long): String {
        // The key is the local date, so an instant at 02:00 UTC in a zone five hours behind UTC
        // yields the previous day's key.
        return DateTime(ms, DateTimeZone.UTC).withZone(zone).toString("yyyy-MM-dd")
    }

    override fun toDateTimeString(ms: Long): String {
        return DateTime(ms, DateTimeZone.UTC).withZone(zone).toString()
    }

    override fun dateKeyToMillisRange(
        dateKey: String,
        time: Long
    ): Pair<Long, Long> {
        val start = DateTimeFormat.forPattern("yyyy-MM-dd")
            .withZone(zone)
            .parseDateTime(dateKey)
            .withZone(zone)
        // The result is a half-open range from local midnight to the next local midnight, as UTC
        // millis; across a DST change it spans 23 or 25 hours.
        val from = start.withZone(DateTimeZone.UTC)
        val to = start.plusDays(1).withZone(DateTimeZone.UTC)

        return from.millis to to.millis
    }

    fun setZone(zone: DateTimeZone) {
        this.zone = zone
    }
}
