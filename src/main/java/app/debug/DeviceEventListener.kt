/*
 * Listener for scan and connection events; a successful connection passes the device and its
 * DeviceType.
 */
package app.debug

import app.device.RecentBluetoothDevice

interface DeviceEventListener {
    fun onScanStarted()
    fun onDeviceConnected(
        device: RecentBluetoothDevice,
        type: DeviceType
    )
    fun onDeviceDisconnected()
    fun onConnectionFailed()
    fun onConnectionTimeout()
}
