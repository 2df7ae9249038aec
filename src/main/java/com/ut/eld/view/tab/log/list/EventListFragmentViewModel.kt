/*
 * Gives a list screen the selected day as a toolbar date string and that day's events, both as
 * LiveData that follow the shared selected-date streams. flatMapLatest drops the work for an older
 * date, so only the newest selection reaches the UI.
 */
package com.ut.eld.view.tab.log.list

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import app.hos.HosDay
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.tab.log.view.EldEventListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest

class EventListFragmentViewModel(application: Application, savedStateHandle: SavedStateHandle) : EldViewModel(application) {

    /**
     * Null when saved state has no "arg-hos" entry.
     */
    val hos: HosDay? = savedStateHandle.get<HosDay>("arg-hos")

    val toolbarDateObservable: LiveData<String> = app.selectedDateUseCase.selectedZonedDateObservable.flatMapLatest {
        flow {
            emit(it.toString("E, MMM dd"))
        }
    }.asLiveData()

    val eventsObservable: LiveData<List<EldEventListAdapter.Item>> =
        app.selectedDateUseCase.selectedDayUtcRangeObservable.flatMapLatest {
            // The day's UTC bounds go in as epoch millis, and each event is keyed by its start
            // millis. Collection runs on Dispatchers.IO.
            app.eldEventsListUseCase.observeEvents(it.dayStartUtc.millis, it.dayEndUtc.millis).mapLatest { events ->
                events.map { event -> EldEventListAdapter.Event(event.startTime.millis, event) }
            }
        }.asLiveData(Dispatchers.IO)

}
