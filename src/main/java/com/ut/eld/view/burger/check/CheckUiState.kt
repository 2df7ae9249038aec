/*
 * Progress states of a check-in or check-out action.
 */
package com.ut.eld.view.burger.check

sealed class CheckUiState {
    object Loading : CheckUiState()
    object Idle : CheckUiState()
    object Success : CheckUiState()
}
