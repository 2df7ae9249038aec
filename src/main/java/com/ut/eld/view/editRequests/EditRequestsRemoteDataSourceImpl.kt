/*
 * Sends edit request claims and list fetches through the API from RetrofitManager and wraps each
 * call with Resource.fromCall. Each claim method builds a ClaimEventParams with one of its
 * factories and passes it to the private claim, which picks the endpoint. Suggestion claims go to
 * processSuggestion with a checksum over the XML body alone. Any other type goes to
 * claimDrivingEvent, where the current UTC time is both sent and included in the checksum. Only
 * the two fetches switch to Dispatchers.IO; claims run on the caller's dispatcher.
 */
package com.ut.eld.view.editRequests

import app.eld4.EventType
import app.time.TimeSource
import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.ClaimEventParams
import com.ut.eld.api.body.BribeToToClaimResponse2
import com.ut.eld.api.body.SuggestionsToClaimResponse
import com.ut.eld.view.editRequests.model.NetworkSuggestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditRequestsRemoteDataSourceImpl(private val timeUseCase: TimeSource) :
    EditRequestsRemoteDataSource {

    /**
     * The routing depends only on param.type: SUGGESTION selects processSuggestion, and any other
     * type selects claimDrivingEvent.
     */
    private fun claim(param: ClaimEventParams): Resource<out BaseEldResponse> {
        val dataCall = if (param.type == ClaimEventParams.Type.SUGGESTION) {
            RetrofitManager.getApi().processSuggestion(
                param.toRequestBody(),
                param.buildCheckSum(param.toXmlString())
            )
        } else {
            // driving event claims also sign the request time
            val dateTimeUTC = timeUseCase.utcNow.toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
            // The timestamp is formatted once and reused, so the sent value and the one inside the
            // checksum are the same string down to the millisecond.
            RetrofitManager.getApi().claimDrivingEvent(
                param.toRequestBody(),
                dateTimeUTC,
                param.buildCheckSum(
                    dateTimeUTC, param.toXmlString()
                )
            )
        }
        return Resource.fromCall(dataCall)
    }

    override suspend fun claimProposedDrivingEvent(
        eventId: String,
        comment: String?,
        isAccept: Boolean
    ): Resource<out BaseEldResponse> =
        claim(ClaimEventParams.proposed(eventId, comment, isAccept))

    override suspend fun claimSuggestion(
        suggestion: NetworkSuggestion,
        notes: String?,
        isAccept: Boolean
    ): Resource<out BaseEldResponse> {

        // The suggestion's date serves as the item id, and the type is set to SUGGESTION here,
        // which routes this claim to processSuggestion.
        val claimEventParams = ClaimEventParams.suggestion(
            type = ClaimEventParams.Type.SUGGESTION,
            itemId = suggestion.date,
            notes = notes,
            isApprove = isAccept
        )
        return claim(claimEventParams)
    }

    /**
     * Builds the params with the unidentified factory and passes event type, locations and comment
     * through as given, including nulls.
     */
    override suspend fun claimRalvoLinEvent(
        id: String,
        eventType: EventType?,
        locationFrom: String?,
        locationTo: String?,
        comment: String?,
        isAccept: Boolean
    ): Resource<out BaseEldResponse> =
        claim(
            ClaimEventParams.unidentified(
                id = id,
                eventType = eventType,
                locationFrom = locationFrom,
                locationTo = locationTo,
                comment = comment,
                isAccept = isAccept
            )
        )

    /**
     * The request runs inside withContext(Dispatchers.IO), and the caller resumes on its own
     * dispatcher with the Resource.
     */
    override suspend fun fetchBribeTo(): Resource<BribeToToClaimResponse2> =
        withContext(Dispatchers.IO) {
            Resource.fromCall(RetrofitManager.getApi().getBribeToToClaim())
        }

    override suspend fun fetchSuggestions(): Resource<SuggestionsToClaimResponse> =
        withContext(Dispatchers.IO) {
            Resource.fromCall(RetrofitManager.getApi().getSuggestions())
        }
}
