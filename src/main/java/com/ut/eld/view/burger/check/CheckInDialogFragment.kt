/*
 * Shows a dialog where the user types or picks a check-in status and submits it through the view
 * model. Pickup and delivery are offered as suggestions. The companion's show call checks a shared
 * flag so that a second dialog is not stacked while one exists. The view model's checkState
 * LiveData drives the loading layout. On Success it hides the keyboard and closes the dialog.
 */
package com.ut.eld.view.burger.check

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import app.binding.CheckInDialogBinding
import com.ut.eld.shared.KeyboardUtils
import com.ut.eld.view.Loggable

class CheckInDialogFragment :
    AbsBindingDialogFragment<CheckInDialogBinding>(CheckInDialogBinding::inflate), Loggable {

    private val viewModel by viewModels<CheckStateDialogViewModel>()

    companion object {
        // Shared by all instances. It is set before showing and cleared only in onDestroy, so show
        // calls made in between are ignored.
        private var isShowing: Boolean = false
        fun show(fragmentManager: FragmentManager) {
            if (isShowing)
                return
            isShowing = true
            CheckInDialogFragment().show(fragmentManager, "CheckStateDialogFragment")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isShowing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        observerViewModel()
    }

    private fun initBinding() {
        // These are only suggestions, because the field autocompletes and save also accepts any
        // free text typed into it.
        val dataSource = listOf<String>(
            getString(R.string.pickup), getString(R.string.delivery)
        )
        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnCheckIn.setOnClickListener {
            save()
        }
        val arrayAdapter =
            ArrayAdapter(requireContext(), R.layout.dropdown_item, dataSource)
        binding.autocompleteCheckState.setDropDownBackgroundResource(R.color.popupBackground)
        binding.autocompleteCheckState.setAdapter(arrayAdapter)
    }

    private fun observerViewModel() {
        // Observes through the view lifecycle, so updates stop when the view is destroyed even if
        // the fragment instance survives.
        viewModel.checkState.observe(this@CheckInDialogFragment.viewLifecycleOwner) { uiState ->
            setIsLoading(uiState is CheckUiState.Loading)
            when (uiState) {
                is CheckUiState.Success -> {
                    KeyboardUtils.hideKeyboard(binding.autocompleteCheckState)
                    dismissAllowingStateLoss()
                }
                else -> {}
            }
        }
    }

    private fun save() {
        val status = binding.autocompleteCheckState.text.toString()
        // An empty field shows a toast instead of calling the view model. Text made only of spaces
        // still passes this check.
        if (status.isNotEmpty()) {
            viewModel.checkIn(status)
        } else {
            Toast.makeText(context, "Please enter your status", Toast.LENGTH_LONG).show()
        }
    }

    private fun setIsLoading(isLoading: Boolean) {
        // Stops back and outside-touch dismissal while the request runs, so the result can still
        // close this dialog.
        dialog?.setCancelable(!isLoading)
        binding.tvLoadingMessage.isVisible = isLoading
        binding.progressBar.isVisible = isLoading
        binding.title.isVisible = !isLoading
        binding.tilStatus.isVisible = !isLoading
        binding.buttons.isVisible = !isLoading
    }
}
