/*
 * Holds process-wide vehicle and connection readings in volatile fields, so threads see each
 * other's latest writes without locking. Numeric readings start at -1.0 meaning unknown, and the
 * read-only properties re-expose the same fields under other names or as Float.
 */
package app.state2

import app.debug.ConnectionState
import vehicle2.MotionState
import vehicle2.PowerState

object AppState {
    @Volatile var available: Boolean = false
    @Volatile var enabled: Boolean = false
    @Volatile var status: String = "unavailable"
    @Volatile var speed: Double = -1.0
    @Volatile var altitude: Double = -1.0
    @Volatile var heading: Double = -1.0

    /** Truck readings; -1.0 until a reading arrives. */
    @JvmField @Volatile var odometer: Double = -1.0
    @Volatile var engineHours: Double = -1.0
    @Volatile var rpm: Double = -1.0
    @Volatile var latitude: Double = 0.0
    @Volatile var longitude: Double = 0.0
    @Volatile var requiredSyncVersion: Int = 0
    @JvmField @Volatile var deviceState: ConnectionState = ConnectionState.NA
    @Volatile var powerState: PowerState = PowerState.Na
    @Volatile var vehicleState: MotionState = MotionState.Na

    val connectionState: ConnectionState get() = deviceState
    val engineState: PowerState get() = powerState
    val currentSpeed: Float get() = speed.toFloat()
    val currentOdometer: Float get() = odometer.toFloat()
    val engineOdometerReading: Double get() = odometer
    val engineHoursReading: Double get() = engineHours

    /**
     * Restores only status, speed, altitude and heading; odometer, engine, position and state
     * fields keep their last values.
     */
    fun reset() {
        status = "unavailable"
        speed = -1.0
        altitude = -1.0
        heading = -1.0
    }
}
