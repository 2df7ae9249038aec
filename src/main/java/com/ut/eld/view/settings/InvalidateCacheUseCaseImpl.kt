/*
 * Logs the driver off and wipes local data. It checks the network, records a session logoff event
 * with instant sync, then sends a logoff request carrying location, odometer and engine hours. If
 * that request succeeds, it clears the database for the current driver and invalidates the app.
 * Progress goes to stateFlow, set to Loading first and then to NetworkError, LogoffError or
 * Success on those paths.
 */
package com.ut.eld.view.settings

import com.ut.eld.App
import com.ut.eld.GetLocationUseCase
import com.ut.eld.api.Resource
import com.ut.eld.getLocationOrNull
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule

import app.eld2.VehicleSensorData
import app.eld4.EventType
import app.session.SessionStore
import eld.events.EventWriter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class InvalidateCacheUseCaseImpl(
    private val app: App,
    private val logEldEventUseCase: EventWriter,
    private val locationUseCase: GetLocationUseCase,
    private val eldDataUseCase: VehicleSensorData,
    private val sessionDataUseCase: SessionStore,
) : InvalidateCacheUseCase, Loggable {

    private val _statFlow = MutableStateFlow<InvalidateCacheUseCase.State>(InvalidateCacheUseCase.State.Idle)
    override val stateFlow: StateFlow<InvalidateCacheUseCase.State> = _statFlow

    override suspend fun invalidate() {
        _statFlow.value = InvalidateCacheUseCase.State.Loading
        logToFile("start!")

        // Without a network the method stops before any event is written, ending in NetworkError.
        when (app.isNetworkAvailable()) {
            false -> {
                logToFile("Network Error")
                _statFlow.value = InvalidateCacheUseCase.State.NetworkError
                return
            }
            else -> app.historyRepository.start()
        }

        val sessionTs = DateTime.now(DateTimeZone.UTC)
        // The logoff event gets a UTC timestamp and is written before the server call. A Failure
        // reports its code as a LogoffError and returns, so no server logoff or data wipe happens.
        when (val result = logEldEventUseCase.insertEvent(EventType.SessionLogoff, sessionTs, isInstantSync = true)) {
            is EventWriter.Result2.Ok -> {
            }
            is EventWriter.Result2.Failure -> {
                logToFile("failed to create Eld event $result")
                when (result.code) {
                    else -> _statFlow.value =
                        InvalidateCacheUseCase.State.LogoffError(result.code.toString())
                }
                return
            }
            else -> return
        }

        // A missing location falls back to an empty coordinate string. Odometer and engine hours
        // are sent as null when no reading exists.
        val location = locationUseCase.getLocationResult(isReversed = false)?.getLocationOrNull()
        val resource = Resource.fromCall(RetrofitModule.eldApi.logOff(
            location?.eldFormattedCoordinates ?: "",
            eldDataUseCase.getOdometerReading()?.value,
            eldDataUseCase.getEngineHoursReading()?.value,
        ))

        if (resource.isSuccessfull()) {
            // Local data is cleared only after the server accepted the logoff.
            app.database.clear(sessionDataUseCase.getDriverId())
            logToFile("cleared Room")
            app.invalidate()
            _statFlow.value = InvalidateCacheUseCase.State.Success
        } else {
            logToFile("logoff error ${resource.message}")
            _statFlow.value = InvalidateCacheUseCase.State.LogoffError(resource.message.orEmpty())
        }
    }

    /**
     * Adds a tag to each message from this class before passing it to the Loggable default.
     */
    override fun logToFile(msg: String) {
        super<Loggable>.logToFile("[INVALIDATE_CACHE]: $msg")
    }
}
