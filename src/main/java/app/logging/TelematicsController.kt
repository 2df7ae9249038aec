/*
 * Connects a PacificWrapper telemetry source to UI and device listeners. On construction it starts
 * three collectors in the process-wide lifecycle scope: one forwards sync progress and records,
 * one forwards connection changes, and one forwards vehicle readings while tracking the engine
 * power state to drive IdleDrivingManager. The wrapper and the TelemetryTrigger gateway are both
 * created lazily, and the wrapper's running callback starts or stops the gateway's listening. The
 * public methods forward connect, disconnect and update calls to the wrapper, and reset also
 * clears the tracked state and TripStats.
 */
package app.logging

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import adapter.ConnectionState
import adapter.SyncState
import app.debug.DeviceCallback
import app.debug.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pacific.PacificWrapper
import telematics2.IdleDrivingManager
import telematics2.TelemetryTrigger
import telematics2.TripStats
import vehicle2.PowerState
import vehicle2.VehicleListener

class TelematicsController(context: Context) {

    private val gatewayLazy = lazy { TelemetryTrigger(context) }
    /**
     * The wrapper is built on first use of telemetry, which the init collectors reach as soon as
     * they start running.
     */
    private val telemetryLazy = lazy {
        PacificWrapper(context) { isRunning: Boolean ->
            Logger2.log("PacificProvider", " Trigger telemetry $isRunning")
            if (isRunning) gateway.startListening()
            else gateway.stopListening()
        }
    }

    /**
     * Setting this creates the gateway if it does not exist yet and makes it report to the same
     * listener.
     */
    var uiCallback: VehicleListener? = null
        set(value) {
            field = value
            gateway.listener = value
        }

    var telemetryListener: DeviceCallback? = null

    private val gateway: TelemetryTrigger get() = gatewayLazy.value
    private val telemetry: PacificWrapper get() = telemetryLazy.value

    /**
     * Holds the last non-Na engine state seen. Na readings never overwrite it, and only reset()
     * sets it back to Na.
     */
    private var state = PowerState.Na

    /**
     * Collectors launched in this scope outlive the controller, and nothing in this class cancels
     * them.
     */
    private val lifecycleScope: LifecycleCoroutineScope get() = ProcessLifecycleOwner.get().lifecycleScope

    init {
        observeEvents()
        observeConfig()
        observeConnection()
    }

    private fun observeConnection() {
        lifecycleScope.launch {
            telemetry.getStatus().collectLatest {
                if (it is SyncState.Loading) {
                    uiCallback?.onProgress(0, it.progress)
                } else if (it is SyncState.Done) {
                    uiCallback?.onRecords(it.records)
                }
            }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            telemetry.getState().collectLatest { event ->
                when (event) {
                    is ConnectionState.Connecting -> {
                        telemetryListener?.onDeviceFound(event.device)
                    }

                    is ConnectionState.Connected -> {
                        telemetryListener?.onDeviceConnected(event.device)
                    }

                    is ConnectionState.Disconnected -> {
                        telemetryListener?.onDeviceDisconnected(event.device, true)
                    }

                    is ConnectionState.NotAvailable -> Unit
                }
            }
        }
    }

    private fun observeConfig() {
        // This runs on Dispatchers.IO, so every uiCallback call below happens off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            telemetry.getTelemetryData().collectLatest { data ->
                data.location?.let {
                    uiCallback?.onLocation(it)
                }
                if (data.vin.isNotEmpty()) {
                    uiCallback?.onInfo(data.vin)
                }
                uiCallback?.onRpm(data.rpm.toInt())
                uiCallback?.onOdometer(data.odometer.toFloat())
                uiCallback?.onEngineHours(data.engineHours.toFloat())
                uiCallback?.onPowerState(data.engineState)
                uiCallback?.onSpeed(data.speed.toFloat())

                // Example: the readings PowerOn, Na, PowerOff leave state as PowerOn, PowerOn,
                // PowerOff. A Na reading therefore keeps the idle check running with the last
                // known state.
                if (data.engineState != PowerState.Na && state != data.engineState)
                    state = data.engineState

                // Idle logic stays off until a non-Na state has been seen. Under PowerOn, idle
                // means a speed of exactly 0.0, and any other known state resets idle tracking.
                if (state != PowerState.Na) {
                    if (state == PowerState.PowerOn)
                        IdleDrivingManager.setIdle(data.speed == 0.0)
                    else
                        IdleDrivingManager.reset()
                }
            }
        }
    }

    fun isUpdateAvailable(): Boolean = telemetry.isUpdateAvailable()

    fun onConfirmationChanged(isConfirmed: Boolean) {
        // update() throws while the network or the API key is missing
        if (isConfirmed) runCatching { telemetry.update() }.onFailure { Logger2.log("PacificProvider", "update: $it") }
    }

    /**
     * Unlike reset(), this keeps the tracked power state and TripStats.
     */
    fun stopTelemetry() {
        telemetry.disconnect2()
    }

    fun connectDevice(device: BluetoothDevice?) {
        device?.let {
            telemetry.connect2(device)
        }
    }

    fun reset() {
        state = PowerState.Na
        telemetry.disconnect2()
        TripStats.reset()
    }

}
