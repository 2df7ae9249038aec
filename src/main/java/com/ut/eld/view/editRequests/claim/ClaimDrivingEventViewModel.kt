/*
 * Drives the screen where the driver accepts or rejects a driving event taken from an edit request
 * in saved state. Both actions go through claim. Claim either asks for a driver note, by stashing
 * the accept arguments and switching the state to CommentRequired, or it submits to the repository
 * on the IO dispatcher and publishes Loading and then Done. onComment feeds the note back in: it
 * stores the note, replays the pending accept or a reject, and then clears the stash. Proposed
 * events use the proposed-event repository call, while other events also send the event type and
 * locations.
 */
package com.ut.eld.view.editRequests.claim

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.eld4.EventType
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.Loggable
import com.ut.eld.view.editRequests.EditRequestType
import com.ut.eld.view.editRequests.EditRequestsRepository
import com.ut.eld.view.editRequests.model.EditRequest
import com.ut.eld.view.editRequests.model.NetworkDrivingEvent
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class ClaimDrivingEventViewModel(application: Application, savedStateHandle: SavedStateHandle) : EldViewModel(application), Loggable {
    /**
     * The non-null assertion makes construction throw if the saved state has no ARG_REQUEST entry.
     */
    private val editRequest = savedStateHandle.get<EditRequest>("ARG_REQUEST")!!

    private var driverComment: String = ""
    /**
     * Records whether the last claim was an accept, so onComment knows which action to replay.
     */
    private var isClaim = false
    /**
     * These accept arguments are stashed while a note is requested, and onComment replays them.
     */
    private var onAcceptEventType: EventType? = null
    private var onAcceptLocationFrom: String? = null
    private var onAcceptLocationTo: String? = null
    private var onAcceptComment: String? = null

    sealed class State {
        object Na : State()
        object Loading : State()
        data class Done(val result: EditRequestsRepository.ClaimResult) : State()
        object CommentRequired : State()
    }

    val isProposed = editRequest.type == EditRequestType.DrivingEventProposed

    /**
     * This is an unchecked cast, so a request item that is not a NetworkDrivingEvent throws
     * ClassCastException.
     */
    val event = editRequest.item as NetworkDrivingEvent
    val eventType: EventType = EventType.fromOldName(event.dutyStatus)

    private val _stateObservable = MutableLiveData<State>(State.Na)
    val stateObservable: LiveData<State> get() = _stateObservable

    private fun claim(
        eventType: EventType? = null,
        locationFrom: String? = null,
        locationTo: String? = null,
        comment: String? = null,
        isAccept: Boolean
    ) {
        isClaim = isAccept

        if (isStateRequireDriverNote(isAccept)) {
            onAcceptEventType = eventType
            // Null locations are stashed as empty strings, so the replayed accept sends non-null
            // values.
            onAcceptLocationFrom = locationFrom ?: ""
            onAcceptLocationTo = locationTo ?: ""
            onAcceptComment = comment
            // The value is set synchronously, unlike the posted values below, so claim must be
            // called on the main thread.
            _stateObservable.value = State.CommentRequired
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            _stateObservable.postValue(State.Loading)
            log("isAccept $isAccept, eventType $eventType")

            // A note already entered through onComment takes precedence over the comment passed to
            // claim.
            val driverNote = if (driverComment.isEmpty()) comment else driverComment


            val result = if (isProposed) {
                app.editRequestsRepository.claimProposedDrivingEvent(event, driverNote, isAccept)
            } else {
                app.editRequestsRepository.claimRalvoLinEvent(event, eventType, locationFrom, locationTo, driverNote, isAccept)
            }

            _stateObservable.postValue(State.Done(result))
        }
    }

    private fun isStateRequireDriverNote(isAccept: Boolean): Boolean {
        // No note is requested once one exists, or for any event that is not proposed.
        if (driverComment.isNotEmpty() || !isProposed) {
            return false
        }

        // The flags are nullable, and comparing with true treats null as not required.
        return if (isAccept) {
            event.isDriverNoteRequiredForAccept
        } else {
            event.isDriverNoteRequiredForReject
        } == true
    }

    /**
     * Renders the start time in the home terminal time zone, as weekday, month, day, year and
     * 12-hour time with an AM/PM marker. A start time that cannot be parsed yields an empty
     * string.
     */
    val startTimeZoned: String
        get() = runCatching {
            DateTime.parse(event.startTime).withZone(app.timeUseCase.homeTerminalTimeZone).toString("EEE, MMM dd, yyyy, hh:mm aa", Locale.US)
        }
                .getOrDefault("")


    fun isEventCreatedByCurrentVehicle() = app.sessionDataUseCase.getVehicleId() == event.vehicleId


    fun onAccept(
        eventType: EventType?,
        locationFrom: String,
        locationTo: String,
        comment: String
    ) {
        claim(eventType = eventType, locationFrom = locationFrom, locationTo = locationTo, comment = comment, isAccept = true)
    }

    /**
     * Once a non-empty note is stored, later claims skip the note requirement. An empty note
     * submits nothing.
     */
    fun onComment(comment: String) {
        driverComment = comment

        if (comment.isNotEmpty()) {
            if (isClaim.not()) {
                onReject(driverComment)
            } else {
                claim(eventType = onAcceptEventType, locationFrom = onAcceptLocationFrom, locationTo = onAcceptLocationTo, comment = driverComment, isAccept = true)
            }
        }

        // The stash is cleared even when nothing was replayed, so a later accept must supply its
        // arguments again.
        onAcceptEventType = null
        onAcceptLocationFrom = null
        onAcceptLocationTo = null
        onAcceptComment = null
    }

    /**
     * A reject sends no event type or locations, and the note check can still divert it to
     * CommentRequired.
     */
    fun onReject(comment: String? = null) {
        claim(isAccept = false, comment = comment)
    }
}
