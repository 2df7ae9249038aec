/*
 * Exposes the use case's vehicle list to the UI as LiveData and runs both loading and filtering on
 * the IO dispatcher in the view model's scope. Calling onResumed reloads the full list from the
 * repository, which also replaces any filtered result on screen.
 */
package com.ut.eld.view.tab.profile.add_vehicle.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import eld.vehicle.Vehicle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectVehicleViewModel(application: Application) : EldViewModel(application) {
    private val useCase: SelectVehicleUseCase = SelectVehicleUseCaseImpl(app.vehicleRepository)
    val vehiclesObservable: LiveData<List<Vehicle>> =
        useCase.vehiclesObservable.asLiveData()
    fun filter(query: String) {
        viewModelScope.launch(Dispatchers.IO) {
            useCase.filter(query)
        }
    }
    fun onResumed() {
        viewModelScope.launch(Dispatchers.IO) {
            useCase.getVehicles()
        }
    }
}
