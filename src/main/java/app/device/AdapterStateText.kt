/*
 * Turns Android's BluetoothProfile connection state codes into log text. Any other code keeps its
 * number, so 7 gives "Unknown(7)".
 */
package app.device

import android.bluetooth.BluetoothProfile

/**
 * Readable name of a BLE connection state code (BluetoothProfile.STATE_*), for logs.
 */
fun describeAdapterState(state: Int): String = when (state) {
    BluetoothProfile.STATE_DISCONNECTED -> "Disconnected"
    BluetoothProfile.STATE_CONNECTING -> "Connecting"
    BluetoothProfile.STATE_CONNECTED -> "Connected"
    BluetoothProfile.STATE_DISCONNECTING -> "Disconnecting"
    else -> "Unknown($state)"
}
