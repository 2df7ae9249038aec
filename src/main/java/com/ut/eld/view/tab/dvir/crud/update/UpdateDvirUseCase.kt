/*
 * Fills an editable DVIR form from an existing record and defines the states an update flow
 * reports. setTheDvir stores the record and passes its location, vehicle, home-terminal time and
 * description to the inherited change handlers. Subclasses expose one StateFlow for the button
 * layout and one for save progress, and set the layout through onStateChanged.
 */
package com.ut.eld.view.tab.dvir.crud.update

import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.tab.dvir.crud.BaseDvirUseCase
import com.ut.eld.view.tab.dvir.data.AbsBaseDvirUseCase
import com.ut.eld.view.tab.log.SelectedDateUseCase
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import eld.vehicle.Vehicle

abstract class UpdateDvirUseCase constructor(
        private val selectedDateUseCase: SelectedDateUseCase
): AbsBaseDvirUseCase(selectedDateUseCase) {

    sealed class UpdateDvirState {
        object Na : UpdateDvirState()
        object Cancel : UpdateDvirState()
        object MakeChoice : UpdateDvirState()
        object RequestDriverSign : UpdateDvirState()
        object RequestMechanicSign : UpdateDvirState()
        object Loading: UpdateDvirState()
        object Success : UpdateDvirState()
    }

    /**
     * All three non-empty states show the same Cancel and AddDriverSign buttons; they differ only
     * in the status they map to when saved.
     */
    sealed class UiState(
            val leftButtonTitle: BaseDvirUseCase.Button,
            val rightButtonTitle: BaseDvirUseCase.Button
    ) {
        object Na : UiState(BaseDvirUseCase.Button.None, BaseDvirUseCase.Button.None)

        object Corrected : UiState(BaseDvirUseCase.Button.Cancel, BaseDvirUseCase.Button.AddDriverSign)
        object NeedNotBeCorrected : UiState(BaseDvirUseCase.Button.Cancel, BaseDvirUseCase.Button.AddDriverSign)
        object JustFixed : UiState(BaseDvirUseCase.Button.Cancel, BaseDvirUseCase.Button.AddDriverSign)
    }

    /**
     * Only setTheDvir assigns this, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var dvir: Dvir

    abstract val uiStateObservable: StateFlow<UiState>
    abstract val updateStateObservable: StateFlow<UpdateDvirState>

    open fun setTheDvir(dvir: Dvir) {
        this.dvir = dvir

        onLocationStringChanged(dvir.location)

        // A vehicle id that is not a number falls back to -1
        val vehicle = Vehicle(
            dvir.vehicleId.toLongOrNull() ?: -1,
            dvir.vehicleDisplayId,
            "",
            "",
            "",
            ""
        )

        onVehicleChanged(vehicle)

        // The stored time is read in UTC and then converted to the home terminal zone, so the
        // instant stays the same and only the local clock fields change.
        val dateTime = DateTime(dvir.time, DateTimeZone.UTC).withZone(DateTimeUtil.getHomeTerminalTimeZone())
        onTimeChanged(dateTime)

        onDescriptionChanged(dvir.description)
    }

    abstract fun onStateChanged(state: UiState)
}
