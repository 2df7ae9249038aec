/*
 * Shows a non-cancelable dialog asking the user to certify a date that comes from the view model,
 * and sends the signed date back through the parent fragment manager's fragment result API. show()
 * adds one instance by tag and stores a request key in its arguments. onViewCreated renders each
 * view model state and wires two buttons: one moves to the next date, the other publishes the
 * current date under the request key and closes the dialog.
 */
package com.ut.eld.view.certification

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import app.binding.RecertificationAlertBinding

class CertificationAlertDialogFragment : AbsBindingDialogFragment<RecertificationAlertBinding>(
    RecertificationAlertBinding::inflate
) {

    private val viewModel: CertificationRequiredDialogViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Set on both the fragment and its dialog, so back presses and outside touches cannot
            // close it.
            this@CertificationAlertDialogFragment.isCancelable = false
            setCancelable(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.stateObservable.observe(viewLifecycleOwner) { state ->
            when (state) {
                is CertificationRequiredDialogViewModel.State.Date -> {
                    binding.message.text = getString(
                        R.string.dialog_re_certify_message,
                        state.dateFormatted
                    )
                }
                is CertificationRequiredDialogViewModel.State.Empty -> {
                    // Closing while state may already be saved must not throw, hence the
                    // state-loss variant.
                    dismissAllowingStateLoss()
                }
                // Na and null leave the current message unchanged.
                CertificationRequiredDialogViewModel.State.Na, null -> {}
            }
        }
        // Runs after the observer is registered, so the state it produces is rendered.
        viewModel.checkHasNextDate()
        with(binding) {

            btnNotReady.setOnClickListener {
                viewModel.moveToNextDate()
            }

            btnSign.setOnClickListener {
                val state = viewModel.stateObservable.value

                // Only a Date state yields a result; any other state just closes the dialog.
                if (state is CertificationRequiredDialogViewModel.State.Date) {
                    viewModel.clearCurrentDate()

                    // If the arguments or the key are missing, the result is sent under an empty
                    // request key.
                    val rc = arguments?.getString(ARG_RC, "") ?: ""

                    parentFragmentManager.setFragmentResult(
                        rc,
                        bundleOf(
                            EXTRA_DATE to state.dateSelected
                        )
                    )
                }

                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val TAG = "CertificationRequiredDialogFragment"
        private const val ARG_RC = "ARG_RC"
        private const val ARG_DATE = "ARG_DATE"

        const val EXTRA_DATE = "EXTRA_DATE"

        fun show(fm: FragmentManager, date: String, requestKey: String) {
            // Calling show again while a copy is attached under this tag does nothing.
            if (fm.findFragmentByTag(TAG) == null) {
                CertificationAlertDialogFragment()
                    .apply {
                        arguments = bundleOf(
                            ARG_DATE to date,
                            ARG_RC to requestKey
                        )
                    }
                    .show(fm, TAG)
            }
        }
    }
}
