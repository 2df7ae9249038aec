/*
 * Offers an ELD adapter firmware update, starts or cancels it through DevicesService, and shows
 * the status and progress it receives as local broadcasts. onAttach registers StatusReceiver.
 * onViewCreated wires the buttons and restores the screen mode from the stored started flag. The
 * receiver passes statuses to firmwareProcess and positive progress to firmwareProgress. The
 * AdapterPrefs flags are shared state that is reset on Finish, on Fail or on dismissal, and both
 * Finish and Fail close the dialog after five seconds.
 */
package com.ut.eld.view.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.App
import com.ut.eld.R
import com.ut.eld.services.DevicesService
import com.ut.eld.shared.Logger
import com.ut.eld.view.tab.MainActivity

import app.binding.DialogUpdateFirmwareBinding
import app.debug.AdapterPrefs
import app.debug.DeviceSession
import app.debug.DeviceType
import com.eld.adapters.UpdateFirmwareStatus

class UpdateFirmwareDialog : AbsBindingDialogFragment<DialogUpdateFirmwareBinding>(
	DialogUpdateFirmwareBinding::inflate
) {

	/**
	 * Shown in the header only while an update is running, because updateProcessModeView passes
	 * hasStartedUpdate as its visibility.
	 */
	private val header_warning =  "Please, do not turn off the power and do not pull out ELD adapter!\n "
	private val dTag = "FirmwareDialog"
	private var statusReceiver: StatusReceiver? = null
	var cont: MainActivity? = null
	/**
	 * Set in onCreateView and cleared on dismissal; it gates the cancel work in
	 * dismissAllowingStateLoss and the delayed auto-dismiss, so that work runs at most once per
	 * launch.
	 */
	var isLaunched = false

	private val headerStatus: TextView
		get() = binding.updateStatusHeader

	private val materialProgressBar: LinearProgressIndicator
		get() = binding.progressBar

	private val statusView: TextView
		get() = binding.updateStatusMsg

	private fun startFirmwareUpdate(isConfirmed: Boolean) {
		// Copied to a local val so the smart cast to non-null works on the mutable property.
		val cont = this.cont
		if (cont != null) DevicesService.updateFirmware(cont, isConfirmed)
	}

	private fun startUpdate() {
		startFirmwareUpdate(true)

		// Storing the started flag makes onViewCreated reopen the dialog in progress mode if it is
		// recreated.
		AdapterPrefs.setStartedUpdateFirmware(true)
		AdapterPrefs.setPendingConfirmForUpdate(false)
		updateProcessModeView(true)
	}

	private fun updateHeaderStatus(header: String, visibility: Boolean) {
		Logger.d(dTag, "[DIALOG]:: updateHeaderStatus $header")
		// Without an attached activity the binding views may be unavailable, so the header is left
		// untouched.
		if (activity == null) return

		headerStatus.setVisibility(View.VISIBLE)
		headerStatus.setText(header)
		// The text is always set, but the header stays visible only when visibility is true.
		if (!visibility) headerStatus.setVisibility(View.GONE)
		else headerStatus.setVisibility(View.VISIBLE)
	}

	/**
	 * Update view to two states
	 * 1. Start update process
	 * 2. Waiting for confirm and executing update.
	 *
	 * @param hasStartedUpdate - process has started.
	 */
	private fun updateProcessModeView(hasStartedUpdate: Boolean) {
		binding.btnUpdateFirmware.visibility = if (hasStartedUpdate) View.GONE else View.VISIBLE
		binding.btnDismissUpdateFirmware.visibility = if (hasStartedUpdate) View.GONE else View.VISIBLE
		// The mode text goes into the status line, while the power warning goes into the header.
		val header = if (hasStartedUpdate) "Initialization..." else getString(R.string.up_fm_header)

		updateViewStatus(header)
		updateHeaderStatus(header_warning, hasStartedUpdate)
	}

	private fun updateViewStatus(status: String) {
		statusView.text = status
	}

	override fun dismissAllowingStateLoss() {
		// Only a launched dialog cancels: it unregisters the receiver, calls updateFirmware with
		// false and clears the has-update and pending flags. The started flag is not touched here,
		// so the auto-dismiss after Finish or Fail also goes through this path.
		if (cont != null && isLaunched) {
			LocalBroadcastManager.getInstance(cont!!).unregisterReceiver(statusReceiver!!)
			startFirmwareUpdate(false)
			AdapterPrefs.setHasFirmwareUpdate(false)
			AdapterPrefs.setPendingConfirmForUpdate(false)
		}
		isLaunched = false
		super.dismissAllowingStateLoss()
	}

	fun firmwareProcess(status: UpdateFirmwareStatus) {
		when (status) {
			UpdateFirmwareStatus.Init -> {
				updateViewStatus("Initialization...")
				materialProgressBar.visibility = View.VISIBLE
			}

			// Start and InProgress share one branch, and both keep the started flag set so a
			// reopened dialog shows progress mode.
			UpdateFirmwareStatus.Start,
			UpdateFirmwareStatus.InProgress -> {
				updateViewStatus("Updating...")
				materialProgressBar.visibility = View.VISIBLE
				AdapterPrefs.setStartedUpdateFirmware(true)
			}

			UpdateFirmwareStatus.Finish -> {
				AdapterPrefs.setHasFirmwareUpdate(false)
				AdapterPrefs.setPendingConfirmForUpdate(false)
				AdapterPrefs.setStartedUpdateFirmware(false)
				updateViewStatus("Firmware Update Completed")
				binding.btnOkClose.visibility = View.VISIBLE
				materialProgressBar.visibility = View.GONE
				updateHeaderStatus("", false)
				// After 5000 ms the dialog closes itself, unless the user has already closed it
				// with OK or it is no longer added.
				Handler(Looper.getMainLooper()).postDelayed({
					if (isLaunched && isAdded) dismissAllowingStateLoss()
				}, 5000)
			}

			// Unlike Finish, this branch leaves the header warning visible.
			UpdateFirmwareStatus.Fail -> {
				AdapterPrefs.setHasFirmwareUpdate(false)
				AdapterPrefs.setPendingConfirmForUpdate(false)
				AdapterPrefs.setStartedUpdateFirmware(false)
				updateViewStatus("Firmware Update Failed")
				binding.btnOkClose.visibility = View.VISIBLE
				materialProgressBar.visibility = View.GONE
				Handler(Looper.getMainLooper()).postDelayed({
					if (isLaunched && isAdded) dismissAllowingStateLoss()
				}, 5000)
			}

			else -> {}
		}
	}

	fun firmwareProgress(progress: Int) {
		// The value is measured against the maximum of 100 set in onViewCreated, so 42 fills 42%
		// of the bar.
		materialProgressBar.progress=progress
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		statusReceiver = StatusReceiver()
		// Throws ClassCastException if the host is not a MainActivity.
		cont = context as MainActivity
		val intentFilter = IntentFilter("com.ut.eld.action.update.firmware.status")
		intentFilter.addAction("com.ut.eld.action.update.firmware.status")
		Logger.d(dTag, "[DIALOG]:: onAttach.registerReceiver")
		LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver!!, intentFilter)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		Logger.logToFileIFirmwareUpdate(dTag,"[DIALOG]::onCreateView")
		isLaunched = true
		// Opening the dialog consumes the pending-update flag.
		AdapterPrefs.setHasFirmwareUpdate(false)
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDetach() {
		super.onDetach()
		if (cont != null && statusReceiver != null) {
			LocalBroadcastManager.getInstance(cont!!).unregisterReceiver(statusReceiver!!)
			Logger.d(dTag, "[DIALOG]:: onDetach.unregisterReceiver")
		}
	}

	override fun onResume() {
		super.onResume()
		// When a PacificTrack adapter is used and no network is available, the dialog closes on
		// resume, and because isLaunched is true this also sends the cancel call.
		if (!App.getInstance().isNetworkAvailable() && DeviceSession.deviceType == DeviceType.PacificTrack) dismissAllowingStateLoss()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The back key and outside touches cannot close the dialog, so only the buttons and the
		// auto-dismiss can.
		isCancelable = false
		binding.btnUpdateFirmware.setOnClickListener { startUpdate() }
		binding.btnDismissUpdateFirmware.setOnClickListener { dismissAllowingStateLoss() }
		binding.btnOkClose.setOnClickListener { dismissAllowingStateLoss() }
		binding.progressBar.setMax(100)
		updateProcessModeView(AdapterPrefs.isStartedUpdateFirmware())
	}

	/*Broadcast receiver for gotten firmware update status.*/
	inner class StatusReceiver : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val action = intent.action
			// Status and progress are checked independently, so one intent can carry both.
			if ("com.ut.eld.action.update.firmware.status" == action && intent.getSerializableExtra("arg_update_firmware_status") != null) {
				val updateStatus = intent.getSerializableExtra("arg_update_firmware_status") as UpdateFirmwareStatus
				Logger.logToFileIFirmwareUpdate(dTag, "[DIALOG]::status $updateStatus")
				firmwareProcess(updateStatus)
			}
			if ("com.ut.eld.action.update.firmware.status" == action) {
				// A missing extra defaults to -1. Only values above zero are applied, so 0 and -1
				// leave the bar as it is.
				val progress = intent.getIntExtra("arg_update_firmware_progress", -1)
				if (progress > 0) {
					Logger.logToFileIFirmwareUpdate(dTag,"[DIALOG]::progress $progress")
					firmwareProgress(progress)
				}
			}
		}
	}

	companion object {
		/**
		 * Returns the shown instance so the caller can keep a reference to it.
		 */
		fun show(fm: FragmentManager): UpdateFirmwareDialog {
			val dialog = UpdateFirmwareDialog()
			dialog.show(fm, "UpdateFirmwareDialog")
			return dialog
		}
	}
}
