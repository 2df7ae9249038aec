/*
 * Base view model that exposes certification list state as LiveData, converted from the use case's
 * state stream. The use case is built lazily in viewModelScope, so its work stops when the view
 * model is cleared.
 */
package com.ut.eld.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import com.ut.eld.shared.Event
import com.ut.eld.view.certification.CertificationListUseCase
import com.ut.eld.view.certification.CertifyDatesDialogFragment

abstract class AbsCertificationViewModel(application: Application) : EldViewModel(application) {

    private val certificationListUseCase: CertificationListUseCase by lazy {
        app.certificationListUseCase(viewModelScope)
    }
    var mode: CertifyDatesDialogFragment.Mode = CertifyDatesDialogFragment.Mode.Login
    val certificationListStateObservable: LiveData<Event<CertificationListUseCase.State>> =
        certificationListUseCase.stateObservable.asLiveData()

    fun getCertificationInformation(mode: CertifyDatesDialogFragment.Mode) {
        // The mode is stored before the fetch starts so that observers handling the resulting
        // state can read which mode the request was for.
        this.mode = mode
        certificationListUseCase.get()
    }

}
