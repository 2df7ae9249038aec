/*
 * Holds the edit request list state in a flow that starts at Loading: fetch publishes Done with
 * the repository's list, and clear returns to Loading without fetching.
 */
package com.ut.eld.view.editRequests

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EditRequestsListUseCaseImpl(private val repository: EditRequestsRepository) : EditRequestsListUseCase {

    private val _itemsFlow = MutableStateFlow<EditRequestsListUseCase.State>(EditRequestsListUseCase.State.Loading)

    override val itemsFlow = _itemsFlow as StateFlow<EditRequestsListUseCase.State>

    override fun clear() {
        _itemsFlow.value = EditRequestsListUseCase.State.Loading
    }

    override suspend fun fetch() {
        // Reset first so collectors see Loading while the repository call suspends, even after an
        // earlier Done; if the call throws, the flow stays Loading.
        _itemsFlow.value = EditRequestsListUseCase.State.Loading

        val result = repository.fetch()

        _itemsFlow.value = EditRequestsListUseCase.State.Done(result)
    }
}
