/*
 * Saves edits to an existing DVIR, checking location and signatures first and reporting progress
 * through a StateFlow. The right button, a valid signature result and a mechanic-sign skip all
 * call save. save either asks for a missing signature or builds a new Dvir and writes it through
 * the repository on the IO dispatcher. The left button only emits Cancel, and the layout set
 * through onStateChanged decides the saved status.
 */
package com.ut.eld.view.tab.dvir.crud.update

import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.view.tab.dvir.data.DvirStatus
import com.ut.eld.view.tab.dvir.data.repository.DvirRepository
import com.ut.eld.view.tab.log.SelectedDateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.signature.SignatureSaver
import app.state2.AppState

class UpdateDvirUseCaseImpl(
    private val scope: CoroutineScope,
    private val dvirRepository: DvirRepository,
    selectedDateUseCase: SelectedDateUseCase
) : UpdateDvirUseCase(selectedDateUseCase) {

    private val _updateStateObservable = MutableStateFlow<UpdateDvirState>(UpdateDvirState.Na)
    private val _uiStateObservable = MutableStateFlow<UiState>(UiState.Na)

    override val uiStateObservable: StateFlow<UiState> = _uiStateObservable
    override val updateStateObservable: StateFlow<UpdateDvirState> = _updateStateObservable

    /**
     * Corrected and JustFixed save as Fixed; NeedNotBeCorrected and Na save as NotFixed.
     */
    private fun asDvirStatus(uiState: UiState): DvirStatus  = when(uiState) {
        UiState.Corrected, UiState.JustFixed -> DvirStatus.Fixed
        else -> DvirStatus.NotFixed
    }

    private fun save() {
        if (!isValidLocation()) return
        // A signature is requested only when there is no valid new one and none already on the
        // record; the mechanic check can also be bypassed by the skip flag.
        if (isInvalid(driverSignResult) && dvir.driverSign.isEmpty()) {
            _updateStateObservable.value = UpdateDvirState.RequestDriverSign
            return
        }
        if (isInvalid(mechanicSignResult) && dvir.mechanicSign.isEmpty() && !isMechanicSignSkipped) {
            _updateStateObservable.value = UpdateDvirState.RequestMechanicSign
            return
        }
        val vehicle = vehicle
        // With no vehicle set, save does nothing and emits no state.
        if (vehicle != null) {
            scope.launch(Dispatchers.IO) {
                _updateStateObservable.value = UpdateDvirState.Loading

                // The id, driver, creation time and description come from the stored record, while
                // odometer and engine hours are read from AppState at save time; each signature
                // keeps its stored path unless a valid new one was captured.
                val dvir = Dvir(
                    dvir.id,
                    dvir.driverId,
                    vehicle.id.toString(),
                    vehicle.displayId,
                    asDvirStatus(_uiStateObservable.value),
                    getDvirTime(),
                    dvir.createdTime,
                    getGeoCodedName(),
                    getCoordinates(),
                    dvir.description,
                    AppState.odometer,
                    AppState.engineHours,
                    if (isValid(driverSignResult)) getDriveSignPathOrEmpty() else dvir.driverSign,
                    if (isValid(mechanicSignResult)) getMechanicSignPathOrEmpty() else dvir.mechanicSign,
                    true
                )
                dvirRepository.update(dvir)
                dvirRepository.sync(dvir)

                _updateStateObservable.value = UpdateDvirState.Success
            }
        }
    }

    override fun onButtonClicked(isLeftButtonClicked: Boolean) {
        if (isLeftButtonClicked) {
            _updateStateObservable.value = UpdateDvirState.Cancel
        } else {
            save()
        }
    }

    override fun onSignResult(isDriverSign: Boolean, signResult: SignatureSaver.SignatureResult) {
        super.onSignResult(isDriverSign, signResult)
        if (isValid(signResult)) {
            save()
        } else {
            _updateStateObservable.value = UpdateDvirState.Na
        }
    }

    override fun onStateChanged(state: UiState) {
        _uiStateObservable.value = state
    }

    override fun setMechanicSignIsSkipped(isSkipped: Boolean) {
        super.setMechanicSignIsSkipped(isSkipped)
        save()
    }
}
