/*
 * The states of sending logs by email, including the case where the event history did not sync.
 */
package com.ut.eld.view.inspection.usecase.logs

sealed class SendLogsState {
    object Idle : SendLogsState()
    object Loading : SendLogsState()
    object Success : SendLogsState()
    object HistoryNotSynced : SendLogsState()
    data class Error(val msg: String) : SendLogsState()
}
