package com.ut.eld.view.editRequests

import kotlinx.coroutines.flow.StateFlow

/**
 * One place to use all Edit requests supported type logic.
 */
interface EditRequestsListUseCase {

    /**
     * Loading is both the initial state and the state while a fetch is in progress.
     */
    sealed class State {
        object Loading : State()

        /**
         * Fetching done with success and has [items]
         */
        data class Done(val items: List<NetworkEditRequest>) : State()
    }

    val itemsFlow: StateFlow<State>

    fun clear()

    suspend fun fetch()
}
