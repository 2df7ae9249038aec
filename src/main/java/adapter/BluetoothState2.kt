/*
 * Closed set of Bluetooth availability states; only Off carries data, a flag saying whether the
 * user should turn it on.
 */
package adapter

sealed class BluetoothState2 {
    object Unavailable : BluetoothState2()
    object NotSupported : BluetoothState2()
    object On : BluetoothState2()
    data class Off(val userShouldTurnOn: Boolean) : BluetoothState2()
    object Unauthorized : BluetoothState2()
    object Enabling: BluetoothState2()
    object Disabling: BluetoothState2()
    object Unknown : BluetoothState2()
}
