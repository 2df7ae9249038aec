/*
 * Base class giving subclasses protected helpers that clean device readings before they are used.
 */
package app.device

private const val INVALID_ODOMETER_1 = 8.92076
private const val INVALID_ODOMETER_2 = 13343845.0
private const val INVALID_ODOMETER_3 = 13083197.67282275

abstract class DeviceDataSanitizer {

    /**
     * Exact Double equality against the three constants turns a match into -1.0; any other value,
     * for example 8.92077, passes through unchanged.
     */
    protected fun sanitizeOdometer(odometer: Double) = when (+odometer) {
        INVALID_ODOMETER_1, INVALID_ODOMETER_2, INVALID_ODOMETER_3 -> -1.0
        else -> odometer
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun validateVin(vin: String?): String {
        if (vin.isNullOrEmpty()) return ""
        if (vin.length < 10) return ""
        return vin
    }
}
