/*
 * Holds one location record as XML elements, with every value kept as a String rather than parsed.
 * Seven elements are required. Odometer and enginehours may be absent and then stay null. The
 * fields are private with no getters, so other code reaches the values only through XML mapping
 * and toString. Equals and hashCode cover all nine values.
 */
package app.model2

import org.simpleframework.xml.Element

/**
 * Annotating both field and constructor parameter lets Simple XML write from the fields and build
 * instances through the constructor, since the properties are read-only.
 */
class NetworkTrackerLocation(
    @field:Element(name = "id")
    @param:Element(name = "id")
    private val id: String,
    @field:Element(name = "location")
    @param:Element(name = "location")
    private val location: String,
    @field:Element(name = "time")
    @param:Element(name = "time")
    private val time: String,
    @field:Element(name = "currenttime")
    @param:Element(name = "currenttime")
    private val currentTime: String,
    @field:Element(name = "speed")
    @param:Element(name = "speed")
    private val speed: String,
    @field:Element(name = "accuracy")
    @param:Element(name = "accuracy")
    private val accuracy: String,
    @field:Element(name = "vehicleid")
    @param:Element(name = "vehicleid")
    private val vehicleId: String,
    @field:Element(name = "odometer", required = false)
    @param:Element(name = "odometer", required = false)
    private val odometer: String?,
    @field:Element(name = "enginehours", required = false)
    @param:Element(name = "enginehours", required = false)
    private val engineHours: String?,
) {

    /**
     * Values compare as raw strings, so "10" and "10.0" differ, and a null odometer or engine
     * hours equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkTrackerLocation) return false

        if (id != other.id) return false
        if (location != other.location) return false
        if (time != other.time) return false
        if (currentTime != other.currentTime) return false
        if (speed != other.speed) return false
        if (accuracy != other.accuracy) return false
        if (vehicleId != other.vehicleId) return false
        if (odometer != other.odometer) return false
        if (engineHours != other.engineHours) return false

        return true
    }

    /**
     * Null odometer or engine hours contributes 0, so two records with both values null hash
     * alike, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + currentTime.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + vehicleId.hashCode()
        result = 31 * result + (odometer?.hashCode() ?: 0)
        result = 31 * result + (engineHours?.hashCode() ?: 0)
        return result
    }

    /**
     * Log output uses the prefix NetworkTrackerLocationDto, not the class name, so searches for
     * these lines must match that prefix.
     */
    override fun toString(): String {
        return "NetworkTrackerLocationDto(id=$id, location=$location, time=$time, " +
                "currentTime=$currentTime, speed=$speed, accuracy=$accuracy, " +
                "vehicleId=$vehicleId, odometer=$odometer, engineHours=$engineHours)"
    }


}
