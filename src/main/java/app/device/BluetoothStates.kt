/*
 * Turns an Android BluetoothAdapter state integer into its constant's name for logs; any value
 * matching none of the eight listed constants comes back as text carrying the raw number.
 */
package app.device

import android.bluetooth.BluetoothAdapter

fun Int.bluetoothAdapterStateString() = when (this) {
    BluetoothAdapter.STATE_ON -> "STATE_ON"
    BluetoothAdapter.STATE_OFF -> "STATE_OFF"
    BluetoothAdapter.STATE_TURNING_ON -> "STATE_TURNING_ON"
    BluetoothAdapter.STATE_TURNING_OFF -> "STATE_TURNING_OFF"
    BluetoothAdapter.STATE_DISCONNECTED -> "STATE_DISCONNECTED"
    BluetoothAdapter.STATE_CONNECTED -> "STATE_CONNECTED"
    BluetoothAdapter.STATE_CONNECTING -> "STATE_CONNECTING"
    BluetoothAdapter.STATE_DISCONNECTING -> "STATE_DISCONNECTING"
    else -> "BluetoothAdapterState unknown: $this"
}
