/*
 * Wires a co-driver repository, built from the app database DAO, a remote data source and a
 * mapper, into an item-search use case that runs in viewModelScope. The use case's item list and
 * fetch state are exposed as LiveData for the activity. Construction triggers the first load.
 */
package com.ut.eld.view.tab.profile.co_driver.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.codriver.ItemSearchViewModel
import app.domain.codriver.ItemSearchViewModelImpl
import codriver.CoDriver
import com.ut.eld.shared.EldViewModel
import app.data.codriver.CoDriversRepository
import app.data.codriver.CoDriversRepositoryImpl
import app.data.repository.CoDriverRepository
import app.data.mapper.CoDriverMapper
import mapper.MutualCoDriverMapper

class SelectCoDriverViewModel(application: Application) : EldViewModel(application) {
    private val coDriversRemoteDataSource: CoDriversRepository =
        CoDriversRepositoryImpl()
    private val mapper: CoDriverMapper = MutualCoDriverMapper()
    private val repository: CoDriverRepository =
        CoDriverRepository(
            app.database.coDriversDao(),
            coDriversRemoteDataSource,
            mapper
        )

    private val useCase: ItemSearchViewModel by lazy {
        ItemSearchViewModelImpl(viewModelScope, repository)
    }

    /**
     * Lazy, so the flow is turned into LiveData only when the activity first observes it.
     */
    val itemsObservable: LiveData<List<CoDriver>> by lazy {
        useCase.items.asLiveData()
    }

    /**
     * This eager initializer forces the lazy use case to be created during construction, before
     * init calls refresh.
     */
    val fetchStateObservable: LiveData<ItemSearchViewModel.ItemSearchState> = useCase.state.asLiveData()

    // Runs after the use case and observables above are set up
    init {
        refresh()
    }

    fun refresh() {
        useCase.load()
    }

    /**
     * The query is passed through unchanged. Trimming happens in the activity.
     */
    fun search(query: String) {
        useCase.search(query)
    }
}
