/*
 * Validates a notes text field on every edit. It sets or clears the layout error and passes the
 * pass or fail result to the onTyping callback, which does nothing by default.
 */
package com.ut.eld

import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

interface NotesFieldChecker {
    fun setupNotesFieldValidator(
        tilNotes: TextInputLayout,
        tedNotes: TextInputEditText,
        handleMin: Boolean = true,
        handleEmpty: Boolean = false,
        onTyping: (isOk: Boolean) -> Unit = {}
    ) {
        tedNotes.doAfterTextChanged {
            onTyping(isNotesOk(tilNotes, tedNotes, handleMin, handleEmpty))
        }
    }

    fun isNotesOk(
        tilNotes: TextInputLayout,
        tedNotes: TextInputEditText,
        handleMin: Boolean = true,
        handleEmpty: Boolean = false
    ): Boolean {
        // Only the ends are trimmed, so inner spaces still count toward the length.
        val textLength = tedNotes.text.toString().trim().length

        // Checks run in order: empty (only when handleEmpty is set), under 4 (only when handleMin
        // is set), then over 60. With the defaults, empty text fails as too short; with handleMin
        // false, empty text passes.
        return if (handleEmpty && textLength == 0) {
            tilNotes.error = tilNotes.context.getString(R.string.field_required)
            false
        } else if (handleMin && textLength < MIN_NOTES_LENGTH) {
            tilNotes.error = tilNotes.context.getString(R.string.field_too_short)
            false
        } else if (textLength > MAX_NOTES_LENGTH) {
            tilNotes.error = tilNotes.context.getString(R.string.field_too_long_location)
            false
        } else {
            tilNotes.error = ""
            true
        }
    }
}
