/*
 * Caches the driver's vehicles in memory and publishes them as VehicleListState. getVehicleList
 * refreshes the repository, rebuilds the cache and the id-to-name map, then emits Done.
 * filterVehicles narrows the cache by a case-insensitive substring of each formatted label. During
 * an offline login, getVehicleList shows only the last used vehicle and filterVehicles does
 * nothing. getVehicleNameById returns an empty string until getVehicleList has run.
 */
package com.ut.eld.view.vehicle.data.model

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.login.DriverLoginService
import app.session.SessionStore
import app.state.AppStateStore

import com.ut.eld.data.UserData
import com.ut.eld.view.Loggable

import data.repository.VehicleRepository

import eld.vehicle.Vehicle
import eld.vehicle.VehicleLabelFormatter

import java.util.Collections
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VehicleListUseCaseImpl(
    private val appStatePrefs: AppStateStore,
    private val sessionDataUseCase: SessionStore,
    private val vehiclesRepository: VehicleRepository,
    private val getDriverInfoUseCase: DriverLoginService,
) : VehicleListUseCase, Loggable {

    /**
     * Stays null until the first getVehicleList, so name lookups before that return an empty
     * string.
     */
    private var vehicleNamesMap: Map<Long, String>? = null
    private val _vehicleListFlow = MutableStateFlow<VehicleListState>(VehicleListState.Loading)
    override val vehicleListFlow: StateFlow<VehicleListState> = _vehicleListFlow.asStateFlow()
    /**
     * Synchronized because the init coroutine fills it on the IO dispatcher while callers may read
     * it from other threads.
     */
    private val vehiclesList = Collections.synchronizedList(mutableListOf<Vehicle>())
    private val filteredVehicleList = ArrayList<Vehicle>()

    init {
        // Prefetching starts only when the session already has a driver and a vehicle. It runs in
        // the process lifecycle scope, so it is not tied to any screen.
        if (sessionDataUseCase.hasDriverAndVehicle()) {
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                getVehicleList()
            }
        }
    }

    private fun getVehicleListDeepCopy(): List<Vehicle> = vehiclesList.map { it.copy() }

    /**
     * For example, no session with lastUsedVehicleId 42 counts as an offline login. A value of -1
     * means no vehicle was stored.
     */
    private fun isOfflineLogin() =
        !sessionDataUseCase.hasSession() && appStatePrefs.lastUsedVehicleId != -1L

    override suspend fun filterVehicles(query: String) {
        // Don't update data, during offline login
        if (!isOfflineLogin()) {
            // For example, the query "  TRK 7 " becomes "trk 7".
            val formattedQuery = query.lowercase(Locale.US).trim()
            filteredVehicleList.clear()
            if (formattedQuery.isEmpty()) {
                // An empty query shows every cached vehicle.
                filteredVehicleList.addAll(getVehicleListDeepCopy())
            } else {
                for (vehicle in vehiclesList) {
                    val vehicleText = VehicleLabelFormatter.format(vehicle)
                    val lowerCasedVehicleText = vehicleText.lowercase(Locale.US)
                    if (lowerCasedVehicleText.contains(formattedQuery)) {
                        filteredVehicleList.add(vehicle)
                    }
                }
            }
            log("filterVehicles: vehiclesList ${vehiclesList.size}")
            log("filterVehicles: filteredVehicleList ${filteredVehicleList.size}")

            // A non-numeric preassigned id parses to null and matches no vehicle.
            val preassignedVehicle = vehiclesList.find { it.id == UserData.driver.preAssignedVehicleId.toLongOrNull() }
            _vehicleListFlow.value =
                VehicleListState.Done(
                    filteredVehicleList.map { it.copy() },
                    preassignedVehicle,
                    vehiclesList
                )
        }
    }

    override suspend fun getVehicleList() {
        getDriverInfoUseCase.checkSession()
        // Observers see Loading while the cache is emptied and refetched.
        _vehicleListFlow.value = VehicleListState.Loading
        vehiclesList.clear()
        // fetch refreshes the local store first, then the stored rows are read back; a null result
        // adds nothing.
        vehiclesRepository.fetch()
        vehiclesList.addAll(vehiclesRepository.getLocalVehicles().orEmpty())
        //Resolve name
        vehicleNamesMap = vehiclesList.associate { it.id to it.displayId }
        val preassignedVehicle = vehiclesList.find { it.id == UserData.driver.preAssignedVehicleId.toLongOrNull() }
        logToFile("getVehicleList: is offline login: ${isOfflineLogin()} sessionId: ***, " +
                "lastUsedVehicle: ${appStatePrefs.lastUsedVehicleId}, preassigned ${preassignedVehicle?.id} display size ${vehiclesList.size}")

        // For example, with lastUsedVehicleId 42 the list holds only vehicle 42, or is empty if
        // that vehicle is not stored locally.
        val newData = if (isOfflineLogin()) {
            vehiclesList.filterTo(ArrayList()) {
                it.id == appStatePrefs.lastUsedVehicleId
            }
        } else {
            getVehicleListDeepCopy()
        }
        _vehicleListFlow.value = VehicleListState.Done(newData, preassignedVehicle, vehiclesList)
    }

    /**
     * A null id or an unknown id both give an empty string.
     */
    override fun getVehicleNameById(id: Long?): String =
        id?.let { vehicleNamesMap?.get(it) }.orEmpty()

    /**
     * vehicleNamesMap is left untouched, so names still resolve after a reset.
     */
    override fun invalidate() {
        vehiclesList.clear()
        _vehicleListFlow.value = VehicleListState.Loading
        filteredVehicleList.clear()
    }

    /**
     * Reads from the repository directly and does not touch the in-memory cache.
     */
    override suspend fun observe() = vehiclesRepository.observeVehicles()
}
