/*
 * Exposes the log screen's state for the selected day as LiveData: duty events, chart points, a
 * shortened event list, the current duty event, violations, duty status controls, edit request
 * counts and dates awaiting re-certification. One event flow follows the selected day and feeds
 * the chart, the list and the current-event collector in init. onResumed starts the one-shot
 * fetches, and init starts the collectors that live in viewModelScope.
 */
package com.ut.eld.view.tab.log.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.dutystatus.DutyStatusControlViewModel
import app.eld.event.DutyEventTypes
import app.eld4.toOldType
import com.ut.eld.chart.ChartEvent2
import com.ut.eld.shared.EldViewModel
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.HosValues
import eld.events.DisplayEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class LogFragmentViewModel(application: Application) : EldViewModel(application), Loggable {

    /**
     * Holds the running edit-request fetch so that fetchEditRequests can skip overlapping calls.
     */
    private var fetchEditRequestsJob: Job? = null
    private val dutyStatusControlsManager by lazy {
        DutyStatusControlViewModel(
            app.eldEventsRepository,
            app.belteTiaUseCase,
        )
    }

    private val _datesToBeCertifiedObservable = MutableLiveData<List<String>>(emptyList())
    val datesToBeCertifiedObservable: LiveData<List<String>> = _datesToBeCertifiedObservable

    val selectedHosObservable = app.hosListUseCase.selectedDayObservable.asLiveData()

    /**
     * transformLatest cancels the previous day's observeEvents collection when the selected day
     * changes, so a stale day never emits. A null day emits nothing, so LiveData observers keep
     * their last value. The flow is not shared, so each of its three collectors runs its own
     * upstream.
     */
    private val allEventsObservable = app.hosListUseCase.selectedDayObservable
        .transformLatest { data ->
            val day = data?.day
            log("selectedDayObservable: trigger ${day?.dateKey}")

            val flow = if (day != null) {
                app.eldEventsListUseCase.observeEvents(day.dayStartUtcMs, day.dayEndUtcMs)
            } else {
                emptyFlow()
            }
            emitAll(flow)
        }
        .flowOn(Dispatchers.IO)

    /**
     * Each event becomes a chart point made of its start millis and its type converted by
     * toOldType.
     */
    val chartEvents = allEventsObservable.transformLatest { events ->
        val data = events.map { ChartEvent2(it.startTime.millis, it.type.toOldType()) }
        emit(data)
    }
        .asLiveData(Dispatchers.IO)

    val eventsObservable = allEventsObservable
        .transformLatest { events ->
            log("eventsObservable -> trigger ${events.size}")

            // For example, 8 events give the first 5 as Event items plus one ShowMore item, while
            // exactly 5 events give 5 items and no ShowMore.
            val listItems = if (events.size > 5) {
                mutableListOf<EldEventListAdapter.Item>().apply {
                    addAll(events.subList(0, 5).map { EldEventListAdapter.Event(it.id, it) })
                    add(EldEventListAdapter.ShowMore())
                }
            } else {
                events.map { EldEventListAdapter.Event(it.id, it) }
            }

            emit(listItems)
        }
        .asLiveData(Dispatchers.IO)

    /**
     * Being internal, this can also be written from elsewhere in the module, not only by init.
     */
    internal val _currentEventObservable = MutableLiveData<DisplayEvent?>(null)
    val currentEventObservable = _currentEventObservable as LiveData<DisplayEvent?>

    val editRequestsCountObservable by lazy {
        app.editRequestsListUseCase.itemsFlow.asLiveData()
    }

    /**
     * Recomputed on each selected-day emission. The highlight preference is read only then, so
     * toggling it shows on the next emission. Duplicate violations are dropped.
     */
    val violations = selectedHosObservable.switchMap { dayData ->
        liveData {
            val highlights = if (Pref.isHighlightsOn()) {
                (dayData?.violations ?: emptyList()).distinct()
            } else {
                emptyList()
            }
            emit(highlights)
        }
    }

    val statusControlsObservable = dutyStatusControlsManager.items.asLiveData()

    fun fetchEditRequests() {
        val job = fetchEditRequestsJob
        // While a fetch is still active, repeat calls are no-ops. A finished or cancelled job lets
        // a new fetch start.
        if (job != null && job.isActive) {
            log("fetchEditRequests: skip! Working")
            return
        }

        fetchEditRequestsJob = viewModelScope.launch(Dispatchers.IO) {
            app.editRequestsListUseCase.fetch()
        }
    }

    init {
        viewModelScope.launch {
            allEventsObservable.collectLatest {
                val selectedDate = app.selectedDateUseCase
                // Only today has a current event: the last event in the list whose type is a duty
                // event. Any other day posts null.
                val currentEvent = if (selectedDate.isTodaySelected()) {
                    // Latest duty event of the day
                    it.lastOrNull { event ->
                        DutyEventTypes.isDutyEvent(event.type)
                    }
                } else {
                    null
                }
                _currentEventObservable.postValue(currentEvent)
            }
        }

        // Sources run in viewModelScope, so they stop when the ViewModel is cleared.
        // statusControlsObservable reads their items.
        dutyStatusControlsManager.observeSources(viewModelScope)
    }

    private fun getDatesToBeReCertified() {
        viewModelScope.launch(Dispatchers.IO) {
            val datesToBeReCertified = app.datesToBeReCertifiedUseCase.getDatesToBeReCertified()
            log("getDatesToBeReCertified: $datesToBeReCertified")
            delay(1_000)
            _datesToBeCertifiedObservable.postValue(datesToBeReCertified)
        }
    }

    /**
     * Each resume launches a fresh re-certification query without deduplication, and requests an
     * edit-request fetch that is skipped if one is running.
     */
    fun onResumed() {
        getDatesToBeReCertified()
        fetchEditRequests()
    }
}
