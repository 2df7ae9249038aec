/*
 * Queries the Play app update info asynchronously. When it reports an update, it shows a dialog
 * whose positive button starts a flexible update flow. The result returns to the activity under
 * AppUpdateChecker.UPDATE_REQUEST_CODE.
 */
package com.ut.eld.view.tab

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import appupdate.AppUpdateChecker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.ut.eld.R

/**
 * Asks the store whether a newer version exists and, if so, offers it in a dialog; the dialog is
 * handed to onDialog so the caller can dismiss it with its own.
 */
object UpdateAvailableCheckerV2 {

    fun checkForUpdates(activity: Activity, onDialog: (AlertDialog) -> Unit) {
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        // Only the success path is handled; a failed query shows nothing.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return@addOnSuccessListener
            // The answer arrives later, so the activity may be gone by then; no dialog is built on
            // a finishing or destroyed activity.
            if (activity.isFinishing || activity.isDestroyed) return@addOnSuccessListener
            val dialog = MaterialAlertDialogBuilder(activity)
                .setMessage(R.string.update_available)
                .setPositiveButton(R.string.update) { _, _ ->
                    appUpdateManager.startUpdateFlowForResult(
                        info, AppUpdateType.FLEXIBLE, activity, AppUpdateChecker.UPDATE_REQUEST_CODE
                    )
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
            // onDialog receives the dialog after it is already shown.
            onDialog(dialog)
        }
    }
}
