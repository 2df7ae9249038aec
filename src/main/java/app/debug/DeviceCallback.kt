/*
 * Receives device discovery, connection and disconnection; a disconnect also says whether to
 * reconnect.
 */
package app.debug

interface DeviceCallback {
    fun onDeviceFound(device: DeviceType?)
    fun onDeviceDisconnected(device: DeviceType?, isNeedReconnect: Boolean)
    fun onDeviceConnected(device: DeviceType?)
}
