/*
 * A non-cancelable dialog counts down to an automatic status change and shows the remaining time
 * as text and as a progress bar. It reads the starting value from its arguments and passes it to
 * the view model's timer. It then redraws or closes according to the states the view model emits.
 * A close-and-save state posts the remaining time back to the parent fragment manager under the
 * request key given to show. The change-status button also opens the status change screen for
 * on-duty.
 */
package com.ut.eld.view.driving.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.loadFragment
import com.ut.eld.view.Loggable
import com.ut.eld.view.dutystatus.create.ChangeStatusFragment
import app.binding.DialogConfirmDutyStatusBinding
import app.eld4.EventType

class ConfirmDrivingDialog :
    AbsBindingDialogFragment<DialogConfirmDutyStatusBinding>(DialogConfirmDutyStatusBinding::inflate),
    Loggable {

    private val viewModel by viewModels<ConfirmDrivingDialogViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Block back and outside taps so the dialog only closes on a state from the view model or
        // a button. The fragment's own flag is set too, since DialogFragment re-applies it to the
        // dialog after onCreateDialog.
        isCancelable = false
        d.setCancelable(false)
        return d
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same value is both the bar's starting progress and the timer's start, so it is
        // treated as seconds here. For example, 45 draws the bar at 45 of 60 and shows "45".
        val state = requireArguments().getLong(ARG_STATE)
        binding.run {
            progressBar.max = ConfirmDrivingDialogViewModel.WAIT_SECONDS
            progressBar.progress = state.toInt()
            tvSecondsTillAuto.text = state.toString()
        }

        // Tied to viewLifecycleOwner, so updates stop once the dialog's view is destroyed.
        viewModel.stateObservable.observe(viewLifecycleOwner) {
            when (it) {
                is ConfirmDrivingState.Tick -> {
                    binding.run {
                        tvSecondsTillAuto.text = it.leftSeconds.toString()
                        progressBar.progress = it.leftSeconds
                    }
                }
                is ConfirmDrivingState.CloseAndSaveState -> {
                    // Hand the remaining time back to the caller under its request key
                    arguments?.getString(ARG_RC, "").orEmpty().let { rc ->
                        parentFragmentManager.setFragmentResult(
                            rc,
                            bundleOf(ARG_STATE to it.msLeft)
                        )
                    }
                    // The allowing-state-loss variant lets the dismiss go through even if the
                    // fragment's state has already been saved.
                    dismissAllowingStateLoss()
                }
                is ConfirmDrivingState.CloseDialog -> kotlin.run {
                    dismissAllowingStateLoss()
                }
                is ConfirmDrivingState.FinishAll -> {
                    dismissAllowingStateLoss()
                    // FinishAll also closes the hosting activity, not just this dialog.
                    activity?.finish()
                }
                else -> Unit
            }
        }
        // Started with the same argument value that set up the bar above.
        viewModel.startTimer(state)

        binding.btnContinueConveyance.setOnClickListener {
            viewModel.continueDriving()
        }
        binding.btnChangeStatus.setOnClickListener {
            viewModel.changeStatus()
            // The dialog is not dismissed here; it closes only when the view model emits one of
            // the closing states.
            context?.loadFragment(
                ChangeStatusFragment::class,
                ChangeStatusFragment.newBundle(EventType.DutyOn, false),
                addToBackStack = true
            )
        }
    }

    companion object {
        private const val ARG_RC = "rc"
        const val ARG_STATE = "arg_state"

        /**
         * The result bundle keyed by ARG_STATE is delivered under rc, so the caller needs a result
         * listener on fm for that key. The shown instance is returned.
         */
        fun show(fm: FragmentManager, timeTillAutoChange: Long, rc: String) = ConfirmDrivingDialog().apply {
            arguments = bundleOf(ARG_RC to rc, ARG_STATE to timeTillAutoChange)
        }.also {
            it.show(fm, "ConfirmDrivingDialog")
        }
    }
}
