/*
 * Serves vehicles for the session driver from a local DAO and refreshes it from a remote list
 * source. Reads turn database rows into domain Vehicle objects. fetch downloads the list, converts
 * entries into rows tagged with the session driver id and stores them. If the session's selected
 * vehicle is among them, fetch also overwrites UserData.currentVehicle. Saving a domain vehicle
 * writes it back with isDeleted forced to false.
 */
package app.vehicle.repository

import app.session.SessionStore
import eld.vehicle.Vehicle
import com.ut.eld.api.Resource
import com.ut.eld.api.body.VehiclesListResponse2
import com.ut.eld.data.UserData
import com.ut.eld.view.Loggable
import com.ut.eld.view.vehicle.data.model.VehicleDao
import data.repository.VehicleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vehicle.DbVehicleDto
import vehicle.NetworkVehicleDto
import vehicles.VehicleListSource

class VehicleRepositoryImpl(
        private val localDataSource: VehicleDao,
        private val remoteDataSource: VehicleListSource,
        private val sessionDataUseCase: SessionStore,
) : VehicleRepository, Loggable {

    // Domain: list of vehicles
    override suspend fun observeVehicles(): Flow<List<Vehicle>> {
        // The driver id is read once, when observeVehicles is called, so a later driver change is
        // not reflected in this flow.
        val flow = localDataSource.observeAllActive(sessionDataUseCase.getDriverId())
        return object : Flow<List<Vehicle>> {
            override suspend fun collect(collector: FlowCollector<List<Vehicle>>) {
                // Adapter that converts each emitted list of rows to domain vehicles before
                // forwarding it, acting like a map operator.
                val intermediateCollector = object : FlowCollector<List<DbVehicleDto>> {
                    override suspend fun emit(value: List<DbVehicleDto>) {
                        collector.emit(value.toDomain())
                    }
                }
                flow.collect(intermediateCollector)
            }
        }
    }

    // Domain: get by id
    override suspend fun getVehicle(vehicleId: String): Vehicle? {
        // A missing row gives null instead of a vehicle.
        return localDataSource.findById(vehicleId)?.run { toDomain() }
    }

    // Domain: update
    override suspend fun saveVehicle(vehicle: Vehicle) {
        // The row is rebuilt from the domain object, so isDeleted is reset to false and driverId
        // comes from the current session.
        localDataSource.update(vehicle.toDb())
    }

    override suspend fun getVehicles(): List<Vehicle> {
        // Uses findAll, whereas getLocalVehicles and observeVehicles use the active-only queries.
        return localDataSource.findAll(sessionDataUseCase.getDriverId()).toDomain()
    }

    override suspend fun getLocalVehicles(): List<Vehicle> {
        return localDataSource.findAllActive(sessionDataUseCase.getDriverId()).toDomain()
    }

    override suspend fun fetch(): Resource<VehiclesListResponse2> {
        // Remote
        log("fetch: start")
        val response = remoteDataSource.fetchVehicles()
        // Remote -> entity; entries without a numeric id are skipped
        val remoteList = response.data?.vehicleList2 ?: emptyList()
        val entities = remoteList.mapNotNull { it.toDb() }
        // A response without data yields an empty list, so an empty insert is still issued.
        insertVehicles(entities)

        val currentVehId = sessionDataUseCase.getVehicleId()
        log("fetch: inserted ${entities.size}. Try refresh selected $currentVehId")
        // Matches on the numeric internal id; if the selected vehicle is absent from the response,
        // UserData.currentVehicle keeps its previous value.
        entities.firstOrNull { it.internalId == currentVehId }?.toDomain()?.let {
            UserData.currentVehicle = it
            log("fetch: refreshed current vehicle ${UserData.currentVehicle}")
        }
        // The raw response is returned unchanged, including the entries skipped during conversion.
        return response
    }

    // Persistencia
    suspend fun insertVehicles(vehicles: List<DbVehicleDto>) {
        localDataSource.insert(vehicles)
        log("insert: ${vehicles.size}")
    }

    // Mappers: Remote -> Entity
    private fun NetworkVehicleDto.toDb(): DbVehicleDto? {
        // Example: internalId "42" gives 42, while null or "A7" returns null and fetch drops that
        // entry.
        val id = internalId?.toLongOrNull() ?: return null
        return DbVehicleDto(
                internalId = id,
                driverId = sessionDataUseCase.getDriverId(),
                vehicleId = vehicleId.orEmpty(),
                model = model.orEmpty(),
                plateNo = plateNo.orEmpty(),
                vin = vin.orEmpty(),
                mac = mac.orEmpty(),
                isSelected = isSelected,
                isTelematicsEnabled = isTelematicsEnabled,
                isDeleted = isDeleted,
                isAutoVin = isAutoVin,
        )
    }

    // Mappers: Entity -> Domain
    private fun DbVehicleDto.toDomain(): Vehicle {
        return Vehicle(
                id = internalId,
                displayId = vehicleId,
                model = model,
                plateNo = plateNo,
                vin = vin,
                mac = mac,
                isSelected = isSelected,
                isTelematicEnabled = isTelematicsEnabled,
                isAutoVin = isAutoVin,
        )
    }

    // Mappers: Entity -> Domain
    private fun List<DbVehicleDto>.toDomain(): List<Vehicle> {
        return this.map { it.toDomain() }
    }

    // Mappers: Domain → Entity
    private fun Vehicle.toDb(): DbVehicleDto {
        return DbVehicleDto(
                internalId = id,
                driverId = sessionDataUseCase.getDriverId(),
                vehicleId = displayId,
                model = model,
                plateNo = plateNo,
                vin = vin,
                mac = mac,
                isSelected = isSelected,
                isTelematicsEnabled = isTelematicEnabled,
                isDeleted = false,
                isAutoVin = isAutoVin,
        )
    }

    override fun log(msg: String) {
        // Prefixes every message with a vehicles tag before delegating to Loggable's default log.
        super<Loggable>.log("[VEHICLES]: $msg")
    }

}
