/*
 * Changes the driver's password through the API on the given dispatcher and publishes each stage
 * to a StateFlow that starts as Idle. A call moves the flow to Loading, sends the current and new
 * passwords with a checksum, then sets Success or Error from the response. On success the new
 * password is also saved in the driver settings source.
 */
package com.ut.eld.view.password.usecase

import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.ChangePasswordParams

import app.driversettings.DriverSettingsSource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class ChangePasswordUseCaseImpl(
    private val dispatcher: CoroutineDispatcher,
    private val driverSettingsRepository: DriverSettingsSource
) : ChangePasswordUseCase {

    /**
     * Holds the last published state; it starts Idle and this class never sets it back to Idle.
     */
    private val _changePasswordFlow = MutableStateFlow<ChangePasswordUiState>(ChangePasswordUiState.Idle)
    override val changePasswordFlow: StateFlow<ChangePasswordUiState>
        get() = _changePasswordFlow

    override suspend fun changePassword(currentPassword: String, newPassword: String): Unit =
        withContext(dispatcher) {
            _changePasswordFlow.value = ChangePasswordUiState.Loading
            val body = ChangePasswordParams().apply {
                current = currentPassword
                new = newPassword
            }
            val res = Resource.fromCall(
                RetrofitManager.getApi().changePassword(
                    body.toRequestBody(),
                    body.buildCheckSum()
                )
            )
            if (res.isSuccessfull()) {
                _changePasswordFlow.value = ChangePasswordUiState.Success
                driverSettingsRepository.setPassword(newPassword)
            } else {
                _changePasswordFlow.value = ChangePasswordUiState.Error(res.getMessage())
            }
        }
}
