/*
 * Holds one engine power-on or power-off snapshot for a vehicle and converts it to and from a JSON
 * string. fromJson rebuilds an entity only when the stored type name resolves to one of those two
 * events.
 */
package app.pref

import app.eld4.EventType
import org.json.JSONObject

data class EngineEntity(
    val vehicleId: Long, val type: EventType, val time: Long ,val coordinates: String, val textLocation: String, val odometer: Double, val engineHours: Double
) {
    /**
     * Type is written by name so fromJson can read it back through EventType.fromNameOrUndefined.
     */
    fun toJson(): String = JSONObject().apply {
        put("vehicleId", vehicleId)
        put("type", type.name)
        put("time", time)
        put("coordinates", coordinates)
        put("textLocation", textLocation)
        put("odometer", odometer)
        put("engineHours", engineHours)
    }.toString()

    companion object {
        // Returns null for a null or blank string, for malformed JSON, or for a missing or
        // mistyped field, because runCatching turns any parse exception into null.
        fun fromJson(json: String?): EngineEntity? =
            runCatching {
                if (json.isNullOrBlank()) return@runCatching null
                val obj = JSONObject(json)
                // Any type other than the two power events leads to null, including whatever
                // fromNameOrUndefined returns for an unknown name.
                val type = EventType.fromNameOrUndefined(obj.getString("type"))

                // Only engine power events are stored as engine entities
                if (type == EventType.EnginePowerOn || type == EventType.EnginePowerOff) {
                    EngineEntity(
                        vehicleId = obj.getLong("vehicleId"),
                        type = type,
                        time = obj.getLong("time"),
                        coordinates = obj.getString("coordinates"),
                        textLocation = obj.getString("textLocation"),
                        odometer = obj.getDouble("odometer"),
                        engineHours = obj.getDouble("engineHours")
                    )
                } else {
                    null
                }
            }.getOrNull()
    }
}
