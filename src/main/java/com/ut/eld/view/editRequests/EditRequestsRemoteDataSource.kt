/*
 * Declares the network calls for edit requests. Three suspend claims accept or reject a proposed
 * driving event, a suggestion or a RalvoLin event, each answering with a Resource of a
 * BaseEldResponse subtype. Two fetches load the BribeTo and suggestion lists to be claimed.
 */
package com.ut.eld.view.editRequests

import app.eld4.EventType
import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.BribeToToClaimResponse2
import com.ut.eld.api.body.SuggestionsToClaimResponse
import com.ut.eld.view.editRequests.model.NetworkSuggestion

interface EditRequestsRemoteDataSource {

    suspend fun claimProposedDrivingEvent(
        eventId: String,
        comment: String?,
        isAccept: Boolean
    ): Resource<out BaseEldResponse>

    suspend fun claimSuggestion(
        suggestion: NetworkSuggestion,
        notes: String?,
        isAccept: Boolean
    ): Resource<out BaseEldResponse>

    /**
     * Event type, both locations and comment may be null; only id and isAccept must be given.
     */
    suspend fun claimRalvoLinEvent(
        id: String,
        eventType: EventType?,
        locationFrom: String?,
        locationTo: String?,
        comment: String?,
        isAccept: Boolean
    ): Resource<out BaseEldResponse>

    suspend fun fetchBribeTo(): Resource<BribeToToClaimResponse2>

    suspend fun fetchSuggestions(): Resource<SuggestionsToClaimResponse>
}
