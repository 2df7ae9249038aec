/*
 * DeviceController drives a BluetoothSession. start connects to a device, and stop disconnects and
 * resets trip statistics. From construction, four collectors relay the session's connection states
 * to the DeviceCallback, and its sync results and vehicle readings to the VehicleListener, with a
 * throttled dump of vehicle data to Logger2. Both listeners are mutable fields read on each
 * emission, so a listener set after construction receives the next event. release clears the
 * listeners before calling stop.
 */
package app.bluetooth.vehicle

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log
import adapter.ConnectionState
import adapter.SyncState
import adapter.UpdateState
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.debug.DeviceCallback
import app.debug.Logger2
import app.device.EldDeviceData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import telematics2.IdleDrivingManager
import telematics2.TelemetryTrigger
import telematics2.TripStats
import vehicle2.PowerState
import vehicle2.VehicleListener

class DeviceController(context: Context, private val logger: MessageLogger?) {

    companion object {
        private val TAG = DeviceController::class.java.simpleName
    }

    private var stateCallback: DeviceCallback? = null
    private var wrapperListener: VehicleListener? = null
    private val session: BluetoothSession = BluetoothSession(context, logger)
    /**
     * Lazy, so the trigger is built, with the logger attached, on its first use: in start, stop or
     * release, or on the first engine state change.
     */
    private val serviceClient: TelemetryTrigger by lazy {
            val trigger = TelemetryTrigger(context)
            trigger.logger = logger
            trigger
        }

    /**
     * The collectors launched in init use this scope, so they are bound to the process lifecycle
     * rather than to this controller.
     */
    private val scope: CoroutineScope
        get() = ProcessLifecycleOwner.get().lifecycleScope
    val statusFlow: StateFlow<UpdateState> = session.updateStates()

    fun firmwareUpdateState(): StateFlow<UpdateState> = statusFlow
    val wrapperStateFlow: StateFlow<ConnectionState> = session.connectionStates()
    val vehicleDataFlow: StateFlow<EldDeviceData> = session.vehicleData()
    /**
     * Starts as Na, so the first known engine state always counts as a change and reaches the
     * trigger.
     */
    private var powerMode: PowerState = PowerState.Na

    init {
        collectWrapperStates()
        collectEvents()
        collectVehicleData()
        collectVehicleLog()
    }

    fun updateFirmware(version: Int) = session.updateFirmware(version)

    fun setConfirmed(confirmed: Boolean) {
        if (confirmed) {
            session.confirm()
        } else {
            session.decline()
        }
    }

    fun cancelFirmwareUpdate() = session.cancelFirmwareUpdate()

    private fun log(msg: String) {
        Log.d(TAG, "[${Thread.currentThread().id}]: $msg")
        logger?.log(msg)
    }

    private fun collectEvents() {
        scope.launch {
            session.syncStates().collectLatest { state ->
                when (state) {
                    is SyncState.Loading -> {
                        // A silent sync only hides progress; its Done records are still delivered
                        // below.
                        if (!session.isSyncSilent()) {
                            wrapperListener?.onProgress(0, state.progress)
                        }
                    }
                    is SyncState.Done -> wrapperListener?.onRecords(state.records)
                    else -> {}
                }
            }
        }
    }

    private fun collectWrapperStates() {
        scope.launch {
            session.connectionStates().collectLatest { state ->
                log("wrapper state $state")
                if (state is ConnectionState.Connected) {
                    stateCallback?.onDeviceConnected(state.device)
                } else if (state is ConnectionState.Connecting) {
                    stateCallback?.onDeviceFound(state.device)
                } else if (state is ConnectionState.Disconnected) {
                    // Every disconnect is reported with the flag set to true. NotAvailable is
                    // ignored.
                    stateCallback?.onDeviceDisconnected(state.device, true)
                } else if (state is ConnectionState.NotAvailable) {
                }
            }
        }
    }

    private fun collectVehicleData() {
        scope.launch (Dispatchers.IO) {
            session.vehicleDataUpdates().collectLatest { state ->
                log("VEHICLE DATA -> $state")

                val location = state.location
                if (location != null) {
                    wrapperListener?.onLocation(location)
                }
                if (state.vin.isNotEmpty()) {
                    wrapperListener?.onInfo(state.vin)
                }
                wrapperListener?.onRpm(state.rpm.toInt())
                wrapperListener?.onOdometer(state.odometer.toFloat())
                wrapperListener?.onEngineHours(state.engineHours.toFloat())
                wrapperListener?.onPowerState(state.engineState)
                wrapperListener?.onSpeed(state.speed.toFloat())

                // Na readings never overwrite the stored mode. For example, the sequence PowerOn,
                // PowerOn, Na, then another state notifies the trigger only twice.
                if (state.engineState != PowerState.Na && powerMode != state.engineState) {
                    powerMode = state.engineState
                    serviceClient.onEngineStateChanged(powerMode)
                }

                // Idle is set only while the engine is PowerOn, and only when speed is exactly
                // 0.0. Any other known state clears idle tracking. While the mode is still Na,
                // nothing changes.
                if (powerMode != PowerState.Na) {
                    if (powerMode == PowerState.PowerOn) {
                        IdleDrivingManager.setIdle(state.speed == 0.0)
                    } else {
                        IdleDrivingManager.reset()
                    }
                }
            }
        }
    }

    // Writes the vehicle data to the log at most once every 5 seconds
    private fun collectVehicleLog() {
        // Starts at construction time, so nothing is logged until at least 5 s later. The
        // collector below mutates this captured variable.
        var lastTimestamp = System.currentTimeMillis()
        scope.launch (Dispatchers.IO) {
            session.vehicleData().collectLatest { state ->
                val current = System.currentTimeMillis()
                // For example, with updates at 1 s, 4 s and 6 s after construction, only the 6 s
                // update is logged, and the next one is eligible from 11 s.
                if (current - lastTimestamp >= 5 * 1000) {
                    lastTimestamp = System.currentTimeMillis()
                    Logger2.log("", state.toString())
                }
            }
        }
    }

    fun release() {
        log("release")
        stateCallback = null
        wrapperListener = null
        // Detaching the trigger's listener here comes before stop, so no listener is attached to
        // the trigger when its listening is stopped.
        serviceClient.listener = null
        stop()
    }

    fun getWrapperListener(): VehicleListener? = wrapperListener

    fun setWrapperListener(listener: VehicleListener?) {
        wrapperListener = listener
    }

    fun getStateCallback(): DeviceCallback? = stateCallback

    fun setStateCallback(callback: DeviceCallback?) {
        stateCallback = callback
    }

    fun setEngineHours(hours: Int) =
        session.setEngineHours(hours)

    fun setOdometer(miles: Int) =
        session.setOdometer(miles)

    fun start(device: BluetoothDevice?) {
        if (device == null) {
            return
        }
        log("start")

        session.connect(device)
        // The listener is copied at this moment. A later setWrapperListener does not reach the
        // trigger until the next start.
        serviceClient.listener = wrapperListener
    }

    fun stop() {
        log("stop")

        serviceClient.stopListening()
        session.disconnect()
        // Trip statistics are cleared on every stop, including the one made by release.
        TripStats.reset()
    }
}
