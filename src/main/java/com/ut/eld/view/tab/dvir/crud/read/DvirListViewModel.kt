/*
 * Supplies the selected day's DVIR list to the UI as lazily built LiveData and looks up single
 * entries by position.
 */
package com.ut.eld.view.tab.dvir.crud.read

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.tab.dvir.crud.read.data.DvirListUseCase
import com.ut.eld.view.tab.dvir.crud.read.data.DvirListUseCaseImpl

class DvirListViewModel(
    application: Application
) : EldViewModel(application) {
    private val useCase: DvirListUseCase = DvirListUseCaseImpl(
        repository = app.dvirRepository,
        selectedDateUseCase = app.selectedDateUseCase,
    )

    val dvirListObservable: LiveData<List<Dvir>> by lazy {
        useCase.dvirListObservable.asLiveData()
    }

    fun getDvirByPosition(position: Int): Dvir? {
        // With no list yet the range is 0 until -1, which is empty, so null is returned; with 3
        // items only positions 0 to 2 match.
        return if (position in 0 until (dvirListObservable.value?.size ?: -1)) {
            dvirListObservable.value?.get(position)
        } else null
    }
}
