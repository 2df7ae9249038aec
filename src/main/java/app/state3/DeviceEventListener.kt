/*
 * Callbacks from the vehicle device for connection, speed, odometer, engine power and engine
 * hours.
 */
package app.state3

import app.debug.ConnectionState
import vehicle2.PowerState

interface DeviceEventListener {

    fun onDeviceStateChanged(newState: ConnectionState)

    fun onSpeedChanged(speed: Float)

    fun onOdometerChanged(odometer: Float)

    fun onEngineStateChanged(engineState: PowerState)

    fun onEngineHoursChanged(engineHrs: Float)
}
