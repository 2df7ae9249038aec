/*
 * Sends the output-file report over the API and publishes progress as a state flow. Each call sets
 * Loading and waits on the app's transfer monitor for history sync. It then builds the request
 * from the arguments, stored VIN, device type and current truck readings, posts it with a checksum
 * and ends in Success or Error.
 */
package com.ut.eld.view.inspection.usecase.file

import com.ut.eld.App
import com.ut.eld.api.Resource
import com.ut.eld.api.body.SendOutputFileParam
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule
import com.ut.eld.view.inspection.module.SendViaType
import app.eld2.DataTransferMonitorUseCase
import app.state3.TruckReadings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SendOutputFileToDotUseCaseImpl(
    private val app: App,
    private val dispatcher: CoroutineDispatcher
): SendOutputFileToDotUseCase, Loggable {

    /**
     * Starts at Idle, and only sendOutputFileToDot changes it, while stateFlow exposes it
     * read-only.
     */
    private val _stateFlow: MutableStateFlow<SendOutputFileToDotState> = MutableStateFlow(SendOutputFileToDotState.Idle)

    override val stateFlow: StateFlow<SendOutputFileToDotState>
        get() = _stateFlow

    override suspend fun sendOutputFileToDot(comment: String, location: ELDLocation?,sendType: SendViaType) = withContext(dispatcher) {
        _stateFlow.value = SendOutputFileToDotState.Loading
        val monitorUseCase: DataTransferMonitorUseCase = app.dataTransferMonitorUseCase
        monitorUseCase.awaitHistorySync()
        val isHistorySynced = true
        logToFile("sendOutputFileToDot: isHistorySynced $isHistorySynced")

        val vin: String = Pref.getVin()
        val deviceType: String = Pref.getEldDeviceType()
        val sendOutputFileParam = SendOutputFileParam(
            location = location,
            comment = comment,
            typeOfEld = deviceType,
            theOdometer = TruckReadings.odometer.toString(),
            theEngineHours = TruckReadings.engineHours.toString(),
            vin = vin,
            sendType = sendType.name
        )

        logToFile("sendOutputFileToDot: ${sendOutputFileParam.logXmlString()}")

        // Body and checksum come from the same param object, and this one resource drives both the
        // monitor report and the final state.
        val resource = Resource.fromCall(RetrofitModule.eldApiClient.sendFMCSAReport(sendOutputFileParam.toRequestBody(), sendOutputFileParam.buildCheckSum()))
        // Reports the result to the monitor in the background while the state is updated
        launch(Dispatchers.IO){
            // This launch is a child of the withContext scope, so the function returns only after
            // the monitor call ends.
            app.dataTransferMonitorUseCase.handleFmcsaResponse(resource)
        }
        logToFile("sendOutputFileToDot: ${resource.inspect()}")


        // Success needs a successful call and an OK FMCSA status. A null body or fmcsa, or an HTTP
        // success with a non-OK status, gives Error.
        if(resource.isSuccessfull() && resource.data?.fmcsa?.isFMCSAStatusOk() == true)
        {
            _stateFlow.value = SendOutputFileToDotState.Success
        }
        else{
            // Uses an empty message when the resource carries none.
            _stateFlow.value = SendOutputFileToDotState.Error(resource.message ?: "")
        }

    }
}
