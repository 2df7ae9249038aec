/*
 * Turns the edit-request use case's states into list rows and checks each clicked request against
 * a stored signature for its day before showing it. The use case's state flow is mapped to
 * ListState and exposed as LiveData, and fetch only asks the use case to reload on the IO
 * dispatcher. A click works out a day key, looks up the signature on IO and posts a one-shot Event
 * with OpenDetails or MissingSignature. Clicks are dropped while either observable reports Loading
 * or while an earlier click job is still active.
 */
package com.ut.eld.view.editRequests

import android.app.Application
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.R
import com.ut.eld.api.model.RalvoLinEventDto
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.EldViewModel
import com.ut.eld.shared.Event
import com.ut.eld.view.Loggable
import com.ut.eld.view.editRequests.model.EditRequest
import com.ut.eld.view.editRequests.model.NetworkDrivingEvent
import com.ut.eld.view.editRequests.model.NetworkSuggestion
import com.ut.eld.view.editRequests.model.startDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

class EditRequestsListViewModel(application: Application) : EldViewModel(application), Loggable {
    sealed class ListState {
        object Loading : ListState()
        data class Done(val items: List<EditRequest>) : ListState()
    }

    sealed class ActionState {
        object Loading : ActionState()
        data class OpenDetails(val request: EditRequest) : ActionState()
        /**
         * Holds the day key that had no signature: a suggestion's raw date string, or a yyyy-MM-dd
         * string for proposed driving events.
         */
        data class MissingSignature(val dateKey: String) : ActionState()
    }

    private val useCase = app.editRequestsListUseCase
    /**
     * flatMapLatest drops the mapping of an older use-case state once a newer one arrives, and
     * asLiveData collects only while the LiveData has active observers.
     */
    val itemsObservable: LiveData<ListState> = useCase.itemsFlow
        .flatMapLatest {
            flow<ListState> {
                when (it) {
                    is EditRequestsListUseCase.State.Loading -> emit(ListState.Loading)
                    is EditRequestsListUseCase.State.Done -> {
                        // Each row gets its title and date text from the two helpers below, and
                        // keeps the raw data for the click handling.
                        val items = it.items.map { item ->
                            EditRequest(
                                item.type,
                                getEventTitle(item),
                                getEventDate(item.data),
                                item.data,
                            )
                        }
                        emit(ListState.Done(items))
                    }
                }
            }
        }
        .asLiveData()

    private val _actionStateObservable = MutableLiveData<Event<ActionState>>()
    val actionStateObservable: LiveData<Event<ActionState>> = _actionStateObservable

    fun getEventTitle(item: NetworkEditRequest): String {
        return when (item.type) {
            EditRequestType.Suggestion -> app.getString(R.string.log_edit_request)
            EditRequestType.DrivingEventUnidentified -> app.getString(R.string.unidentified_driving_event)
            EditRequestType.DrivingEventProposed -> buildString {
                append(app.getString(R.string.proposed_driving_event))
                append(": ")
                // Falls back to R.string.empty when the data is not a RalvoLinEventDto or has no
                // eldEventType, so the title ends with ": ".
                append(app.getString((item.data as? RalvoLinEventDto)?.eldEventType?.displayName ?: R.string.empty))
            }
        }
    }

    /**
     * Suggestions show only the parsed date as "MMM dd, yyyy". Driving events show the duration
     * and then a relative time span measured from now. For example, durationSeconds 90 becomes
     * 90000 ms, which is formatted with the HR/MIN/SEC labels.
     */
    fun getEventDate(item: Any?): String {
        return when (item) {
            is NetworkSuggestion -> {
                val dateTime = DateTime.parse(item.date)
                dateTime.toString("MMM dd, yyyy")
            }

            is NetworkDrivingEvent -> {
                val duration = DateTimeUtil.formatHhMmSsSigns(
                    TimeUnit.SECONDS.toMillis(item.durationSeconds),
                    "HR",
                    "MIN",
                    "SEC"
                )
                val dateTime = DateTime.parse(item.startTime).withZone(app.timeUseCase.homeTerminalTimeZone).millis
                val dateStr = DateUtils.getRelativeTimeSpanString(dateTime)
                "$duration, $dateStr"
            }

            else -> ""
        }
    }

    private fun isLoading(): Boolean {
        // peekContent reads the last action without consuming it. A null value in either
        // observable counts as not loading.
        return _actionStateObservable.value?.peekContent() is ActionState.Loading
                || itemsObservable.value is ListState.Loading
    }

    fun fetch() {
        viewModelScope.launch(Dispatchers.IO) { useCase.fetch() }
    }

    private var editRequestClickJob: Job? = null
    fun onEditRequestClicked(request: EditRequest) {
        if (isLoading()) {
            logToFile("onEditRequestClicked: LOADING! Skip event")
            return
        }
        // Stops a second lookup from starting while the previous one is still running, so two
        // results cannot be posted for quick repeated taps.
        if (editRequestClickJob?.isActive == true) {
            logToFile("onEditRequestClicked: Job is active. Wait")
            return
        }
        editRequestClickJob = viewModelScope.launch(Dispatchers.IO) {
            val eventDateKey: String = when {
                request.item is NetworkSuggestion -> request.item.date
                // Only proposed driving events get a key. It is the start time plus 1 ms,
                // formatted as a day. An unidentified driving event falls to the empty key and
                // opens with no signature check.
                request.item is NetworkDrivingEvent && request.type == EditRequestType.DrivingEventProposed -> {
                    request.item.startDateTime
                        .plusMillis(1)
                        .toString("yyyy-MM-dd")
                }

                else -> ""
            }
            logToFile("onEditRequestClicked: Date key to check sing $eventDateKey")

            if (eventDateKey.isEmpty()) {
                logToFile("OpenDetails since date keys are empty")
                // postValue is used because this block runs on the IO dispatcher, not the main
                // thread.
                _actionStateObservable.postValue(Event(ActionState.OpenDetails(request)))
                return@launch
            } else {
                val signature = app.signatureRepository.findByDateKey(eventDateKey)
                logToFile("onEditRequestClicked: is present? ${signature != null}")
                if (signature == null) {
                    logToFile("onEditRequestClicked: MissingSignature")
                    _actionStateObservable.postValue(Event(ActionState.MissingSignature(eventDateKey)))
                } else {
                    // needSync is only logged. A signature that still needs syncing does not stop
                    // the details from opening.
                    logToFile("onEditRequestClicked: need sync ${signature.needSync}")
                    _actionStateObservable.postValue(Event(ActionState.OpenDetails(request)))
                }
            }
        }
    }
}
