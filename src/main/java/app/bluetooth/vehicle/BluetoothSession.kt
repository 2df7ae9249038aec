/*
 * Owns one EldBleWrapper for its whole life. Each flow getter returns the wrapper's flow object as
 * it is, and each command forwards its argument unchanged, so this class adds no state or logic of
 * its own.
 */
package app.bluetooth.vehicle

import adapter.ConnectionState
import adapter.SyncState
import adapter.UpdateState
import android.bluetooth.BluetoothDevice
import android.content.Context
import app.device.EldDeviceData
import kotlinx.coroutines.flow.StateFlow

/**
 * The SollaRia session as DeviceController sees it: the wrapper's states and commands under the
 * controller's names.
 */
class BluetoothSession(context: Context, logger: MessageLogger?) {
    /**
     * Created once per session; constructing a second BluetoothSession creates a separate wrapper
     * with its own state.
     */
    private val wrapper = EldBleWrapper(context, logger)

    fun connectionStates(): StateFlow<ConnectionState> = wrapper.adapterState

    fun vehicleData(): StateFlow<EldDeviceData> = wrapper.watchdogState

    fun vehicleDataUpdates(): StateFlow<EldDeviceData> = wrapper.watchdogDataState

    fun updateStates(): StateFlow<UpdateState> = wrapper.firmwareUpdaterState

    fun syncStates(): StateFlow<SyncState> = wrapper.cacheState

    /** A sync after the first cached read of the connection runs without progress. */
    fun isSyncSilent(): Boolean = wrapper.isCachedReadDone

    fun updateFirmware(version: Int) = wrapper.updateFirmware(version)

    fun confirm() = wrapper.confirmFirmwareAutoUpdate()

    fun decline() = wrapper.declineFirmwareAutoUpdate()

    fun cancelFirmwareUpdate() = wrapper.cancelFirmwareUpdate()

    /**
     * Returns the wrapper's Result unchanged; the Int value is passed on with no unit conversion
     * here.
     */
    fun setEngineHours(engineHours: Int): Result<Boolean> = wrapper.setEngineHours(engineHours)

    fun setOdometer(odometerMiles: Int): Result<Boolean> = wrapper.setOdometer(odometerMiles)

    fun connect(device: BluetoothDevice) = wrapper.connect(device)

    fun disconnect() = wrapper.disconnect()
}
