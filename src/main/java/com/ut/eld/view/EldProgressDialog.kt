/*
 * Creates, shows and returns a ProgressDialog that neither back press nor an outside touch
 * dismisses, so the caller must dismiss it.
 */
package com.ut.eld.view

import android.app.ProgressDialog
import android.content.Context
import androidx.annotation.StringRes
import com.ut.eld.R

object EldProgressDialog {
    @JvmOverloads
    fun showProgressDialog(context: Context, @StringRes msg: Int = R.string.please_wait): ProgressDialog =
        ProgressDialog(context).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setMessage(context.getString(msg))
            show()
        }
}
