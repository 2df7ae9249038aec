package com.ut.eld.view

import app.driver.isEld

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ut.eld.AbsFragment
import com.ut.eld.LocationFieldChecker
import com.ut.eld.R
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.data.UserData
import app.binding.FragmentChangeStatusBinding
import app.eld.event.DutyEventTypes
import app.eld4.EventType

/**
 * Represents an Abstract Duty Status Form
 */
abstract class AbsDutyStatusFormFragment : AbsFragment<FragmentChangeStatusBinding>(FragmentChangeStatusBinding::inflate), LocationFieldChecker {

    /**
     * Set once the user has answered the missing location dialog, so the dialog
     * is not shown again and the status can proceed without a location
     */
    private var userConfirmedStatusWithoutLocation = false

    /**
     * Shows or hides the progress state of the form
     */
    fun setIsLoading(isLoading: Boolean) {
        setIsProgressDialogShowing(isShowing = isLoading)
    }

    /**
     * Confirm button of the form
     */
    protected abstract val ok: View

    /**
     * String Input Location Field Abstraction
     */
    protected abstract val etLocation: TextInputEditText

    /**
     * Text Input Layout Field Abstraction
     */
    protected abstract val tdLocation: TextInputLayout

    /**
     * Obtains the String Location
     */
    fun getInputLocationString(): String = etLocation.text.toString().trim()

    /**
     * Indicates if the String Location Was Entered Manually
     */
    fun isLocationManual(fetchedLocation: ELDLocation?): Boolean{
        val inputLocationString = getInputLocationString()

        log("isLocationManual : inputLocationString " + inputLocationString + ", fetchedLocation -> " + fetchedLocation?.geoCodedName)

        // Manual if the fetched location's geocoded name doesn't match the field content. Without a fetched location, any input counts as manual.
        val isManual =
            if (fetchedLocation != null)
                // Any edit to the geocoded name, even one character, counts as manual.
                fetchedLocation.geoCodedName != inputLocationString
            else inputLocationString.isNotEmpty()

                log("isLocationManual: $isManual")

        return isManual
    }

    /**
     * Determines if the Location is Correct or not
     *
     * Duty status will be rejected if the user hasn't provided an acceptable location
     *
     */
    fun isLocationOk(location: ELDLocation?, selectedDutyStatus: EventType): Boolean {
        val inputLocationString = getInputLocationString()
        val isManual = isLocationManual(location)

        log("isLocationOk :: inputLocationString -> $inputLocationString")
        log("isLocationOk :: isManual -> $isManual")
        log("isLocationOk :: isELD -> ${!UserData.driver.isEld()}")

        // An empty field skips the manual check, since nothing was typed.
        if (inputLocationString.isEmpty()) {
            // Driving statuses may go without a location; others need one unless the user already
            // answered the dialog.
            if (!DutyEventTypes.isDriving(selectedDutyStatus) && !userConfirmedStatusWithoutLocation) {
                log("isLocationOk :: showLocationMissingDialog")
                showLocationMissingDialog()

                // Blocks this submission; the dialog's buttons decide what happens next.
                return false
            }
        } else {
            // If :: Don't apply same location checks for the ELD app
            if (isManual && !UserData.driver.isEld()) {
                return isLocationLengthOk(etLocation, tdLocation)
            }
        }
        return true
    }

    /**
     * Location Missing Dialog Notifier
     */
    private fun showLocationMissingDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.no_location)
            .setCancelable(false)
            .setPositiveButton(R.string.no) { _, _ ->
                userConfirmedStatusWithoutLocation = true
                // Both buttons set the flag, so the dialog is shown at most once; here the user is
                // sent back to type a location.
                etLocation.requestFocus()
                (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }
            .setNegativeButton(R.string.yes) { _, _ ->
                userConfirmedStatusWithoutLocation = true
                // Re-runs the confirm handler; the flag is already set, so the empty-location
                // check now passes.
                ok.performClick()
            }.show()
    }
}
