/*
 * Backs the DVIR creation screen by building a CreateDvirUseCaseImpl from app-level repositories
 * and this ViewModel's coroutine scope, then exposing its UI-state and creation-state flows as
 * LiveData. On construction it starts the location and vehicle lookups on the IO dispatcher. Radio
 * selections from the fragment become defect or no-defect UI states pushed into the use case.
 */
package com.ut.eld.view.tab.dvir.crud.create

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.GetLocationUseCase
import com.ut.eld.view.tab.dvir.crud.AbsDvirFragment
import com.ut.eld.view.tab.dvir.crud.AbsDvirViewModel
import com.ut.eld.view.tab.dvir.crud.create.CreateDvirUseCase.CreateDvirState
import com.ut.eld.view.tab.dvir.crud.create.CreateDvirUseCase.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateDvirViewModel(application: Application) : AbsDvirViewModel(application) {

    private val locationUseCase: GetLocationUseCase by lazy { app.getLocationUseCase }
    /**
     * Although lazy, this is first read in init, so the use case is built during construction.
     */
    override val useCase: CreateDvirUseCase by lazy {
        CreateDvirUseCaseImpl(
            locationUseCase,
            app.vehicleRepository,
            viewModelScope,
            app.dvirRepository,
            app.selectedDateUseCase,
            app.sessionDataUseCase
        )
    }
    val uiStateObservable: LiveData<UiState> by lazy {
        useCase.uiStateObservable.asLiveData()
    }
    val createStateObservable: LiveData<CreateDvirState> by lazy {
        useCase.createDvirStateObservable.asLiveData()
    }

    init {
        // Separate launches let the two lookups run concurrently, so neither waits for the other.
        viewModelScope.launch(Dispatchers.IO) { useCase.getLocation() }
        viewModelScope.launch(Dispatchers.IO) { useCase.getVehicle() }
    }

    override fun setRadioCheck(check: AbsDvirFragment.RadioCheck) {
        when(check) {
            AbsDvirFragment.RadioCheck.Top -> useCase.onStateChanged(UiState.NoDefects)
            AbsDvirFragment.RadioCheck.Bottom -> useCase.onStateChanged(UiState.Defects)
            else -> Unit
        }
    }
}
