/*
 * Base activity that ties the screen lifecycle to ELD device state, firmware updates, progress
 * dialogs, personal-conveyance confirmation and local broadcasts. onInit starts two flow observers
 * that run only while the activity is resumed. onResume checks the session, firmware and pending
 * personal-conveyance confirmation, then registers six local broadcast receivers. onPause
 * unregisters those receivers and closes the confirmation dialog. Subclasses react through the
 * open hooks (onDeviceStateChanged, onUpdateUi, onNewMsg, onGeneralSyncFinished), and
 * `progressDialog`, `dialog` and `confirmPcDialog` hold the dialogs these paths open so they can
 * be reused or dismissed later.
 */
package com.ut.eld.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.binding.DialogConfirmDutyStatusBinding
import app.debug.ConnectionState
import app.eld4.EventType
import adapter.isInProgress
import beltetia.BelteTiaType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ut.eld.App
import com.ut.eld.R
import com.ut.eld.SinglePaneActivity
import com.ut.eld.data.UserData
import com.ut.eld.hasBluetoothPermissions
import com.ut.eld.isNetworkOn
import com.ut.eld.registerLocalBroadcastReceiver
import com.ut.eld.unregisterLocalReceivers
import com.ut.eld.shared.DialogsUtil
import com.ut.eld.shared.Logger
import com.ut.eld.shared.PermissionHelper
import com.ut.eld.shared.Pref
import com.ut.eld.shared.ProgressDialogFragment
import com.ut.eld.shared.Validator
import com.ut.eld.view.dialog.UpdateFirmwareDialogFragment
import com.ut.eld.view.start.StartActivity
import com.ut.eld.view.tab.MainActivity
import com.ut.eld.view.tab.UpdateAvailableCheckerV2
import com.ut.eld.view.tab.log.view.OnFetchItemsToClaimListener
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

