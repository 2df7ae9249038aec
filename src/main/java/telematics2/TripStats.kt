/*
 * Holds the latest vehicle readings and trip counters in one process-wide object that other code
 * writes and TelemetryTrigger reads, checks against thresholds and partly resets after each
 * report. Most fields are volatile so that writes are seen by the timer and receiver threads.
 */
package telematics2

object TripStats {

    @Volatile var coordinates: String? = null

    @Volatile var drivingMillisEstimate: Float = 0f

    var drivingSeconds: Long = 0L

    @Volatile var idleMillisEstimate: Float = 0f

    var idleSeconds: Long = 0L

    @Volatile var fuelUsed: Float = 0f

    /**
     * Value at the last report; TelemetryTrigger reports the rise from this to fuelUsed, then
     * copies fuelUsed here.
     */
    @Volatile var fuelUsedPrev: Float = 0f

    @Volatile var odometer: Float = 0f

    @Volatile var odometerPrev: Float = 0f

    /**
     * -1 marks a reading not received yet, which threshold checks skip; each Alerted flag records
     * that an Alert was already raised for its reading.
     */
    @Volatile var fuelLevel: Float = -1f
    @Volatile var fuelLevelAlerted: Boolean = false
    @Volatile var coolantLevel: Float = -1f
    @Volatile var coolantLevelAlerted: Boolean = false
    @Volatile var coolantTemp: Float = -1f
    @Volatile var coolantTempAlerted: Boolean = false
    @Volatile var oilPressure: Float = -1f
    @Volatile var oilPressureAlerted: Boolean = false
    @Volatile var oilTemp: Float = -1f
    @Volatile var oilTempAlerted: Boolean = false
    @Volatile var transmissionOilTemp: Float = -1f
    @Volatile var transmissionOilTempAlerted: Boolean = false
    @Volatile var batteryVoltage: Float = -1f
    @Volatile var batteryVoltageAlerted: Boolean = false

    @Volatile var faultCodes: String = ""


    /**
     * Re-arms alerts only and leaves the readings untouched.
     */
    fun clearAlertFlags() {
        this@TripStats.fuelLevelAlerted = false;
        this@TripStats.coolantLevelAlerted = false;
        this@TripStats.coolantTempAlerted = false;
        this@TripStats.oilTempAlerted = false;
        this@TripStats.oilPressureAlerted = false;
        this@TripStats.transmissionOilTempAlerted = false;
        this@TripStats.batteryVoltageAlerted = false;
    }

    /**
     * Returns everything to its start state: counters and baselines to 0, readings to -1, fault
     * codes to an empty string, and alert flags cleared.
     */
    fun reset() {
        this@TripStats.drivingSeconds = 0
        this@TripStats.idleSeconds = 0
        this@TripStats.coordinates = null
        this@TripStats.drivingMillisEstimate = 0f
        this@TripStats.idleMillisEstimate = 0f
        this@TripStats.fuelUsed = 0f
        this@TripStats.fuelUsedPrev = 0f
        this@TripStats.odometer = 0f
        this@TripStats.odometerPrev = 0f

        this@TripStats.fuelLevel = -1f
        this@TripStats.coolantLevel = -1f
        this@TripStats.coolantTemp = -1f
        this@TripStats.oilTemp = -1f
        this@TripStats.oilPressure = -1f
        this@TripStats.transmissionOilTemp = -1f
        this@TripStats.batteryVoltage = -1f
        this@TripStats.faultCodes = ""

        this@TripStats.clearAlertFlags();
    }

}
