/*
 * Runs a DVIR deletion through the repository on a caller-supplied coroutine scope and publishes
 * each stage to a StateFlow that starts at Na.
 */
package com.ut.eld.view.tab.dvir.crud.delete.data

import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.view.tab.dvir.data.repository.DvirRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DeleteDvirUseCaseImpl(
    private val scope: CoroutineScope,
    private val repository: DvirRepository
) : DeleteDvirUseCase {

    private val _deleteDvirStateObservable = MutableStateFlow<DeleteDvirUseCase.State>(DeleteDvirUseCase.State.Na)

    override fun delete(dvir: Dvir) {
        // Loading is set synchronously before launching, so collectors see it before the IO work
        // starts.
        _deleteDvirStateObservable.value = DeleteDvirUseCase.State.Loading
        scope.launch(Dispatchers.IO) {
            val apiResult = repository.delete(dvir)
            if (apiResult.isSuccessfull()) {
                _deleteDvirStateObservable.value = DeleteDvirUseCase.State.Success
            } else {
                // A failed result without a message still yields Error, carrying an empty string.
                _deleteDvirStateObservable.value = DeleteDvirUseCase.State.Error(apiResult.message ?: "")
            }
        }
    }

    override val deleteDvirStateObservable: StateFlow<DeleteDvirUseCase.State> get() = _deleteDvirStateObservable
}
