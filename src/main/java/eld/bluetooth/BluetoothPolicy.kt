/*
 * Turns the Bluetooth adapter's state and the runtime Bluetooth permissions into a BluetoothState2
 * and publishes it through a StateFlow. The state is recomputed at construction, on each adapter
 * or ACL broadcast once register() has run, and on refreshState() and onActivityResumed(). Every
 * recompute reads the adapter afresh rather than the broadcast's extras. A separate flow holds the
 * ELD device connection state, which only setConnectionState changes. Each register() should be
 * paired with an unregister().
 */
package eld.bluetooth

import adapter.BluetoothState2
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import app.bluetooth.vehicle.MessageLogger
import app.debug.ConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BluetoothPolicy(private val context: Context, private val logger: MessageLogger?){

    companion object {
        val isTiramisuOrAbove: Boolean get() = Build.VERSION.SDK_INT >= 33
        val isBelowTiramisu: Boolean get() = Build.VERSION.SDK_INT < 33

        /** Apps may switch Bluetooth on and off themselves only below API 33. */
        fun isAbleToAutoToggleBluetooth(): Boolean = isBelowTiramisu

        /**
         * Shared by all instances; any of these four actions makes the receiver recompute the
         * whole state.
         */
        private val stateFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED).apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        }
    }

    /**
     * A getter, so the system service is looked up on every access; the safe cast yields null
     * rather than throwing.
     */
    private val bluetoothManager
        get() =  context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager

    private val mutableState =  MutableStateFlow<BluetoothState2>(BluetoothState2.Unknown)
    private val deviceState = MutableStateFlow(ConnectionState.NA)
    private val state: StateFlow<BluetoothState2> = mutableState

    private val permissions: Array<String>

    /**
     * Must stay below mutableState and set permissions before hasPermissions() and publishState()
     * run, or those calls would read uninitialized properties.
     */
    init {
        // Runtime Bluetooth permissions exist from API 31; below that the array is empty and
        // hasPermissions() returns true early.
        permissions = if (Build.VERSION.SDK_INT >= 31){
            arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        } else emptyArray()
        log("hasPermissions: ${hasPermissions()}")
        publishState()
    }

    private val receiver = object : BroadcastReceiver(){
        // The intent is ignored; the state is rebuilt from the adapter itself.
        override fun onReceive(context: Context?, intent: Intent?) {
            log("receiver event!")
            publishState()
        }
    }

    private fun Context.hasGrantedPermission(permission: String): Boolean {
        val granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        if (!granted) {
            log("NO $permission permission")
        }
        return granted
    }

    private fun hasPermission(permission: String): Boolean {
        return context.hasGrantedPermission(permission)
    }

    private fun hasPermissions(): Boolean {
        if (Build.VERSION.SDK_INT < 31) return true
        // all() stops at the first missing permission, so at most one missing permission is logged
        // per check.
        return permissions.all {
            hasPermission(it)
        }
    }

    private fun log(msg: String) {
        Log.d("EldBluetoothManager", msg)
        logger?.log(msg)
    }

    /**
     * Checks run in order: no adapter gives NotSupported, then missing permissions give
     * Unavailable before adapter.state is read. For example, on API 34 with permissions granted
     * and the adapter off, the result is Off(true).
     */
    private fun stateFromAdapter(bluetoothAdapter: BluetoothAdapter?): BluetoothState2 {
        val theState = if (bluetoothAdapter == null) {
            BluetoothState2.NotSupported
        } else {
            if (!hasPermissions()){
                BluetoothState2.Unavailable
            } else {
                when (bluetoothAdapter.state) {
                    // The flag is true on API 33 and above, where isAbleToAutoToggleBluetooth() is
                    // false.
                    BluetoothAdapter.STATE_OFF -> BluetoothState2.Off(isTiramisuOrAbove)
                    BluetoothAdapter.STATE_TURNING_ON -> BluetoothState2.Enabling
                    // BluetoothState2 names the usable state Unauthorized: BleScanner scans and the
                    // Bluetooth dialog closes on it.
                    BluetoothAdapter.STATE_ON -> BluetoothState2.Unauthorized
                    BluetoothAdapter.STATE_TURNING_OFF -> BluetoothState2.Disabling
                    else -> BluetoothState2.Unknown
                }
            }
        }
        return theState
    }

    private fun publishState(): BluetoothState2 {
        // When there is no manager or no adapter, Unknown is published here.
        val st = getAdapter()?.let(::stateFromAdapter) ?: BluetoothState2.Unknown
        // Collectors of the StateFlow get a new emission only when the value differs from the
        // current one.
        mutableState.value = st
        log("sendState: ${mutableState.value}")
        return st
    }

    /**
     * Returns the value just published, read back from the flow.
     */
    fun refreshState(): BluetoothState2 {
        publishState()
        return getState()
    }

    fun getAdapter(): BluetoothAdapter? {
        return bluetoothManager?.adapter
    }

    fun getStateFlow(): StateFlow<BluetoothState2> {
        return state
    }

    fun getState(): BluetoothState2 {
        return mutableState.value
    }

    /** The ELD device's connection state, set by DevicesService. */
    fun connectionState(): StateFlow<ConnectionState> = deviceState

    fun setConnectionState(state: ConnectionState) {
        deviceState.value = state
    }

    /** Permissions or the adapter may have changed while no screen was shown. */
    fun onActivityResumed() {
        publishState()
    }

    /**
     * For example "Enabling" for that state, or "Off" whatever its flag.
     */
    fun getStateName(): String = getState().javaClass.simpleName

    fun register() {
        context.registerReceiver(receiver, stateFilter)
    }

    fun unregister() {
        // unregisterReceiver throws if the receiver is not registered; runCatching swallows that,
        // so calling this twice is harmless.
        runCatching { context.unregisterReceiver(receiver) }
    }

}
