/*
 * A vehicle list screen state: either still loading, or done with the vehicles to show, the
 * assigned vehicle and a confirmation list.
 */
package com.ut.eld.view.vehicle.data.model

import eld.vehicle.Vehicle

sealed class VehicleListState {

    object Loading : VehicleListState()

    data class Done(
        val data: List<Vehicle>,
        val assignedVehicle: Vehicle?,
        val toConfirm: List<Vehicle>
    ) : VehicleListState()

    /**
     * Returns toConfirm of a Done state; Loading gives an empty list.
     */
    val vehiclesOrEmpty: List<Vehicle>
        get() = (this as? Done)?.toConfirm ?: emptyList()
}
