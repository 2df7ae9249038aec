/*
 * Contract for the app's clock: a corrected UTC now, a home-terminal time zone and date key, and a
 * TimeState telling whether that time can be relied on.
 */
package app.time

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

interface TimeSource {
    val homeTerminalDateKey: String

    val utcNow: DateTime

    /**
     * Reliable carries the measured device drift and a malfunction flag; UnavailableState carries
     * nothing.
     */
    sealed class TimeState {
        data class Reliable(
            val utcNow: DateTime,
            val diffPositive: Long,
            val diffReal: Long,
            val isMalfunction: Boolean
        ) : TimeState()

        object UnavailableState : TimeState()
    }

    fun isSameDay(timeUtcMs: Long): Boolean
    fun setExternalUtcMillis(externalUtcMs: Long)
    fun setTimeZone(zoneName: String)
    val homeTerminalTimeZone: DateTimeZone
    fun setExternalUtcString(externalUtcString: String)
    fun getState(): TimeState
    fun getDiagnostics(): StringBuilder
    fun reset()
}