abstract class AbsEldActivity<V : ViewBinding>(factory: (LayoutInflater) -> V) :
    AbsLocationActivity<V>(factory), Loggable {

    /**
     * Holds the last update-check or message dialog so that onDestroy can dismiss it.
     */
    protected var dialog: AlertDialog? = null

    /**
     * Exposed as a plain field so Java subclasses can reach it. It is the legacy progress dialog,
     * created by setIsProgressDialogShowingOld and reused by the retrieval-status paths.
     */
    @JvmField
    protected var progressDialog: ProgressDialog? = null
    /**
     * Null whenever no personal-conveyance confirmation is open. The create method uses this to
     * avoid stacking a second copy.
     */
    private var confirmPcDialog: Dialog? = null

    var onFetchItemsToClaimListener: OnFetchItemsToClaimListener? = null

    /**
     * Returns true when the app may use Bluetooth. Below Android S no runtime permission is
     * needed, so the result is always true there. Otherwise, when the permissions are missing, the
     * user is prompted and false is returned, so callers must retry after the permission result
     * arrives through onRequestPermissionsResult.
     */
    fun hasBluetoothPermissions(): Boolean {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            return true
        }
        if (!this.hasBluetoothPermissions) {
            Logger.d("PermissionH", "hasBluetoothPermissions.not()")
            if (!EasyPermissions.somePermissionPermanentlyDenied(
                    this,
                    arrayListOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                )
            ) {
                Logger.d("PermissionH", "hasBluetoothPermissions.somePermissionPermanentlyDenied")
                PermissionHelper.showPermissionsDeniedDialog(this)
            } else
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.bluetooth_permissions_rationale),
                    2,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            return false
        } else Logger.d("PermissionH", "hasBluetoothPermissions.YEP()")
        return true
    }

    val app: App
        get() = application as App

    /**
     * Reads the current firmware-update state once on resume. The flow collector in
     * handleSollariaUpdateFirmwareStates only runs after onInit, so an update already in progress
     * is still surfaced when the screen returns.
     */
    private fun checkFirmwareIsUpdating() {
        if (this is StartActivity || this is SinglePaneActivity) return
        val isUpdating =
            app.sollaRiaProvider.firmwareUpdateState().value.isInProgress()
        log("checkFirmwareIsUpdating: $isUpdating")
        if (isUpdating) showUpdateFirmwareDialogFragment()
    }

    /**
     * Only StartActivity runs the update check, and only with a network. The returned dialog is
     * kept in `dialog` so it is dismissed in onDestroy.
     */
    private fun checkForUpdates() {
        if (!isNetworkOn) return
        if (this is StartActivity) {
            UpdateAvailableCheckerV2.checkForUpdates(this) {
                dialog = it
            }
        }
    }

    /**
     * Clears the field after dismissing, so createAndShowConfirmPersonalConveyanceDialog can build
     * a fresh dialog next time.
     */
    private fun dismissConfirmPcDialog() {
        if (confirmPcDialog != null) {
            (confirmPcDialog ?: return).dismiss()
            confirmPcDialog = null
        }
    }

    /**
     * Skipped for StartActivity and SinglePaneActivity. repeatOnLifecycle cancels both collectors
     * when the activity drops below RESUMED and restarts them on the next resume, so no dialog is
     * shown from the background.
     */
    @SuppressLint("CommitTransaction")
    private fun handleSollariaUpdateFirmwareStates() {
        if (this is StartActivity) return
        if (this is SinglePaneActivity) return
        val sollaRiaProvider = app.sollaRiaProvider
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The adapter's offer: an update waits for the driver's confirmation
                launch {
                    // Runs in a child coroutine because collect never returns. Without it, the
                    // firmware-state collector below would never start.
                    sollaRiaProvider.wrapperStateFlow.collect {
                        val isOffered = (it as? adapter.ConnectionState.Connected)?.confirmFirmwareUpdate == true
                        if (isOffered) showUpdateFirmwareDialogFragment()
                    }
                }
                // Collected directly in the repeat block, so it suspends there alongside the child
                // collector above.
                sollaRiaProvider.firmwareUpdateState()
                    .collect { if (it.isInProgress()) showUpdateFirmwareDialogFragment() }
            }
        }
    }

    /**
     * Hide eld reconciliation dialog.
     */
    private fun hideEldRetrievalStatusDialog() {
        if (isFinishing || isDestroyed) return
        if (null != progressDialog) {
            if ((progressDialog ?: return).isShowing) {
                (progressDialog ?: return).dismiss()
            }
        }
    }

    /**
     * Hide eld reconciliation dialog.
     */
    private fun hideSollaRiaRetrievalStatusDialog() {
        if (isFinishing || isDestroyed) return
        if (null != progressDialog) {
            if ((progressDialog ?: return).isShowing) {
                (progressDialog ?: return).dismiss()
            }
            setIsProgressDialogShowing(isShowing = false)
        }
    }

    /**
     * Forwards every Bluetooth connection state to the onDeviceStateChanged hook, only while
     * resumed. StartActivity gets no such updates.
     */
    private fun observeBluetoothState() {
        if (this is StartActivity) return

        log("observeBluetoothState: start")

        val eldBluetoothManager = app.eldBluetoothManager
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                eldBluetoothManager.connectionState()
                    .collect { state -> onDeviceStateChanged(state) }
            }
        }
    }

    private fun onOpenPcConfirmationDialog() {
    }

    /**
     * @param msg       message to display in progress dialog
     * @param isShowing flag indicated is progress dialog is showing or not.
     */
    fun setIsProgressDialogShowing(
        msg: String = "",
        isShowing: Boolean = true
    ) {
        // An empty message falls back to the generic please-wait text.
        var _progressDialogMsg = msg
        if (_progressDialogMsg.isEmpty()) {
            _progressDialogMsg = getString(R.string.please_wait)
        }
        // Drives the fragment-based progress dialog, which is separate from the `progressDialog`
        // field used by the legacy methods.
        ProgressDialogFragment.start(
            supportFragmentManager,
            _progressDialogMsg,
            isShowing
        )
    }

    /**
     * Legacy variant working on the `progressDialog` field. When no dialog is showing, a new
     * non-cancelable one is created and stored. If one is already visible, only its message is
     * changed. Hiding only dismisses it and keeps the reference for reuse.
     */
    private fun setIsProgressDialogShowingOld(
        msg: String = "",
        isShowing: Boolean = true
    ) {
        var message = msg
        if (message.isEmpty()) {
            message = getString(R.string.please_wait)
        }
        if (isShowing) {
            if (progressDialog?.isShowing != true) {
                val newDialog = ProgressDialog(this)
                newDialog.setCancelable(false)
                newDialog.setCanceledOnTouchOutside(false)
                newDialog.setMessage(message)
                newDialog.show()
                progressDialog = newDialog
            } else {
                progressDialog?.setMessage(message)
                progressDialog?.show()
            }
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * Re-shows the existing progress dialog with whatever message it last had. If no dialog was
     * ever created, nothing is shown.
     */
    private fun showEldRetrievalStatusDialog() {
        if (isFinishing || isDestroyed) return
        Logger.logToFileNew("[DEVICE_STATE_RECEIVER]", "showEldRetrievalStatusDialog ->  $progressDialog")
        if (null != progressDialog) {
            if ((progressDialog ?: return).isShowing) {
                (progressDialog ?: return).dismiss()
            }
            (progressDialog ?: return).show()
        }
    }

    /**
     * Both values come from the device-state broadcast, where -1 means the extra was missing. In
     * that case the method only dismisses a mismatched dialog and shows nothing.
     */
    private fun showSollaRiaRetrievalStatusDialog(count: Int, progress: Int) {
        if (isFinishing || isDestroyed) return
        // a running dialog with another maximum is replaced
        if (progressDialog?.isShowing == true && progressDialog?.max != count) {
            progressDialog?.dismiss()
        }
        // Example: count 50, progress 40 shows "ELD Synchronisation 40%" with max 50. A later
        // broadcast with progress 100 shows it and then immediately dismisses it, ending the sync
        // display.
        if (count != -1 && progress != -1) {
            setIsProgressDialogShowingOld("ELD Synchronisation $progress%")
            progressDialog?.setTitle("Please wait...")
            progressDialog?.max = count
            Logger.d("SollaRiaSync.Dialog", "[count]$count [progress]$progress")
            progressDialog?.progress = progress
            progressDialog?.show()
            if (progress >= 100) {
                progressDialog?.dismiss()
            }
        }
    }

    private fun showUpdateFirmwareDialogFragment() {
        UpdateFirmwareDialogFragment.show(supportFragmentManager)
    }

    protected open fun onBluetoothNotConnected() {}
    @SuppressLint("InflateParams")
    protected open fun createAndShowConfirmPersonalConveyanceDialog() {
        if (!isFinishing) {
            Logger.logToFileNew(
                TAG,
                "[YM_PC_RESET] :: createAndShowConfirmPersonalConveyanceDialog :: start"
            )
            if (null != confirmPcDialog && (confirmPcDialog?.isShowing == true)) return
            val dialogBinding = DialogConfirmDutyStatusBinding.inflate(layoutInflater)
            dialogBinding.tvSecondsTillAuto.visibility = View.GONE
            dialogBinding.progressBar.visibility = View.GONE
            dialogBinding.message.visibility = View.VISIBLE
            dialogBinding.message.text = getString(R.string.would_you_like_to_continue_pc)
            dialogBinding.btnContinueConveyance.text =
                getString(R.string.continue_personal_conveyance_status)
            dialogBinding.btnContinueConveyance.setOnClickListener {
                Pref.setIsWaitingForPcConfirmation(false)
                dismissConfirmPcDialog()
            }
            dialogBinding.btnChangeStatus.setText(R.string.change_status)
            dialogBinding.btnChangeStatus.setOnClickListener {
                dismissConfirmPcDialog()
                SinglePaneActivity.startChangeStatus(
                    this,
                    EventType.DutyOn,
                    true
                )
            }
            confirmPcDialog = DialogsUtil.createDialog(dialogBinding.root)
            confirmPcDialog?.show()
            Logger.logToFileNew(
                TAG,
                "[YM_PC_RESET] :: createAndShowConfirmPersonalConveyanceDialog :: show called!"
            )
        }
    }

    open fun onDeviceStateChanged(state: ConnectionState) {}

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  LIFECYCLE ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public override fun onInit() {
        observeBluetoothState()
        handleSollariaUpdateFirmwareStates()
    }

    /**
     * Maps a flag to a view alpha: true gives 0.2 (dimmed), false gives 1 (opaque).
     */
    protected val Boolean.alpha: Float
        get() = if (this) 0.2f else 1f

    /**
     * The receivers are lazy so the same instance is registered in onResume and unregistered in
     * onPause. A new object each time could not be unregistered.
     */
    private val synchronizationStatesReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onGeneralSyncFinished()
            }
        }
    }
    private val firebaseCloudMessagingReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onUpdateUi()
            }
        }
    }
    private val updatesReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                ensurePcConfirmDialogIsShowing()
            }
        }
    }
    private val incomingMessagesReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onNewMsg(intent)
            }
        }
    }
    private val eldEventsReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onUpdateUi()
            }
        }
    }
    /**
     * The SollaRia extra selects the progress-bar dialog. Any other device-state broadcast
     * re-shows the legacy dialog.
     */
    private val deviceStateReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The retrieval details (ServiceBroadcasts.sendRetrievalDetails) drive the
                // SollaRia progress dialog; any other device state shows the dialog again.
                if (intent?.hasExtra("com.ut.sollaria.has.eld.retrieval.status") == true) {
                    showSollaRiaRetrievalStatusDialog(
                        intent.getIntExtra("com.ut.sollaria.has.eld.retrieval.count", -1),
                        intent.getIntExtra("com.ut.sollaria.has.eld.retrieval.progress", -1)
                    )
                } else showEldRetrievalStatusDialog()
            }
        }
    }

    protected open fun onNewMsg(intent: Intent?) {}
    protected open fun finishMain() {}
    protected open fun onGeneralSyncFinished() {}
    /**
     * Called on resume and when special-driving updates arrive. The state is checked again inside
     * runOnUiThread because the block may run later, after the activity has started finishing. If
     * a confirmation is pending but the driver is no longer in personal conveyance (neither the
     * BelteTia state nor the current duty event), the pending flag is cleared instead of showing
     * the dialog.
     */
    fun ensurePcConfirmDialogIsShowing() {
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            if (isFinishing || isDestroyed || this is SinglePaneActivity) return@runOnUiThread
            val pcWaitIsActive = Pref.isWaitingForPcConfirmation()
            val isInPcStatus =
                app.belteTiaUseCase.stateFlow.value == BelteTiaType.PersonalConveyance

            if (pcWaitIsActive) {
                if (isInPcStatus || UserData.currentDutyEventType === EventType.DutyOffPersonalConveyance)
                    createAndShowConfirmPersonalConveyanceDialog()
                else Pref.setIsWaitingForPcConfirmation(false)
            }
        }
    }

    /**
     * Dismisses the retained dialogs so they do not outlive the activity window.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        if (progressDialog != null) progressDialog?.dismiss()
    }

    protected open fun onUpdateUi() {
        Logger.d(
            TAG,
            "ISSUE_freeze :: update! "
        )
    }

    /**
     * Receivers live only between onResume and onPause, so broadcasts sent while paused are not
     * delivered to this screen. The confirmation dialog is closed and rebuilt by
     * ensurePcConfirmDialogIsShowing on the next resume.
     */
    override fun onPause() {
        super.onPause()
        unregisterLocalReceivers(synchronizationStatesReceiver,
            firebaseCloudMessagingReceiver, updatesReceiver,
            incomingMessagesReceiver, eldEventsReceiver,
            deviceStateReceiver
        )
        dismissConfirmPcDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwarding to EasyPermissions lets this activity receive its grant and deny callbacks
        // for the request made in hasBluetoothPermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        val eldBluetoothManager = app.eldBluetoothManager
        // The Bluetooth manager is notified on every resume, before the session check below can
        // redirect away.
        eldBluetoothManager.onActivityResumed()
        checkFirmwareIsUpdating()
        // A driver id of zero or below on MainActivity means there is no valid session. Stored
        // preferences, session data and time state are reset, the task is cleared and the start
        // screen opened. In that case no receivers are registered.
        if (this is MainActivity && UserData.driver.id <= 0L) {
            Pref.clear()
            app.sessionDataUseCase.clear()
            app.timeUseCase.reset()
            finishAffinity()
            StartActivity.start(this)
        } else {
            ensurePcConfirmDialogIsShowing()
            checkForUpdates()

            // Action strings must match what the senders broadcast. Each receiver here is
            // unregistered in onPause.
            registerLocalBroadcastReceiver(synchronizationStatesReceiver, "action_item_synced"
            )
            registerLocalBroadcastReceiver(firebaseCloudMessagingReceiver, "action_fcm"
            )
            registerLocalBroadcastReceiver(updatesReceiver, "ACTION_SPECIAL_DRIVING_UPDATED"
            )
            registerLocalBroadcastReceiver(incomingMessagesReceiver, "ACTION_NEW_MESSAGES"
            )
            registerLocalBroadcastReceiver(eldEventsReceiver, "com.ut.eld.driving.state")
            registerLocalBroadcastReceiver(deviceStateReceiver, "com.ut.eld.action.device.state")
        }
    }

    /**
     * Does nothing when called on StartActivity itself. From any other screen it opens
     * StartActivity with CLEAR_TOP and finishes every activity in the task affinity.
     */
    protected open fun forceLogout() {
        if (!Validator.stringsEqual(
                javaClass.simpleName,
                StartActivity::class.java.simpleName
            )
        ) {
            val intent = Intent(this, StartActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finishAffinity()
        }
    }

    protected fun askNotificationsPermission() {
    }

    fun showMessageDialog(
        message: String?,
        onClick: () -> Unit = {}
    ) {
        // A null or empty message shows no dialog. The new dialog replaces the reference in
        // `dialog` for later dismissal.
        if (null == message || message.isEmpty()) return
        dialog = MaterialAlertDialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ ->
                onClick.invoke()
            }
            .show()
    }

    /**
     * Hide keyboard.
     */
    protected fun hideKeyboard() {
        // Does nothing when no view has focus or the focused view is not attached to a window.
        currentFocus?.let {
            it.windowToken?.let {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(it, 0)
            }
        }
    }

    companion object {
        const val ARG_FINISH_MAIN = "ARG_FINISH_MAIN"
        const val REQUEST_CODE_STATUS_CHANGE = 201

        /**
         * Log tag used by this class's file and debug logging.
         */
        private val TAG = AbsEldActivity::class.java.simpleName
    }
}
