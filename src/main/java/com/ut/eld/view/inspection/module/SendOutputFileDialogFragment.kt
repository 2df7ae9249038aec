/*
 * Shows a dialog where the user enters a comment and picks a delivery channel, then asks the view
 * model to send the output file and mirrors its state in the UI. The send button is wired in
 * initBinding, and observeViewModel switches between loading, success and error views. On success
 * the dialog waits 1.5 seconds, then dismisses itself. A companion flag is set in show and cleared
 * in onDestroy, so only one copy opens at a time.
 */
package com.ut.eld.view.inspection.module

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.SendOutputFileDialogBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.NotesFieldChecker
import com.ut.eld.R
import com.ut.eld.data.UserData
import com.ut.eld.shared.hideKeyboard
import com.ut.eld.view.inspection.usecase.file.SendOutputFileToDotState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SendOutputFileDialogFragment :
    AbsBindingDialogFragment<SendOutputFileDialogBinding>(SendOutputFileDialogBinding::inflate),
    NotesFieldChecker {
    private val viewModel: SendOutputFileDialogViewModel by viewModels()

    /**
     * Read fresh and trimmed each time it is accessed, so the send button passes whatever the
     * field holds at click time.
     */
    private val comment: String
        get() = binding.tedComment.text.toString().trim()

    /**
     * Defaults to WebService and changes only through the radio group, so it stays WebService when
     * the channel picker is hidden.
     */
    private var sendViaType: SendViaType = SendViaType.WebService

    private fun initBinding() {
        setupNotesFieldValidator(
            binding.tilComment,
            binding.tedComment,
            false,
            true
        ) { isEnabled ->
            binding.btnSend.isEnabled = isEnabled
            binding.btnSend.alpha = if (isEnabled) 1f else 0.5f
        }
        binding.sendViaContainer.visibility =
            if (UserData.driver.isFmcsaViaEmailDisabled) View.GONE else View.VISIBLE
        binding.rgViaType.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.rb_via_email -> sendViaType = SendViaType.Email
                R.id.rb_via_web_service -> sendViaType = SendViaType.WebService
            }
        }
        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnSend.setOnClickListener {
            viewModel.sendOutputFileToDot(comment, sendViaType)
        }
    }

    private fun observeViewModel() {
        viewModel.sendOutputFileToDotObservable.observe(viewLifecycleOwner) {
            when (it) {
                is SendOutputFileToDotState.Loading -> {
                    setIsLoading(true)
                }

                is SendOutputFileToDotState.Success -> {
                    setIsSuccess()
                    // Keep the success state visible briefly before closing
                    lifecycleScope.launch {
                        delay(1500)
                        dismissAllowingStateLoss()
                    }
                }

                is SendOutputFileToDotState.Error -> {
                    // Restores the form so the user can correct the comment and send again.
                    setIsLoading(false)
                    Toast.makeText(requireContext(), it.msg, Toast.LENGTH_SHORT).show()
                }

                is SendOutputFileToDotState.Idle -> Unit
            }
        }
    }

    private fun setIsLoading(isLoading: Boolean) {
        // Stops back-press and outside taps from closing the dialog mid-request.
        dialog?.setCancelable(!isLoading)
        binding.tvLoadingMessage.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.title.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.tilComment.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.buttons.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    /**
     * Expects the loading layout to be showing already. It swaps the spinner for the done icon and
     * the loading text for the sent message, leaving the form hidden.
     */
    private fun setIsSuccess() {
        hideKeyboard(binding.tedComment)
        binding.ivDone.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.tvLoadingMessage.setText(R.string.output_file_sent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag here lets show open the dialog again later.
        isShowing = false
    }

    companion object {
        private var isShowing = false

        fun show(fragmentManager: FragmentManager) {
            // Ignores repeat calls, such as a double tap, while an instance exists.
            if (isShowing) return
            isShowing = true
            SendOutputFileDialogFragment().show(fragmentManager, "SendOutputFileDialogFragment")
        }
    }
}
