/*
 * Connects the dialog to the application's signal-strength use case: its flow is exposed as
 * LiveData to observe, and saveNewValue passes a chosen value straight through.
 */
package com.ut.eld.view.dialog.signalstrength

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.ut.eld.shared.EldViewModel

class SignalStrengthViewModel(application: Application) : EldViewModel(application) {

	val signalStrengthObservable: LiveData<Int> = app.signalStrengthUseCase.signalStrengthObservable.asLiveData()

	fun saveNewValue(newValue: Int) {
		app.signalStrengthUseCase.changeValue(newValue)
	}
}
