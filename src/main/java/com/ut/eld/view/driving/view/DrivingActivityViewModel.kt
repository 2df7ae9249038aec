/*
 * Keeps the driving screen's dialog countdown (60 seconds by default) and saved-dialog flag across
 * configuration changes, and exposes the truck motion-state flow as LiveData.
 */
package com.ut.eld.view.driving.view

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import vehicle2.MotionState
import com.ut.eld.shared.EldViewModel

class DrivingActivityViewModel(application: Application) : EldViewModel(application) {
    var didSaveConfirmDrivingDialogState: Boolean = false
    var secondsTillAutoChange: Int = 60
    val truckStateObservable: LiveData<MotionState> = app.truckMotionStateRepository.motionStateFlow.asLiveData()
}
