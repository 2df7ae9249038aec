/*
 * Base activity that checks the location text before a duty status is accepted. Subclasses supply
 * the location field, its layout and the OK button. isLocationOk compares the typed text with the
 * fetched location and applies length bounds to manual entries from non-ELD drivers. When a
 * non-driving status has no location, it asks for confirmation once, and the answer sets a flag
 * that lets later checks pass.
 */
package com.ut.eld.view.dutystatus

import app.driver.isEld

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.ut.eld.R
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.data.UserData
import com.ut.eld.view.AbsEldActivity
import app.eld4.EventType
import app.eld.event.DutyEventTypes

abstract class  AbsDutyStatusControlsActivity<V : ViewBinding>(
    bf: (LayoutInflater) -> V
) : AbsEldActivity<V>(bf) {

    /**
     * Either dialog button sets this to true; after that, an empty location no longer blocks a
     * non-driving status.
     */
    private var userConfirmedStatusWithoutLocation = false

    abstract val locationField: EditText

    abstract val tdLocation: TextInputLayout

    abstract val okButton : View

    val inputLocationString: String get() = locationField.text.toString().trim()

    /**
     * Manual means the typed text differs from the fetched geocoded name, or, when nothing was
     * fetched, that any non-blank text was typed.
     */
    fun isLocationManual(fetchedLocation: ELDLocation?): Boolean {
        return if (fetchedLocation != null) {
            fetchedLocation.geoCodedName != inputLocationString
        } else {
            inputLocationString.isNotBlank()
        }
    }

    fun isLocationOk(location: ELDLocation?, selectedDutyStatus: EventType): Boolean {
        log("isLocationOk :: inputLocationString -> $inputLocationString")
        val isManual = isLocationManual(location)
        log("isLocationOk :: isManual -> $isManual")

        log("isLocationOk :: isELD -> ${!UserData.driver.isEld()}")

        // Empty text always passes for driving statuses; otherwise it passes only after the user
        // has answered the missing-location dialog.
        if (inputLocationString.isEmpty()) {
            if (!DutyEventTypes.isDriving(selectedDutyStatus) && !userConfirmedStatusWithoutLocation) {
                log("isLocationOk :: showLocationMissingDialog")
                showLocationMissingDialog()
                return false
            }
        } else {
            // Length limits apply only to manual text from non-ELD drivers; for example, a
            // 3-character entry sets the too-short error and returns false.
            if (isManual && !UserData.driver.isEld()) {
                if (inputLocationString.length < MIN_LOCATION_LENGTH) {
                    tdLocation.error = getString(R.string.field_too_short_location)
                    log("isLocationOk :: isLocationManual error: < 5 characters")
                    return false
                }
                if (inputLocationString.length > MAX_LOCATION_LENGTH) {
                    tdLocation.error = getString(R.string.field_too_long_location)
                    log("isLocationOk :: isLocationManual error: > 60 characters")
                    return false
                }
            }
        }
        return true
    }

    private fun showLocationMissingDialog() {
        // The dialog cannot be cancelled by back or an outside tap, so the user must choose one of
        // the two buttons.
        MaterialAlertDialogBuilder(this).setMessage(R.string.no_location).setCancelable(false)
            .setPositiveButton(R.string.no) { _: DialogInterface?, _: Int ->
                userConfirmedStatusWithoutLocation = true
                // Focus on Location field
                locationField.requestFocus()
                // Show Soft Keyboard
                val inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(
                    InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_IMPLICIT_ONLY
                )
            }
            .setNegativeButton(R.string.yes) { _: DialogInterface?, _: Int ->
                userConfirmedStatusWithoutLocation = true
                // Fires the OK button's click handler; with the flag now set, isLocationOk accepts
                // the empty location.
                okButton.performClick()
            }
            .show()
    }

    companion object {
        private const val MAX_LOCATION_LENGTH = 60
        private const val MIN_LOCATION_LENGTH = 5
    }
}
