/*
 * States a send-output-file request moves through, where Error carries a message that may be
 * empty.
 */
package com.ut.eld.view.inspection.usecase.file

sealed class SendOutputFileToDotState {
    object Idle: SendOutputFileToDotState()
    object Loading: SendOutputFileToDotState()
    object Success: SendOutputFileToDotState()
    data class Error(val msg: String): SendOutputFileToDotState()
}
