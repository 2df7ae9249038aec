/*
 * Shared current vehicle and connection status in a process-wide singleton. Each field is volatile
 * so that writes from one thread are visible to readers on others. Only some values have public
 * getters: odometer, fuel level and fuel rate can be set but not read from outside.
 */
package vehicle2

import app.debug.ConnectionState

object VehicleState {
    @Volatile
    private var _engineHrs = 0.0

    @Volatile
    private var _pulse = 0

    @Volatile
    private var odometerValue = 0.0

    @Volatile
    var gearCount: Int = 0
        set(value) {
            field = value
        }

    @Volatile
    private var fuelRate = 0f

    @Volatile
    private var fuelLevel = 0f

    @Volatile
    private var _statusText: String = ""

    @Volatile
    private var _infoText: String = ""

    @Volatile
    var powerState: PowerState = PowerState.Na
        set(state) { field = state }

    @Volatile
    var engineState: EngineState = EngineState.NA


    val engineHrs: Double
        get() = _engineHrs

    val statusText: String
        get() = _statusText

    val infoText: String
        get() = _infoText

    val pulse: Int
        get() = _pulse

    /**
     * Restores the numeric fields, gear count, power, engine and log states to their defaults, and
     * leaves status and info text unchanged.
     */
    @Synchronized
    fun reset() {
        _engineHrs = 0.0
        _pulse = 0
        odometerValue = 0.0
        gearCount = 0
        fuelRate = 0f
        fuelLevel = 0f

        powerState = PowerState.Na
        engineState = EngineState.NA
        logState = ConnectionState.NA
    }

    fun setPulse(p: Int) {
        _pulse = p
    }

    fun setEngineHrs(p: Double) {
        // negative engine hours are stored as zero
        _engineHrs = if (p < 0) 0.0 else p
    }

    fun setOdometerValue(value: Double) {
        odometerValue = value
    }


    fun setFuelLevel(value: Float) {
        fuelLevel = value
    }

    fun setFuelRate(value: Float) {
        fuelRate = value
    }

    /**
     * The connection state used for logging, which reset returns to NA.
     */
    @Volatile
    var logState: ConnectionState = ConnectionState.NA
        set(state) { field = state }

    fun setStatusText(text: String) {
        _statusText = text
    }

    fun setInfoText(text: String) {
        _infoText = text
    }
}
