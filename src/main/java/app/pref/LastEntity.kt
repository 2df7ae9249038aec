package app.pref

/**
 * The last known position with the odometer read there, stored by Pref as Gson JSON under
 * KEY_LAST_ENTITY_G. Fields are plain JVM fields, as the Java readers access them directly.
 */
data class LastEntity(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val odometer: Double,
)
