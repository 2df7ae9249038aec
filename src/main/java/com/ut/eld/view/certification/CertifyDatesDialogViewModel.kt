/*
 * Holds the date-certification dialog's state: the item list as saved-state LiveData, the dialog
 * mode, and the user's current selection.
 */
package com.ut.eld.view.certification

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.ut.eld.shared.EldViewModel

class CertifyDatesDialogViewModel(application: Application, savedStateHandle: SavedStateHandle) : EldViewModel(application) {

    val itemsObservable: MutableLiveData<List<DateToBeCertified>> = savedStateHandle.getLiveData<List<DateToBeCertified>>("arg-items")
    /**
     * Falls back to Login when no mode was saved.
     */
    val mode = savedStateHandle.get<CertifyDatesDialogFragment.Mode>("arg-mode")
        ?: CertifyDatesDialogFragment.Mode.Login
    val selectedDates = HashMap<Int, DateToBeCertified>()
    var isAll = false
}
