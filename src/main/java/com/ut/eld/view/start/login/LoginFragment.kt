/*
 * Passes each keystroke of the user name and password to LoginFragmentViewModel, which publishes a
 * validation state for each field; the fragment turns those states into field errors. A login runs
 * only with valid input and the network on. It runs in the view's lifecycle scope and sends the
 * host's location when the host is a LocationFetcher. Login states arrive as events. Success hands
 * control to the shared StartViewModel, a concurrent login shows a panel that can force the login,
 * and errors show a dialog.
 */
package com.ut.eld.view.start.login

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.LoginFragmentBinding
import com.ut.eld.AbsBindingFragment
import com.ut.eld.LocationFetcher
import com.ut.eld.R
import com.ut.eld.loadFragment
import com.ut.eld.shared.EventObserver
import com.ut.eld.shared.SimpleTextWatcher
import com.ut.eld.view.Loggable
import com.ut.eld.view.start.StartViewModel
import com.ut.eld.view.start.forgotpassword.ForgotPasswordFragment
import com.ut.eld.view.start.login.data.LoginUseCase
import com.ut.eld.withNetworkOn
import kotlinx.coroutines.launch

/**
 * Login form: user name and password are validated by the view model, the login is sent with the
 * current location, and on success the start screen routes on to the next step.
 */
class LoginFragment : AbsBindingFragment<LoginFragmentBinding>(LoginFragmentBinding::inflate), Loggable {

    private val viewModel: LoginFragmentViewModel by viewModels()
    /**
     * Shared with the host activity, so figureOutState acts on the screen that holds this
     * fragment.
     */
    private val startViewModel: StartViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        observeViewModel()
    }

    private fun initBinding() = with(binding) {
        autocompleteUsrName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Null text is passed as an empty string.
                viewModel.onUserName(s?.toString() ?: "")
            }
        })
        usrPassInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onPassword(s?.toString() ?: "")
            }
        })
        btnConfirm.setOnClickListener { login(isForceLogin = false) }
        // The same login, sent as forced past the concurrent session.
        concurrentLogon.tvContinueAnyWay.setOnClickListener { login(isForceLogin = true) }
        // Only hides the panel; no login is sent.
        concurrentLogon.btnReturnToLogIn.setOnClickListener { concurrentLogon.root.visibility = View.GONE }
        tvForgotPass.setOnClickListener {
            loadFragment(activity?.supportFragmentManager, ForgotPasswordFragment(), true)
        }
    }

    private fun login(isForceLogin: Boolean) {
        // Invalid input stops here, before the network check.
        if (!viewModel.isValidInput()) return
        requireContext().withNetworkOn {
            // A host that isn't a LocationFetcher sends a null location.
            val fetcher = activity as? LocationFetcher
            // Launched in the view's lifecycle scope, so the login is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.login(fetcher?.getLocationResult(false), isForceLogin)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.userNameStateObservable.observe(viewLifecycleOwner) {
            binding.tilUsrName.error = if (it is LoginUseCase.ValidationState.EmptyField) getString(R.string.empty_field) else ""
        }
        viewModel.passwordStateObservable.observe(viewLifecycleOwner) {
            binding.tilUsrPass.error = if (it is LoginUseCase.ValidationState.EmptyField) getString(R.string.empty_field) else ""
        }
        viewModel.loginStateObservable.observe(viewLifecycleOwner, EventObserver { state ->
            setIsLoading(state is LoginUseCase.LoginState.Loading)
            when (state) {
                is LoginUseCase.LoginState.Success -> startViewModel.figureOutState()
                is LoginUseCase.LoginState.ConcurrentLogin -> binding.concurrentLogon.root.visibility = View.VISIBLE
                is LoginUseCase.LoginState.Error -> showMessageDialog(state.message)
                else -> Unit
            }
        })
    }

    private fun setIsLoading(isLoading: Boolean) = with(binding) {
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        // inputArea is nullable because it exists in only some layouts; where it is missing, the
        // dimming is skipped.
        inputArea?.alpha = if (isLoading) 0.2f else 1f
        btnConfirm.isEnabled = !isLoading
        concurrentLogon.root.visibility = View.GONE
    }
}
