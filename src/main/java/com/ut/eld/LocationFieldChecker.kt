/*
 * Validates a location text field as the user types. Each text change reruns a length check that
 * sets or clears the error on the TextInputLayout. The two setup overloads differ only in how the
 * EditText is supplied.
 */
package com.ut.eld

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

interface LocationFieldChecker {
    @Deprecated("Use setupLocationFieldValidator")
    fun setupLocationFieldValidator(
        locationTextInputLayout: TextInputLayout,
        locationEditText: TextInputEditText
    ) {
        locationEditText.doAfterTextChanged {
            isLocationLengthOk(locationEditText, locationTextInputLayout)
        }
    }

    fun setupLocationFieldValidator(
        textInputLayout: TextInputLayout
    ) {
        // Wires nothing when the layout has no child EditText.
        val inputEditText = textInputLayout.editText ?: return
        inputEditText.doAfterTextChanged {
            isLocationLengthOk(inputEditText, textInputLayout)
        }
    }

    fun isLocationLengthOk(
        locationEditText: EditText,
        locationTextInputLayout: TextInputLayout
    ): Boolean {
        // Removes every space, not only the ones at the ends, before counting. With bounds of 5
        // and 60, "a b c d" counts 4 and fails as too short.
        val trimmedLocation = locationEditText.text.toString().replace(" ", "")
        val textLength = trimmedLocation.length

        return if (textLength < MIN_LOCATION_LENGTH) {
            locationTextInputLayout.error = locationTextInputLayout.context.getString(R.string.field_too_short_location)
            false
        } else if (textLength > MAX_LOCATION_LENGTH) {
            locationTextInputLayout.error = locationTextInputLayout.context.getString(R.string.field_too_long_location)
            false
        } else {
            locationTextInputLayout.error = ""
            true
        }
    }
}
