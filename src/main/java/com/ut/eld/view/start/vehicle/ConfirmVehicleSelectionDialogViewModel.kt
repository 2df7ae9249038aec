/*
 * Drives a vehicle confirmation dialog. setArgs stores the mode and either confirms an auto-VIN
 * vehicle at once in Confirm mode or publishes the vehicle for display. confirmVehicle later
 * confirms whatever vehicle vehicleObservable holds. Outcomes arrive through the use case's flow,
 * not as return values.
 */
package com.ut.eld.view.start.vehicle

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ut.eld.App
import com.ut.eld.shared.EldViewModel
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.start.vehicle.ConfirmVehicleSelectionDialogFragment.Mode
import com.ut.eld.view.vehicle.data.model.ConfirmVehicleState
import com.ut.eld.view.vehicle.data.model.ConfirmVehicleUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eld.vehicle.Vehicle

internal class ConfirmVehicleSelectionDialogViewModel(application: Application) :
  EldViewModel(application),
  Loggable {
  private val useCase: ConfirmVehicleUseCase = app.confirmVehicleUseCase

  /**
   * The flow is collected only while this LiveData has active observers.
   */
  val confirmVehicleObservable: LiveData<ConfirmVehicleState> = useCase.confirmVehicleFlow.asLiveData()

  val vehicleObservable = MutableLiveData<Vehicle>()

  val modeObservable = MutableLiveData<Mode>()

  private fun activateSollariaFirmwareAutoUpdate() {
  }

  /**
   * A null vehicle is ignored, for example when confirmVehicle runs before setArgs has posted one.
   */
  internal suspend fun internalConfirm(vehicle: Vehicle?) {
    vehicle?.let { useCase.confirmVehicle(it) }
  }

  fun confirmVehicle() {
    viewModelScope.launch(Dispatchers.IO) {
      activateSollariaFirmwareAutoUpdate()
      internalConfirm(vehicleObservable.value)
    }
  }

  fun getMode(): Mode? = modeObservable.value

  /**
   * Wipes session data, then stored preferences, then App-level state.
   */
  fun logout() {
    app.sessionDataUseCase.clear()
    Pref.clear()
    App.clear()
  }

  fun setArgs(mode: Mode, vehicle: Vehicle) {
    modeObservable.value = mode

    viewModelScope.launch(Dispatchers.IO) {
      if (mode == Mode.Confirm && vehicle.isAutoVin) {
        logToFile("initialize: perform auto confirm")
        // The auto-confirmed vehicle is not posted to vehicleObservable, so a later confirmVehicle
        // call finds null and does nothing.
        internalConfirm(vehicle)
      } else {
        vehicleObservable.postValue(vehicle)
      }
    }
  }

  companion object {
    private val VERSION_SOLLARIA_FIRMWARE_AUTO_UPDATE = 210040325
  }
}
