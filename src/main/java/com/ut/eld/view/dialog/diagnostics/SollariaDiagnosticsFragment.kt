/*
 * Shows a diagnostics screen for an ELD adapter with live odometer, engine hours, speed and RPM,
 * the current firmware version, and controls for diagnostics mode, automatic firmware updates,
 * firmware rollback and manual odometer or engine-hour entry. onViewCreated first sets up the
 * views and listeners, then observes the view model's raw data, adapter state and firmware list.
 * Each adapter state update refreshes the version label, decides whether the value inputs are
 * shown, and dims the screen and disables the switches when not connected. Writes go through the
 * view model, and their Result is reported with a toast.
 */
package com.ut.eld.view.dialog.diagnostics

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.binding.DialogSollariaDiagnosticsBinding
import app.device.EldDeviceData
import adapter.ConnectionState
import com.ut.eld.AbsFragment
import com.ut.eld.R
import java.util.Locale

class SollariaDiagnosticsFragment :
	AbsFragment<DialogSollariaDiagnosticsBinding>(DialogSollariaDiagnosticsBinding::inflate) {

	private val viewModel by viewModels<SollariaDiagnosticsFragmentViewModel>()
	/**
	 * Tapping a list entry requests a switch to that entry's version, converted to Int.
	 */
	private val firmwareAdapter = SollaRiaFirmwareAdapter { firmware ->
		rollFirmware(firmware.version.toInt())
	}

	private fun initBinding() = with(binding) {
		firmwareRecycler.adapter = firmwareAdapter
		// The auto-update switch is hidden on V5 devices, but its checked state is still restored
		// below.
		if (viewModel.isV5Device()) with(modeContainer) {
			visibility = View.GONE
			autoFirmwareUpdateSwitch.visibility = View.GONE
		}

		// Checked states are set before the listeners are attached, so restoring them does not
		// call back into the view model.
		autoFirmwareUpdateSwitch.isChecked = viewModel.isFirmwareAutoUpdateOn()
		diagnosticsModeSwitch.isChecked = viewModel.isDiagnosticsModeOn()

		// The first argument selects odometer (true) or engine hours (false).
		engineHrsLayout.setEndIconOnClickListener { setEldValue(false, engineHrsInput.text) }
		odometerLayout.setEndIconOnClickListener { setEldValue(true, odometerInput.text) }

		autoFirmwareUpdateSwitch.setOnCheckedChangeListener { _, value ->
			viewModel.setIsAutoUpdateFirmware(value)
		}
		diagnosticsModeSwitch.setOnCheckedChangeListener { _, value ->
			viewModel.setIsDiagnosticMode(value)
		}
	}

	private fun observeViewModel() = with(viewModel) {
		rawDataObservable.observe(viewLifecycleOwner, ::showRawData)
		adapterStateObservable.observe(viewLifecycleOwner) { state ->
			onFirmwareVersion((state as? ConnectionState.Connected)?.firmwareVersion ?: "")
			setIsConnected(state)
		}
		firmwareListObservable.observe(viewLifecycleOwner) { firmwareAdapter.submitList(it) }
	}

	private fun onFirmwareVersion(firmwareVersion: String) {
		showFirmwareVersion(firmwareVersion)
		checkIsAbleToSetOdoEngHrs(firmwareVersion)
	}

	// Odometer and engine hours can be set only on V5 devices or from a minimal firmware version on
	private fun checkIsAbleToSetOdoEngHrs(firmwareVersion: String) {
		// For example, "321" parses to 321 and shows the inputs, while "" gives -1 and hides them
		// unless the device is V5.
		val firmware = firmwareVersion.toIntOrNull() ?: -1
		val isAbleToSetOdoEngHrs = (firmware != -1
				&& firmware >= MIN_ODO_ENG_HRS_SET_FIRMWARE_VERSION
				) || viewModel.isV5Device()
		with(binding) {
			odometerLayout.isVisible = isAbleToSetOdoEngHrs
			engineHrsLayout.isVisible = isAbleToSetOdoEngHrs
		}
	}

	private fun rollFirmware(version: Int) {
		val isAutoFirmwareUpdateOn = with(binding) { autoFirmwareUpdateSwitch.isChecked }
		// A rollback is refused while auto update is checked.
		if (isAutoFirmwareUpdateOn) {
			activity?.let {
				Toast.makeText(it, "Please, turn the \"Auto update\" off first!", Toast.LENGTH_SHORT).show()
			}
			return
		}
		viewModel.rollFirmwareTo(version)
		// After the request, the host activity closes with RESULT_OK; if no activity is attached,
		// only the request is sent.
		activity?.apply {
			setResult(Activity.RESULT_OK)
			finish()
		}
	}

	private fun setEldValue(isOdometer: Boolean, value: Editable?) {
		// Only positive whole numbers pass: "1500" is accepted, while "0", "-3", "12.5" or empty
		// text show "Invalid value".
		val intValue = value?.toString()
			?.toIntOrNull()
		if (intValue == null || intValue <= 0) {
			Toast.makeText(requireContext(), "Invalid value", Toast.LENGTH_SHORT).show()
		} else {
			checkSetResult(
				if (isOdometer) viewModel.setOdometer(intValue)
				else viewModel.setEngineHours(intValue)
			)
		}
	}

	private fun checkSetResult(result: Result<Boolean>) {
		// A failed Result and a successful false both count as failure and show a longer toast.
		val isSuccess = result.isSuccess && result.getOrNull() == true
		Toast.makeText(
			requireContext(),
			if (isSuccess) "Success" else "Failure",
			if (isSuccess) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
		).show()
	}

	private fun setIsConnected(adapterState: ConnectionState) = with(binding) {
		val isConnected = adapterState is ConnectionState.Connected
		// Content is dimmed to 40% opacity while disconnected; only the two switches are disabled
		// here.
		scrollView.alpha = if (isConnected) 1f else 0.4f
		diagnosticsModeSwitch.isEnabled = isConnected
		autoFirmwareUpdateSwitch.isEnabled = isConnected
	}

	private fun showFirmwareVersion(version: String) = with(binding) {
		firmwareVersionView.text = getString(R.string.dMode_current_version, version)
	}

	private fun showRawData(eldDeviceData: EldDeviceData) = with(binding) {
		// Locale.ROOT with one decimal renders 1234.56 as "1234.6" with a dot on every device
		// locale; RPM is truncated to a whole number.
		odometerView.text =
			getString(R.string.tv_stat_odo, String.format(Locale.ROOT, "%.1f", eldDeviceData.odometer))
		engineHrsView.text =
			getString(R.string.tv_stat_enghrs, String.format(Locale.ROOT, "%.1f", eldDeviceData.engineHours))
		speedView.text =
			getString(R.string.tv_stat_spd, String.format(Locale.ROOT, "%.1f", eldDeviceData.speed))
		rpmView.text =
			getString(R.string.tv_stat_rpm, eldDeviceData.rpm.toInt().toString())
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initBinding()
		observeViewModel()
	}

	companion object {

		/**
		 * Numeric firmware versions at or above this value allow odometer and engine hours to be
		 * set.
		 */
		private const val MIN_ODO_ENG_HRS_SET_FIRMWARE_VERSION = 320

		fun newInstance(): SollariaDiagnosticsFragment {
			return SollariaDiagnosticsFragment()
		}
	}
}
