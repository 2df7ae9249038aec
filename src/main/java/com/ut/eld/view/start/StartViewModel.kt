/*
 * Decides where the start flow goes from the stored session, the assigned vehicle and the time
 * source. It publishes that decision as one-shot Event values for StartActivity. figureOutState
 * runs once on creation and again whenever the activity calls it. It also controls how long the
 * splash screen stays visible.
 */
package com.ut.eld.view.start

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.Event
import com.ut.eld.shared.Pref
import com.ut.eld.view.AbsCertificationViewModel
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.session.SessionStore
import app.time.TimeSource

class StartViewModel(application: Application) : AbsCertificationViewModel(application), Loggable {

    companion object {
        private const val APP_VERSION_CODE_SOLLARIA_FORCE_FIRMWARE_UPDATE: Int = 210040324
    }

    /**
     * Read by the splash keep-on-screen condition. It starts true and is only ever set to false
     * here.
     */
    var isSplashOn = true

    sealed class StartState {
        object Loading : StartState()
        object Login : StartState()
        object AssignVehicle : StartState()
        object VerifyTime : StartState()
        object Main : StartState()
    }

    /**
     * Seeded with Loading so observers receive a state before the first decision arrives.
     */
    private val _startStateObservable = MutableLiveData<Event<StartState>>(
        Event(StartState.Loading)
    )

    val startStateObservable: LiveData<Event<StartState>> =
        _startStateObservable

    private val sessionDataUseCase: SessionStore by lazy {
        app.sessionDataUseCase
    }

    init {
        log("INIT")
        figureOutState()
    }

    fun figureOutState() {
        log("figureOutState")
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this coroutine runs on the IO dispatcher rather than the
            // main thread.
            _startStateObservable.postValue(Event(StartState.Loading))

            val isSession = sessionDataUseCase.hasDriver()
            // A vehicle id of 0 or below means no vehicle is assigned.
            val isAssignedVehicle = sessionDataUseCase.getVehicleId() > 0L
            log("figureOutState: isSession $isSession, isAssignedVehicle $isAssignedVehicle")
            val event: Event<StartState>
            // Example: with a driver, time available and vehicle id 5, the result is Main; the
            // same with id 0 gives AssignVehicle; an UnavailableState time gives VerifyTime
            // regardless of vehicle.
            if (isSession) {
                val needLogin = !sessionDataUseCase.hasDriver()
                val state = app.timeUseCase.getState()
                log("figureOutState: $state")
                if (needLogin) {
                    event = Event(StartState.Login)
                } else if (state is TimeSource.TimeState.UnavailableState) {
                    event = Event(StartState.VerifyTime)
                } else {
                    event = if (isAssignedVehicle) {
                        Event(StartState.Main)
                    } else {
                        Event(StartState.AssignVehicle)
                    }
                }
            } else {
                // With no driver, the re-certification dialog flag is set before routing to Login.
                Pref.setNeedToShowReCertificatinDialog(true)
                event = Event(StartState.Login)
            }
            _startStateObservable.postValue(event)
            // keep the splash screen up briefly after the new state is posted
            delay(200L)
            isSplashOn = false
        }
    }
}
