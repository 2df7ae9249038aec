/*
 * Utility object that hides the soft keyboard; @JvmStatic lets Java callers call it as a static
 * method.
 */
package com.ut.eld.shared

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    /** Hides the soft keyboard shown for the window of the view. */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        // A null view, or a context with no input method service, makes this do nothing. The
        // view's window token selects the window whose keyboard is closed.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
