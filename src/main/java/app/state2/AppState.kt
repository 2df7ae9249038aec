package app.state2

/**
 * Fields are volatile so each read sees the latest write from any thread; reset() leaves available
 * and enabled untouched.
 */
object AppState {
    @Volatile var available: Boolean = false
    @Volatile var enabled: Boolean = false
    @Volatile var status: String = "unavailable"
    @Volatile var speed: Double = -1.0
    @Volatile var altitude: Double = -1.0
    @Volatile var heading: Double = -1.0

    fun reset() {
        status = "unavailable"
        speed = -1.0
        altitude = -1.0
        heading = -1.0
    }
}
