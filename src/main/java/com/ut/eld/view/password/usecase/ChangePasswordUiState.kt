/*
 * Password change request states: Idle, Loading, then Success or an Error carrying a message.
 */
package com.ut.eld.view.password.usecase

sealed class ChangePasswordUiState {
    object Idle : ChangePasswordUiState()
    object Loading : ChangePasswordUiState()
    object Success : ChangePasswordUiState()
    data class Error(val message: String) : ChangePasswordUiState()
}
