/*
 * Turns each EldDataRecord into converted, rounded vehicle readings and publishes them through two
 * state flows. The driver flow keeps the last known engine state when the tracker reports none,
 * and the vehicle flow zeroes speed unless the engine is on and the vehicle is moving. The same
 * record also updates the shared TripStats object, the VehicleHandler tracker and a repeat
 * counter, which calls resetDevice once the reported position has stayed the same for ten million
 * records. A lighter path, forwardToSensorStore, copies speed, odometer and engine hours into
 * DataSnapshot using the same conversions.
 */
package app.bluetooth.vehicle

import android.util.Log
import app.debug.DeviceType
import app.device.DeviceDataSanitizer
import app.device.EldDeviceData
import app.eld3.DeviceLocationInfo
import app.eld3.formatCoordinates
import com.sollaria.eldblelib.EldBroadcast
import com.sollaria.eldblelib.EldBroadcastTypes
import com.sollaria.eldblelib.EldDataRecord
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import telematics2.TripStats
import vehicle2.DataSnapshot
import vehicle2.MotionState
import vehicle2.PowerState
import vehicle2.VehicleHandler

/**
 * Collects SollaRia stats records, converts them from metric or raw values to user-friendly units,
 * rounds values to the desired number of decimal places, and forwards or publishes data that the
 * rest of the system consumes.
 */
