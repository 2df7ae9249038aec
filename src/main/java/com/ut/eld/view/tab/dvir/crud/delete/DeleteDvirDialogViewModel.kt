/*
 * Backs the delete dialog by building the use case on its own scope with the repository from app,
 * and exposing the use case's state flow as LiveData.
 */
package com.ut.eld.view.tab.dvir.crud.delete

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.tab.dvir.crud.delete.data.DeleteDvirUseCase
import com.ut.eld.view.tab.dvir.crud.delete.data.DeleteDvirUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteDvirDialogViewModel(application: Application) : EldViewModel(application) {

    private val useCase: DeleteDvirUseCase = DeleteDvirUseCaseImpl(viewModelScope, app.dvirRepository)

    val deleteDvirObservable: LiveData<DeleteDvirUseCase.State> = useCase.deleteDvirStateObservable.asLiveData()

    fun delete(dvir: Dvir) {
        // The delete runs on the IO dispatcher within viewModelScope, so clearing the view model
        // cancels it.
        viewModelScope.launch(Dispatchers.IO) {
            useCase.delete(dvir)
        }
    }
}
