/*
 * Collects an email address, checks it on each text change while the dialog is resumed, and asks
 * the view model to send logs to that address from inside doWithNetwork. The view model's state
 * stream drives the screen. Loading hides the form and blocks cancelling. Success shows a done
 * icon and closes after a pause. Error restores the form and shows the message. A static flag in
 * the companion blocks a second copy from opening until the first is destroyed.
 */
package com.ut.eld.view.inspection.module

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import app.binding.SendLogsDialogBinding
import com.ut.eld.shared.SimpleTextWatcher
import com.ut.eld.shared.Validator
import com.ut.eld.shared.hideKeyboard
import com.ut.eld.view.inspection.usecase.logs.SendLogsState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SendLogsDialogFragment : AbsBindingDialogFragment<SendLogsDialogBinding>(
    SendLogsDialogBinding::inflate
) {

    private val viewModel: SendLogsDialogViewModel by viewModels()

    private val emailWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            isEmailValid()
        }
    }

    /**
     * Trimmed, so spaces around the address neither fail validation nor reach the send request.
     */
    private val email
        get() = binding.emailInput.text.toString().trim()

    // Shows the validation error and enables the send button only for a valid address.
    private fun isEmailValid(): Boolean {
        // The empty case is checked first, so a blank field gets the empty-email message rather
        // than the invalid-address one. An empty string here means no error.
        val error = when {
            email.isEmpty() -> getString(R.string.empty_email)
            !Validator.isEmailValid(email) -> getString(R.string.invalid_email_address)
            else -> ""
        }
        binding.emailLayout.error = error
        binding.sendButton.alpha = if (error.isNotEmpty()) 0.5f else 1f
        binding.sendButton.isEnabled = error.isEmpty()
        return error.isEmpty()
    }

    private fun initBinding() {
        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.sendButton.setOnClickListener {
            doWithNetwork {
                // Clears any earlier error before checking again; isEmailValid sets it again if
                // the address is still bad.
                binding.emailLayout.error = ""
                if (isEmailValid()) {
                    viewModel.sendLogs(email)
                }
            }
        }
    }

    private fun observeViewModel() {
        // Tied to the view lifecycle, so updates stop once the dialog's view is destroyed.
        viewModel.sendLogsObservable.observe(viewLifecycleOwner) {
            if (it is SendLogsState.Loading) {
                setIsLoading(true)
            }
            // Success never calls setIsLoading(false), so the form stays hidden and the loading
            // message area shows the sent text instead.
            if (it is SendLogsState.Success) {
                setIsSuccess()
                // Keep the success state visible briefly before closing.
                lifecycleScope.launch {
                    delay(1500)
                    dismissAllowingStateLoss()
                }
            } else if (it is SendLogsState.Error) {
                // Brings back the form and lets the dialog be cancelled again, so the user can
                // correct the address and retry.
                setIsLoading(false)
                Toast.makeText(requireContext(), it.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setIsLoading(isLoading: Boolean) {
        // While a request is running, the back button and taps outside cannot dismiss the dialog.
        dialog?.setCancelable(!isLoading)
        binding.progressBar.isVisible = isLoading
        binding.loadingMessage.isVisible = isLoading
        binding.title.isVisible = !isLoading
        binding.emailLayout.isVisible = !isLoading
        binding.buttons.isVisible = !isLoading
    }

    private fun setIsSuccess() {
        hideKeyboard(binding.emailInput)
        binding.doneIcon.isVisible = true
        binding.loadingMessage.setText(R.string.logs_sent)
        binding.progressBar.isVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset on destroy rather than on dismiss, so show can open a new dialog only after this
        // instance is gone.
        isShowing = false
    }

    override fun onPause() {
        super.onPause()
        // Removed on pause and added on resume, so the watcher is registered once and checks run
        // only while the dialog is in the foreground.
        binding.emailInput.removeTextChangedListener(emailWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.emailInput.addTextChangedListener(emailWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        observeViewModel()
    }

    companion object {

        // Prevents the dialog from being shown more than once at a time.
        private var isShowing = false

        fun show(fragmentManager: FragmentManager) {
            // A call while another copy is open is ignored. The flag is in the companion, so it is
            // shared by all instances.
            if (isShowing) return
            isShowing = true
            SendLogsDialogFragment().show(fragmentManager, "SendLogsDialogFragment")
        }
    }
}
