package app.debug

/**
 * The device argument may be null in every callback.
 */
interface DeviceCallback {
    fun onDeviceFound(device: DeviceType?)
    fun onDeviceStateChanged(device: DeviceType?, isNeedReconnect: Boolean)
    fun onDeviceLost(device: DeviceType?)
}
