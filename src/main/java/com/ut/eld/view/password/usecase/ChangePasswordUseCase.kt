/*
 * Exposes password change progress as a StateFlow, updated by the suspending changePassword call.
 */
package com.ut.eld.view.password.usecase

import kotlinx.coroutines.flow.StateFlow

interface ChangePasswordUseCase {
    val changePasswordFlow: StateFlow<ChangePasswordUiState>
    suspend fun changePassword(currentPassword: String, newPassword: String)
}
