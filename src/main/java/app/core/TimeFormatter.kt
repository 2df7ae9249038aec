/*
 * Declares time formatting and date-key operations on millisecond instants; formatDateTime and
 * dateKeyOf default to toDateTimeString and toDateKey, so implementers need not override them.
 */
package app.core

interface TimeFormatter {
    fun homeTimeZoneName(): String
    fun daysBetween(oneMs: Long, otherMs: Long): Int
    fun formatDuration(duration: Long): String
    fun dateKeysBetween(oneMs: Long, otherMs: Long): List<String>
    fun toDateKey(ms: Long): String
    fun toDateTimeString(ms: Long): String
    fun formatDateTime(ms: Long): String = toDateTimeString(ms)
    fun dateKeyOf(ms: Long): String = toDateKey(ms)
    fun dateKeyToMillisRange(dateKey: String, time: Long): Pair<Long, Long>
}
