/*
 * Holds the main screen's state. It exposes flows from the app's use cases as LiveData: HOS days,
 * values for the selected day, check-in/out status and indicator events. It also forwards date
 * selection to the selected-date use case. A date key can be staged with setPendingSelectedDateKey
 * and applied later by activatePendingSelectedDateKey. isCurrentDayChanged compares home-time date
 * keys between calls, and onCleared resets the selection to today.
 */
package com.ut.eld.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.NetworkState
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.chat.core.room.HosValues
import com.ut.eld.view.main.view.EldDay
import app.debug.ConnectionState
import app.hos.HosViolation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import beltetia.BelteTiaState
import app.time.TimeSource.TimeState

class MainViewModel(application: Application) : AbsCertificationViewModel(application), Loggable {

    var selectedViolation: HosViolation? = null // selected violation for fix

    var previousNetworkState = NetworkState.Disconnected
    var currentUiDeviceState = ConnectionState.NA

    /**
     * Empty means nothing is staged; activatePendingSelectedDateKey resets it to empty after
     * applying it, so each staged key is applied once.
     */
    private var pendingSelectedDateKey = ""
    private var previousNow: String = DateTimeUtil.homeTimeNowAsStringKey()

    val hosListUseCase: HosListUseCase = app.hosListUseCase
    private val belteTiaUseCase: BelteTiaState = app.belteTiaUseCase

    val checkInOutStatus = app.checkStateUseCase.checkStateFlow.asLiveData()

    fun activatePendingSelectedDateKey() {
        if (pendingSelectedDateKey.isNotEmpty()) {
            setSelectedDateKey(pendingSelectedDateKey)
            pendingSelectedDateKey = ""
        }
    }
    fun setPendingSelectedDateKey(dateKey: String) {
        pendingSelectedDateKey = dateKey
    }

    fun setSelectedDateKey(dateKey: String) {
        app.selectedDateUseCase.setSelectedDateKey(dateKey)
    }

    fun getSelectedDayKey(): String = app.selectedDateUseCase.selectedDateKeyObservable.value

    /**
     * HOS days
     * */
    val lastTwoWeeks: LiveData<List<EldDay>> by lazy { app.hosListUseCase.eldDaysObservable.asLiveData() }

    val selectedHosObservable: LiveData<HosValues?> = hosListUseCase.selectedDayObservable
        .asLiveData()

    val mdIconObservable = app.mdIndicatorsUseCase.observeActiveEvents().asLiveData(Dispatchers.IO)

    /**
     * Switches the selected day to today when the home-time date has changed.
     * */
    fun isCurrentDayChanged(): Boolean {
        val now = DateTimeUtil.homeTimeNowAsStringKey()

        // Switches only when the date moved since the last recorded key and today is not already
        // selected; e.g. previous day D, now D+1, selected D: the selection becomes D+1 and true
        // is returned, while previousNow stays D until a later call.
        if (previousNow != now && getSelectedDayKey() != now) {
            app.selectedDateUseCase.setSelectedDateKey(now)
            return true
        }

        previousNow = now

        return false
    }

    fun isTimeVerificationNeeded(): Boolean {
        val state = app.timeUseCase.getState()
        val isUnreliableTime = state is TimeState.UnavailableState
        // Verification is needed when time is unavailable, or reliable but flagged as a
        // malfunction; any other state gives false.
        val isMalfunction = state is TimeState.Reliable && state.isMalfunction
        val result = isUnreliableTime || isMalfunction

        logToFile("isTimeVerificationNeeded: $result")
        if (result) {
            logToFile("isTimeVerificationNeeded: isUnreliableTime $isUnreliableTime")
            logToFile("isTimeVerificationNeeded: isMalfunction $isMalfunction")
        }

        return result
    }

    override fun onCleared() {
        super.onCleared()

        val now = DateTimeUtil.homeTimeNowAsStringKey()
        setSelectedDateKey(now)
    }

    var selectedViolationAdapterPosition = -1

    companion object {
        const val ELD_EVENTS_DISPLAY_LIMIT = 5
    }

    fun resumed() {
        // Runs the timing check off the main thread in the view model's scope, so it is cancelled
        // when the model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            app.timingMulfunctionUseCase.check()
        }
    }
}
