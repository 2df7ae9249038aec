/*
 * Emails logs through the API and publishes progress on a state flow. sendLogs runs on the
 * injected dispatcher and sets Loading first. It then syncs the ELD events, and only a successful
 * sync leads to building the request body and sending it with its checksum. A failed sync
 * publishes HistoryNotSynced and sends nothing.
 */
package com.ut.eld.view.inspection.usecase.logs

import com.ut.eld.App
import com.ut.eld.api.Resource
import com.ut.eld.api.body.SendLogsBody
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class SendLogsUseCaseImpl(
    private val app: App,
    private val dispatcher: CoroutineDispatcher,
) : SendLogsUseCase, Loggable {

    private val _stateFlow: MutableStateFlow<SendLogsState> = MutableStateFlow(SendLogsState.Idle)
    override val sateFlow: StateFlow<SendLogsState>
        get() = _stateFlow

    override suspend fun sendLogs(email: String) {
        withContext(dispatcher) {
            _stateFlow.value = SendLogsState.Loading
            if (app.eldEventsRepository.sync()) {
                val sendLogsBody = SendLogsBody(email).apply { this.email = email }
                log("sendLogs : ${sendLogsBody.logXmlString()}")
                // The checksum comes from the same body instance that is sent as the request body.
                val response = Resource.fromCall(
                    RetrofitModule.eldApi.sendReport(sendLogsBody.toRequestBody(), sendLogsBody.buildCheckSum())
                )
                log("sendLogs : ${response.inspect()}")
                if (response.isSuccessfull()) {
                    _stateFlow.value = SendLogsState.Success
                } else {
                    // A failed response with a null message gives an Error with an empty string.
                    _stateFlow.value = SendLogsState.Error(response.message ?: "")
                }
            } else {
                _stateFlow.value = SendLogsState.HistoryNotSynced
            }
        }
    }

}
