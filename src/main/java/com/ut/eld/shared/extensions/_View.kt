/*
 * Disables or enables a view and dims it to 40% opacity while disabled.
 */
package com.ut.eld.shared.extensions

import android.view.View

fun View.setDisabled(disabled: Boolean) {
    isEnabled = !disabled
    alpha = if (disabled) {
        0.4f
    } else {
        1.0f
    }
}
