/*
 * Lets a tester reset or override the satellites count through a callback that the host sets with
 * newInstance. With no callback set, both buttons only close the dialog. The callback is a plain
 * field, so a dialog that the system recreates comes back without one.
 */
package com.ut.eld.view.dialog

import android.os.Bundle
import android.view.View
import app.binding.SatellitesCountDialogBinding
import com.ut.eld.AbsBindingDialogFragment

/**
 * Debug dialog that overrides the satellites count reported with locations, or resets it.
 */
class SatellitesCountDialog :
    AbsBindingDialogFragment<SatellitesCountDialogBinding>(SatellitesCountDialogBinding::inflate) {

    interface SatellitesCountCallBack {
        fun resetToDefaults()
        fun satellitesCountUpdate(count: Int)
    }

    private var callBack: SatellitesCountCallBack? = null

    /**
     * Only stores the callback on this existing instance and returns nothing; call it before the
     * buttons are used.
     */
    fun newInstance(callBack: SatellitesCountCallBack) {
        this.callBack = callBack
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.resetButton.setOnClickListener {
            callBack?.resetToDefaults()
            dismissAllowingStateLoss()
        }
        binding.addButton.setOnClickListener {
            // A field that holds no number leaves the dialog open.
            val count = binding.satellitesCountField.text?.toString()?.trim()?.toIntOrNull()
                ?: return@setOnClickListener
            // The text is trimmed before parsing, so " 7 " gives 7; a signed value such as "-3"
            // also parses and is passed on.
            callBack?.satellitesCountUpdate(count)
            dismissAllowingStateLoss()
        }
    }
}
