/*
 * Maps the XML "vehicles" list of "item" entries onto vehicle DTOs, and leaves it empty when the
 * list is absent.
 */
package com.ut.eld.api.body

import vehicle.NetworkVehicleDto

import org.simpleframework.xml.ElementList

class VehiclesListResponse2 : BaseEldResponse() {

    @field:ElementList(name = "vehicles", required = false, entry = "item")
    var vehicleList2: List<NetworkVehicleDto> = ArrayList()

}
