package app.hos

/**
 * Holds a today and a tomorrow amount, both zero by default.
 */
internal data class Recap(
    val today: Long = 0,
    val tomorrow: Long = 0
)
