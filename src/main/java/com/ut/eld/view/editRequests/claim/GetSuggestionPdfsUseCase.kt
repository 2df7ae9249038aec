/*
 * Fetches both images for a date key, publishing progress through a state flow.
 */
package com.ut.eld.view.editRequests.claim

import kotlinx.coroutines.flow.StateFlow

interface GetSuggestionPdfsUseCase {
    val pdfsObservable: StateFlow<GetPdfsState>
    suspend fun getSuggestedAndOriginalPdfs(dateKey: String)
    fun clear()
}
