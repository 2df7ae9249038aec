/*
 * Shows a dialog that asks the driver to confirm a chosen vehicle (Confirm mode) or to accept a
 * pre-assigned one (Accept mode). The vehicle and mode arrive in the arguments bundle, and
 * handleArgs passes them to the view model. The view model's observables then drive the message
 * text, the button labels and the loading, error and success states. On success the dialog opens
 * MainActivity and closes the current task's activities. On error it shows the message for three
 * seconds, then either dismisses or restores the buttons. show reuses an instance already
 * registered under TAG instead of adding a second dialog.
 */
package com.ut.eld.view.start.vehicle

import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import com.ut.eld.isNetworkOn
import com.ut.eld.view.Loggable
import com.ut.eld.view.start.StartActivity
import com.ut.eld.view.tab.MainActivity
import com.ut.eld.view.vehicle.data.model.ConfirmVehicleState
import app.binding.DialogConfirmVehicleBinding
import eld.vehicle.Vehicle
import eld.vehicle.VehicleLabelFormatter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConfirmVehicleSelectionDialogFragment :
    AbsBindingDialogFragment<DialogConfirmVehicleBinding>(DialogConfirmVehicleBinding::inflate), Loggable {

    /**
     * Confirm asks a question with Cancel and Confirm buttons; Accept hides the title, shows
     * Logout and Proceed buttons, and makes the dialog non-cancellable in onModeChanged.
     */
    enum class Mode {
        Confirm, Accept
    }

    /**
     * Scoped to this fragment by viewModels, so the mode, vehicle and confirm state survive view
     * recreation.
     */
    internal val viewModel by viewModels<ConfirmVehicleSelectionDialogViewModel>()

    //  ///////////////////////////////////////////////////////////////////////////
    //  Instance
    //  ///////////////////////////////////////////////////////////////////////////

    private val buttonsClickListener = View.OnClickListener { view ->
        (view as? MaterialButton)?.text?.toString()?.let {
            // Both buttons share one listener that picks the action by matching the button's
            // current text against string resources. Changing the labels set in initBinding or
            // onModeChanged therefore changes the action.
            when (it) {
                getString(R.string.cancel) -> {
                    dismissAllowingStateLoss()
                }
                // The right button carries either label depending on mode, and both labels lead to
                // the same confirmation.
                getString(R.string.confirm),
                getString(R.string.confirm_vehicle_proceed_to_app) -> {
                    viewModel.confirmVehicle()
                }
                getString(R.string.logout) -> {
                    // The context is taken before finishing the activity, so StartActivity.start
                    // still has one afterwards. If the fragment has no context, nothing happens.
                    lifecycleScope.launch {
                        context?.run {
                            viewModel.logout()
                            activity?.finish()
                            StartActivity.start(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * In Confirm mode this gives "<question> <label>?", and in Accept mode "<label> <pre-assigned
     * text>". Only the vehicle label is coloured.
     */
    private fun createSpannedMessage(vehicleToConfirm: Vehicle) = buildSpannedString {
        if (viewModel.getMode() == Mode.Confirm) {
            append(getString(R.string.confirm_vehicle_question))
            append(" ")
        }
        val spanColor = ForegroundColorSpan(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )
        // The span starts at the current length, so it covers just the label: after the question
        // and space in Confirm mode, or at 0 in Accept mode.
        val start = length
        append(VehicleLabelFormatter.format(vehicleToConfirm))
        // With an exclusive end, the "?" or text appended after the label does not take the
        // colour.
        setSpan(spanColor, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        if (viewModel.getMode() == Mode.Confirm) {
            append("?")
        } else {
            append(" ")
            append(getString(R.string.confirm_vehicle_pre_assigned))
        }
    }

    private fun getLoadingMessage(state: ConfirmVehicleState) = when (state) {
        is ConfirmVehicleState.VerifyingDeviceTime -> {
            // A null context counts as online here, so the regular message is chosen rather than
            // the no-internet one.
            val verifyingTimeMessageId = if (context?.isNetworkOn != false) {
                R.string.verifying_device_time_please_wait
            } else {
                R.string.verifying_device_time_please_wait_no_inet
            }
            getString(verifyingTimeMessageId)
        }
        is ConfirmVehicleState.Loading -> getString(R.string.confirm_vehicle_dialog_loading)
        else -> ""
    }

    /**
     * Requires both arguments: a missing vehicle fails at !!, and a missing mode fails at the
     * cast. If arguments is null, the view model is left unchanged.
     */
    private fun handleArgs() {
        arguments?.run {
            val vehicle: Vehicle = getParcelable(ARG_VEHICLE)!!
            val mode: Mode = getSerializable(ARG_MODE) as Mode
            log("handleArgs: $vehicle")
            log("handleArgs: $mode")
            viewModel.setArgs(mode, vehicle)
        }
    }

    /**
     * Sets the labels once from the mode already in the view model. Later mode changes arrive
     * through onModeChanged.
     */
    private fun initBinding() = with(binding) {
        if (viewModel.getMode() == Mode.Confirm) {
            btnLeft.setText(R.string.cancel)
            btnRight.setText(R.string.confirm)
        } else if (viewModel.getMode() == Mode.Accept) {
            titleText.visibility = View.GONE
            btnLeft.setText(R.string.logout)
            btnRight.setText(R.string.confirm_vehicle_proceed_to_app)
        }
        btnLeft.setOnClickListener(buttonsClickListener)
        btnRight.setOnClickListener(buttonsClickListener)
    }

    private fun observeViewModel() {
        viewModel.vehicleObservable.observe(viewLifecycleOwner) { vehicle ->
            binding.vehicleMessage.setText(createSpannedMessage(vehicle))
        }
        viewModel.modeObservable.observe(viewLifecycleOwner) { mode ->
            onModeChanged(mode)
        }
        // Both Loading and VerifyingDeviceTime show the progress view. Every other state hides it
        // and clears the loading text through getLoadingMessage.
        viewModel.confirmVehicleObservable.observe(viewLifecycleOwner) { state ->
            setIsLoading(
                state is ConfirmVehicleState.Loading
                        || state is ConfirmVehicleState.VerifyingDeviceTime)
            binding.loadingMessage.setText(getLoadingMessage(state))
            if (state is ConfirmVehicleState.Success) {
                // Starts the main screen, then finishes this activity and the ones below it that
                // share its affinity.
                MainActivity.start(requireActivity() as AppCompatActivity)
                activity?.finishAffinity()
                dismissAllowingStateLoss()
            } else if (state is ConfirmVehicleState.Error) {
                // Show the error for a while, then reset or close the dialog
                lifecycleScope.launch {
                    setIsError(true, state.message)
                    delay(3000L)
                    setIsError(false, "")
                    // In Confirm mode the dialog closes after the error. In Accept mode it stays,
                    // because it cannot be cancelled, and the buttons are shown again.
                    if (viewModel.getMode() != Mode.Accept) {
                        dismissAllowingStateLoss()
                    } else {
                        setIsError(false, "")
                        setIsLoading(false)
                    }
                }
            }
        }
    }

    private fun onModeChanged(mode: Mode) = with(binding) {
        if (mode == Mode.Confirm) {
            btnLeft.setText(R.string.cancel)
            btnRight.setText(R.string.confirm)
        } else if (mode == Mode.Accept) {
            dialog?.setCancelable(false)
            titleText.visibility = View.GONE
            btnLeft.setText(R.string.logout)
            btnRight.setText(R.string.confirm_vehicle_proceed_to_app)
        }
    }

    /**
     * Only Confirm mode toggles the title and cancelability. In Accept mode the title stays hidden
     * and the dialog stays non-cancellable.
     */
    internal fun setIsError(isError: Boolean, message: String) = with(binding) {
        errorView.visibility = (if (isError) View.VISIBLE else View.GONE)
        errorMessage.text = message
        if (viewModel.getMode() == Mode.Confirm) {
            titleText.visibility = (if (isError) View.GONE else View.VISIBLE)
            dialog?.setCancelable(!isError)
        }
        vehicleMessage.visibility = (if (isError) View.GONE else View.VISIBLE)
        buttons.visibility = (if (isError) View.GONE else View.VISIBLE)
    }

    /**
     * Mirrors setIsError: content and buttons hide while loading, and the progress bar and loading
     * message appear in their place.
     */
    internal fun setIsLoading(isLoading: Boolean) = with(binding) {
        if (viewModel.getMode() == Mode.Confirm) {
            titleText.visibility = (if (isLoading) View.GONE else View.VISIBLE)
            dialog?.setCancelable(!isLoading)
        }

        vehicleMessage.visibility = (if (isLoading) View.GONE else View.VISIBLE)
        buttons.visibility = (if (isLoading) View.GONE else View.VISIBLE)

        progressBar.visibility = (if (isLoading) View.VISIBLE else View.GONE)
        loadingMessage.visibility = (if (isLoading) View.VISIBLE else View.GONE)
    }

    //=========================================================================================
    // Lifecycle
    //=========================================================================================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must reach the view model before initBinding reads viewModel.getMode() and before
        // the observers fire.
        handleArgs()
        initBinding()
        observeViewModel()
    }

    companion object {

        /**
         * One tag serves for showing the dialog and for finding it again in show and
         * cancelOnConfirmIfShowing.
         */
        private const val TAG = "CVSDialogFragment"

        private const val ARG_VEHICLE = "arg_vehicle"
        private const val ARG_MODE = "arg_mode"

        /**
         * Only dismisses when the tagged fragment is this dialog type in Confirm mode.
         */
        fun cancelOnConfirmIfShowing(fragmentManager: FragmentManager) {
            fragmentManager.findFragmentByTag(TAG)?.run {
                if (this is ConfirmVehicleSelectionDialogFragment && viewModel.getMode() == Mode.Confirm) {
                    dismissAllowingStateLoss()
                }
            }
        }

        fun show(fragmentManager: FragmentManager, mode: Mode, vehicle: Vehicle) {
            val existedInstance = fragmentManager.findFragmentByTag(TAG)

            val dialogArgs = bundleOf(
                ARG_VEHICLE to vehicle,
                ARG_MODE to mode
            )
            // An existing dialog gets the new bundle, which keeps it across recreation, and
            // handleArgs pushes the new mode and vehicle to the view model. The observers then
            // refresh the message and buttons without re-showing the dialog.
            if (existedInstance != null && existedInstance is ConfirmVehicleSelectionDialogFragment) {
                existedInstance.arguments = dialogArgs
                existedInstance.handleArgs()
            } else {
                // A new instance reads these arguments later, in onViewCreated.
                ConfirmVehicleSelectionDialogFragment().apply {
                    arguments = dialogArgs
                }.show(fragmentManager, TAG)
            }
        }

    }

}
