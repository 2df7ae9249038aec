/*
 * Drives the driving screen: it inflates its binding, sets up the warnings list and night-mode
 * toggle, then subscribes to the view model's observables and pushes each value into its views.
 * Every observer is registered with viewLifecycleOwner, so updates stop when the view is destroyed
 * and start again when it is re-inflated. Clicks open the status-change screen preset to DutyOn or
 * the MD event dialog. The warnings adapter and list layout take their orientation from the
 * device, and the adapter's item count also decides when the alert sound plays.
 */
package com.ut.eld.view.driving.view

import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ut.eld.AbsFragment
import com.ut.eld.R
import com.ut.eld.api.model.HosWarning
import com.ut.eld.data.UserData
import com.ut.eld.isOrientationHorizontal
import eld.vehicle.displayName
import com.ut.eld.loadFragment
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.SoundUtil
import com.ut.eld.view.chat.core.room.HosValues
import com.ut.eld.view.dutystatus.create.ChangeStatusFragment
import com.ut.eld.view.md.MdEventListDialogFragment
import app.binding.FragmentDrivingBinding
import vehicle2.MotionState
import app.eld2.ActiveEventsIndicator
import app.eld2.ConnectionState
import app.eld4.EventType

class DrivingFragment : AbsFragment<FragmentDrivingBinding>(FragmentDrivingBinding::inflate) {

    companion object {
        fun newInstance() = DrivingFragment()
    }

    /**
     * Built on first access, so the orientation flag is read once and stays fixed for this
     * fragment instance.
     */
    private val warningsListAdapter: HosWarningsListAdapter by lazy {
        HosWarningsListAdapter(context.isOrientationHorizontal)
    }

    private val viewModel: DrivingViewModel by viewModels()

    // Not attached to any view at the moment
    private fun resetTimeSource(mdIcon: View) {
        app.timeUseCase.reset()
        Toast.makeText(requireContext(), "Did reset time source values", Toast.LENGTH_SHORT).show()
    }

    private fun refreshWarnings(warnings: List<HosWarning>) {
        // Compares the adapter's old count before refreshing, so going from 2 to 3 warnings plays
        // the sound, while swapping 2 warnings for 2 others does not.
        if (warningsListAdapter.itemCount != warnings.size) {
            SoundUtil.play(requireContext())
        }

        warningsListAdapter.refresh(warnings)
    }

    private fun setConnectionState(state: ConnectionState) {
        binding.deviceStateView.setState(state)
        // Primary colour only for Connected; any other connection state turns the vehicle id red.
        binding.vehicleIdText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (state == ConnectionState.Connected) R.color.colorPrimary else R.color.red
            )
        )
    }

    private fun setTruckState(state: MotionState) {
        // Returns early when the fragment isn't attached, leaving all three views unchanged.
        if (!isAdded) return

        binding.drivingButton.setTruckState(state)

        // Any state other than InMotion shows the idle text and icon.
        binding.motionState.setText(
            if (state == MotionState.InMotion) {
                R.string.in_motion
            } else {
                R.string.idle
            }
        )

        binding.motionStateImage.setImageResource(
            if (state == MotionState.InMotion) {
                R.drawable.ic_in_motion
            } else {
                R.drawable.ic_idle
            }
        )
    }

    private fun setupErrorsList() {
        // Scroll direction follows the device orientation; items are never laid out in reverse.
        val manager = LinearLayoutManager(
            context,
            if (context.isOrientationHorizontal)
                LinearLayoutManager.HORIZONTAL
            else
                LinearLayoutManager.VERTICAL,
            false
        )
        binding.toggleDayNight.setOnClickListener {
            toggleNightMode()
        }
        binding.warningsList.apply {
            layoutManager = manager
            adapter = warningsListAdapter
        }
    }

    private fun toggleNightMode() {
        app.nightModeStateUseCase.toggleState()
    }

    /**
     * Prefixes every message so this screen's log lines can be told apart.
     */
    override fun log(msg: String) {
        super.log("[DRIVING] : $msg")
    }

    override fun onInflated() {
        super.onInflated()

        setupErrorsList()

        val mdIndicatorsViewHelper = ActiveEventsIndicator(binding.mdIcon)

        // On API 24 and below the card's corner radius is set here to 8.
        if (Build.VERSION.SDK_INT <= 24) {
            binding.motionStateCard.radius= 8f
        }

        binding.vehicleIdText.setText(UserData.currentVehicle.displayName())

        binding.drivingButton.setOnClickListener {
            // A click that arrives after the fragment has lost its context does nothing.
            context?.let {
                it.loadFragment(
                    ChangeStatusFragment::class, ChangeStatusFragment.newBundle(
                        EventType.DutyOn, false
                    )
                )
            }
        }

        binding.mdIcon.setOnClickListener {
            MdEventListDialogFragment.show(parentFragmentManager)
        }

        // The clock is refreshed on every emission, even a null one, but the day graph is redrawn
        // only for non-null values, using the calculator's last start and end millis.
        viewModel.hosValuesObservable.observe(viewLifecycleOwner) {
            log("hos values changed $it")
            binding.clockText.setText(DateTimeUtil.getHomeTimeStringForClock())
            it?.let { values: HosValues ->
                binding.hosLayout.setDay(
                    values,
                    app.hosCalculatorManager.lastStartMillis,
                    app.hosCalculatorManager.lastEndMillis
                )
            }
        }

        viewModel.warningsObservable.observe(viewLifecycleOwner) {
            log("[OBSERVE_WARNINGS]: $it")
            // A null list is ignored, so the previously shown warnings stay on screen.
            it?.let {
                refreshWarnings(it)
            }
        }

        viewModel.currentEventObservable.observe(viewLifecycleOwner) {
            log("current event - ${it?.type}")
            // A null event, or one with no type, sets the button title to Undefined.
            binding.drivingButton.setTitle(it?.type ?: EventType.Undefined)
        }

        viewModel.currentConnectionStateObservable.observe(viewLifecycleOwner) {
            log("current connection state - $it")
            setConnectionState(it)
        }

        viewModel.truckStateObservable.observe(viewLifecycleOwner) {
            log("current motion state - $it")
            setTruckState(it)
        }

        viewModel.mdIconObservable.observe(viewLifecycleOwner) {
            // The indicator helper is created once per inflation and receives each emitted value.
            mdIndicatorsViewHelper.updateIndicator(it)
        }
    }
}
