/*
 * Stateless conversions from metric readings to US units, each a single linear formula.
 */
package telematics2

object UnitConverter {
    @JvmStatic
    fun celsiusToFahrenheit(celsius: Double): Float {
        // E.g. 100 °C gives 212 °F.
        return (celsius * 9 / 5 + 32).toFloat()
    }

    fun litersToGallons(liters: Double): Float {
        return (liters * 0.264172052).toFloat()
    }

    fun kpaToPsi(kpa: Double ): Float {
        return (kpa * 0.1450377).toFloat()
    }

    fun kmToMiles(km: Double): Double {
        return km * 0.62137
    }

    /**
     * Negative distances give 0; otherwise 10 km gives about 6.21 miles.
     */
    fun kmToMilesClamped(km: Double): Float {
        if (km < 0) return 0f
        return (km * 0.62137).toFloat()
    }

    fun floatKmToMilesClamped(km: Float): Float {
        if (km < 0f) return 0f
        return (km * 0.62137).toFloat()
    }
}
