/*
 * Holds two millisecond amounts, for today and tomorrow, both defaulting to zero.
 */
package app.hos

internal data class Recap(
    val todayMs: Long = 0,
    val tomorrowMs: Long = 0
)
