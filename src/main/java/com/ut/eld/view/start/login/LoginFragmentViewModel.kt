/*
 * Bridges the login screen to a LoginUseCaseImpl: text changes and login requests are forwarded to
 * the use case, and its flows are exposed as LiveData for the fragment to observe. The use case
 * runs its login coroutines in viewModelScope, so they are cancelled when this ViewModel is
 * cleared.
 */
package com.ut.eld.view.start.login

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.EldLocationResult
import com.ut.eld.api.model.DriverInfoResponse
import com.ut.eld.getLocationOrNull
import com.ut.eld.shared.EldViewModel
import com.ut.eld.shared.Event
import com.ut.eld.view.start.login.data.LoginUseCase
import com.ut.eld.view.start.login.data.LoginUseCaseImpl

class LoginFragmentViewModel(application: Application) : EldViewModel(application) {
    private val loginUseCase: LoginUseCase = LoginUseCaseImpl(app, viewModelScope)

    var gotBackgroundLocationApproval = false

    /**
     * asLiveData collects each flow only while the resulting LiveData has active observers.
     */
    val driversObservable: LiveData<List<DriverInfoResponse>> = loginUseCase.driversFlow.asLiveData()
    val userNameStateObservable: LiveData<LoginUseCase.ValidationState> = loginUseCase.userNameValidationState.asLiveData()
    val passwordStateObservable: LiveData<LoginUseCase.ValidationState> = loginUseCase.passwordValidationState.asLiveData()
    val loginStateObservable: LiveData<Event<LoginUseCase.LoginState>> = loginUseCase.loginState.asLiveData()

    fun isValidInput(): Boolean = loginUseCase.validateInput()

    /**
     * A null eldLocationResult sends a null location; otherwise the location is taken from the
     * result.
     */
    fun login(eldLocationResult: EldLocationResult?, isForceLogin: Boolean) {
        loginUseCase.login(eldLocationResult?.getLocationOrNull(), isForceLogin)
    }

    fun onPassword(password: String) {
        loginUseCase.onPasswordChanged(password)
    }

    fun onUserName(userName: String) {
        loginUseCase.onUserNameChanged(userName)
    }
}
