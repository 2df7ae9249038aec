/*
 * Connects the change-password screen to a ChangePasswordUseCase built from the app's driver
 * settings repository. Requests run on the IO dispatcher and return nothing to the caller. Their
 * outcome arrives only through the use case's flow, which is exposed as LiveData.
 */
package com.ut.eld.view.password.change

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.password.usecase.ChangePasswordUiState
import com.ut.eld.view.password.usecase.ChangePasswordUseCase
import com.ut.eld.view.password.usecase.PasswordModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChangePasswordViewModel(application: Application) : EldViewModel(application) {

    private val useCase: ChangePasswordUseCase = PasswordModule.providesChangePasswordUseCase(
        app.driverSettingsRepository
    )

    fun changePassword(current: String, new: String) {
        // Launched in viewModelScope, so a pending request is cancelled when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            useCase.changePassword(current, new)
        }
    }

    val changePasswordObservable: LiveData<ChangePasswordUiState> = useCase.changePasswordFlow.asLiveData()

}
