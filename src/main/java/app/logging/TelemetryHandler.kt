/*
 * Receives live telemetry events, converts speed and odometer to miles, notifies a listener of
 * location and power changes, and keeps two state flows of the latest device data. onTelemetry
 * ignores non-live events and runs the rest on a single-thread dispatcher in the process lifecycle
 * scope. Events are therefore handled one at a time, and the private powerState and speed fields
 * are only written from that thread. Each event feeds VehicleHandler, which resolves power and
 * motion states. A change in power state calls triggerTelemetry and manages tripTimer.
 */
package app.logging

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.debug.DeviceType
import app.debug.Logger2
import app.device.EldDeviceData
import app.eld3.DeviceLocationInfo
import app.eld3.formatCoordinates
import app.eld3.DrivingRecordHelper.fromUnixSeconds
import app.eld3.updateLastPosition
import com.pt.sdk.BaseRequest
import com.pt.sdk.request.inbound.TelemetryEventRequest
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import telematics2.IdleDrivingHandler
import telematics2.TripStats
import telematics2.UnitConverter
import vehicle2.DataSnapshot
import vehicle2.MotionState
import vehicle2.PowerState
import vehicle2.VehicleHandler
import vehicle2.VehicleListener

/**
 * triggerTelemetry is called only when the resolved power state differs from the last stored one.
 * It receives true for PowerOn and false for any other non-Na state.
 */
