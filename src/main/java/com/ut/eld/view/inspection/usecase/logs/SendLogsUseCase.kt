/*
 * Declares how to email logs and how to watch the send progress.
 */
package com.ut.eld.view.inspection.usecase.logs

import kotlinx.coroutines.flow.StateFlow

interface SendLogsUseCase {
    val sateFlow: StateFlow<SendLogsState>
    suspend fun sendLogs(email: String)

}
