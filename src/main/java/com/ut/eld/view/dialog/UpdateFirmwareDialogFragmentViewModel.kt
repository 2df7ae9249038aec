package com.ut.eld.view.dialog

import android.app.Application
import adapter.UpdateState
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.bluetooth.vehicle.DeviceController
import com.ut.eld.shared.EldViewModel

class UpdateFirmwareDialogFragmentViewModel(application: Application) : EldViewModel(application) {
    /**
     * Confirm and decline both only write the controller's confirmed flag; the dialog reflects
     * results through statusFlow.
     */
    private val sollariaProvider: DeviceController = app.sollaRiaProvider

    private fun setIsConfirmingFirmwareUpdate(isConfirming: Boolean) {
        sollariaProvider.setConfirmed(isConfirming)
    }

    fun acceptFirmwareUpdate() {
        setIsConfirmingFirmwareUpdate(true)
    }

    fun declineFirmwareUpdate() {
        setIsConfirmingFirmwareUpdate(false)
    }

    /**
     * Collection follows the observer's lifecycle, so states arrive only while the dialog view is
     * active.
     */
    val firmwareUpdateStateObservable: LiveData<UpdateState> = sollariaProvider.statusFlow.asLiveData()
}
