/*
 * Builds the password use cases by hand, running both on Dispatchers.IO; each call returns a new
 * instance with its own state flows.
 */
package com.ut.eld.view.password.usecase

import app.driversettings.DriverSettingsSource

import kotlinx.coroutines.Dispatchers

object PasswordModule {
    fun providesResetPasswordUseCase(): ResetPasswordUseCase {
        return ResetPasswordUseCaseImpl(Dispatchers.IO)
    }

    fun providesChangePasswordUseCase(driverSettingsRepository: DriverSettingsSource): ChangePasswordUseCase {
        return ChangePasswordUseCaseImpl(Dispatchers.IO, driverSettingsRepository)
    }
}
