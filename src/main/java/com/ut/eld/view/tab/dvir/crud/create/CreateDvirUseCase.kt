/*
 * Declares the contract for creating a DVIR on top of the shared DVIR use case. Implementations
 * expose two streams: one for the defect-choice UI state and one for the progress of the save.
 * They also load the vehicle and the location as suspend calls and accept UI state changes.
 */
package com.ut.eld.view.tab.dvir.crud.create

import com.ut.eld.view.tab.dvir.crud.BaseDvirUseCase
import com.ut.eld.view.tab.dvir.data.AbsBaseDvirUseCase
import com.ut.eld.view.tab.log.SelectedDateUseCase
import kotlinx.coroutines.flow.StateFlow

abstract class CreateDvirUseCase(
    selectedDateUseCase: SelectedDateUseCase,
) : AbsBaseDvirUseCase(selectedDateUseCase = selectedDateUseCase) {

    abstract val uiStateObservable: StateFlow<CreateDvirUseCase.UiState>

    abstract suspend fun getVehicle()
    abstract suspend fun getLocation()

    abstract val createDvirStateObservable: StateFlow<CreateDvirUseCase.CreateDvirState>

    abstract fun onStateChanged(state: CreateDvirUseCase.UiState)

    /**
     * The private constructor limits creation states to the five objects below.
     */
    abstract class CreateDvirState private constructor() {
        object Na : CreateDvirState()
        object Loading : CreateDvirState()
        object RequestDriverSign : CreateDvirState()
        object RequestMechanicSign : CreateDvirState()
        object Success : CreateDvirState()
    }

    /**
     * The private constructor means only the four objects below exist, and each one fixes its left
     * and right button titles.
     */
    abstract class UiState private constructor(
        val leftButtonTitle: BaseDvirUseCase.Button,
        val rightButtonTitle: BaseDvirUseCase.Button,
    ) {
        object Na : UiState(leftButtonTitle = BaseDvirUseCase.Button.None, rightButtonTitle = BaseDvirUseCase.Button.None)
        /**
         * Na and None both use Button.None on each side. The screen skips Na, but for None it
         * hides both action buttons.
         */
        object None : UiState(leftButtonTitle = BaseDvirUseCase.Button.None, rightButtonTitle = BaseDvirUseCase.Button.None)

        object NoDefects : UiState(leftButtonTitle = BaseDvirUseCase.Button.Cancel, rightButtonTitle = BaseDvirUseCase.Button.AddDriverSign)
        /**
         * Defects offers WorkOnIt and Fixed, while NoDefects offers Cancel and AddDriverSign.
         */
        object Defects : UiState(leftButtonTitle = BaseDvirUseCase.Button.WorkOnIt, rightButtonTitle = BaseDvirUseCase.Button.Fixed)
    }
}
