/*
 * Connects the send-logs dialog to the log-sending use case: sendLogs starts a send for an email
 * address, and the states that follow reach the UI through sendLogsObservable, which mirrors the
 * use case's sateFlow.
 */
package com.ut.eld.view.inspection.module

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.inspection.usecase.logs.SendLogsState
import com.ut.eld.view.inspection.usecase.logs.SendLogsUseCase
import com.ut.eld.view.inspection.usecase.logs.SendLogsUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendLogsDialogViewModel(
    application: Application
) : EldViewModel(application) {

    private val sendLogsUseCase: SendLogsUseCase by lazy { SendLogsUseCaseImpl(app, Dispatchers.IO) }

    val sendLogsObservable: LiveData<SendLogsState> = sendLogsUseCase.sateFlow.asLiveData()

    fun sendLogs(email: String) {
        // The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared;
        // each call starts a new, independent send.
        viewModelScope.launch { sendLogsUseCase.sendLogs(email) }
    }
}
