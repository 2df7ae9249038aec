/*
 * Carries one ELD history event parsed from XML. The time, type, sequenceid, uniqueid and origin
 * elements are required, so Simple XML rejects an event missing any of them, even though the
 * Kotlin fields are nullable. The other elements are optional. Vehicle and driver ids parse as
 * Long, odometer and engine hours as Double, and the location element fills coordinates.
 */
package app.eld

import org.simpleframework.xml.Element

data class NetworkHistoryEldEventDto(
    @field:Element(name = "time") var time: String? = null,
    @field:Element(name = "type") var type: String? = null,
    @field:Element(name = "treatedType", required = false) var treatedType: String? = null,
    @field:Element(name = "vehicleid", required = false) var vehicleId: Long? = null,
    @field:Element(name = "driverId", required = false) var driverId: Long? = null,
    @field:Element(name = "odometer", required = false) var odometer: Double? = null,
    @field:Element(name = "enginehours", required = false) var engineHours: Double? = null,
    @field:Element(name = "locationstatus", required = false) var locationStatus: String? = null,
    @field:Element(name = "location", required = false) var coordinates: String? = null,
    @field:Element(name = "textlocation", required = false) var textLocation: String? = null,
    @field:Element(name = "notes", required = false) var notes: String? = null,
    @field:Element(name = "sequenceid") var sequenceId: String? = null,
    @field:Element(name = "uniqueid") var uniqueId: String? = null,
    @field:Element(name = "origin") var origin: String? = null
)
