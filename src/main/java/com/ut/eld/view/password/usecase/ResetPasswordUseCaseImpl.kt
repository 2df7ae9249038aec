/*
 * Resets a password for an identity entered by the user, keeping the latest identity in a field.
 * Each onIdentityChanged stores the identity and revalidates it. resetPassword revalidates too,
 * and only when the identity is valid does it publish Loading, call the API with the body's
 * checksum and log the result. It then publishes Success with the identity or Error with the
 * message.
 */
package com.ut.eld.view.password.usecase

import com.ut.eld.api.Resource
import com.ut.eld.api.body.ResetPasswordBody
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class ResetPasswordUseCaseImpl(private val dispatcher: CoroutineDispatcher) : ResetPasswordUseCase, Loggable {
    private var identity: String = ""
    private val _validationStateFlow = MutableStateFlow<ResetPasswordUseCase.ValidationState>(ResetPasswordUseCase.ValidationState.Na)
    override val validationStateFlow: StateFlow<ResetPasswordUseCase.ValidationState>
    get() = _validationStateFlow

    private val _resetPasswordFlow = MutableStateFlow<ResetPasswordUiState>(ResetPasswordUiState.Idle)
    override val resetPasswordFlow: StateFlow<ResetPasswordUiState>
    get() = _resetPasswordFlow


    private fun validateIdentity() {
        // Only an empty string fails; a value made only of spaces, such as " ", counts as Ok.
        _validationStateFlow.value = if (identity.isEmpty()) ResetPasswordUseCase.ValidationState.EmptyField else ResetPasswordUseCase.ValidationState.Ok
    }

    override fun onIdentityChanged(identity: String) {
        this.identity = identity
        validateIdentity()
    }

    override suspend fun resetPassword() = withContext(dispatcher) {
        validateIdentity()
        // If no identity was ever entered, validation yields EmptyField and this returns before
        // any request, leaving resetPasswordFlow unchanged.
        if (!_validationStateFlow.value.isOk) return@withContext
        _resetPasswordFlow.value = ResetPasswordUiState.Loading
        val body = ResetPasswordBody(identity)
        val res = Resource.fromCall(RetrofitModule.eldApi.resetPassword(body.requestBody, body.checkSum))
        log(res.inspect())
        if (res.isSuccessfull()) {
            _resetPasswordFlow.value = ResetPasswordUiState.Success(identity)
        } else {
            _resetPasswordFlow.value = ResetPasswordUiState.Error(res.getMessage())
        }
    }
}
