/*
 * Contract for a searchable co-driver list: search changes what items emits, while state is
 * reported separately from items, and its Success carries no data.
 */
package app.domain.codriver

import codriver.CoDriver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ItemSearchViewModel {

    val items: Flow<List<CoDriver>>
    val state: StateFlow<ItemSearchState>

    fun load()
    fun search(query: String)

    sealed class ItemSearchState {
        object Idle : ItemSearchState()
        object Loading : ItemSearchState()
        object Success : ItemSearchState()
        data class Error(val message: String) : ItemSearchState()
    }
}
