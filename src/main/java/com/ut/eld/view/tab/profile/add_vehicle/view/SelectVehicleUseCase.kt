/*
 * Provides a vehicle list as a state flow, plus suspend calls that load and filter it.
 */
package com.ut.eld.view.tab.profile.add_vehicle.view

import eld.vehicle.Vehicle
import kotlinx.coroutines.flow.StateFlow

interface SelectVehicleUseCase {
    val vehiclesObservable: StateFlow<List<Vehicle>>
    suspend fun getVehicles()
    suspend fun filter(query: String)
}
