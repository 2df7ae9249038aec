/*
 * Pairs an Android Bluetooth device with a Boolean marking whether it is recent.
 */
package app.device

import android.bluetooth.BluetoothDevice

data class EldBluetoothDevice(val device: BluetoothDevice, val isRecent: Boolean)
