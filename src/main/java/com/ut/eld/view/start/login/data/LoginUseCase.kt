/*
 * Defines the login use case contract: field text changes feed per-field validation states, and
 * login requests drive a login state flow.
 */
package com.ut.eld.view.start.login.data

import com.ut.eld.api.model.DriverInfoResponse
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.shared.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface LoginUseCase {
    val driversFlow: Flow<List<DriverInfoResponse>>

    val userNameValidationState: StateFlow<ValidationState>
    val passwordValidationState: StateFlow<ValidationState>
    val loginState: Flow<Event<LoginState>>

    fun onUserNameChanged(userName: String)
    fun onPasswordChanged(password: String)
    fun validateInput(): Boolean
    fun login(location: ELDLocation?, isForceLogin: Boolean)

    /**
     * Na is the state before a field has been checked; isOk is true only for Ok, so Na counts as
     * invalid.
     */
    sealed class ValidationState {
        object Na : ValidationState()
        object EmptyField : ValidationState()
        object Ok : ValidationState()

        fun isOk() = this is Ok
    }

    /**
     * Error carries a message for display, and ConcurrentLogin is kept as its own case apart from
     * it.
     */
    sealed class LoginState {
        object Na : LoginState()
        object Loading : LoginState()
        object Success : LoginState()
        object ConcurrentLogin : LoginState()
        data class Error(val message: String) : LoginState()
    }
}
