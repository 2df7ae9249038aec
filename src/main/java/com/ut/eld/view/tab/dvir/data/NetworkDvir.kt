/*
 * Describes one DVIR record for XML serialization with Simple XML, mapping each property to a
 * lowercase element name. The remote data source wraps lists of these in a DvirBody before posting
 * them.
 */
package com.ut.eld.view.tab.dvir.data

import org.simpleframework.xml.Element

/**
 * Only uniqueid, status and createdtime lack required = false, so Simple XML treats just those
 * elements as mandatory and lets the rest be absent.
 */
data class NetworkDvir(
        @field:Element(name = "uniqueid")
        val id: String? = null,
        @field:Element(name = "vehicleinternalid", required = false)
        val vehicleId: String?,
        @field:Element(name = "vehicleid", required = false)
        val vehicleDisplayId: String?,
        @field:Element(name = "status")
        val status: String?,
        @field:Element(name = "desc", required = false)
        val description: String?,
        @field:Element(name = "time", required = false)
        val time: Long,
        @field:Element(name = "createdtime")
        val createdTime: Long,
        @field:Element(name = "coordinates", required = false)
        val coordinates: String?,
        @field:Element(name = "location", required = false)
        val location: String?,
        @field:Element(name = "driversign", required = false)
        val driverSign: DvirNetworkSign?,
        @field:Element(name = "mechanicsign", required = false)
        val mechanicSign: DvirNetworkSign?,
        @field:Element(name = "enginehours", required = false)
        val engineHours: Double?,
        @field:Element(name = "odometer", required = false)
        val odometer: Double?
)
