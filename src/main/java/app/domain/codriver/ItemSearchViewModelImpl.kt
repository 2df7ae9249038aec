/*
 * Backs a co-driver search: items switches to a new source whenever the query changes, either
 * observing the stored list or running one search on the IO dispatcher. load separately triggers a
 * repository sync and reports the outcome through state, on the scope given to the constructor.
 */
package app.domain.codriver

import codriver.CoDriver
import com.ut.eld.view.Loggable
import eld.coDrivers.CoDriverRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemSearchViewModelImpl(scope: CoroutineScope, private val repository: CoDriverRepository) :
    ItemSearchViewModel,
    Loggable {

    /**
     * Starts empty so items shows the full stored list before any search; StateFlow drops an equal
     * consecutive value, so repeating the same query does not search again.
     */
    private val query = MutableStateFlow("")

    // An empty query observes all stored co-drivers; otherwise a single search result is emitted.
    override val items: Flow<List<CoDriver>> = query.transformLatest { key ->
        emitAll(
            if (key.isEmpty())
                repository.observeCoDrivers()
            else flow {
                log("itemsObservable: $key... ${key.isEmpty()}")
                emit(withContext(Dispatchers.IO) { repository.searchCoDrivers(key) })
            },
        )
    }

    private val scope: CoroutineScope

    private val mutableState = MutableStateFlow<ItemSearchViewModel.ItemSearchState>(ItemSearchViewModel.ItemSearchState.Idle)
    override val state: StateFlow<ItemSearchViewModel.ItemSearchState>
        get() = mutableState

    override fun load() {
        // Set before launching so observers see Loading at once.
        mutableState.value = ItemSearchViewModel.ItemSearchState.Loading

        scope.launch(Dispatchers.IO) {
            val resource = repository.syncCoDrivers()

            // A failure without a message still becomes Error, with an empty string.
            if (resource.isSuccessfull())
                mutableState.value = ItemSearchViewModel.ItemSearchState.Success
            else
                mutableState.value = ItemSearchViewModel.ItemSearchState.Error(resource.message ?: "")
        }
    }

    override fun search(query: String) {
        this.query.value = query
    }

    init {
        this.scope = scope
    }
}
