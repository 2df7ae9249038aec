/*
 * Keeps a full copy of the locally stored vehicles and publishes either that list or a
 * label-filtered subset through a state flow. getVehicles has to run first to fill the copy,
 * because filter only reads it; before that, any query yields an empty list.
 */
package com.ut.eld.view.tab.profile.add_vehicle.view

import com.ut.eld.view.Loggable
import data.repository.VehicleRepository
import eld.vehicle.Vehicle
import eld.vehicle.VehicleLabelFormatter
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SelectVehicleUseCaseImpl(private val repository: VehicleRepository):
    SelectVehicleUseCase, Loggable {

    /**
     * Master copy that filter searches; only getVehicles replaces its contents.
     */
    private val originalList = arrayListOf<Vehicle>()
    private val _vehiclesObservable = MutableStateFlow<List<Vehicle>>(emptyList())
    override val vehiclesObservable: StateFlow<List<Vehicle>>
        get() = _vehiclesObservable

    override suspend fun filter(query: String) {
        val newList = arrayListOf<Vehicle>()
        newList.clear()
        val filteredList = originalList.filter {
            // A vehicle matches when its formatted label, lowercased with US rules, contains the
            // query as a substring, so an empty query keeps every vehicle.
            VehicleLabelFormatter.format(it).lowercase(Locale.US).contains(query)
        }
        newList.addAll(filteredList)
        log("filter: ${newList.count()}")
        // Nothing matched: fall back to the full list
        if (newList.isEmpty()) {
            newList.addAll(originalList)
        }
        _vehiclesObservable.value = newList
    }

    override suspend fun getVehicles() {
        originalList.clear()
        _vehiclesObservable.value = repository.getLocalVehicles().orEmpty()
        originalList.addAll(_vehiclesObservable.value)
    }
}
