/*
 * Formats a millisecond count as zero-padded minutes:seconds, and the current time as text. The
 * private Long helpers clamp negative counts to zero before converting them to a Joda period.
 */
package app.debug

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Period
import org.joda.time.format.PeriodFormatterBuilder

fun formatElapsed(period:Long): String {
    // Two-digit padding and always printing zero fields make 65000 ms print as 01:05 and 0 ms as
    // 00:00.
    val formatter = PeriodFormatterBuilder()
        .printZeroAlways()
        .minimumPrintedDigits(2)
        .appendMinutes()
        .appendSuffix(":")
        .appendSeconds()
        .toFormatter()
    return formatter.print(period.toPeriod())
}

fun currentTimestamp(): String? {
    return DateTime(System.currentTimeMillis()).toString("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
}

private fun Long.clampToZero(): Long = if (this < 0) 0 else this

private fun Long.toDuration(): Duration = org.joda.time.Duration(this)

private fun Long.toPeriod(): Period = this.clampToZero().toDuration().toPeriod()
