package adapter

import app.debug.DeviceType

/**
 * The current state of connection to a device.
 */
sealed class ConnectionState(open val device: DeviceType) : DeviceState() {

    /**
     * The device is not currently connected.
     */
    data class Disconnected(override val device: DeviceType) : ConnectionState(device)

    /**
     * A connection is being established to the device.
     */
    data class Connecting(override val device: DeviceType) : ConnectionState(device)

    /**
     * The device is connected.
     */
    data class Connected(
        override val device: DeviceType,

        /**
         * The current firmware version of the connected device.
         * Could be empty if the device did not return this technical information yet.
         */
        val firmwareVersion: String = "",

        /**
         * Whether a firmware update is required to be confirmed manually.
         */
        val confirmFirmwareUpdate: Boolean = false
    ) : ConnectionState(device)

    /**
     * The device is not available.
     */
    data class NotAvailable(override val device: DeviceType) : ConnectionState(device) {
        /**
         * Shortened form used when this state is printed.
         */
        override fun toString(): String = "Na(device=$device)"
    }
}
