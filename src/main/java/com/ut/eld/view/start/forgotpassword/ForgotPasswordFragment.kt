/*
 * Runs a reset-password screen. Typed identity goes to the view model, the send button asks it to
 * start a reset, and two LiveData streams come back to drive a field error, a loading state and
 * result dialogs. The view model holds the state, and the fragment only shows it and passes input
 * on. Observers are bound to viewLifecycleOwner in onViewCreated, while the text watcher is
 * attached only between onResume and onPause.
 */
package com.ut.eld.view.start.forgotpassword

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.ut.eld.AbsBindingFragment
import com.ut.eld.R
import app.binding.ForgotPasswordBinding
import com.ut.eld.shared.SimpleTextWatcher
import com.ut.eld.view.Loggable
import com.ut.eld.view.password.usecase.ResetPasswordUiState
import com.ut.eld.view.password.usecase.ResetPasswordUseCase
import com.ut.eld.withNetworkOn

class ForgotPasswordFragment : AbsBindingFragment<ForgotPasswordBinding>(
    ForgotPasswordBinding::inflate
), Loggable {
    private val viewModel: ForgotPasswordFragmentViewModel by viewModels()

    private fun goBack() {
        activity?.onBackPressed()
    }

    private fun initBinding() {
        binding.resetPasswordForm.noAccountView.setOnClickListener { goBack() }
        // The safe call on context means nothing is started while the fragment is detached;
        // otherwise the reset call is wrapped by withNetworkOn.
        binding.resetPasswordForm.sendButton.setOnClickListener { context?.withNetworkOn { viewModel.resetPassword() } }
    }

    private fun observeViewModel() {
        viewModel.validationObservable.observe(viewLifecycleOwner) { state ->
            binding.resetPasswordForm.userNamePassLayout.error =
                if (state is ResetPasswordUseCase.ValidationState.EmptyField) {
                    getString(R.string.empty_field)
                } else {
                    ""
                }
        }
        viewModel.resetPasswordObservable.observe(viewLifecycleOwner) { state ->
            setIsLoading(state is ResetPasswordUiState.Loading)
            if (state is ResetPasswordUiState.Success) {
                showMessageDialog(getString(R.string.reset_sent, state.identity)) { goBack() }
            } else if (state is ResetPasswordUiState.Error) {
                showMessageDialog(state.msg)
            }
        }
    }

    private fun setIsLoading(isLoading: Boolean) {
        binding.resetPasswordForm.run {
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            inputArea.alpha = if (isLoading) 0.2f else 1f
            userNamePassEdit.isEnabled = !isLoading
            sendButton.isEnabled = !isLoading
        }
    }

    private val inputWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            viewModel.onIdentityChanged(s.toString())
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the add in onResume, so the watcher is never attached twice and edits
        // made while paused are not forwarded.
        binding.resetPasswordForm.userNamePassEdit.removeTextChangedListener(inputWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.resetPasswordForm.userNamePassEdit.addTextChangedListener(inputWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        observeViewModel()
    }
}
