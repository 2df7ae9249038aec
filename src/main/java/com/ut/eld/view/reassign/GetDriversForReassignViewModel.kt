/*
 * Reads the driving event from saved state and, on creation, checks it against the currently
 * selected day. If the event's start day in the home-terminal time zone differs from the selected
 * day, it posts an error message and loads nothing. Otherwise it starts loading mutual co-drivers.
 * Their state is exposed as LiveData built from the use case's flow. The use case runs on
 * viewModelScope with the IO dispatcher and is created lazily on first use.
 */
package com.ut.eld.view.reassign

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.codriver.CoDriverViewModel
import app.domain.codriver.CoDriverViewModel2
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.Loggable
import app.data.codriver.CoDriversRepositoryImpl
import eld.events.DisplayEvent
import kotlinx.coroutines.Dispatchers
import mapper.MutualCoDriverMapper
import app.data.repository.CoDriverRepository

class GetDriversForReassignViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : EldViewModel(application), Loggable {

    val event by lazy {
        // The !! throws if the argument is absent, so this view model needs the dialog's arguments
        // in its saved state.
        savedStateHandle.get<DisplayEvent>(ReassignDrivingDialogFragment.ARG_DRIVING_EVENT)!!
    }

    private val mutualCoDriversUseCase: CoDriverViewModel by lazy {
        CoDriverViewModel2(
            viewModelScope,
            Dispatchers.IO,
            CoDriverRepository(
                app.database.coDriversDao(),
                CoDriversRepositoryImpl(),
                MutualCoDriverMapper()
            ),
            app.selectedDateUseCase
        )
    }

    /**
     * An empty string means no error. Observers should treat only a non-empty value as a message
     * to show.
     */
    private val _errorMessageObservable = MutableLiveData<String>("")
    val errorMessageObservable: LiveData<String> = _errorMessageObservable

    val mutualCoDriversStateFlow: LiveData<CoDriverViewModel.CoDriverState> by lazy {
        mutualCoDriversUseCase.stateFlow.asLiveData()
    }

    init {
        // A driving event can only be reassigned while the day it started on is open.
        val eventDateKey = event.realStartTime.withZone(app.timeUseCase.homeTerminalTimeZone).toString("yyyy-MM-dd")
        val selectedDateKey = app.selectedDateUseCase.selectedDateKeyObservable.value
        logToFile("eventDateKey: $eventDateKey")
        logToFile("selectedDateKey: $selectedDateKey")
        // A missing selected key never equals the event key, so it also shows the error.
        if (eventDateKey != selectedDateKey) {
            _errorMessageObservable.value = "In order to reassign this driving event, please, open the day when this driving event has started"
        } else {
            // Loading happens only on a day match, so mutualCoDriversStateFlow never reports
            // co-drivers for a mismatched day.
            mutualCoDriversUseCase.load()
        }
    }
}