class TelemetryHandler(
    val triggerTelemetry: (Boolean)->Unit
) {

    private fun logMessage(msg:String){
        Log.d("PacificValuesHandler", "[PCF]: [${Thread.currentThread().id}]: $msg")
    }

    /**
     * Every callback uses a safe call, so with no listener the location, speed and power
     * notifications are skipped while both flows still update.
     */
    var listener: VehicleListener? = null
        private set
    private val calculator = VehicleHandler()
    private val tripTimer = IdleDrivingHandler()
    /**
     * values holds the published state, whose speed and engineState follow the filtering further
     * down. The live flow gets this event's resolved states directly.
     */
    private val mutableValues = MutableStateFlow(EldDeviceData.EMPTY)
    val values: StateFlow<EldDeviceData> = mutableValues

    private val mutableLiveValues = MutableStateFlow(EldDeviceData.EMPTY)
    @Suppress("UNUSED")
    private val liveValues: StateFlow<EldDeviceData> = mutableLiveValues

    private val singleThreadDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val lifecycleScope = ProcessLifecycleOwner.get().lifecycleScope

    var lastMessage = ""
    /**
     * The last non-Na power state seen. It is null until the first such event and is compared with
     * each new state to detect transitions.
     */
    private var powerState: PowerState? = null
    
    /**
     * Carried between events. It keeps the last accepted reading while motion state is Na, and is
     * zeroed whenever power is not on or the speed is -1.
     */
    private var speed: Double = 0.0

    private fun parseDouble(value: String): Double {
        return if (TextUtils.isEmpty(value)) 0.0 else value.toDouble()
    }

    private fun gpsAgeToDateTime(age: Int?): DateTime? {
        // The gps age is treated as Unix seconds; a null age gives a null timestamp.
        return if (age == null) null else fromUnixSeconds(age.toLong())
    }

    fun onTelemetry(t: TelemetryEventRequest) {
        // Only live events are processed
        if (t.containsKey(BaseRequest.Key.LIVE_EVENT)) {
            lifecycleScope.launch(singleThreadDispatcher) {
                // note: convert km/h to miles/h
                val speedMph = UnitConverter.kmToMiles(parseDouble(t.mTm.mVelocity))
                // Converted the same way as speed; an empty field becomes 0.0 before conversion.
                val odoDeviceMiles: Double = UnitConverter.kmToMiles(parseDouble(t.mTm.mOdometer))

                val snapshot = DataSnapshot
                snapshot.setRpm(t.mTm.mRpm as Int)
                snapshot.setOdometerSpd(speedMph.toDouble())
                snapshot.setOdometerVal(odoDeviceMiles)
                snapshot.setEngineHours(parseDouble(t.mTm.mEngineHours))
                snapshot.logRawData()

                val lat = t.mTm.mGeoloc.latitude.toDouble()
                val lon = t.mTm.mGeoloc.longitude.toDouble()

                // check for stuck position based on detection
                val stuck = updateLastPosition(lat, lon)
                val sat = t.mTm.mGeoloc.satCount.toInt()
                val dop = t.mTm.mGeoloc.dop.toDouble()
                val age = gpsAgeToDateTime(t.mTm.mGeoloc.gpsage)

                val position =
                    DeviceLocationInfo(lat, lon, sat, dop, age, DeviceType.PacificTrack)

                // note & warn on "stuck" status
                var tLog = position.toString()

                // -1.0 in either coordinate counts as no fix. TripStats and the listener are then
                // skipped, but the position is still logged and placed in both flows.
                if (lat != -1.0 && lon != -1.0) {

                    TripStats.coordinates = formatCoordinates(lat, lon)
                    if (!stuck) {
                        listener?.onLocation(position)

                    }
                    if (stuck) {
                        tLog += " | [STUCK]"
                    }
                }
                Logger2.logLocation(tLog)

                // The calculator must be updated with this event's RPM and mph speed before the
                // states are resolved, so that the states reflect this event.
                calculator.update(t.mTm.mRpm.toInt(), speedMph.toDouble())

                val powerState = calculator.resolvePowerState()
                val motionState = calculator.resolveMotionState()

                // The live flow records this event's resolved power and motion states without the
                // transition handling applied below.
                mutableLiveValues.value = mutableLiveValues.value.copy(
                    speed = speed,
                    rpm = t.mTm.mRpm.toInt().toDouble(),
                    odometer = odoDeviceMiles,
                    engineHours = parseDouble(t.mTm.mEngineHours),
                    vin = lastMessage,
                    engineState = powerState,
                    motionState = motionState,
                    location = position,
                    timeStamp = System.currentTimeMillis(),
                )

                // An Na state changes nothing here: there is no listener call, no trigger, and
                // tripTimer neither accumulates nor resets. Example: PowerOn after null calls
                // triggerTelemetry(true). A later PowerOff calls onSpeed(0), then
                // triggerTelemetry(false) and tripTimer.reset().
                if (powerState != PowerState.Na) {
                    if (powerState == PowerState.PowerOff) {
                        listener?.onSpeed(0.0f)
                    }
                    listener?.onPowerState(powerState)
                    if (this@TelemetryHandler.powerState != powerState) {
                        this@TelemetryHandler.powerState = powerState
                        if (this@TelemetryHandler.powerState == PowerState.PowerOn) {
                            logMessage("triggerTelemetry: start")
                            triggerTelemetry.invoke(true)
                        } else {
                            triggerTelemetry.invoke(false)
                            logMessage("triggerTelemetry: stop")
                            tripTimer.reset()
                        }
                    }

                    // Accumulates on every PowerOn event, including the one that just started
                    // telemetry.
                    if (this@TelemetryHandler.powerState == PowerState.PowerOn) {
                        tripTimer.accumulate(System.currentTimeMillis(), false)
                    }
                }

                // speed is kept only while powered on with a valid reading
                if (speedMph != -1.0 && powerState == PowerState.PowerOn) {
                    // With motion state Na, the previous speed is kept instead of the new reading.
                    if (motionState != MotionState.Na) {
                        speed = speedMph
                    }
                } else {
                    speed = 0.0
                }

                // engineState uses the last stored non-Na state, falling back to this event's
                // state only before any non-Na state has arrived.
                mutableValues.value = mutableValues.value.copy(
                    speed = speed,
                    rpm = t.mTm.mRpm.toInt().toDouble(),
                    odometer = odoDeviceMiles,
                    engineHours = parseDouble(t.mTm.mEngineHours),
                    vin = lastMessage,
                    engineState = this@TelemetryHandler.powerState ?: powerState,
                    motionState = motionState,
                    location = position,
                    timeStamp = System.currentTimeMillis(),
                )

                // Logs the published snapshot after each live event, tagged with the worker thread
                // id.
                logMessage(mutableValues.value.toString())
            }
        }
    }



}
