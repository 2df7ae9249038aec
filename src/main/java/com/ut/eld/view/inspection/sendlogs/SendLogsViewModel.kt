/*
 * Sends logs to an email address for the UI. Each call runs the use case in the view model's
 * scope, and observers get its states as LiveData.
 */
package com.ut.eld.view.inspection.sendlogs

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.Loggable
import com.ut.eld.view.inspection.usecase.logs.SendLogsState
import com.ut.eld.view.inspection.usecase.logs.SendLogsUseCase
import com.ut.eld.view.inspection.usecase.logs.SendLogsUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendLogsViewModel(application: Application): EldViewModel(application), Loggable {

    /**
     * Although lazy, this is built during construction, because sendLogsObservable reads it when
     * it is initialized.
     */
    private val sendLogsUseCase: SendLogsUseCase by lazy {
        SendLogsUseCaseImpl(app, Dispatchers.IO)
    }

    val sendLogsObservable: LiveData<SendLogsState> = sendLogsUseCase.sateFlow.asLiveData()

    fun sendLogs(email:String) {
        viewModelScope.launch {
            sendLogsUseCase.sendLogs(email)
        }
    }

}
