/*
 * Contract for a password reset: identity input is validated into one flow, and the reset
 * request's progress goes to another.
 */
package com.ut.eld.view.password.usecase

import kotlinx.coroutines.flow.StateFlow

interface ResetPasswordUseCase {
    val resetPasswordFlow: StateFlow<ResetPasswordUiState>
    val validationStateFlow: StateFlow<ValidationState>
    fun onIdentityChanged(identity: String)
    suspend fun resetPassword()



    sealed class ValidationState {
        object Na : ValidationState()
        object Ok : ValidationState()
        object EmptyField : ValidationState()

        // True only for Ok.
        val isOk:Boolean
            get() = this is Ok
    }
}