class VehicleStatsCollector(
    private val resetDevice: () -> Unit,
) : DeviceDataSanitizer() {

    /*
     * region State fields
     */

    private val engineStateTracker = VehicleHandler()

    /**
     * The VIN is cached after the first non-empty result of validateVin and reused for every later
     * record.
     */
    @Volatile private var vin: String = ""

    /**
     * The mutable flows stay private; callers get read-only views through getVehicleState and
     * getDriverState.
     */
    private val vehicleDataState = MutableStateFlow(EldDeviceData.EMPTY)
    private val vehicleState: StateFlow<EldDeviceData> = vehicleDataState

    private val driverDataState = MutableStateFlow(EldDeviceData.EMPTY)
    private val driverState: StateFlow<EldDeviceData> = driverDataState

    private var lastStatsTimeMillis = System.currentTimeMillis()

    @Volatile private var lastLocation: DeviceLocationInfo? = null
    @Volatile private var repeatCount = 0

    /*
     * endregion
     */

    /** Handles a single record emitted by the firmware and updates internal state flows. */
    fun handleRecord(dataRec: EldBroadcast?, recordType: EldBroadcastTypes?) {
        if (dataRec == null || recordType == null) {
            return
        }
        when (dataRec) {
            is EldDataRecord -> {
                // Speed goes through toMiles and is then rounded to one decimal: 100.0 becomes
                // 62.137, then 62.1.
                val speedVal = roundDouble(toMiles(dataRec.speed), 1)
                val rpmVal = normalizeRpm(dataRec.rpm)
                val odometerVal = sanitizeOdometer(roundDouble(toMiles(dataRec.odometer), 2))
                val engineHoursVal = sanitizeOdometer(roundDouble(dataRec.engineHours, 1))

                logDebug("[PURE_ENGINE_STATE]: ${dataRec.engineState}")
                logDebug("[PURE_TRIP_HOURS]: ${dataRec.tripHours}")

                val latitude = dataRec.latitude
                val longitude = dataRec.longitude
                if (vin.isEmpty()) {
                    vin = validateVin(dataRec.vin)
                    logDebug("VIN: $vin")
                }
                // TripStats is a shared object, so these writes are visible to every other user of
                // it. Its odometer gets the unconverted value rounded to two decimals.
                val tripStats = TripStats
                tripStats.batteryVoltage = dataRec.voltage.toFloat()
                tripStats.odometer = roundFloat(dataRec.odometer, 2)
                if ((System.currentTimeMillis() - lastStatsTimeMillis) >= 30_000L) {
                    lastStatsTimeMillis = System.currentTimeMillis()
                }
                val formattedCoordinates = formatCoordinates(latitude, longitude)
                tripStats.coordinates = formattedCoordinates

                val locationInfo = DeviceLocationInfo(
                    lat = latitude,
                    lon = longitude,
                    satellites = dataRec.numSats,
                    dop = dataRec.dop,
                    gpsTime = DateTime(
                        dataRec.gpsDateTime,
                        DateTimeZone.UTC,
                    ),
                    device = DeviceType.SollaRia,
                )

                updateLocation(locationInfo)

                // The tracker receives the RPM truncated to an Int and the speed before mile
                // conversion.
                engineStateTracker.update(
                    rpm = rpmVal.toInt(),
                    speed = dataRec.speed,
                )
                // get engine state
                val engineState: PowerState = engineStateTracker.resolvePowerState()
                // This is read before driverDataState is replaced below, so it holds the engine
                // state published for the previous record.
                val fallbackEngineState = driverDataState.value.engineState
                val motionState = engineStateTracker.checkMotionState()

                logDebug("COLLECT engineState $engineState")

                driverDataState.value = driverDataState.value.copy(
                    speed = speedVal,
                    rpm = rpmVal,
                    odometer = odometerVal,
                    engineHours = engineHoursVal,
                    vin = vin,
                    location = locationInfo,
                    engineState = if (engineState == PowerState.Na) {
                        fallbackEngineState
                    } else {
                        engineState
                    },
                    motionState = motionState,
                    timeStamp = System.currentTimeMillis(),
                )

                // For example, with the engine on but a motion state other than InMotion and a
                // speedVal of 0.4, the vehicle flow gets a speed of 0.0 while the driver flow
                // still shows 0.4.
                val isValidEngineState = engineState != PowerState.Na &&
                    engineState != PowerState.PowerOff &&
                    motionState == MotionState.InMotion
                val speedValueVd = if (isValidEngineState) speedVal else 0.0

                // Unlike the driver flow, the vehicle flow publishes the tracker's engine state
                // unchanged, including Na.
                vehicleDataState.value = vehicleDataState.value.copy(
                    speed = speedValueVd,
                    rpm = rpmVal,
                    odometer = odometerVal,
                    engineHours = engineHoursVal,
                    vin = vin,
                    location = locationInfo,
                    engineState = engineState,
                    motionState = motionState,
                    timeStamp = System.currentTimeMillis(),
                )

                logDebug("[VD]: -------")
                logDebug("[VD]: ${vehicleDataState.value}")
            }
        }
    }

    /** Lightweight forwarding of SollaRia metrics to the shared DataSnapshot store. */
    fun forwardToSensorStore(dataRec: EldBroadcast?) {
        if (dataRec !is EldDataRecord) {
            return
        }
        // These use the same conversions and rounding as handleRecord, so DataSnapshot and the
        // state flows agree for the same record.
        DataSnapshot.setOdometerSpd(roundDouble(toMiles(dataRec.speed), 1))
        DataSnapshot.setOdometerVal(sanitizeOdometer(roundDouble(toMiles(dataRec.odometer), 2)))
        DataSnapshot.setEngineHours(sanitizeOdometer(roundDouble(dataRec.engineHours, 1)))
    }

    /*
     * region updateLocation
     */

    private fun updateLocation(locationInfo: DeviceLocationInfo) {
        if ((lastLocation?.lat == locationInfo.lat) && (lastLocation?.lon == locationInfo.lon)) {
            repeatCount++
            logDebug("LOCATION -> the same. Repeats $repeatCount")
            // The check uses ==, so resetDevice fires only once per unbroken run of identical
            // positions. The counter keeps growing after that until a different position resets it
            // to zero.
            if (repeatCount == 10_000_000) {
                resetDevice()
            }
        } else {
            repeatCount = 0
        }
        lastLocation = locationInfo
    }

    /*
     * endregion
     */

    /**
     * Expose current vehicle data flow.
     */
    fun getVehicleState(): StateFlow<EldDeviceData> = vehicleState

    /**
     * Expose current driver data flow.
     */
    fun getDriverState(): StateFlow<EldDeviceData> = driverState

    /*
     * region private helpers
     */

    private fun toMiles(miles: Double): Double {
        // Zero and negative inputs, such as a -1.0 placeholder, are returned unchanged. Positive
        // values are multiplied by 0.62137, the kilometre-to-mile factor.
        if (miles <= 0) return miles
        return miles * 0.62137
    }

    /**
     * Building the BigDecimal from the decimal string keeps the value as printed: 2.675 rounds
     * half up to 2.68, whereas the exact binary double would round to 2.67. A NaN or infinite
     * input makes the BigDecimal constructor throw NumberFormatException.
     */
    private fun roundDouble(value: Double, scale: Int): Double {
        var bd = BigDecimal(value.toString())
        bd = bd.setScale(scale, RoundingMode.HALF_UP)
        return bd.toDouble()
    }

    /**
     * This rounds the same way as roundDouble but returns a Float, and that conversion can add a
     * small error of its own.
     */
    private fun roundFloat(value: Double, scale: Int): Float {
        var bd = BigDecimal(value.toString())
        bd = bd.setScale(scale, RoundingMode.HALF_UP)
        return bd.toFloat()
    }

    private fun logDebug(msg: String) {
        Log.d("SollariaVehicleStats", msg)
    }

    private fun normalizeRpm(rpm: Double): Double {
        // RPM is passed through unchanged.
        return rpm
    }

    /*
     * endregion
     */
}
