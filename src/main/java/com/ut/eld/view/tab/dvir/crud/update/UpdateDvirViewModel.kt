/*
 * Connects the update screen to UpdateDvirUseCaseImpl by exposing its two flows as LiveData and
 * turning radio choices into button layouts based on the loaded record's status.
 */
package com.ut.eld.view.tab.dvir.crud.update

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.view.tab.dvir.crud.AbsDvirFragment
import com.ut.eld.view.tab.dvir.crud.AbsDvirViewModel
import com.ut.eld.view.tab.dvir.data.DvirStatus

class UpdateDvirViewModel(application: Application): AbsDvirViewModel(application) {

    override val useCase: UpdateDvirUseCase = UpdateDvirUseCaseImpl(
        viewModelScope,
        app.dvirRepository,
        app.selectedDateUseCase
    )

    /**
     * Each read converts the flow again and returns a new LiveData instance.
     */
    val uiStateObservable: LiveData<UpdateDvirUseCase.UiState>
        get() = useCase.uiStateObservable.asLiveData()
    val updateStateObservable: LiveData<UpdateDvirUseCase.UpdateDvirState>
        get() = useCase.updateStateObservable.asLiveData()

    private lateinit var dvir: Dvir

    fun setDvir(dvir: Dvir) {
        this.dvir = dvir
        useCase.setTheDvir(dvir)
    }

    override fun setRadioCheck(check: AbsDvirFragment.RadioCheck) {
        super.setRadioCheck(check)
        // For WorkOnIt, the top radio picks Corrected and any other choice picks
        // NeedNotBeCorrected; NotFixed always becomes JustFixed; other statuses keep the layout.
        // setDvir must run first.
        when (dvir.status) {
            DvirStatus.WorkOnIt -> useCase.onStateChanged(
                if (check == AbsDvirFragment.RadioCheck.Top) UpdateDvirUseCase.UiState.Corrected
                else UpdateDvirUseCase.UiState.NeedNotBeCorrected
            )
            DvirStatus.NotFixed -> useCase.onStateChanged(UpdateDvirUseCase.UiState.JustFixed)
            else -> {}
        }
    }
}
