/*
 * Simple XML mapping of a vehicle record as received from the server. Every element is optional,
 * so a missing tag leaves the default: null for the strings, false for the flags and true for
 * isAutoVin.
 */
package vehicle

import org.simpleframework.xml.Element

/**
 * The field: target places each annotation on the backing field, which is where Simple XML looks
 * for it.
 */
data class NetworkVehicleDto(
    @field:Element(name = "id", required = false)
    var internalId: String? = null,

    @field:Element(name = "vehicleid", required = false)
    var vehicleId: String? = null,

    @field:Element(name = "model", required = false)
    var model: String? = null,

    @field:Element(name = "plateno", required = false)
    var plateNo: String? = null,

    @field:Element(name = "vin", required = false)
    var vin: String? = null,

    @field:Element(name = "mac", required = false)
    var mac: String? = null,

    @field:Element(name = "selected", required = false)
    var isSelected: Boolean = false,

    @field:Element(name = "isTelematicsEnabled", required = false)
    var isTelematicsEnabled: Boolean = false,

    @field:Element(name = "isDeleted", required = false)
    var isDeleted: Boolean = false,

    @field:Element(name = "isAutoVin", required = false)
    var isAutoVin: Boolean = true
)
