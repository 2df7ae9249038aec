/*
 * Shows a screen for reviewing an unidentified or proposed driving event, where the user can claim
 * it with a driving type, start and end locations and a comment, or reject it. Fields are filled
 * from the view model's event. The claim button checks the inputs, turns the chosen dropdown label
 * back into an EventType and passes everything to viewModel.onAccept. The view model's state
 * LiveData drives the loading overlay, going back on success, error messages, and opening a
 * comment dialog whose result returns through the listener registered under RC_COMMENT.
 */
package com.ut.eld.view.editRequests.claim

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import app.binding.FragmentClaimDrivingEventBinding
import app.eld4.EventType
import app.eld4.displayNameResource
import com.ut.eld.AbsFragment
import com.ut.eld.LocationFieldChecker
import com.ut.eld.NotesFieldChecker
import com.ut.eld.R
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.KeyboardUtils
import com.ut.eld.view.editRequests.EditRequestsRepository
import com.ut.eld.view.editRequests.model.EditRequest
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class ClaimDrivingEventFragment :
    AbsFragment<FragmentClaimDrivingEventBinding>(FragmentClaimDrivingEventBinding::inflate),
    LocationFieldChecker,
    NotesFieldChecker {

    private val viewModel: ClaimDrivingEventViewModel by viewModels()

    private val decimalFormat = DecimalFormat("#.##")
    /**
     * A value of -1 means no dropdown item is chosen yet. Only the item click listener sets it,
     * and both isAbleToAccept and the claim handler read it.
     */
    private var selectedDrivingTypePosition = -1

    /**
     * Only results sent under RC_COMMENT reach the view model; any other request key is ignored.
     */
    private val fragmentResultListener = FragmentResultListener { requestKey, result ->
        when (requestKey) {
            RC_COMMENT -> {
                viewModel.onComment(CommentDialogFragment.getResult(result))
            }
        }
    }

    private fun isAbleToAccept(): Boolean {
        // The old error is cleared first so that a passing check leaves no stale message behind.
        binding.eventTypeLayout.error = ""
        // Because && binds tighter than ||, each location and notes check runs only for a
        // non-proposed event from the current vehicle, and the chain stops at the first field that
        // fails.
        if (!viewModel.isProposed && selectedDrivingTypePosition == -1) {
            binding.eventTypeLayout.error = getString(R.string.please_classify_driving_type)
            return false
        }
        // Location and notes are only validated for events created by the current vehicle
        return viewModel.isProposed || !viewModel.isEventCreatedByCurrentVehicle() || isLocationLengthOk(
            binding.locationFromInput,
            binding.locationFromLayout
        ) && isLocationLengthOk(
            binding.locationToInput,
            binding.locationToLayout
        ) && isNotesOk(
            binding.commentLayout,
            binding.commentInput
        )
    }

    private fun setInputsEnabled(isEnabled: Boolean) {
        // A proposed event must stay read-only, so re-enabling after loading is skipped for it,
        // while disabling still runs.
        if (viewModel.isProposed && isEnabled) return

        with(binding) {
            eventTypeInput.isEnabled = isEnabled
            durationInput.isEnabled = isEnabled
            distanceInput.isEnabled = isEnabled
            // For an event from the current vehicle, a location field is editable only while its
            // stored location is empty, the same rule onInflated applies on first display.
            locationFromInput.isEnabled = isEnabled && (!viewModel.isEventCreatedByCurrentVehicle() || viewModel.event.startLocation.isNullOrEmpty())
            locationToInput.isEnabled = isEnabled && (!viewModel.isEventCreatedByCurrentVehicle() || viewModel.event.endLocation.isNullOrEmpty())
            commentInput.isEnabled = isEnabled
        }
    }

    private fun setIsLoading(isLoading: Boolean) {
        binding.progress.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.rejectDrivingButton.isEnabled = !isLoading
        binding.claimDrivingButton.isEnabled = !isLoading
        // The inputs are dimmed while a request is running.
        binding.inputsContainer.alpha = if (isLoading) 0.35f else 1f
        setInputsEnabled(!isLoading)
    }

    @SuppressLint("SetTextI18n")
    override fun onInflated() {
        super.onInflated()

        // Tying the listener to viewLifecycleOwner removes it when the view is destroyed.
        childFragmentManager.setFragmentResultListener(RC_COMMENT, viewLifecycleOwner, fragmentResultListener)

        with(binding) {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            toolbar.setTitle(if (viewModel.isProposed) R.string.proposed_driving_event else R.string.unidentified_driving_event)

            dateView.text = viewModel.startTimeZoned

            vehicleIdView.text = getString(
                if (viewModel.isProposed) R.string.claim_proposed_driving else R.string.claim_unidentified_driving,
                viewModel.event.vehicleDisplayId
            )
            // The duration is converted from seconds to milliseconds for the formatter, so 3725
            // seconds becomes 3725000 ms.
            durationInput.setText(
                DateTimeUtil.formatHhMmSsSigns(
                    TimeUnit.SECONDS.toMillis(viewModel.event.durationSeconds),
                    "hr",
                    "min",
                    "sec"
                )
            )
            // The pattern "#.##" keeps at most two decimals and drops trailing zeros: 12.50 shows
            // as "12.5 mi" and 3.456 as "3.46 mi".
            distanceInput.setText("${decimalFormat.format(viewModel.event.distance)} mi")
            locationFromInput.setText(viewModel.event.startLocation)
            locationToInput.setText(viewModel.event.endLocation)
            commentInput.setText(viewModel.event.comment)
            setupLocationFieldValidator(locationFromLayout)
            setupLocationFieldValidator(locationToLayout)
            setupNotesFieldValidator(commentLayout, commentInput)

            if (viewModel.isProposed) {
                eventTypeInput.isVisible = true
                // The type text is set only when the event has a duty status; otherwise the field
                // stays empty.
                if (viewModel.event.dutyStatus != null) {
                    eventTypeInput.setText(getString(viewModel.eventType.displayNameResource()))
                }
                setInputsEnabled(false)
            } else {
                // The type layout is shown only for events from the current vehicle, but the
                // adapter below is attached in every non-proposed case.
                if (viewModel.isEventCreatedByCurrentVehicle()) {
                    locationFromInput.isEnabled = viewModel.event.startLocation.isNullOrEmpty()
                    locationToInput.isEnabled = viewModel.event.endLocation.isNullOrEmpty()
                    eventTypeLayout.isVisible = true
                }
                // The order of these labels sets positions 0 to 2. selectedDrivingTypePosition
                // indexes into them, and the claim handler maps them back by comparing the same
                // strings.
                val drivingTypes = arrayOf(
                    getString(R.string.ds_driving),
                    getString(R.string.on_duty_ym_full),
                    getString(R.string.off_duty_pc_full)
                )
                val adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_dropdown_item_1line,
                    drivingTypes
                )
                binding.eventTypeInput.setAdapter(adapter)

                binding.eventTypeInput.setOnClickListener {
                    // Hides the soft keyboard when the dropdown field is tapped.
                    KeyboardUtils.hideKeyboard(requireView())
                }

                binding.eventTypeInput.setOnItemClickListener { _, _, position, _ ->
                    selectedDrivingTypePosition = position
                }
            }

            rejectDrivingButton.setOnClickListener {
                doWithNetwork {
                    viewModel.onReject()
                }
            }

            claimDrivingButton.setOnClickListener {
                doWithNetwork {
                    if (isAbleToAccept()) {
                        // For a proposed event the position stays -1, so drivingType is "" and the
                        // view model receives a null type.
                        val drivingType =
                            if (selectedDrivingTypePosition == -1) "" else binding.eventTypeInput.adapter.getItem(
                                selectedDrivingTypePosition
                            ) as String
                        // The mapping compares the label text with the same string resources the
                        // adapter uses, so the labels and these branches must change together.
                        val eventType = when (drivingType) {
                            getString(R.string.ds_driving) -> EventType.DutyDriving
                            getString(R.string.on_duty_ym_full) -> EventType.DutyOnYardMoves
                            getString(R.string.off_duty_pc_full) -> EventType.DutyOffPersonalConveyance
                            else -> null
                        }
                        // The values are trimmed, and disabled fields still send their prefilled
                        // text.
                        val locationFrom = binding.locationFromInput.text.toString().trim()
                        val locationTo = binding.locationToInput.text.toString().trim()
                        val comment = binding.commentInput.text.toString().trim()
                        viewModel.onAccept(eventType, locationFrom, locationTo, comment)
                    }
                }
            }
        }

        // The Na state is ignored completely. Every other state first toggles the loading UI,
        // shown only for Loading.
        viewModel.stateObservable.observe(viewLifecycleOwner) { state ->
            if (state is ClaimDrivingEventViewModel.State.Na) return@observe
            setIsLoading(state is ClaimDrivingEventViewModel.State.Loading)
            when (state) {
                is ClaimDrivingEventViewModel.State.Done -> {
                    val result = state.result
                    when (result) {
                        is EditRequestsRepository.ClaimResult.Success -> activity?.onBackPressed()
                        is EditRequestsRepository.ClaimResult.Error -> showMessage(result.message)
                    }
                }

                is ClaimDrivingEventViewModel.State.CommentRequired -> {
                    // The dialog's result comes back through fragmentResultListener and is passed
                    // to viewModel.onComment.
                    CommentDialogFragment.show(RC_COMMENT, childFragmentManager)
                }

                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * This is the key under which newBundle stores the EditRequest parcelable.
         */
        const val ARG_REQUEST = "ARG_REQUEST"
        private const val RC_COMMENT = "comment"

        /**
         * Used as newInstance(newBundle(request)) so that the arguments carry the request under
         * ARG_REQUEST.
         */
        fun newInstance(args: Bundle): ClaimDrivingEventFragment =
            ClaimDrivingEventFragment().apply { arguments = args }

        fun newBundle(request: EditRequest): Bundle = Bundle().apply { putParcelable(ARG_REQUEST, request) }
    }

}
