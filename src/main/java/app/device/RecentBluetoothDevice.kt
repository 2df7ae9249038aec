package app.device

import android.bluetooth.BluetoothDevice

/**
 * A device the scanner accepted; isRecent tells that it was the remembered device.
 */
data class RecentBluetoothDevice(val device: BluetoothDevice, val isRecent: Boolean)
