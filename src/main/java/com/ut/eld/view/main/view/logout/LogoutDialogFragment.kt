/*
 * Shows a non-cancelable logout warning dialog whose two buttons and loading panel follow three
 * LiveData streams from LogoutDialogViewModel. Each button state sets that button's visibility and
 * label. A click is routed back to the view model by matching the button's current label against
 * the same string resources. The states for performing logout, changing status and done replace
 * the warning view with a loading panel. On Done the dialog waits one second, dismisses itself,
 * finishes the host activity and starts StartActivity.
 */
package com.ut.eld.view.main.view.logout

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.EldEventTypeOld
import com.ut.eld.R
import com.ut.eld.view.Loggable
import com.ut.eld.view.start.StartActivity
import app.binding.DialogWarningLogOutBinding
import kotlinx.coroutines.delay

class LogoutDialogFragment : AbsBindingDialogFragment<DialogWarningLogOutBinding>(
    DialogWarningLogOutBinding::inflate
), Loggable {

    private val viewModel by viewModels<LogoutDialogViewModel>()

    companion object {
        const val ARG_LOGOUT = "arg_logout"

        fun show(fm: FragmentManager, isJustLogout: Boolean) {
            val fragment = LogoutDialogFragment()
            // The flag travels in the arguments bundle, which the framework keeps when the
            // fragment is recreated.
            fragment.arguments = bundleOf(ARG_LOGOUT to isJustLogout)
            fragment.show(fm, "LogoutDialogFragment")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turning off cancel stops a back press or an outside tap from closing the dialog partway
        // through the flow.
        dialog?.setCancelable(false)
        init(binding)
        init(viewModel)
    }

    private fun init(model: LogoutDialogViewModel) {
        // Observers are tied to viewLifecycleOwner, so they stop once the view and its binding are
        // destroyed.
        model.uiStateObservable.observe(viewLifecycleOwner) {
            consumeUiState(binding, it)

            model.log("uiStateObservable: $it")
        }

        model.leftButtonStateObservable.observe(viewLifecycleOwner) {
            setState(binding.btnLeft, it)

            model.log("leftButtonStateObservable: $it")
        }

        model.rightButtonStateObservable.observe(viewLifecycleOwner) {
            setState(binding.btnRight, it)

            model.log("rightButtonStateObservable: $it")
        }
    }

    private fun setState(button: MaterialButton, state: LogoutDialogViewModel.ButtonsState) {
        // Only None hides the button; every other state shows it.
        button.visibility = if (state == LogoutDialogViewModel.ButtonsState.None) View.GONE else View.VISIBLE

        val title = when (state) {
            LogoutDialogViewModel.ButtonsState.GoOffDuty -> R.string.go_off_duty
            LogoutDialogViewModel.ButtonsState.GoSleeper -> R.string.go_sleeper
            LogoutDialogViewModel.ButtonsState.JusLogOut -> R.string.just_log_out
            else -> -1
        }

        // -1 marks a state with no label, so the button keeps whatever text it already had.
        if (title != -1) {
            button.setText(title)
        }
    }

    private fun init(binding: DialogWarningLogOutBinding) {
        binding.btnLeft.setOnClickListener {
            onButtonPressed(binding.btnLeft.text)
        }

        binding.btnRight.setOnClickListener {
            onButtonPressed(binding.btnRight.text)
        }
    }

    /**
     * The action depends on the visible text. For example, a button showing go_off_duty calls
     * changeDutyStatus(OffDuty). Text that matches none of the three strings does nothing.
     */
    private fun onButtonPressed(text: CharSequence) {
        if (text == getString(R.string.go_off_duty)) {
            viewModel.changeDutyStatus(EldEventTypeOld.OffDuty)
        } else if (text == getString(R.string.go_sleeper)) {
            viewModel.changeDutyStatus(EldEventTypeOld.Sleeper)
        } else if (text == getString(R.string.just_log_out)) {
            viewModel.logOut()
        }
    }

    private fun consumeUiState(binding: DialogWarningLogOutBinding, state: LogoutDialogViewModel.UiState) {
        if (state == LogoutDialogViewModel.UiState.PerformingLogout ||
            state == LogoutDialogViewModel.UiState.ChangingStatus ||
            state == LogoutDialogViewModel.UiState.Done
        ) {
            binding.loadingView.apply {
                root.visibility = View.VISIBLE
                ivDone.visibility = if (state == LogoutDialogViewModel.UiState.Done) View.VISIBLE else View.GONE
                // Deriving this from the check mark keeps exactly one of the progress bar and the
                // check mark visible.
                progressBar.visibility = if (ivDone.visibility == View.GONE) View.VISIBLE else View.GONE
                tvMessage.visibility = View.VISIBLE

                showMessage(binding, state)

                if (state == LogoutDialogViewModel.UiState.Done) {
                    // Keep the "done" state visible briefly before leaving
                    lifecycleScope.launchWhenResumed {
                        delay(1000L)
                        openLoginActivity()
                    }
                }
            }
        }

        // Other states never hide the loading root, so once loading has been shown the warning
        // view stays hidden.
        binding.warningView.visibility = if (binding.loadingView.root.visibility == View.GONE) View.VISIBLE else View.GONE
    }

    private fun showMessage(binding: DialogWarningLogOutBinding, state: LogoutDialogViewModel.UiState) {
        val message = when (state) {
            LogoutDialogViewModel.UiState.PerformingLogout -> getString(R.string.performing_logout)
            LogoutDialogViewModel.UiState.ChangingStatus -> getString(R.string.changing_status)
            LogoutDialogViewModel.UiState.Done -> getString(R.string.done)
            else -> ""
        }

        binding.loadingView.tvMessage.text = message
    }

    private fun openLoginActivity() {
        // This avoids an exception if state was already saved. With no attached activity, nothing
        // further happens.
        dismissAllowingStateLoss()

        activity?.let {
            it.finish()
            StartActivity.start(it)
        }
    }
}
