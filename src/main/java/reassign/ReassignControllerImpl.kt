/*
 * Reassigns one stored ELD event to a co-driver and reports progress through a StateFlow. reassign
 * launches a coroutine on the given scope and dispatcher. It loads the event, submits a suggestion
 * to the history repository, then fetches the returned dates with SyncAction.Done and deletes
 * signatures for those dates locally. A failure at any step sets an Error state and stops, and
 * only the full path reaches Success.
 */
package reassign

import app.events2.EventDao
import com.ut.eld.api.body.SuggestionsToClaimResponse
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.signredesign.SignatureRepository
import history.EldRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ReassignControllerImpl(
    private val eventId: Long,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val eldEventsRepository: EventDao,
    private val historyRepository: EldRepository,
    private val signatureRepository: SignatureRepository,
) : ReassignController, Loggable {
    /**
     * Starts at Idle; state exposes it read-only, so only this class can change the value.
     */
    private val mutableState: MutableStateFlow<ReassignController.ReassignState> = MutableStateFlow(ReassignController.ReassignState.Idle)
    private val state: StateFlow<ReassignController.ReassignState> = mutableState
    override val stateFlow: StateFlow<ReassignController.ReassignState>
        get() = state

    private fun sendError(message: String) {
        log("sendError: $message")
        mutableState.value = ReassignController.ReassignState.Error(message)
    }

    override fun reassign(
        comment: String,
        coDriverId: String
    ) {
        // Each call starts its own coroutine and returns at once, so callers get the outcome only
        // through stateFlow.
        scope.launch(dispatcher) {
            log("reassign: start")
            mutableState.value = ReassignController.ReassignState.Loading
            val event = eldEventsRepository.findById(eventId)
            if (event == null) {
                sendError("Event not found")
                return@launch
            }

            val result = historyRepository.submitSuggestion(event, coDriverId, comment)
            if (result.isSuccessfull()) {
                // A payload that is not a SuggestionsToClaimResponse, or one whose dates are null,
                // counts as no changed dates.
                val periods =
                    (result.data as? SuggestionsToClaimResponse)
                        ?.dates
                        ?: emptyList()


                if (periods.isNotEmpty()) {
                    val fetchDaysWithDone: EldRepository.Result2 =
                        historyRepository.fetchDays(
                            EldRepository.SyncAction.Done,
                            *periods.toTypedArray(),
                        )
                    when (fetchDaysWithDone) {
                        is EldRepository.Result2.Error -> sendError(fetchDaysWithDone.message)
                        is EldRepository.Result2.Success -> {
                            //delete locally all days
                            signatureRepository.deleteLocally(*periods.toTypedArray())
                            mutableState.value = ReassignController.ReassignState.Success
                            log("sendError: SUCCESS")
                        }
                    }
                } else {
                    // A null or empty server message is replaced with the default text here. The
                    // failed-submit branch below has no such default and can emit an Error with an
                    // empty message.
                    sendError(result.message.orEmpty().ifEmpty { "No changed dates detected" })
                }
            } else {
                sendError(result.message.orEmpty())
            }
        }
    }

    /**
     * Adds the reassign tag to every message from this class, including the ones sendError logs.
     */
    override fun log(msg: String) {
        super.log("[REASSIGN]: $msg")
    }

}
