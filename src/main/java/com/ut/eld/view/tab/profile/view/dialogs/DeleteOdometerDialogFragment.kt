/*
 * Confirms deletion of one odometer entry belonging to a vehicle. show stores the vehicle, the
 * odometer and a request code as arguments. onViewCreated reads them back and puts the odometer's
 * distance into the confirmation text. On Yes, it returns both objects under ARG_VEHICLE and
 * ARG_ODOMETER as a fragment result keyed by the request code. No just dismisses, so callers get
 * no result.
 */
package com.ut.eld.view.tab.profile.view.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.DialogDeleteOdometerBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import com.ut.eld.getParcelableCompat
import com.ut.eld.view.tab.profile.data.model.Odometer
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle

class DeleteOdometerDialogFragment :
    AbsBindingDialogFragment<DialogDeleteOdometerBinding>(DialogDeleteOdometerBinding::inflate) {

    companion object {
        private const val TAG = "DialogDeleteOdometer"
        private const val ARG_RC = "arg-rc"

        const val ARG_VEHICLE = "arg-vehicle"
        const val ARG_ODOMETER = "arg-odometer"

        fun show(
            fm: FragmentManager,
            vehicle: ProfileVehicle,
            odometer: Odometer,
            rc: String
        ) {
            // If a fragment is already found under TAG, the call does nothing, which keeps a
            // single confirmation on screen.
            if (fm.findFragmentByTag(TAG) == null) {
                val fragment = DeleteOdometerDialogFragment()
                fragment.arguments = bundleOf(
                    ARG_VEHICLE to vehicle,
                    ARG_ODOMETER to odometer,
                    ARG_RC to rc
                )
                fragment.show(fm, TAG)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both arguments are required, so missing ones throw here.
        val vehicle = requireArguments().getParcelableCompat(ARG_VEHICLE, ProfileVehicle::class.java)!!
        val odometer = requireArguments().getParcelableCompat(ARG_ODOMETER, Odometer::class.java)!!
        // The distance is converted with toString and substituted into the placeholder of the
        // format string.
        binding.message.text =
            getString(
                R.string.dvir_are_you_sure_you_want_to_delete_this_odometer_ph,
                odometer.distance.toString()
            )

        binding.btnNo.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnYes.setOnClickListener {
            // The request code comes from the arguments saved by show.
            val rc = arguments?.getString(ARG_RC) ?: ""
            // Both objects go back so the listener can find which vehicle's odometer to remove
            // from the result alone.
            val result = bundleOf(
                ARG_ODOMETER to odometer,
                ARG_VEHICLE to vehicle
            )

            // Deliver the result to listeners on both the parent and the child fragment manager
            parentFragmentManager.setFragmentResult(rc, result)
            childFragmentManager.setFragmentResult(rc, result)
            dismissAllowingStateLoss()
        }
    }
}
