/*
 * One vehicle reading from a device: counters, VIN, optional location, engine and motion states,
 * and a millisecond timestamp.
 */
package app.device

import app.eld3.DeviceLocationInfo
import vehicle2.MotionState
import vehicle2.PowerState

data class EldDeviceData(
    val speed: Double,
    val rpm: Double,
    val odometer: Double,
    val engineHours: Double,
    val vin: String,
    val location: DeviceLocationInfo?,
    val engineState: PowerState,
    val motionState: MotionState,
    val timeStamp: Long
) {
    companion object {
        /**
         * Zero readings, empty VIN and Na states; its timeStamp is fixed when the companion object
         * first loads, not at each use.
         */
        val EMPTY = EldDeviceData(
            0.0,
            0.0,
            0.0,
            0.0,
            "",
            null,
            PowerState.Na,
            MotionState.Na,
            System.currentTimeMillis()
        )
    }
}
