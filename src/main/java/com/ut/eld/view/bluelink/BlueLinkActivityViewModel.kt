/*
 * Holds the toggles for odometer auto-detection, keeping the flags in AdapterPrefs and the driver
 * settings repository in step. Each setter does its writes and its log line on an IO coroutine in
 * viewModelScope, so the work runs off the main thread, is tied to the view model's lifetime, and
 * gives callers no completion signal.
 */
package com.ut.eld.view.bluelink

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.debug.AdapterPrefs
import app.driversettings.DriverSettingsSource
import app.state2.DeviceStatus
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BlueLinkActivityViewModel(application: Application) : EldViewModel(application), Loggable {

    private val driverSettingsRepository: DriverSettingsSource by lazy {
        app.driverSettingsRepository
    }

    /**
     * Returns true whenever DeviceStatus.header2 holds any value other than -1.
     */
    fun isAbleToExtendedAutoDetect() : Boolean = DeviceStatus.header2 != -1

    fun setAutoDetectBranera(on : Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The old value is read before it is overwritten and is only used in the log line.
            val lastType = AdapterPrefs.getOdometerAutodetect()
            AdapterPrefs.setOdometerAutodetect(on)

            // Turning the base setting off also clears the extended flag and firmware auto-update,
            // so neither stays on without it; turning it on leaves both unchanged.
            if( !on ) {
                AdapterPrefs.setOdometerAutodetectExtended(false)
                driverSettingsRepository.setAutoUpdateFirmware(false)
            }

            driverSettingsRepository.setDiagnosticModeSOLLARIA(on)

            log("setAutoDetectBranera -> $on, previous $lastType")
        }
    }

    fun setExtendedAutoDetectBranera(on : Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            AdapterPrefs.setOdometerAutodetectExtended(on)
            driverSettingsRepository.setAutoUpdateFirmware(on)

            log("setExtendedAutoDetectBranera -> $on")
        }
    }
}
