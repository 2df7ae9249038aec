/*
 * Connects the forgot-password fragment to a ResetPasswordUseCase from PasswordModule, passing
 * input and reset requests to it and exposing its validation and result flows as LiveData.
 */
package com.ut.eld.view.start.forgotpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.view.password.usecase.PasswordModule
import com.ut.eld.view.password.usecase.ResetPasswordUiState
import com.ut.eld.view.password.usecase.ResetPasswordUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForgotPasswordFragmentViewModel : ViewModel() {
    private val useCase: ResetPasswordUseCase = PasswordModule.providesResetPasswordUseCase()

    val validationObservable: LiveData<ResetPasswordUseCase.ValidationState> =
        useCase.validationStateFlow.asLiveData()
    val resetPasswordObservable: LiveData<ResetPasswordUiState>
        get() = useCase.resetPasswordFlow.asLiveData()

    fun onIdentityChanged(identity: String) {
        useCase.onIdentityChanged(identity)
    }

    fun resetPassword() {
        // The reset runs on the IO dispatcher in viewModelScope, so it is cancelled when the view
        // model is cleared; its outcome reaches the UI through resetPasswordFlow.
        viewModelScope.launch(Dispatchers.IO) {
            useCase.resetPassword()
        }
    }
}
