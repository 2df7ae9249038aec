/*
 * Links the check dialogs to the application's check-state use case. Check-in and check-out run on
 * the IO dispatcher in the view model's scope, and their results reach the UI only through
 * checkState.
 */
package com.ut.eld.view.burger.check

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckStateDialogViewModel(application: Application) :
    EldViewModel(application) {

    /**
     * asLiveData collects the StateFlow only while an observer is active; because a StateFlow
     * always has a value, a new observer gets the current state at once.
     */
    val checkState: LiveData<CheckUiState> = app.checkStateUseCase.checkInOutStateFlow.asLiveData()

    fun checkIn(status: String) {
        viewModelScope.launch(Dispatchers.IO) {
            app.checkStateUseCase.checkIn(status)
        }
    }

    /**
     * Triggers the check-out process via the use case.
     * The result is observed via the [checkState] LiveData.
     */
    fun checkOut() {
        viewModelScope.launch(Dispatchers.IO) {
            app.checkStateUseCase.checkOut()
        }
    }

    override fun onCleared() {
        super.onCleared()
        app.checkStateUseCase.clear()
    }
}
