/*
 * Shows a dialog that cannot be dismissed, telling the user that a required permission is missing
 * and offering to open this app's system details page. Either button runs the supplied callback,
 * so the caller continues the same way whichever the user picks.
 */
package com.ut.scaner.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ut.scaner.R

class HelpWithPermission {
    companion object {
        fun showPermissionsDeniedDialog(activity: Activity,function: () -> Unit) {
            MaterialAlertDialogBuilder(activity)
                    .setCancelable(false)
                    .setMessage(activity.getString(R.string.error_no_required_permission))
                    .setPositiveButton(R.string.settings) { _, _ ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                        activity.startActivity(intent)
                        // Runs right after the settings screen is requested, not when the user
                        // returns from it.
                        function()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> function()}
                    .show()

        }
    }
}
