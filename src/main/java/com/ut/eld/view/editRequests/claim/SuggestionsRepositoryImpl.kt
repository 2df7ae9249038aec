/*
 * Calls the API with the date key and a checksum built from that same key, and wraps the call's
 * outcome in a Resource.
 */
package com.ut.eld.view.editRequests.claim

import com.ut.eld.api.EldAPI
import com.ut.eld.api.Resource
import com.ut.eld.api.body.SuggestionPdfParam
import com.ut.eld.api.body.SuggestionPdfResponse

class SuggestionsRepositoryImpl(
    private val api: EldAPI
): SuggestionsRepository{

    override suspend fun fetchPdfs(dateKey: String): Resource<SuggestionPdfResponse> {
        return Resource.fromCall(api.getSuggestionPDF(dateKey, SuggestionPdfParam(dateKey).buildCheckSum()))
    }
}
