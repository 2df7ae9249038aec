/*
 * Defines deleting a DVIR as a fire-and-forget call whose progress is observed through a StateFlow
 * of Loading, Success, Error or Na.
 */
package com.ut.eld.view.tab.dvir.crud.delete.data

import com.ut.eld.api.model.dvir.Dvir
import kotlinx.coroutines.flow.StateFlow

interface DeleteDvirUseCase {

    sealed class State {
        object Loading : State()
        object Success : State()
        data class Error(val message: String) : State()
        object Na : State()
    }

    fun delete(dvir: Dvir)

    val deleteDvirStateObservable: StateFlow<State>
}
