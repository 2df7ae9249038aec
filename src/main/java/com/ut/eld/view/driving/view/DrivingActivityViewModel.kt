package com.ut.eld.view.driving.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.duty.Availability
import com.ut.eld.shared.EldViewModel

class DrivingActivityViewModel(application: Application) : EldViewModel(application) {
    /**
     * Survives configuration changes; 60 is the countdown used until the dialog saves another
     * value.
     */
    var didSaveConfirmDrivingDialogState: Boolean = false
    var secondsTillAutoChange: Int = 60
    val truckStateObservable: LiveData<Availability> = app.truckMotionStateRepository.observeTruckState().asLiveData()
}
