/*
 * Contract holding latest speed, RPM, engine hours and odometer readings, set as floats and read
 * as nullable cached entries.
 */
package app.eld2

import app.cache.EldDataEntity

interface VehicleSensorData {

    fun setSpeed(speed: Float)

    fun getSpeedReading(): EldDataEntity?

    fun setRpm(rpm: Float)

    fun getRpmReading(): EldDataEntity?

    fun setEngineHours(engineHours: Float)

    fun getEngineHoursReading(): EldDataEntity?

    fun setOdometer(odometer: Float)

    fun getOdometerReading(): EldDataEntity?

    fun start()

    fun stop()

    fun clear()
}
