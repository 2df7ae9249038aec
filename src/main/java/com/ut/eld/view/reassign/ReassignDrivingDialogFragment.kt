/*
 * Dialog that hosts the driving-event reassign flow. show() puts the event into the arguments and
 * adds the dialog at once. When the view is created, it loads GetDriversForReassignFragment for
 * that event into its own child fragment manager, reading the event through
 * ReassignDrivingViewModel.
 */
package com.ut.eld.view.reassign

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.ut.eld.AbsBindingDialogFragment
import app.binding.DialogReassignDrivingBinding
import com.ut.eld.loadFragment
import com.ut.eld.view.Loggable
import eld.events.DisplayEvent

class ReassignDrivingDialogFragment : AbsBindingDialogFragment<DialogReassignDrivingBinding>(
    DialogReassignDrivingBinding::inflate
), Loggable {

    private val viewModel by viewModels<ReassignDrivingViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using childFragmentManager keeps the inner screen inside this dialog, so it is removed
        // together with the dialog.
        loadFragment(childFragmentManager, GetDriversForReassignFragment.newInstance(viewModel.event), false)
    }

    companion object {
        private const val TAG = "ReassignDrivingDialogFragment"
        fun show(fm: FragmentManager, drivingEvent: DisplayEvent) {
            ReassignDrivingDialogFragment().apply {
                arguments = bundleOf(
                    ARG_DRIVING_EVENT to drivingEvent,
                )
            }.showNow(fm, TAG)
        }

        /**
         * GetDriversForReassignViewModel reads its event from its SavedStateHandle under this same
         * key.
         */
        const val ARG_DRIVING_EVENT = "arg-driving-event"
        const val ARG_CO_DRIVER = "arg-co-driver"
    }
}
