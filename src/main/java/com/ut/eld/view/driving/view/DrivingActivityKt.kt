/*
 * Hosts the full-screen driving view and registers it as the app's driving dialog handler while
 * the activity is alive. It shows a confirmation dialog when asked. The view model keeps the
 * dialog's countdown and a flag, both filled from a fragment result when the dialog hands back its
 * remaining seconds. When the truck reports InMotion, the dialog is dismissed, the flag is cleared
 * and an open ChangeStatusFragment is popped. Going back from ChangeStatusFragment reopens the
 * dialog with the saved countdown if the flag was set.
 */
package com.ut.eld.view.driving.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.activity.viewModels
import app.binding.ActivityContentFrameBinding
import vehicle2.MotionState
import app.state3.DrivingDialog
import com.ut.eld.R
import com.ut.eld.loadFragment
import com.ut.eld.shared.Logger
import com.ut.eld.shared.SoundUtil
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.dutystatus.create.ChangeStatusFragment
import com.ut.eld.view.tab.MainActivity

class DrivingActivityKt : AbsEldActivity<ActivityContentFrameBinding>(ActivityContentFrameBinding::inflate), DrivingDialog {

    private var confirmDrivingDialog: ConfirmDrivingDialog? = null

    private val viewModel by viewModels<DrivingActivityViewModel>()
    private var isPaused = false
    /**
     * The paused flag is also set in onUserLeaveHint, so the screen counts as hidden as soon as
     * the user leaves it, not only after onPause.
     */
    override val isVisible get() = !isFinishing && !isDestroyed && !isPaused

    companion object {
        private const val RC_AUTO_CHANGE_DIALOG_STATE = "rc-dialog-state"

        fun start(context: Context) {
            // The local broadcast goes out before the launch, so receivers filtering on this
            // action hear about the driving state even if the activity already exists.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.ut.eld.driving.state"))
            context.startActivity(Intent(context, DrivingActivityKt::class.java).apply {
                // NEW_TASK lets callers start this from a non-activity context; REORDER_TO_FRONT
                // brings an existing instance forward instead of stacking a new one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            })
        }
    }

    override fun log(msg: String) {
        super.log("[DRIVING] : $msg")
    }

    override fun onDestroy() {
        super.onDestroy()
        confirmDrivingDialog = null
        log("onDestroy")
        // Passing null clears the registration made in onInit.
        subscribeDrivingUI(null)
    }

    override fun onPause() {
        super.onPause()
        log("onPause")
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        log("onResume")
        isPaused = false
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        isPaused = true
    }

    override fun onInit() {
        loadFragment(DrivingFragment::class, addToBackStack = false)
        subscribeDrivingUI(this)
        supportFragmentManager.setFragmentResultListener(RC_AUTO_CHANGE_DIALOG_STATE, this) { _, b ->
            viewModel.secondsTillAutoChange = b.getLong("arg_state").toInt()
            viewModel.didSaveConfirmDrivingDialogState = true
        }
        viewModel.truckStateObservable.observe(this) {
            if (it == MotionState.InMotion) {
                confirmDrivingDialog?.dismissAllowingStateLoss()
                viewModel.didSaveConfirmDrivingDialogState = false
                // This goes through onBackPressed, which pops only ChangeStatusFragment; the flag
                // was cleared just above, so the dialog is not reopened.
                if (findCurrentFragment() is ChangeStatusFragment)onBackPressed()
            }
        }
    }

    // Registers (or clears with null) this screen as the driving UI, keyed by the activity's identity string
    private fun subscribeDrivingUI(ui: DrivingDialog?) {
        app.eld.showEld(ui, toString())
    }

    @SuppressLint("InflateParams")
    private fun createAndShowConfirmDrivingDialog(force: Boolean = false) {
        Logger.d("CheckIsDriving", "createAndShowConfirmDrivingDialog ")
        if (isFinishing) return
        // Looking the dialog up by tag picks up one the fragment manager already holds, so a
        // second dialog and its sound are not produced.
        confirmDrivingDialog = supportFragmentManager.findFragmentByTag("ConfirmDrivingDialog") as? ConfirmDrivingDialog
        if (confirmDrivingDialog != null ) {
            Logger.d("CheckIsDriving", "dialog already SHOWING!" )
            return
        }
        Logger.d("CheckIsDriving", "createAndShowConfirmDrivingDialog.isFinishing ${isFinishing} ")
        val dialog = confirmDrivingDialog
        Logger.d("CheckIsDriving", "createAndShowConfirmDrivingDialog.dialog != null ${(dialog != null)}${" dialog.isVisible" + (dialog?.isVisible)}  force:$force"  )
        if (dialog != null && dialog.isVisible && !force) return
        Logger.d("CheckIsDriving", "createAndShowConfirmDrivingDialog.dialog != null && !force ${((dialog != null && dialog.isVisible && !force))} ")
        // Only fresh requests play the alert sound; the forced reopen after leaving
        // ChangeStatusFragment stays silent.
        if (!force) SoundUtil.play(this)
        Logger.d("CheckIsDriving", "createAndShowConfirmDrivingDialog.dialog != null && !force ${(dialog != null && !force)} ")
        confirmDrivingDialog = ConfirmDrivingDialog
                .show(supportFragmentManager, viewModel.secondsTillAutoChange.toLong(), RC_AUTO_CHANGE_DIALOG_STATE)
        log("[DRIVING_CONFIRMATION]: dialog is shown")
    }

    private fun findCurrentFragment() = supportFragmentManager.findFragmentById(R.id.container)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back is ignored unless ChangeStatusFragment is on screen, so the driving fragment itself
        // cannot be left with the back key.
        if (findCurrentFragment() is ChangeStatusFragment) {
            super.onBackPressed()
            if (viewModel.didSaveConfirmDrivingDialogState) {
                viewModel.didSaveConfirmDrivingDialogState = false
                // Passing true skips the sound and shows the dialog with the countdown saved by
                // the fragment result listener.
                createAndShowConfirmDrivingDialog(true)
            }
        }
    }

    override fun createAndShowConfirmPersonalConveyanceDialog() {
        // The personal conveyance prompt is suppressed while the user is on ChangeStatusFragment.
        if (findCurrentFragment() !is ChangeStatusFragment)
            super.createAndShowConfirmPersonalConveyanceDialog()
    }

    override fun finish() {
        // When MainActivity's IS_LAUNCHED flag is false, it is started first, so closing this
        // screen lands on it.
        if (!MainActivity.IS_LAUNCHED) MainActivity.start(this)
        super.finish()
    }

    override val isDriveConfirmationDialogVisible get() = confirmDrivingDialog?.isVisible ?: false
    override fun showConfirmDriveDialog() {
        // Callers may be on any thread; runOnUiThread moves the fragment transaction and dialog
        // checks onto the main thread.
        runOnUiThread {
            log("showConfirmDriveDialog ${findCurrentFragment()}")
            createAndShowConfirmDrivingDialog()
            Logger.d("CheckIsDriving", "showConfirmDriveDialog.findCurrentFragment() is ChangeStatusFragment ${findCurrentFragment() is ChangeStatusFragment}"  )
        }
    }
    override fun finishForever() {
        cancelDrivingScreen()
    }

    private fun cancelDrivingScreen() {
        finish()
    }
}
