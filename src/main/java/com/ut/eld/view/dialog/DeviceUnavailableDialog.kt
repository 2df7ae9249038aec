/*
 * Offers two ways out after the paired device goes missing, and both close the dialog. Only the
 * second button first writes an empty string as the stored device MAC in Pref. show() creates the
 * dialog, shows it under a fixed tag and returns it, so the caller can keep a handle to it.
 */
package com.ut.eld.view.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.binding.DialogDeviceUnavailableBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.shared.Pref

/**
 * Shown when the paired ELD device cannot be found: the driver keeps searching for it, or forgets
 * it so that the next scan may bind any supported device.
 */
class DeviceUnavailableDialog :
    AbsBindingDialogFragment<DialogDeviceUnavailableBinding>(DialogDeviceUnavailableBinding::inflate) {

    companion object {
        fun show(fragmentManager: FragmentManager): DeviceUnavailableDialog {
            val dialog = DeviceUnavailableDialog()
            dialog.show(fragmentManager, "DeviceUnavailableDialog")
            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where a plain dismiss would throw.
        binding.continueSearchButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.findNewButton.setOnClickListener {
            Pref.setDeviceMac("")
            dismissAllowingStateLoss()
        }
    }
}
