/*
 * Lets a dialog send an output file through a chosen channel and watch the result. A send runs on
 * the IO dispatcher: it first asks for a location, then passes the comment, that location and the
 * send type to the send use case. The use case's state flow is exposed as LiveData for the dialog
 * to observe.
 */
package com.ut.eld.view.inspection.module

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.GetLocationUseCase
import com.ut.eld.getLocationOrNull
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.inspection.usecase.InspectionModule
import com.ut.eld.view.inspection.usecase.file.SendOutputFileToDotState
import com.ut.eld.view.inspection.usecase.file.SendOutputFileToDotUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendOutputFileDialogViewModel(application: Application) : EldViewModel(application) {

    private val sendOutputFileToDotUseCase: SendOutputFileToDotUseCase by lazy { InspectionModule.providesSendOutputFileToDotUseCase(app) }
    private val locationUseCase: GetLocationUseCase by lazy { app.getLocationUseCase }

    val sendOutputFileToDotObservable: LiveData<SendOutputFileToDotState> = sendOutputFileToDotUseCase.stateFlow.asLiveData()

    fun sendOutputFileToDot(comment: String, sendType: SendViaType) {
        viewModelScope.launch(Dispatchers.IO) {
            // The location is optional: if the result or its location is null, null is passed on
            // and the send still goes ahead.
            val locationResult = locationUseCase.getLocationResult(true)
            sendOutputFileToDotUseCase.sendOutputFileToDot(
                comment,
                locationResult?.getLocationOrNull(),
                sendType
            )
        }
    }
}
