/*
 * Performs a driver log-off. It reads odometer and engine hours from ELD data, gets a location and
 * logs all three. It then records a SessionLogoff event locally, posts the log-off to the server
 * and returns the call's Resource. When the database is flagged unavailable, the result is
 * reported as success whatever the server said.
 */
package com.ut.eld.data.repository

import androidx.annotation.WorkerThread
import com.ut.eld.App
import com.ut.eld.GetLocationUseCase
import com.ut.eld.api.Resource
import com.ut.eld.api.ResourceStatus
import com.ut.eld.api.body.BaseEldResponse
import app.eld2.readingAsDouble
import app.eld4.EventType
import com.ut.eld.getLocationOrNull
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.view.chat.core.network.RetrofitModule
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object LogOffRepo {

    private val TAG = LogOffRepo::class.java.simpleName

    private fun log(msg: String) {
        Logger.logToFileNew(TAG, "[LOGOFF] :: $msg")
    }

    @WorkerThread
    suspend fun logOff(app: App, getLocationUseCase: GetLocationUseCase): Resource<BaseEldResponse> {
        val odometer = app.eldDataUseCase.getOdometerReading()
            .readingAsDouble(app.timeUseCase)
        val engineHours = app.eldDataUseCase.getEngineHoursReading()
            .readingAsDouble(app.timeUseCase)
        val coordinates = getLocationUseCase.getLocationResult(true)
            ?.getLocationOrNull()
        log("[ODOMETER] : $odometer")
        log("[ENGINE HOURS] : $engineHours")
        log("[COORDINATES] : $coordinates")

        // The event is recorded before the request, so it exists locally even if the server call
        // fails.
        app.logEldEventUseCase.insertEvent(
            type = EventType.SessionLogoff,
            time = DateTime.now(DateTimeZone.UTC),
            isInstantSync = true
        )

        val result =
            Resource.fromCall(
                RetrofitModule.eldApi.logOff(
                    coordinates?.eldFormattedCoordinates ?: "",
                    odometer.toString(),
                    engineHours.toString()
                )
            )
        log(result.inspect())
        if (!Pref.isDatabaseAvailable()) {
            log("DB unavailable!")
            // Forcing success here lets callers finish the log-off without a working database.
            result.status = ResourceStatus.SUCCESS
        }

        return result
    }
}
