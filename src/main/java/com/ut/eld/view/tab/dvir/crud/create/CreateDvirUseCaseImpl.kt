/*
 * Turns DVIR screen events into a saved inspection report. Button clicks, signature results and
 * the mechanic-skip toggle each re-run one check, which either asks for a missing signature
 * through createDvirStateObservable or saves. The defects/no-defects mode held in
 * _stateObservable, together with the last button pressed, decides the report status and which
 * signatures are required. Saving runs on the injected scope's IO dispatcher, builds a Dvir,
 * inserts and then syncs it, and publishes Loading and then Success.
 */
package com.ut.eld.view.tab.dvir.crud.create

import app.session.SessionStore
import app.signature.SignatureSaver
import app.state2.AppState
import com.ut.eld.GetLocationUseCase
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.getLocationOrNull
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Pref
import com.ut.eld.view.tab.dvir.crud.BaseDvirUseCase.Button
import com.ut.eld.view.tab.dvir.crud.create.CreateDvirUseCase.CreateDvirState
import com.ut.eld.view.tab.dvir.crud.create.CreateDvirUseCase.UiState
import com.ut.eld.view.tab.dvir.data.DvirStatus
import com.ut.eld.view.tab.dvir.data.repository.DvirRepository
import com.ut.eld.view.tab.log.SelectedDateUseCase
import data.repository.VehicleRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CreateDvirUseCaseImpl(
    private val locationUseCase: GetLocationUseCase,
    private val vehiclesRepository: VehicleRepository,
    private val coroutineScope: CoroutineScope,
    private val repository: DvirRepository,
    private val selectedDateUseCase: SelectedDateUseCase,
    private val sessionDataUseCase: SessionStore
) : CreateDvirUseCase(
    selectedDateUseCase
) {
    private val _stateObservable = MutableStateFlow<UiState>(UiState.None)

    private val _createDvirStateObservable: MutableStateFlow<CreateDvirState> =
        MutableStateFlow(
            CreateDvirState.Na
        )

    private var selectedButton: Button = Button.None

    /**
     * Mode wins over button. With NoDefects the status is None whatever was pressed. Otherwise
     * WorkOnIt gives WorkOnIt, and any other button, Fixed included, gives Fixed.
     */
    private val dvirStatus: DvirStatus
        get() = if (_stateObservable.value == UiState.NoDefects) {
            DvirStatus.None
        } else if (selectedButton == Button.WorkOnIt) {
            DvirStatus.WorkOnIt
        } else {
            DvirStatus.Fixed
        }

    // Saves the DVIR once the selected action has the signatures it needs, otherwise requests the missing one
    private fun internalCreateAndSaveDvir() {
        // An invalid location stops here without publishing any state, so the UI gets no signature
        // request and no save.
        if (!isValidLocation()) {
            return
        }

        var shouldCreateDvir = false
        // Requirements by button: AddDriverSign needs only the driver signature. Fixed needs a
        // valid description, then the driver signature, then the mechanic signature unless it was
        // skipped. WorkOnIt needs only a valid description. Cancel and None never save.
        if (selectedButton == Button.AddDriverSign) {
            if (isInvalid(driverSignResult)) {
                _createDvirStateObservable.value = CreateDvirState.RequestDriverSign
            } else {
                shouldCreateDvir = true
            }
        } else if (selectedButton == Button.Fixed && isValidDescription()) {
            if (isInvalid(driverSignResult)) {
                _createDvirStateObservable.value = CreateDvirState.RequestDriverSign
            } else if (isInvalid(mechanicSignResult) && !isMechanicSignSkipped) {
                _createDvirStateObservable.value = CreateDvirState.RequestMechanicSign
            } else {
                shouldCreateDvir = true
            }
        } else if (selectedButton == Button.WorkOnIt && isValidDescription()) {
            shouldCreateDvir = true
        }


        if (shouldCreateDvir) {
            saveDvir()
        }
    }

    private fun saveDvir() {
        coroutineScope.launch(Dispatchers.IO) {
            // A missing vehicle returns before Loading is set, so the create state stays as it
            // was.
            val vehicle = vehicle ?: return@launch
            _createDvirStateObservable.value = CreateDvirState.Loading

            val millis = DateTimeUtil.utcNow().millis
            val dvir = Dvir(
                "",
                Pref.getDriverIdL(),
                vehicle.id.toString(),
                vehicle.displayId,
                dvirStatus,
                getDvirTime(),
                millis,
                getGeoCodedName(),
                getCoordinates(),
                descriptionObservable.value,
                AppState.odometer,
                AppState.engineHours,
                getDriveSignPathOrEmpty(),
                getMechanicSignPathOrEmpty(),
                true
            )
            // Insert comes before sync. Success is published only after both calls return, so a
            // throw in either leaves the state at Loading.
            repository.insert(dvir)
            repository.sync(dvir)
            _createDvirStateObservable.value = CreateDvirState.Success
        }
    }

    override val createDvirStateObservable: StateFlow<CreateDvirState>
        get() = _createDvirStateObservable

    override suspend fun getLocation() {
        val location =
            if (selectedDateUseCase.isTodaySelected()) {
                locationUseCase.getLocationResult(true)
                    ?.getLocationOrNull()
            } else {
                null
            }
        onLocationChanged(location)
    }

    override val uiStateObservable: StateFlow<UiState>
        get() = _stateObservable

    override suspend fun getVehicle() {
        // When the repository finds no vehicle for the session's id, onVehicleChanged is not
        // called and the previous vehicle stays.
        vehiclesRepository.getVehicle(sessionDataUseCase.getVehicleId().toString())?.let {
            onVehicleChanged(
                it
            )
        }
    }

    override fun onButtonClicked(isLeftButtonClicked: Boolean) {
        // Left with Defects gives WorkOnIt, and left in any other mode gives Cancel. Right with
        // NoDefects gives AddDriverSign, and right in any other mode gives Fixed.
        selectedButton = if (isLeftButtonClicked) {
            if (uiStateObservable.value == UiState.Defects) {
                Button.WorkOnIt
            } else {
                Button.Cancel
            }
        } else {
            if (uiStateObservable.value == UiState.NoDefects) {
                Button.AddDriverSign
            } else {
                Button.Fixed
            }
        }
        // Button clicks run the check on IO. The signature and skip paths below call it on the
        // caller's thread.
        coroutineScope.launch(Dispatchers.IO) {
            internalCreateAndSaveDvir()
        }
    }

    override fun onSignResult(isDriverSign: Boolean, signResult: SignatureSaver.SignatureResult) {
        // The base class handles the result before the check, so the recheck runs on the updated
        // signature data.
        super.onSignResult(isDriverSign, signResult)

        if (isValid(signResult)) {
            internalCreateAndSaveDvir()
        } else {
            // A rejected or failed signature resets the state to Na instead of asking again.
            _createDvirStateObservable.value = CreateDvirState.Na
        }
    }

    override fun onStateChanged(state: UiState) {
        _stateObservable.value = state
    }

    override fun setMechanicSignIsSkipped(isSkipped: Boolean) {
        // Skipping can complete a Fixed report that was only waiting for the mechanic signature,
        // so the check runs again right away.
        super.setMechanicSignIsSkipped(isSkipped)
        internalCreateAndSaveDvir()
    }


}
