/*
 * Callbacks a vehicle data source uses to report load progress, record batches, and single
 * readings. It also reports telemetry, power state, location, and free-form info text.
 */
package vehicle2

import app.eld3.DeviceLocationInfo
import app.eld3.DeviceRecord
import telematics2.TelematicModel

interface VehicleListener {
    fun onProgress(count: Int, progress: Int)

    fun onRecords(records: List<DeviceRecord>)

    fun onEldRecord(eldRecord: DeviceRecord?)
    fun onSpeed(speed: Float)
    fun onOdometer(odometer: Float)
    fun onEngineHours(engineHours: Float)
    fun onRpm(rpm: Int)
    fun onTelemetry(telematicModel: TelematicModel)

    fun onPowerState(powerState: PowerState?)

    fun onLocation(info: DeviceLocationInfo)

    fun onInfo(info: String?)
}
