/*
 * Shows a dialog for recording an adverse driving condition: the user picks a reason from a
 * dropdown, may add a comment, confirms, and the view model saves it. The view model's uiMode
 * LiveData decides which views are visible through setUiMode. Its createAdcObservable reports save
 * progress, switching cancelability, the loading overlay and the Yes button. On success a status
 * sync starts and the dialog dismisses itself. A companion flag stops show from opening a second
 * instance until onDestroy clears it.
 */
package com.ut.eld.view.tab.log

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.binding.AdverseDrivingDialogBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import com.ut.eld.services.SyncService
import com.ut.eld.shared.KeyboardUtils
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable

class AdcDialogFragment : AbsBindingDialogFragment<AdverseDrivingDialogBinding>(AdverseDrivingDialogBinding::inflate), Loggable {

    enum class UiMode {
        Create, AreYouSure, Disabled, Info, Loading, Success
    }

    private val viewModel by viewModels<AdcDialogViewModel>()

    private fun init(binding: AdverseDrivingDialogBinding) {
        binding.adverseAutoComplete.setDropDownBackgroundResource(R.color.popupBackground)
        binding.adverseAutoComplete.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.adverse_types, android.R.layout.simple_dropdown_item_1line))
        // Focusing the reason dropdown hides the soft keyboard through the comment field.
        binding.adverseAutoComplete.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                KeyboardUtils.hideKeyboard(binding.enterTextField)
            }
        }
        binding.noButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.yesButton.setOnClickListener {
            // Disabled at once so a second tap cannot call saveAdc again; the createAdcObservable
            // observer turns it back on only when the state is neither Loading nor Success.
            binding.yesButton.isEnabled = false
            viewModel.saveAdc()
        }

        binding.primaryButton.setOnClickListener {
            // Only Create mode validates and moves on; in every other mode that shows this button,
            // such as Info or Disabled, it just dismisses.
            if (viewModel.uiMode.value == UiMode.Create) {
                val mode: UiMode

                // When Pref does not allow adverse entries, the input is ignored and Disabled mode
                // shows its message instead.
                if (Pref.isAllowedAdverse()) {

                    val commentText = binding.enterTextField.text.toString()
                    val reasonText = binding.adverseAutoComplete.text.toString()

                    val isReasonEmpty = reasonText.isEmpty()

                    // Only the reason is checked; the description error is reset on each tap.
                    binding.reasonLayout.error = if (isReasonEmpty) getString(R.string.field_required) else ""
                    binding.descriptionLayout.error = ""

                    // Reason is mandatory
                    if (isReasonEmpty) return@setOnClickListener

                    // Combine both fields
                    val combined = if (reasonText.isNotEmpty()) "$reasonText $commentText" else commentText

                    // Read by saveAdc when sending; reason "Snow" with comment "road closed" gives
                    // "Snow road closed", and an empty comment leaves "Snow " with a trailing
                    // space.
                    viewModel.commentResult = combined

                    mode = UiMode.AreYouSure
                } else {
                    mode = UiMode.Disabled
                }

                // Setting uiMode makes the observer in onViewCreated rerun setUiMode.
                viewModel.setTheUiMode(mode)
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Driven by save state, while setUiMode is driven by uiMode; both write the overlay, so
     * whichever runs last decides what is shown.
     */
    private fun setIsLoading(isLoading: Boolean) = with(binding) {
        loadingView.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        loadingView.root.isVisible = isLoading
        loadingView.tvMessage.isVisible = isLoading
        loadingView.progressBar.isVisible = isLoading
        contentLayout.isVisible = !isLoading
    }

    private fun setUiMode(binding: AdverseDrivingDialogBinding, mode: UiMode) {

        log("setUiMode: $mode")

        binding.reasonLayout.isVisible = mode == UiMode.Create
        binding.descriptionLayout.isVisible = mode == UiMode.Create

        // The title shows only in Create and Info.
        binding.titleText.isVisible = mode != UiMode.AreYouSure && mode != UiMode.Disabled
                && mode != UiMode.Loading && mode != UiMode.Success

        // Primary button – for AreYouSure, hide it (Yes/No instead)
        binding.primaryButton.isVisible = mode != UiMode.Loading && mode != UiMode.Success && mode != UiMode.AreYouSure
        // Loading and Success share the overlay; the branches below switch its spinner, text and
        // done icon.
        binding.loadingView.root.isVisible = mode == UiMode.Loading || mode == UiMode.Success
        binding.secondaryButtons.isVisible = mode == UiMode.AreYouSure

        binding.messageText.isVisible = mode != UiMode.Loading && mode != UiMode.Success

        // Create has no branch here; its reason and description fields were already made visible
        // above.
        when (mode) {
            UiMode.Info -> {
                //Primary button dismisses
                binding.messageText.setText(viewModel.getAdcUnableToHaveMsg())

            }
            UiMode.AreYouSure -> {
                //are you sure buttons: YES -> send comment
                binding.messageText.setText(R.string.adc_are_you_sure)
            }
            UiMode.Success -> {
                binding.loadingView.tvMessage.isVisible = true
                binding.loadingView.tvMessage.setText(R.string.done)
                binding.loadingView.ivDone.isVisible = true
                binding.loadingView.progressBar.isVisible = false
            }
            UiMode.Loading -> {
                //No buttons
                binding.loadingView.tvMessage.isVisible = true
                binding.loadingView.progressBar.isVisible = true
                binding.loadingView.tvMessage.setText(R.string.loading)
                binding.loadingView.ivDone.isVisible = false
            }
            UiMode.Disabled -> {
                //Primary button dismisses
                binding.messageText.setText(R.string.adc_disabled_message)
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the companion flag so show can open the dialog again.
        isShowing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(binding)
        viewModel.uiMode.observe(viewLifecycleOwner) { setUiMode(binding, it) }
        viewModel.createAdcObservable.observe(viewLifecycleOwner) { state ->
            dialog?.setCancelable(state !is CreateAdcState.Loading)
            setIsLoading(state is CreateAdcState.Loading)
            binding.yesButton.isEnabled = state !is CreateAdcState.Loading && state !is CreateAdcState.Success
            if (state is CreateAdcState.Success) {
                // The sync starts only while the fragment still has a context; the dialog is
                // dismissed either way.
                context?.let {
                    SyncService.startSync(it, SyncService.SyncItem.Statuses)
                }
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {

        /**
         * Shared by every instance: set in show and cleared only in onDestroy, so calls to show in
         * between do nothing.
         */
        private var isShowing = false

        fun show(fragmentManager: FragmentManager) {
            if (isShowing) return
            isShowing = true
            AdcDialogFragment().show(fragmentManager, "AdcDialogFragment")
        }
    }
}
