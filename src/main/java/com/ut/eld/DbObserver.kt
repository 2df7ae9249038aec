/*
 * Starts four collectors as soon as it is constructed, all in the process lifecycle scope, so they
 * run until the process ends and do not depend on any screen. Each one copies the newest database
 * value into UserData. Duty events also pass their type to the two timers, and the night-mode flow
 * applies the theme again on every change.
 */
package com.ut.eld

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.driver.DriverInfoLocalSource
import app.driversettings.DriverSettingsSource
import app.eld.events.EventTypeListener
import app.eld4.EventType
import app.events2.EventDao
import com.ut.eld.data.UserData
import com.ut.eld.shared.NightModeManager
import com.ut.eld.view.Loggable
import com.ut.eld.view.NightModeState
import com.ut.eld.view.NightModeStateUseCase
import com.ut.eld.view.tab.profile.branera.SaveMidnightOdometerUseCase
import kotlinx.coroutines.launch

/**
 * Keeps the in-memory state in step with the database for the life of the process: the driver's
 * latest duty event (whose type also drives the intermediate-location and midnight-odometer
 * timers), the driver's settings, the driver's profile and the night mode, which it applies.
 */
class DbObserver(
    eldEventsRepository: EventDao,
    driverSettingsRepository: DriverSettingsSource,
    driverInfoRepository: DriverInfoLocalSource,
    intermediateLocationUseCase: EventTypeListener,
    saveMidnightOdometerUseCase: SaveMidnightOdometerUseCase,
    nightModeStateUseCase: NightModeStateUseCase,
) : Loggable {

    init {
        val scope = ProcessLifecycleOwner.get().lifecycleScope
        scope.launch {
            eldEventsRepository.observeAll().collect { event ->
                log("current duty event $event")
                // A null event is stored as null in UserData while the timers get
                // EventType.Undefined; UserData is set before the timers are told, so anything
                // they do in these calls already sees the new event.
                UserData.currentDutyEvent = event
                val type = event?.type ?: EventType.Undefined
                intermediateLocationUseCase.setCurrentEventType(type)
                saveMidnightOdometerUseCase.setCurrentEventType(type)
            }
        }
        scope.launch {
            driverSettingsRepository.observeDriverSettings().collect { UserData.settings = it }
        }
        scope.launch {
            driverInfoRepository.observeAll().collect { UserData.driver = it }
        }
        scope.launch {
            nightModeStateUseCase.getNightModeStateObservable().collect {
                NightModeManager.applyNightMode(driverSettingsRepository, it == NightModeState.NightModeOn)
            }
        }
    }
}
