/*
 * Edits an existing duty status event, or builds a new one, for the selected log day. Construction
 * launches loadData on the IO dispatcher. When the screen arguments name an event, loadData sets
 * currentEvent, the duty status and the start and end times, then posts loadedLiveData. The chart
 * follows the selected date key, then that day's HOS values, then the events inside the day's UTC
 * bounds. save checks the selected times and remarks, posting Loading, a ValidationError code or
 * Done through saveLiveData, and calls ModifyStatusRepo.modify on IO only when every check passes.
 */
package com.ut.eld.view.dutystatus.modify

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.driving.calc.cycleStartDateTime
import app.driving.calc.dayStartDateTime
import app.driving.calc.isToday
import com.ut.eld.ChartEventsViewModel
import com.ut.eld.chart.ChartEvent2
import com.ut.eld.data.repository.ModifyStatusRepo
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.view.dutystatus.modify.ModifyStatusViewModel.State.Done
import com.ut.eld.view.dutystatus.modify.ModifyStatusViewModel.State.Loading
import com.ut.eld.view.dutystatus.modify.ModifyStatusViewModel.State.ValidationError
import com.ut.eld.view.tab.log.SelectedDateUseCase
import app.eld4.EventType
import app.eld4.toOldType
import app.eld.event.EldEvent
import app.eld.event.isDriving
import eld.events.EventLookup
import app.hos.HosDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ModifyStatusViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : ChartEventsViewModel(application) {

    /**
     * Values posted to saveLiveData: Loading when save begins, ValidationError carrying one of the
     * companion codes, or Done carrying the repository result.
     */
    sealed class State {
        object Loading : State()
        data class Done(val result: ModifyStatusRepo.Result) : State()
        data class ValidationError(val code: String) : State()
    }

    /**
     * Assigning an event switches to update mode and takes its type as the duty status; assigning
     * null returns to create mode with DutyOn.
     */
    var currentEvent: EldEvent? = null
        set(value) {
            dutyStatus = value?.type ?: EventType.DutyOn
            isUpdateMode = value != null
            field = value
        }

    /**
     * True when the edited event has the same id as the most recent stored event; save also
     * requires hos.isToday before treating the edit as the last event.
     */
    var isTheLastStatus = false

    private var isUpdateMode = false

    /**
     * HOS day from the screen arguments; when it is null, save stops after posting Loading, and it
     * supplies the last fallback times for the pickers.
     */
    val hos = savedStateHandle.get<HosDay>("arg-hos")

    private val selectedDateUseCase: SelectedDateUseCase by lazy { app.selectedDateUseCase }

    private val selectedDateKeyObservable = selectedDateUseCase.selectedDateKeyObservable

    /**
     * Snapshot of the date key at construction; it does not follow later date changes.
     */
    internal val selectedDate = selectedDateKeyObservable.value

    /**
     * Switches to the DAO flow for the latest selected date key, starts on the first collector and
     * holds null until the first row arrives.
     */
    val hosValuesObservable = selectedDateKeyObservable.flatMapLatest { date ->
        app.database.hosDao().getHosValuesByDateKeyFlow(date)
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * Becomes true only when loadData received a positive event id and a positive end time.
     */
    val loadedLiveData = MutableLiveData(false)

    init {
        loadData(savedStateHandle)
        log("INIT: ${selectedDateUseCase.selectedZonedDateObservable.value}")
    }

    /**
     * A null day yields an empty flow, so nothing is drawn until HOS values with a day arrive;
     * otherwise each event becomes its start millis paired with its old-style type.
     */
    val chartEvents = hosValuesObservable.flatMapLatest { hosValues ->
        val hosDay = hosValues?.day
        if (hosDay == null) emptyFlow<List<ChartEvent2>>() else
            app.eldEventsListUseCase.observeEvents(hosDay.dayStartUtcMs, hosDay.dayEndUtcMs)
                .mapLatest { events ->
                    events.map {
                        val mapTo = ChartEvent2(it.startTime.millis, it.type.toOldType())
                        mapTo
                    }
                }
    }.asLiveData(Dispatchers.IO)

    var chartError = ""

    val saveLiveData = MutableLiveData<State>()

    /**
     * Type passed to ModifyStatusRepo.modify; driving types skip the equal start and end check in
     * isRangeOk.
     */
    var dutyStatus = EventType.DutyOn

    /**
     * Keeps the event's stored coordinates only in update mode when the location text is
     * unchanged; any edited location, or create mode, sends an empty string.
     */
    private fun getCoordinatesString(inputLocation: String): String {
        return if (!isUpdateMode) "" else
            if (currentEvent?.textLocation == inputLocation) currentEvent?.coordinates ?: "" else ""
    }

    /**
     * Checks run in this order: null start, null end, start after now, end after now. The first
     * failure is posted and false is returned. If all pass, non-driving statuses still fail when
     * start and end fall in the same second, and that check posts its own error.
     */
    private fun isRangeOk(start: DateTime?, end: DateTime?): Boolean {
        val error = when {
            start == null -> {
                log("isRangeOk :: range start null")
                ValidationError(ERR_NO_START_TIME)
            }
            end == null -> {
                log("isRangeOk :: range end null")
                ValidationError(ERR_NO_END_TIME)
            }
            else -> {
                val now = DateTimeUtil.utcNow()
                when {
                    start.isAfter(now) -> {
                        log("isRangeOk :: start after now: $now, start: $start")
                        ValidationError(ERR_START_AFTER_NOW)
                    }
                    end.isAfter(now) -> {
                        log("isRangeOk :: end after now: $now, end: $end")
                        ValidationError(ERR_END_AFTER_NOW)
                    }
                    else -> return dutyStatus.isDriving() || isSameDdMmYyHhMmSs(start, end)
                }
            }
        }
        saveLiveData.postValue(error)
        return false
    }

    /**
     * Precedence makes this (not empty and not short) or AOBRD, so with AOBRD off "" gives
     * ERR_REMARKS_BLANK, "abc" (3 characters) gives ERR_REMARKS_SHORT and "abcd" passes.
     */
    private fun isRemarksOk(remarks: String): Boolean {
        val isNoAob = remarks.isEmpty()
        val isShort = remarks.length < 4
        val isOk = !isNoAob && !isShort || Pref.isAOBRD()
        if (!isOk) {
            val code = if (isNoAob) ERR_REMARKS_BLANK else ERR_REMARKS_SHORT
            saveLiveData.postValue(ValidationError(code))
            return false
        }
        return true
    }

    private fun isSameDdMmYyHhMmSs(startTime: DateTime, endTime: DateTime): Boolean {
        // Milliseconds are dropped before comparing, so 10:00:00.300 and 10:00:00.900 both become
        // 10:00:00.000 and count as equal.
        val start = startTime.withMillisOfSecond(0)
        val end = endTime.withMillisOfSecond(0)
        val isSameDdMmYyHhMmSs = start.millis == end.millis
        if (isSameDdMmYyHhMmSs) {
            saveLiveData.postValue(ValidationError(ERR_START_SAME_AS_END))
            log("isSameDdMmYyHhMmSs :: start same as end : start: $start <=> end: $end")
            return false
        }
        return true
    }

    /**
     * If either argument is missing or not positive, the view model stays in create mode and
     * loadedLiveData stays false.
     */
    private fun loadData(savedStateHandle: SavedStateHandle) {
        viewModelScope.launch(Dispatchers.IO) {
            val eventId = savedStateHandle.get<Long>("arg-event-id") ?: -1L
            val isToday = selectedDateUseCase.isTodaySelected()
            val eventEndTime = savedStateHandle.get<Long>("arg-event-end-time") ?: -1L

            log("[MOD]: selectedDate $selectedDate")

            if (eventId > 0 && eventEndTime > 0) {
                val eventsRepository = app.eldEventsRepository
                val selectedDayUtcRange =
                    app.selectedDateUseCase.selectedDayUtcRangeObservable.value
                val modifiableEvent = EventLookup(eventsRepository)
                    .findEventById(eventId, selectedDayUtcRange.dayStartUtc)
                val lastEvent = eventsRepository.findRecent(1).firstOrNull()

                currentEvent = modifiableEvent
                // If the lookup returns null and no recent event exists, both ids are null and
                // this evaluates to true.
                isTheLastStatus = modifiableEvent?.id == lastEvent?.id
                dutyStatus = modifiableEvent?.type ?: EventType.DutyOn

                // Setting statusStartTime and statusEndTime also overwrites the selected times,
                // replacing their 10:00 and 14:00 defaults.
                statusStartTime =
                    selectedDateUseCase.utcWithinSelectedDate(modifiableEvent?.time)
                statusEndTime = DateTime(eventEndTime, DateTimeZone.UTC)

                log("[MOD]: modifiable $modifiableEvent")
                log("[MOD]: last $lastEvent")
                log("[MOD]: isTheLastEvent $isTheLastStatus")
                log("[MOD]: statusStartTime $statusStartTime")
                log("[MOD]: statusEndTime $statusEndTime")

                loadedLiveData.postValue(true)
            }

            log("[MOD]: isToday $isToday")
        }
    }

    internal fun log(msg: String) {
        Logger.logToFileNew("ModifyStatusViewModel", "[MODIFY_STATUS] :: $msg")
    }

    /**
     * All five comparisons must hold: times equal by millis, and notes, location and type equal to
     * the loaded event. With no current event, the string comparisons against null fail.
     */
    fun isNoChanges(notes: String, location: String): Boolean {
        return (selectedStartTime?.millis == statusStartTime?.millis) &&
                (selectedEndTime?.millis == statusEndTime?.millis) &&
                (notes == currentEvent?.notes) &&
                (location == currentEvent?.textLocation) &&
                (currentEvent?.type ?: null == dutyStatus)
    }

    /**
     * Validation runs on the calling thread and stops at the first failing step, each of which
     * posts its own error. Only after the null, range and remarks checks pass does the IO
     * coroutine run the repository change.
     */
    fun save(remarks: String, location: String) {

        saveLiveData.postValue(Loading)

        hos ?: return

        val startDateTime = selectedStartTime
        val endDateTime = selectedEndTime

        log("SAVE: startTime: $startDateTime... ${startDateTime?.withZone(DateTimeUtil.getHomeTerminalTimeZone())}")
        log("SAVE: endTime: $endDateTime... ${endDateTime?.withZone(DateTimeUtil.getHomeTerminalTimeZone())}")

        log("SAVE: startTime: ${startTimeForPicker}... ${startTimeForPicker?.withZone(DateTimeUtil.getHomeTerminalTimeZone())}")
        log("SAVE: endTime: ${endTimeForPicker}... ${endTimeForPicker?.withZone(DateTimeUtil.getHomeTerminalTimeZone())}")

        // Both a null start and a null end report ERR_NO_START_TIME.
        if (startDateTime == null || endDateTime == null) {
            log("save: selected start or end time is null!")
            saveLiveData.postValue(ValidationError(ERR_NO_START_TIME))
            return
        }

        if (!isRangeOk(startDateTime, endDateTime)) return
        if (!isRemarksOk(remarks)) return

        viewModelScope.launch(Dispatchers.IO) {

            val isLastEvent = isTheLastStatus && hos.isToday
            val coordinatesString = getCoordinatesString(location)

            val result = ModifyStatusRepo.modify(
                app,
                currentEvent,
                dutyStatus,
                isLastEvent,
                startDateTime,
                endDateTime,
                remarks,
                location,
                coordinatesString
            )

            saveLiveData.postValue(Done(result))
        }
    }

    private var selectedEndTimeBacking: DateTime? = null
    /**
     * A null backing value is replaced on read by 14:00:00 of the selected zoned date, converted
     * to UTC, so an offset of -05:00 gives 19:00 UTC. Setting it to null makes the next read
     * rebuild this default.
     */
    var selectedEndTime: DateTime?
        get() {
            if (selectedEndTimeBacking == null) {
                selectedEndTimeBacking = selectedDateUseCase.selectedZonedDateObservable.value
                    .withHourOfDay(14)
                    .withMinuteOfHour(0)
                    .withSecondOfMinute(0)
                    .withZone(DateTimeZone.UTC)
                log("selectedEndTime: selectedZonedDateObservable ${selectedDateUseCase.selectedZonedDateObservable.value}")
                log("selectedEndTime: field $selectedEndTimeBacking")
            }
            return selectedEndTimeBacking
        }
        set(value) {
            selectedEndTimeBacking = value
        }


    /**
     * End time loaded from the screen arguments; a non-null value also becomes the selected end time.
     */
    internal var statusEndTime: DateTime? = null
        set(value) {
            field = value
            value?.let {
                selectedEndTime = it
            }
        }

    private var selectedStartTimeBacking: DateTime? = null
    /**
     * Same lazy default as selectedEndTime, at 10:00:00 of the selected zoned date, converted to
     * UTC.
     */
    var selectedStartTime: DateTime?
        get() {
            if (selectedStartTimeBacking == null) {
                selectedStartTimeBacking = selectedDateUseCase.selectedZonedDateObservable.value
                    .withHourOfDay(10)
                    .withMinuteOfHour(0)
                    .withSecondOfMinute(0)
                    .withZone(DateTimeZone.UTC)
            }
            return selectedStartTimeBacking
        }
        set(value) {
            selectedStartTimeBacking = value
        }


    /**
     * Start time loaded from the screen arguments; a non-null value also becomes the selected start time.
     */
    internal var statusStartTime: DateTime? = null
        set(value) {
            field = value
            value?.let {
                selectedStartTime = it
            }
        }

    /**
     * selectedEndTime is read first, ahead of statusEndTime and the HOS cycle start.
     */
    val endTimeForPicker: DateTime?
        get() = selectedEndTime ?: statusEndTime ?: hos.cycleStartDateTime

    /**
     * Same fallback order as endTimeForPicker, ending with the HOS day start.
     */
    val startTimeForPicker: DateTime?
        get() = selectedStartTime ?: statusStartTime ?: hos.dayStartDateTime

    /**
     * Codes carried by ValidationError. ERR_NO_START_TIME is posted both by save's null check and
     * by isRangeOk; each other code comes from a single check.
     */
    companion object {
        const val ERR_NO_START_TIME = "ERR_NO_START_TIME"
        const val ERR_NO_END_TIME = "ERR_NO_END_TIME"
        const val ERR_START_AFTER_NOW = "ERR_START_AFTER_NOW"
        const val ERR_END_AFTER_NOW = "ERR_END_AFTER_NOW"
        const val ERR_START_SAME_AS_END = "ERR_START_SAME_AS_END"
        const val ERR_REMARKS_BLANK = "ERR_REMARKS_BLANK"
        const val ERR_REMARKS_SHORT = "ERR_REMARKS_SHORT"
    }

}
