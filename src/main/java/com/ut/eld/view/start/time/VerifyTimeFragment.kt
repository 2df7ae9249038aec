/*
 * Runs the device time check on each resume and on each Try Again tap, and shows the observed
 * verification state as a progress bar, a retry button and a message. When a Success carries a
 * Reliable time with no malfunction, it calls onTimeIsOkay on the host context. That call happens
 * only if the host implements VerifyTimeHolder, whose reference is taken in onAttach and dropped
 * in onDetach.
 */
package com.ut.eld.view.start.time

import android.provider.Settings
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ut.eld.AbsBindingFragment
import com.ut.eld.R
import com.ut.eld.isNetworkOn
import app.binding.FragmentVerifyTimeBinding
import app.time.TimeSource

class VerifyTimeFragment : AbsBindingFragment<FragmentVerifyTimeBinding>(FragmentVerifyTimeBinding::inflate) {

    private val viewModel: VerifyTimeViewModel by viewModels()
    /**
     * Null when the host context does not implement VerifyTimeHolder, so callbacks then do
     * nothing.
     */
    private var verifyTimeHolder: VerifyTimeHolder? = null

    companion object {
        fun newInstance() = VerifyTimeFragment()
    }

    /**
     * Observe the ViewModel and update the UI accordingly.
     */
    private fun observeViewModel() = viewModel.verificationObservable
        .observe(viewLifecycleOwner) { onTimeVerificationState(it) }

    /**
     * Loading shows only the progress bar; every other state, Na included, shows only the retry
     * button.
     */
    private fun onTimeVerificationState(verifyState: VerifyTimeUseCase.State) {
        binding.progressBar.isVisible = verifyState is VerifyTimeUseCase.State.Loading
        binding.btnTryAgain.isVisible = verifyState !is VerifyTimeUseCase.State.Loading
        binding.tvMessage.text = getDisplayMessage(verifyState)
        if (verifyState is VerifyTimeUseCase.State.Success) {
            onTimeState(verifyState.timeState)
        }
    }

    /**
     * Only a Reliable state without malfunction notifies the holder; a malfunctioning Reliable
     * state leaves the retry button shown for another attempt.
     */
    private fun onTimeState(timeState: TimeSource.TimeState) {
        when (timeState) {
            is TimeSource.TimeState.Reliable -> {
                if (!timeState.isMalfunction) {
                    verifyTimeHolder?.onTimeIsOkay()
                }
            }
            is TimeSource.TimeState.UnavailableState -> {
                binding.btnTryAgain.isVisible = true
            }
        }
    }

    private fun getDisplayMessage(verifyState: VerifyTimeUseCase.State) = when (verifyState) {
        is VerifyTimeUseCase.State.Loading -> getString(R.string.verifying_device_time_please_wait)
        is VerifyTimeUseCase.State.Error -> verifyState.message
        is VerifyTimeUseCase.State.Success -> {
            when (val timeState = verifyState.timeState) {
                is TimeSource.TimeState.Reliable -> {
                    if (timeState.isMalfunction) {
                        // Example: a malfunction with AUTO_TIME at 0 asks the user to enable
                        // automatic time, while with AUTO_TIME on it asks them to fix the device
                        // time.
                        getString(if (isTimeManual()) R.string.time_is_not_automatic else R.string.please_fix_device_time)
                    } else {
                        getString(R.string.done)
                    }
                }
                is TimeSource.TimeState.UnavailableState -> {
                    "Failed to verify the device time. ${if (!requireContext().isNetworkOn) " Please, turn the Internet on." else ""}"
                }
                else -> ""
            }
        }
        else -> ""
    }

    /**
     * A missing AUTO_TIME value defaults to 0, so it counts as manual time.
     */
    private fun isTimeManual() = Settings.Global.getInt(requireContext().contentResolver, Settings.Global.AUTO_TIME, 0) == 0

    fun isTimeSourceReliable() = viewModel.isTimeOkay

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VerifyTimeHolder) {
            verifyTimeHolder = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        verifyTimeHolder = null
    }

    override fun onResume() {
        super.onResume()
        // Rechecks on every resume, so settings changed while paused are verified again.
        viewModel.verifyTime()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnTryAgain.setOnClickListener { viewModel.verifyTime() }

        observeViewModel()
    }
}
