/*
 * Shows a dialog that asks the user to confirm check-out. Cancel dismisses it, and Check Out hands
 * the request to the view model. The dialog then observes the shared check state: it shows a
 * loading view while the state is Loading and dismisses itself on Success. The companion's flag
 * makes show ignore repeat calls until the current instance is destroyed. The buttons and the
 * observer are wired in onViewCreated, once the binding exists.
 */
package com.ut.eld.view.burger.check

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.ut.eld.AbsBindingDialogFragment
import app.binding.CheckOutDialogBinding

class CheckOutDialogFragment :
    AbsBindingDialogFragment<CheckOutDialogBinding>({
            layoutInflater: LayoutInflater, parent: ViewGroup?,
            attachToParent: Boolean ->
        CheckOutDialogBinding.inflate(layoutInflater, parent, attachToParent)
    }) {

    companion object {
        /**
         * This flag lives in the companion, so all instances share it; it is set before showing
         * and cleared only in onDestroy.
         */
        private var isShowing = false
        fun show(fragmentManager: FragmentManager) {
            if (isShowing) {
                return
            }
            isShowing = true
            CheckOutDialogFragment()
                .show(fragmentManager, "CheckOutDialogFragment")
        }

    }

    private val viewModel: CheckStateDialogViewModel by viewModels()


    private fun initBinding() {
        binding.btnCancel.setOnClickListener {
            // Close the dialog without performing any action
            dismissAllowingStateLoss()
        }
        
        binding.btnCheckOut.setOnClickListener {
            // Perform the check-out action via the ViewModel
            viewModel.checkOut()
        }
    }

    private fun observeViewModel() {
        viewModel.checkState
            .observe(viewLifecycleOwner) { uiState ->
                // 1. Managing Loading state
                val isLoading = uiState is CheckUiState.Loading
                // Any state other than Loading, Success included, restores the message and
                // buttons.
                setIsLoading(isLoading)

                // 2. Closing dialog on success
                if (uiState is CheckUiState.Success) {
                    // Allowing state loss lets the dialog close even if Success arrives after the
                    // host has saved its state.
                    dismissAllowingStateLoss()
                }
            }
    }

    private fun setIsLoading(isLoading: Boolean) {
        // While loading, back presses and outside touches cannot close the dialog, and the buttons
        // are hidden as well.
        dialog?.setCancelable(!isLoading)
        binding.tvLoadingMessage.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.message.visibility = if (!isLoading) View.VISIBLE else View.GONE
        binding.btns.visibility = if (isLoading) View.GONE else View.VISIBLE

    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the flag here lets a later call to show open the dialog again.
        isShowing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        observeViewModel()
    }
}
