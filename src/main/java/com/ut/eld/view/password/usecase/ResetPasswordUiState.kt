/*
 * Password reset request states; Success carries the identity the reset was requested for.
 */
package com.ut.eld.view.password.usecase

sealed class ResetPasswordUiState {
    object Idle : ResetPasswordUiState()
    object Loading : ResetPasswordUiState()
    data class Success(val identity: String) : ResetPasswordUiState()
    data class Error(val msg: String) : ResetPasswordUiState()
}
