/*
 * Fetches the suggestion images for one date key, wrapped in a Resource.
 */
package com.ut.eld.view.editRequests.claim

import com.ut.eld.api.Resource
import com.ut.eld.api.body.SuggestionPdfResponse

interface SuggestionsRepository {
    suspend fun fetchPdfs(dateKey: String): Resource<SuggestionPdfResponse>
}
