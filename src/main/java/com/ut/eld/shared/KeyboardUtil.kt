/*
 * Overloads that hide the soft keyboard from an activity, dialog, view or window, where a null
 * input does nothing. The activity form delegates to its currently focused view, so nothing
 * happens when no view has focus.
 */
package com.ut.eld.shared

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

fun hideKeyboard(activity: Activity?) {
    hideKeyboard(activity?.currentFocus)
}

fun hideKeyboard(dialog: Dialog?) {
    dialog?.run {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the dialog window's decor view token, with flag 1 rather than the 0 the other
        // overloads pass.
        imm.hideSoftInputFromWindow(dialog.window?.decorView?.windowToken, 1)
    }
}

fun hideKeyboard(view: View?) {
    view?.run {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun hideKeyboard(window: Window, view: View, useWindowInsetsController: Boolean) {
    val context: Context = window.context
    // The insets controller hide is optional; the InputMethodManager call below runs either way.
    if (useWindowInsetsController)
        WindowCompat.getInsetsController(window, view).run {
            hide(WindowInsetsCompat.Type.ime())
        }
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
        view.windowToken,
        0
    )
}
