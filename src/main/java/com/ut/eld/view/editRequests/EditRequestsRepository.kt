/*
 * Declares the repository above the remote data source. Claims take model items and a decision and
 * report a ClaimResult, either Success or Error with a message. fetch returns the list of
 * NetworkEditRequest that the list use case publishes as Done.
 */
package com.ut.eld.view.editRequests

import app.eld4.EventType
import com.ut.eld.api.model.signature.Signature
import com.ut.eld.view.editRequests.model.NetworkDrivingEvent
import com.ut.eld.view.editRequests.model.NetworkSuggestion

interface EditRequestsRepository {

    sealed class ClaimResult {
        object Success : ClaimResult()
        data class Error(val message: String) : ClaimResult()
    }

    suspend fun claimProposedDrivingEvent(
        item: NetworkDrivingEvent,
        comment: String?,
        isAccept: Boolean
    ): ClaimResult

    /**
     * Only the suggestion claim takes a signature, which may be null.
     */
    suspend fun claimSuggestion(
        suggestion: NetworkSuggestion,
        comment: String?,
        signature: Signature?,
        isAccept: Boolean
    ): ClaimResult

    /**
     * Only item and isAccept must be passed; the other arguments default to null.
     */
    suspend fun claimRalvoLinEvent(
        item: NetworkDrivingEvent,
        eventType: EventType? = null,
        locationFrom: String? = null,
        locationTo: String? = null,
        comment: String? = null,
        isAccept: Boolean
    ): ClaimResult

    suspend fun fetch(): List<NetworkEditRequest>
}
