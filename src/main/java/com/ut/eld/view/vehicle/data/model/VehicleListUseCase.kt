/*
 * A contract for loading, filtering and observing a driver's vehicles, with results published
 * through a StateFlow of VehicleListState.
 */
package com.ut.eld.view.vehicle.data.model

import eld.vehicle.Vehicle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface VehicleListUseCase {

    val vehicleListFlow: StateFlow<VehicleListState>

    suspend fun filterVehicles(query: String)
    suspend fun getVehicleList()
    suspend fun observe(): Flow<List<Vehicle>>
    /**
     * Maps a vehicle id to its display name.
     */
    fun getVehicleNameById(id: Long?): String
    fun invalidate()

}
