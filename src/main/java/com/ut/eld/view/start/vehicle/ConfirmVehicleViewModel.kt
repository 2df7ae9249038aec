/*
 * Shows the vehicle list from app.vehicleListUseCase on the vehicle-confirmation screen, passed to
 * observers as LiveData. filter and getVehicles only start work in the use case on the IO
 * dispatcher, and their results come back through the same flow. Creating the model also sends the
 * push token. logout clears session data, preferences and App state.
 */
package com.ut.eld.view.start.vehicle

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.App
import com.ut.eld.data.repository.FcmTokenRepository
import com.ut.eld.shared.EldViewModel
import com.ut.eld.shared.Pref
import com.ut.eld.view.vehicle.data.model.VehicleListState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch

class ConfirmVehicleViewModel(application: Application) : EldViewModel(application) {

    /**
     * sample(200) emits only the latest state in each 200 ms window, so a burst of filter updates
     * produces one UI update.
     */
    val vehiclesLiveData: LiveData<VehicleListState> = app.vehicleListUseCase.vehicleListFlow
        .sample(200)
        .asLiveData()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            FcmTokenRepository().sendPushToken()
        }

    }

    fun filter(query: String) {
        viewModelScope.launch(Dispatchers.IO) {
            app.vehicleListUseCase.filterVehicles(query)
        }
    }

    /**
     * This reads the last delivered value and is true only for Done with a non-null
     * assignedVehicle. Before any value arrives, or for any other state, it is false.
     */
    val hasPreSelectedVehicle: Boolean
        get() = vehiclesLiveData.value?.let { vehicleListStateState ->
            when (vehicleListStateState) {
                is VehicleListState.Done -> {
                    vehicleListStateState.assignedVehicle != null
                }

                else -> {
                    false
                }
            }
        } ?: false

    fun getVehicles() {
        viewModelScope.launch(Dispatchers.IO) {
            app.vehicleListUseCase.getVehicleList()
        }
    }

    fun logout() {
        app.sessionDataUseCase.clear()
        Pref.clear()
        App.clear()
    }
}
