/*
 * Forwards the dialog's timer start and button presses to a lazily created
 * ConfirmDrivingUseCaseImpl and exposes its state flow as LiveData. The timer runs in
 * viewModelScope, and onCleared calls the use case's clear.
 */
package com.ut.eld.view.driving.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel

class ConfirmDrivingDialogViewModel(application: Application) : EldViewModel(application) {

    private val useCase: ConfirmDrivingUseCase by lazy { ConfirmDrivingUseCaseImpl(app, app.eld) }
    /**
     * Reading useCase here creates the lazy instance during construction.
     */
    val stateObservable: LiveData<ConfirmDrivingState> = useCase.stateObservable.asLiveData()

    fun changeStatus() {
        useCase.changeStatus()
    }

    fun continueDriving() {
        useCase.continueDriving()
    }

    override fun onCleared() {
        super.onCleared()
        useCase.clear()
    }

    fun startTimer(waitSeconds: Long) {
        useCase.startTimer(viewModelScope, waitSeconds)
    }

    companion object {
        /**
         * Used by the dialog as the progress bar maximum.
         */
        const val WAIT_SECONDS = 60
    }
}
