/*
 * Validates the trimmed user name and password and runs the login through LoginManagerImpl in the
 * given scope. Each assignment to a credential field re-checks it and pushes a new state to its
 * validation flow, so typing updates the UI right away. login first re-validates both fields and
 * launches the request only when both are Ok. Progress and the mapped outcome are published on one
 * state flow, which starts with Loading.
 */
package com.ut.eld.view.start.login.data

import com.ut.eld.App
import com.ut.eld.api.model.DriverInfoResponse
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.shared.Event
import com.ut.eld.view.login.repository.LoginManagerImpl
import com.ut.eld.view.start.login.data.LoginUseCase.LoginState
import com.ut.eld.view.start.login.data.LoginUseCase.ValidationState
import com.ut.eld.view.chat.core.model.ServerStatus
import app.session2.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

class LoginUseCaseImpl(
    private val app: App,
    private val scope: CoroutineScope,
    ) : LoginUseCase {
    /**
     * The setter runs validation on every assignment, including the ones made through
     * onUserNameChanged.
     */
    private var userName: String = ""
    set(value) {
        field = value
        checkUserNameValid()
    }

    private var password: String = ""
    set(value) {
        field = value
        checkPasswordValid()
    }

    private val _userNameValidationState = MutableStateFlow<ValidationState>(ValidationState.Na)
    override val userNameValidationState: StateFlow<ValidationState>
    get() = _userNameValidationState

    private val _passwordValidationState = MutableStateFlow<ValidationState>(ValidationState.Na)
    override val passwordValidationState: StateFlow<ValidationState>
        get() = _passwordValidationState

    private val _loginState = MutableStateFlow<Event<LoginState>>(Event(LoginState.Na))
    override val loginState: Flow<Event<LoginState>>
        get() = _loginState

    override val driversFlow: Flow<List<DriverInfoResponse>>
        get() = emptyFlow()

    override fun onUserNameChanged(userName: String) {
        // Trimming means that input made only of spaces, for example "   ", becomes empty and is
        // flagged EmptyField.
        this.userName = userName.trim()
    }

    override fun onPasswordChanged(password: String) {
        this.password = password.trim()
    }

    /**
     * Re-running both checks turns an untouched field from Na into EmptyField, so errors can be
     * shown for fields the user never edited.
     */
    override fun validateInput(): Boolean {
        checkUserNameValid()
        checkPasswordValid()

        return isValidInput()
    }

    override fun login(location: ELDLocation?, isForceLogin: Boolean) {
        validateInput()

        if (isValidInput()) {
            internalLogin(location, isForceLogin)
        }
    }

    /**
     * Built on the first login, not when the use case is created.
     */
    private val loginManager: LoginManagerImpl by lazy {
        LoginManagerImpl(
            app,
            app.database,
            app.sessionDataUseCase
        )
    }

    private fun checkPasswordValid() {
        _passwordValidationState.value =
            if (password.isEmpty()) ValidationState.EmptyField else ValidationState.Ok
    }

    private fun checkUserNameValid() {
        _userNameValidationState.value =
            if (userName.isEmpty()) ValidationState.EmptyField else ValidationState.Ok
    }

    private fun isValidInput(): Boolean = userNameValidationState.value.isOk()
            && passwordValidationState.value.isOk()

    private fun internalLogin(location: ELDLocation?, isForceLogin: Boolean) {
        // Runs on the IO dispatcher. userName and password are read when the coroutine executes,
        // not when login was called.
        scope.launch(Dispatchers.IO) {
            _loginState.value = Event(LoginState.Loading)
            val state = loginManager.login(location, userName, password, isForceLogin)
            // A ConcurrentLogon server status maps to ConcurrentLogin, and other errors carry
            // their message. Any non-error state counts as Success.
            if (state is SessionState.Error) {
                _loginState.value = Event(
                    when (state.status) {
                        ServerStatus.Code.ConcurrentLogon -> LoginState.ConcurrentLogin
                        else -> LoginState.Error(state.message)
                    }
                )
            } else {
                _loginState.value = Event(LoginState.Success)
            }
        }
    }
}
