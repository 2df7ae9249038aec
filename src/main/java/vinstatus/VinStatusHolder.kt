package vinstatus

/**
 * Holds the VIN status text of the current vehicle, set once the server has accepted a new VIN.
 */
object VinStatusHolder {
    @Volatile
    var statusText: String = ""
        private set

    fun setStatusText(text: String) {
        statusText = text
    }
}
