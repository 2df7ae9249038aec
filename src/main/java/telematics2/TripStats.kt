package telematics2

/**
 * Shared state for the current trip. It is read and written by timer threads and by the broadcast
 * receiver, so most fields are volatile.
 */
object TripStats {

    @Volatile var sessionId: String? = null

    @Volatile var averageSpeed: Float = 0f

    /**
     * Not volatile, unlike the fields around it, yet it is also zeroed from the report path.
     */
    var startMillis: Long = 0L

    @Volatile var idleMillisEstimate: Float = 0f

    var idleMillis: Long = 0L

    @Volatile var fuelUsed: Float = 0f

    @Volatile var fuelUsedPrev: Float = 0f

    @Volatile var odometer: Float = 0f

    @Volatile var odometerPrev: Float = 0f

    /**
     * -1 marks a metric with no reading yet. Each metric has a flag that is set once its alert has
     * been raised.
     */
    @Volatile var temperature: Float = -1f
    @Volatile var temperatureAlerted: Boolean = false
    @Volatile var rpm: Float = -1f
    @Volatile var rpmAlerted: Boolean = false
    @Volatile var throttle: Float = -1f
    @Volatile var throttleAlerted: Boolean = false
    @Volatile var oilPressure: Float = -1f
    @Volatile var oilPressureAlerted: Boolean = false
    @Volatile var batteryVoltage: Float = -1f
    @Volatile var batteryAlerted: Boolean = false
    @Volatile var fuelLevel: Float = -1f
    @Volatile var fuelLevelAlerted: Boolean = false
    @Volatile var speed: Float = -1f
    @Volatile var speedAlerted: Boolean = false

    @Volatile var tripLabel: String = ""


    /**
     * Clears only the alert flags; readings and baselines are kept.
     */
    fun clearAlertFlags() {
        this@TripStats.temperatureAlerted = false;
        this@TripStats.rpmAlerted = false;
        this@TripStats.throttleAlerted = false;
        this@TripStats.batteryAlerted = false;
        this@TripStats.oilPressureAlerted = false;
        this@TripStats.fuelLevelAlerted = false;
        this@TripStats.speedAlerted = false;
    }

    /**
     * Returns every field to its starting value: counters and baselines become 0, metrics become
     * -1, and all alert flags are cleared.
     */
    fun reset() {
        this@TripStats.startMillis = 0
        this@TripStats.idleMillis = 0
        this@TripStats.sessionId = null
        this@TripStats.averageSpeed = 0f
        this@TripStats.idleMillisEstimate = 0f
        this@TripStats.fuelUsed = 0f
        this@TripStats.fuelUsedPrev = 0f
        this@TripStats.odometer = 0f
        this@TripStats.odometerPrev = 0f

        this@TripStats.temperature = -1f
        this@TripStats.rpm = -1f
        this@TripStats.throttle = -1f
        this@TripStats.batteryVoltage = -1f
        this@TripStats.oilPressure = -1f
        this@TripStats.fuelLevel = -1f
        this@TripStats.speed = -1f
        this@TripStats.tripLabel = ""

        this@TripStats.clearAlertFlags();
    }

}
