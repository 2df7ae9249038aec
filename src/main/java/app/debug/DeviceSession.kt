package app.debug

/**
 * In-memory state of the current device connection.
 */
object DeviceSession {
    /**
     * Volatile gives cross-thread visibility of each field. The fields are not updated together
     * atomically.
     */
    @Volatile var connected: Boolean = false
    @Volatile var deviceType: DeviceType = DeviceType.None
    @Volatile var deviceName: String = ""
    @Volatile var deviceAddress: String? = null
}
