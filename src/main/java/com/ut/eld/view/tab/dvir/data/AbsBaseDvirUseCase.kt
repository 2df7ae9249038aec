/*
 * Holds the editable state of a DVIR form, including vehicle, time, location text, description and
 * signatures. Each value lives in a private MutableStateFlow and is exposed to the view as a
 * read-only or mapped flow. Change handlers write these flows, and the location and description
 * handlers then run validators that publish a field status flow. Subclasses implement
 * onButtonClicked and read the form through the protected getters, which turn the stored state
 * into the strings and millis they submit.
 */
package com.ut.eld.view.tab.dvir.data

import com.ut.eld.api.model.ELDLocation
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.dvir.crud.BaseDvirUseCase
import com.ut.eld.view.tab.log.SelectedDateUseCase
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime
import app.signature.SignatureSaver.SignatureResult
import eld.vehicle.Vehicle
import eld.vehicle.displayName

abstract class AbsBaseDvirUseCase constructor(
        private val selectedDateUseCase: SelectedDateUseCase
) : BaseDvirUseCase, Loggable {

    /**
     * These hold only Success results, because onSignResult clears both signatures when any result
     * is not Success.
     */
    protected var driverSignResult: SignatureResult? = null
    protected var mechanicSignResult: SignatureResult? = null
    protected var isMechanicSignSkipped = false

    abstract fun onButtonClicked(isLeftButtonClicked: Boolean)

    open fun onVehicleChanged(vehicle: Vehicle) {
        _vehicleObservable.value = vehicle
    }

    private var eldLocation: ELDLocation? = null
    /**
     * Allows letters, digits, underscore, period, comma, apostrophe, space and hyphen, with a
     * length of 2 to 50 characters.
     */
    private val locationRegex = "^[A-Za-z0-9_.,' \\-]{2,50}$".toRegex()

    companion object {
        const val LOCATION_MIN_LENGTH = 2
        const val LOCATION_MAX_LENGTH = 50
    }

    private val _vehicleObservable = MutableStateFlow<Vehicle?>(null)
    /**
     * A null vehicle maps to an empty display string.
     */
    override val vehicleObservable = _vehicleObservable.map { it?.displayName() ?: "" }

    private val _timeObservable =
        MutableStateFlow(
            if (selectedDateUseCase.isTodaySelected()) {
                DateTimeUtil.utcNow()
            } else {
                selectedDateUseCase.selectedUtcDateObservable.value!!.plusMillis(1)
            }
        )

    protected fun isInvalid(signResult: SignatureResult?) = !isValid(signResult)

    /**
     * Returns false for null and for any result that is not SignatureResult.Success.
     */
    protected fun isValid(signResult: SignatureResult?): Boolean {
        if (signResult == null) {
            return false
        }

        return signResult is SignatureResult.Success
    }

    override val timeObservable =
        _timeObservable.map {
            // Renders the stored UTC instant in the home terminal zone as 12-hour time with AM/PM
            // and a zone abbreviation, using US locale.
            it.withZone(DateTimeUtil.getHomeTerminalTimeZone()).toString("hh:mm a z", Locale.US)
        }

    private val _locationObservable = MutableStateFlow<String>("")
    override val locationObservable: StateFlow<String> get() = _locationObservable

    private val _descriptionObservable = MutableStateFlow<String>("")
    override val descriptionObservable: StateFlow<String> get() = _descriptionObservable


    override val selectedTime: DateTime
        get() = _timeObservable.value

    protected val vehicle: Vehicle?
        get() = _vehicleObservable.value

    fun onLocationStringChanged(locationString: String) {
        _locationObservable.value = locationString
        // The Boolean result is ignored here, since only the status flow update is needed.
        isValidLocation()
    }

    fun onLocationChanged(location: ELDLocation?) {
        eldLocation = location
        // A null location clears the text field.
        _locationObservable.value = location?.geoCodedName ?: ""
    }

    protected fun getCoordinates(): String {
        // Coordinates are reported only while the text still equals the picked location's geocoded
        // name. Once the user edits the text, they come back empty.
        return if (eldLocation?.geoCodedName == _locationObservable.value) {
            eldLocation?.eldFormattedCoordinates ?: ""
        } else {
            ""
        }
    }

    protected fun getGeoCodedName(): String {
        // When the text differs from the picked location's name, the typed text is returned as
        // entered.
        return if (eldLocation?.geoCodedName == _locationObservable.value) {
            eldLocation?.geoCodedName ?: ""
        } else {
            _locationObservable.value
        }
    }

    /**
     * A non-Success result clears both driver and mechanic signatures, whichever signer produced
     * it.
     */
    override fun onSignResult(isDriverSign: Boolean, signResult: SignatureResult) {
        if (isValid(signResult)) {
            if (isDriverSign) {
                driverSignResult = signResult
            } else {
                mechanicSignResult = signResult
            }
        } else {
            driverSignResult = null
            mechanicSignResult = null
        }
    }

    fun onDescriptionChanged(description: String) {
        _descriptionObservable.value = description
        isValidDescription()
    }

    fun onTimeChanged(time: DateTime) {
        log("onTimeChanged: $time... zone ${time.withZone(DateTimeUtil.getHomeTerminalTimeZone())}")

        // When today is selected, a future time is clamped to the current UTC time. For other
        // dates, any time is accepted.
        if (selectedDateUseCase.isTodaySelected() && time.millis > DateTimeUtil.utcNow().millis) {
            _timeObservable.value = DateTimeUtil.utcNow()
        } else {
            _timeObservable.value = time
        }
    }

    private val _descriptionFieldStatusObservable =
        MutableStateFlow<BaseDvirUseCase.DescriptionFieldStatus>(BaseDvirUseCase.DescriptionFieldStatus.Na)
    override val descriptionFieldStatusObservable: StateFlow<BaseDvirUseCase.DescriptionFieldStatus>
        get() = _descriptionFieldStatusObservable

    protected fun isValidDescription(): Boolean {
        // Only an empty string counts as Empty, so whitespace-only text reports Ok.
        _descriptionFieldStatusObservable.value = when (descriptionObservable.value.isEmpty()) {
            true -> BaseDvirUseCase.DescriptionFieldStatus.Empty
            else -> BaseDvirUseCase.DescriptionFieldStatus.Ok
        }
        return _descriptionFieldStatusObservable.value == BaseDvirUseCase.DescriptionFieldStatus.Ok
    }

    /**
     * Gives the base64 payload of a Success result and an empty string for anything else,
     * including null.
     */
    private fun getSignResultBase64PathOrEmpty(signResult: SignatureResult?): String {
        return if (signResult is SignatureResult.Success) {
            signResult.base64
        } else {
            ""
        }
    }

    private val _locationValidationObservable =
        MutableStateFlow<BaseDvirUseCase.LocationFieldStatus>(BaseDvirUseCase.LocationFieldStatus.Na)
    override val locationFieldStatusObservable: StateFlow<BaseDvirUseCase.LocationFieldStatus>
        get() = _locationValidationObservable

    protected fun getDriveSignPathOrEmpty() = getSignResultBase64PathOrEmpty(driverSignResult)

    /**
     * These are epoch millis of the stored UTC instant.
     */
    protected fun getDvirTime() = selectedTime.millis

    protected fun getMechanicSignPathOrEmpty() = getSignResultBase64PathOrEmpty(mechanicSignResult)

    protected fun isValidLocation(): Boolean {
        // Checks run in order: empty, too short, too long, then symbols. For example, "A" gives
        // TooShort and "Main St #5" gives WrongSymbol because '#' is not in the allowed set.
        _locationValidationObservable.value = when {
            locationObservable.value.isEmpty() -> BaseDvirUseCase.LocationFieldStatus.Empty
            locationObservable.value.length < LOCATION_MIN_LENGTH -> BaseDvirUseCase.LocationFieldStatus.TooShort
            locationObservable.value.length > LOCATION_MAX_LENGTH -> BaseDvirUseCase.LocationFieldStatus.TooLong
            !locationRegex.matches(locationObservable.value) -> BaseDvirUseCase.LocationFieldStatus.WrongSymbol
            else -> BaseDvirUseCase.LocationFieldStatus.Ok
        }

        return _locationValidationObservable.value == BaseDvirUseCase.LocationFieldStatus.Ok
    }

    /**
     * This is open so subclasses can react when the mechanic signature is skipped.
     */
    open fun setMechanicSignIsSkipped(isSkipped: Boolean) {
        isMechanicSignSkipped = isSkipped
    }
}
