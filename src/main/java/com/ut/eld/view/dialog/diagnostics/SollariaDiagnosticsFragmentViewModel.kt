/*
 * Connects the diagnostics dialog to the SollaRia provider and to PtSdkUtil settings. Each switch
 * setter writes to PtSdkUtil and then to the driver settings repository on the IO dispatcher. Each
 * switch getter reads PtSdkUtil directly. Provider flows become LiveData, and the firmware list is
 * loaded once at construction.
 */
package com.ut.eld.view.dialog.diagnostics

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.debug.DeviceSession
import app.debug.PtSdkUtil
import app.device.EldDeviceData
import app.firmware.SollaRiaFirmware
import adapter.ConnectionState
import com.ut.eld.shared.EldViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Exposes SollaRia diagnostics state to the dialog: connection state, raw vehicle data, the firmware
 * list and the diagnostic and auto-update switches.
 */
class SollariaDiagnosticsFragmentViewModel(application: Application) : EldViewModel(application) {

    // --- SollaRia Interaction

    private val sollariaProvider get() = app.sollaRiaProvider

    // --- Firmware Data

    private val _firmwareListObservable = MutableLiveData<List<SollaRiaFirmware>>()
    val firmwareListObservable: LiveData<List<SollaRiaFirmware>> get() = _firmwareListObservable

    fun isV5Device() = DeviceSession.connected

    fun isDiagnosticsModeOn() =  PtSdkUtil.isDiagnosticMode()
    /**
     * A getter called right after this may still see the old value, because the write runs in a
     * coroutine.
     */
    fun setIsDiagnosticMode(on: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            PtSdkUtil.setDiagnosticMode(on)
            app.driverSettingsRepository.setDiagnosticModeSOLLARIA(on)
        }
    }

    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    val adapterStateObservable: LiveData<ConnectionState> = sollariaProvider.wrapperStateFlow
        .asLiveData()

    val rawDataObservable: LiveData<EldDeviceData> =
        sollariaProvider.vehicleDataFlow.asLiveData()
    /**
     * These calls pass straight to the provider on the caller's thread.
     */
    fun setEngineHours(value: Int) = sollariaProvider.setEngineHours(value)
    fun setOdometer(value: Int) = sollariaProvider.setOdometer(value)

    /**
     * Passes the version straight to updateFirmware without range checks.
     */
    fun rollFirmwareTo(version: Int) {
        sollariaProvider.updateFirmware(version)
    }

    fun isFirmwareAutoUpdateOn() = PtSdkUtil.isAutoUpdateFirmware()
    fun setIsAutoUpdateFirmware(on: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            PtSdkUtil.setAutoUpdateFirmware(on)
            app.driverSettingsRepository.setAutoUpdateFirmware(on)
        }
    }

    // --- Init

    init {
        // This runs once per instance and is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val fw = app.sollaRiaFirmwareDataSource.loadFirmwares()
            // postValue is needed here because setValue throws when called off the main thread.
            _firmwareListObservable.postValue(fw)
        }
    }
}
