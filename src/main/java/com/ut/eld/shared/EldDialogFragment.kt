/*
 * Base dialog fragment that chooses a day or night dialog theme from the user settings, lets
 * subclasses size the dialog as a share of the screen, and stops a failing dismiss from crashing
 * the app.
 */
package com.ut.eld.shared

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ut.eld.R
import com.ut.eld.data.UserData

abstract class EldDialogFragment : DialogFragment() {

    /**
     * A RuntimeException thrown by the dismiss is logged and swallowed instead of crashing.
     */
    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: RuntimeException) {
            // The log tag is the runtime subclass's simple name, so the entry shows which dialog
            // failed.
            Logger.logToFileNew(this::class.java.simpleName, "dismissAllowingStateLoss : exception $e")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is picked once per creation from the night-mode setting, so toggling it needs
        // a recreate.
        setStyle(
            STYLE_NO_TITLE,
            if (UserData.settings.isNightModeOn) R.style.ELdDialogThemeNight
            else R.style.ELdDialogThemeDay
        )
    }

    /**
     * Percents of the screen size, using integer math: 80% of 1080 px is 864 px. Does nothing
     * before the fragment is attached or the dialog exists.
     */
    protected fun setDialogSizePercents(percentWidth: Int, percentHeight: Int) {

        context?.resources?.displayMetrics?.let { metrics ->
            val width = metrics.widthPixels
            val height = metrics.heightPixels

            // The multiplication comes before the division, so 80 * 1080 / 100 gives 864; with the
            // division first, 80 / 100 would already be 0 in integer math.
            val dialogWidth = percentWidth * width / 100
            val dialogHeight = percentHeight * height / 100

            dialog?.window?.setLayout(dialogWidth, dialogHeight)
        }
    }
}
