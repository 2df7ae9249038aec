/*
 * Simple XML mapping of a network certification record; strict = false lets unknown elements pass,
 * and every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
package app.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false)
data class NetworkCertificationDto (
    @field:Element(name = "uniqueid")
    var uuid : String = "",

    @field:Element(name = "time")
    var time : String = "",

    @field:Element(name = "vehicleid", required = false)
    var vehicleId:  String? = null,

    @field:Element(name = "coordinates", required = false)
    var coordinates : String? = null,

    @field:Element(name = "location", required = false)
    var location : String? = null,

    @field:Element(name = "certified_date")
    var dateKey : String = ""
)
