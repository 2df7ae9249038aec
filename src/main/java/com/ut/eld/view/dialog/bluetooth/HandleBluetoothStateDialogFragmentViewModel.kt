/*
 * Turns the app Bluetooth manager's state flow into LiveData, which collects only while an
 * observer is active.
 */
package com.ut.eld.view.dialog.bluetooth

import android.app.Application
import androidx.lifecycle.asLiveData
import com.ut.eld.shared.EldViewModel

class HandleBluetoothStateDialogFragmentViewModel(application: Application) :
	EldViewModel(application) {

	val bluetoothStateObservable =
		app.eldBluetoothManager.getStateFlow().asLiveData()
}
