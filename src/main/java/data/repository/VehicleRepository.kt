/*
 * Declares vehicle data access as suspend calls: an observable Flow, one-shot and local list
 * reads, lookup by id, saving one vehicle, and a remote fetch whose outcome comes wrapped in
 * Resource.
 */
package data.repository

import com.ut.eld.api.Resource
import com.ut.eld.api.body.VehiclesListResponse2

import eld.vehicle.Vehicle

import kotlinx.coroutines.flow.Flow

interface VehicleRepository {

    suspend fun observeVehicles(): Flow<List<Vehicle>>

    suspend fun getVehicles(): List<Vehicle>

    suspend fun getVehicle(vehicleId: String): Vehicle?

    suspend fun saveVehicle(vehicle: Vehicle)

    suspend fun fetch() : Resource<VehiclesListResponse2>

    suspend fun getLocalVehicles() : List<Vehicle>?
}
