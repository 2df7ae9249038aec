/*
 * Maps one event element of an XML payload through Simple XML field annotations. The id, time and
 * type elements must be present for reading to succeed, while every other element is optional and
 * is left null when absent.
 */
package app.eld.event

import org.simpleframework.xml.Element

/**
 * Values are kept as received: time and the location text are not parsed here, and the "location"
 * element fills coordinates.
 */
data class NetworkEldEventDto(
    @field:Element(name = "id")
    val id: Long,

    @field:Element(name = "time")
    val time: String,

    @field:Element(name = "type")
    val type: String,

    @field:Element(name = "vehicleid", required = false)
    val vehicleId: Long?,

    @field:Element(name = "driverid", required = false)
    val driverId: Long?,

    @field:Element(name = "odometer", required = false)
    val odometer: Double?,

    @field:Element(name = "enginehours", required = false)
    val engineHours: Double?,

    @field:Element(name = "locationstatus", required = false)
    val locationStatus: String?,

    @field:Element(name = "location", required = false)
    val coordinates: String?,

    @field:Element(name = "textlocation", required = false)
    val textLocation: String?,

    @field:Element(name = "distancesincelastknownlocation", required = false)
    val distanceSinceLastLocation: Double?,

    @field:Element(name = "notes", required = false)
    val notes: String?,

    @field:Element(name = "sessionid",  required = false)
    val sessionId: String?
)
