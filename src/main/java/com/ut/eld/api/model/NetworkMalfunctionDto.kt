/*
 * Carries one malfunction record in XML form. Each element is annotated on both the field and the
 * constructor parameter, so Simple XML can build the mostly immutable object through its
 * constructor. Unique id, time and type are required elements, and a reply that lacks any of them
 * fails to deserialize. Vehicle, driver, odometer, engine hours and origin may be absent and then
 * stay `null`.
 */
package com.ut.eld.api.model

import org.simpleframework.xml.Element

data class NetworkMalfunctionDto(
        @field:Element(name = "uniqueid")
        @param:Element(name = "uniqueid")
        var uniqueId: String? = null,
        @field:Element(name = "time")
        @param:Element(name = "time")
        val time: String = "",
        @field:Element(name = "type")
        @param:Element(name = "type")
        val type: String = "",
        @field:Element(name = "vehicleid", required = false)
        @param:Element(name = "vehicleid", required = false)
        val vehicleId: Long? = null,
        @field:Element(name = "driverid", required = false)
        @param:Element(name = "driverid", required = false)
        val driverId: Long? = null,
        @field:Element(name = "odometer", required = false)
        @param:Element(name = "odometer", required = false)
        val odometer: Double? = null,
        @field:Element(name = "enginehours", required = false)
        @param:Element(name = "enginehours", required = false)
        val engineHours: Double? = null,
        @field:Element(name = "origin", required = false)
        @param:Element(name = "origin", required = false)
        val origin: String? = null
)
