/*
 * Drives a logout dialog that either warns the driver about their current duty status or logs out
 * straight away. On creation it reads the current duty event type and, when needed, fills the two
 * button states and shows the warning. The caller then either changes the duty status through
 * changeDutyStatus or logs out through logOut. Both paths stop the devices service and invalidate
 * the ELD link, then hand off to internalLogout. internalLogout ends the open connection, logs
 * off, invalidates the app and posts Done. All state is exposed as LiveData and updated with
 * postValue, because the updates come from background coroutines.
 */
package com.ut.eld.view.main.view.logout

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.eld4.EventType
import app.eld.event.toDutyEventType
import com.ut.eld.EldEventTypeOld
import com.ut.eld.data.UserData
import com.ut.eld.data.repository.LogOffRepo
import com.ut.eld.services.DevicesService
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogoutDialogViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    EldViewModel(application), Loggable {

    private val getLocationUseCase = app.getLocationUseCase
    private val _uiStateObservable = MutableLiveData<UiState>()
    private val _leftButtonStateObservable = MutableLiveData<ButtonsState>(ButtonsState.None)
    private val _rightButtonStateObservable = MutableLiveData<ButtonsState>(ButtonsState.None)
    /**
     * The "arg_logout" entry must be present in the saved state, because `!!` throws if it is
     * missing. When it is true, the warning is skipped and logOut runs directly.
     */
    private val isJustLogout = savedStateHandle.get<Boolean>("arg_logout")!!

    sealed class UiState {
        object Warning : UiState()
        object ChangingStatus : UiState()
        object PerformingLogout : UiState()
        object Done : UiState()
    }

    sealed class ButtonsState {
        object None : ButtonsState()
        object GoOffDuty : ButtonsState()
        object GoSleeper : ButtonsState()
        object JusLogOut : ButtonsState()
    }

    init {
        viewModelScope.launch {
            val currentDutyEventType = UserData.currentDutyEventType
            // The warning appears only when this is not a plain logout and the status is one of
            // the five listed types. Any other status, including null, goes straight to logOut.
            if (!isJustLogout
                && (currentDutyEventType == EventType.DutyOffPersonalConveyance
                        || currentDutyEventType == EventType.DutyOnYardMoves
                        || currentDutyEventType == EventType.DutyOn
                        || currentDutyEventType == EventType.DutyDriving
                        || currentDutyEventType == EventType.DutySleeper)
            ) {
                _leftButtonStateObservable.postValue(ButtonsState.GoOffDuty)
                // For example, when the current type is DutySleeper, the right button offers
                // JusLogOut; for DutyDriving it offers GoSleeper.
                _rightButtonStateObservable.postValue(
                    if (currentDutyEventType == EventType.DutySleeper) ButtonsState.JusLogOut else ButtonsState.GoSleeper
                )
                _uiStateObservable.postValue(
                    UiState.Warning
                )
            } else {
                logOut()
            }
        }
    }

    /**
     * The connection is ended and the log-off completes before the app is invalidated, and Done is
     * posted only after all three calls return.
     */
    private fun internalLogout() {
        viewModelScope.launch(Dispatchers.IO) {
            _uiStateObservable.postValue(UiState.PerformingLogout)
            log("logOut : closeLastVehicleSession2")
            log("logOut : logOff")

            app.eldConnectionStateRepository.endOpenConnection()
            LogOffRepo.logOff(app, getLocationUseCase)

            log("logOut : invalidate")

            app.invalidate()
            _uiStateObservable.postValue(UiState.Done)
        }
    }

    private fun stopAll() {
        DevicesService.stop(app)
        app.eld.invalidate()
    }

    fun changeDutyStatus(type: EldEventTypeOld) {
        viewModelScope.launch(Dispatchers.IO) {
            _uiStateObservable.postValue(UiState.ChangingStatus)
            stopAll()
            // The new status is logged and synced before internalLogout runs, so the event is
            // recorded ahead of log-off.
            app.logEldEventUseCase.logEvent(type.toDutyEventType())
            app.eldEventsRepository.sync()
            // internalLogout launches its own coroutine, so this coroutine ends without waiting
            // for logout to finish.
            internalLogout()
        }
    }


    val leftButtonStateObservable: LiveData<ButtonsState> = _leftButtonStateObservable
    val rightButtonStateObservable: LiveData<ButtonsState> = _rightButtonStateObservable

    val uiStateObservable: LiveData<UiState> = _uiStateObservable

    fun logOut() {
        log("logOut")
        // This is posted before the coroutine starts so the dialog shows progress immediately, and
        // internalLogout posts the same state again.
        _uiStateObservable.postValue(UiState.PerformingLogout)
        viewModelScope.launch(Dispatchers.IO) {
            log("logOut : Dispatchers.IO")
            stopAll()
            internalLogout()

        }
    }
}
