/*
 * Shows a location disclosure dialog and reports the user's choice, Approved or Canceled, back to
 * its host through the Fragment Result API. A host first calls handleResult, then calls show with
 * the manager it listened on, which for a fragment is its childFragmentManager. Each button, or a
 * cancel, posts the result under a private request key to the dialog's parentFragmentManager and
 * then dismisses the dialog.
 */
package com.ut.eld.view.login.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.binding.DialogLocationDisclosureBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.view.Loggable
import kotlinx.parcelize.Parcelize

class LocationDisclosureDialogFragment :
    AbsBindingDialogFragment<DialogLocationDisclosureBinding>(DialogLocationDisclosureBinding::inflate),
    Loggable {

    companion object {
        private const val RC_LOCATION_DISCLOSURE = "rc-location-disclosure"
        const val ARG_LOCATION_DISCLOSURE_RESULT = "location-disclosure-result"

        /**
         * The manager is picked from the owner's type: a Fragment listens on its child manager and
         * an AppCompatActivity on its support manager. Any other owner registers nothing, so its
         * callback never runs. A bundle without a result is ignored.
         */
        fun handleResult(lifecycleOwner: LifecycleOwner, onResult: (LocationDisclosureResult) -> Unit) {
            val fm = when (lifecycleOwner) {
                is Fragment -> lifecycleOwner.childFragmentManager
                is AppCompatActivity -> lifecycleOwner.supportFragmentManager
                else -> null
            }
            fm?.setFragmentResultListener(RC_LOCATION_DISCLOSURE, lifecycleOwner) { _, bundle ->
                bundle.getParcelable<LocationDisclosureResult>(ARG_LOCATION_DISCLOSURE_RESULT)?.let(onResult)
            }
        }

        fun show(fm: FragmentManager) {

            // The same tag is used both to find an existing dialog and to add a new one, so a
            // second call leaves only one dialog on screen.
            val TAG = "LocationDisclosureDialogFragment"

            // Show only if it is not already shown
            if (fm.findFragmentByTag(TAG) == null) {
                LocationDisclosureDialogFragment().show(fm, TAG)
            }
        }
    }

    /**
     * Parcelize lets the choice travel inside the result Bundle.
     */
    @Parcelize
    sealed class LocationDisclosureResult : Parcelable {
        object Canceled : LocationDisclosureResult()
        object Approved : LocationDisclosureResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener { setResult(LocationDisclosureResult.Canceled) }
        binding.okButton.setOnClickListener { setResult(LocationDisclosureResult.Approved) }
    }

    /**
     * A cancel of the dialog itself is reported as Canceled, so the host still gets a result on
     * that path.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setResult(LocationDisclosureResult.Canceled)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * The result is posted before dismissing. dismissAllowingStateLoss does not throw if the host
     * has already saved its state.
     */
    private fun setResult(result: LocationDisclosureResult) {
        parentFragmentManager.setFragmentResult(
            RC_LOCATION_DISCLOSURE, bundleOf(
                ARG_LOCATION_DISCLOSURE_RESULT to result
            )
        )
        dismissAllowingStateLoss()
    }
}
