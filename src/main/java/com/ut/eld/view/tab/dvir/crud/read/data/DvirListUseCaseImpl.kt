/*
 * Maps each selected-day UTC range to the repository's DVIR list for that range.
 */
package com.ut.eld.view.tab.dvir.crud.read.data

import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.view.tab.dvir.data.repository.DvirRepository
import com.ut.eld.view.tab.log.SelectedDateUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class DvirListUseCaseImpl(
    private val repository: DvirRepository,
    selectedDateUseCase: SelectedDateUseCase
) : DvirListUseCase {
    /**
     * transformLatest cancels the previous day's repository flow when a new range arrives, so
     * stale lists stop emitting.
     */
    override val dvirListObservable: Flow<List<Dvir>> = selectedDateUseCase.selectedDayUtcRangeObservable.transformLatest {
        emitAll(
            repository.observeByRange(it.dayStartUtc, it.dayEndUtc)
        )
    }
}
