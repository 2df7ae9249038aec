/*
 * Static helpers for runtime permissions. One check for the Bluetooth scan permission depends on
 * the Android version. A camera gate either runs an action or starts the system permission
 * request. Two dialog variants explain that a permission is missing and offer a shortcut to this
 * app's details page in system settings. Both dialogs use one builder and differ only in what the
 * Cancel button does.
 */
package com.ut.eld.shared

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ut.eld.R

/**
 * Permission checks and the dialog that sends the user to the app settings when a permission was
 * denied for good.
 */
class PermissionHelper {
    companion object {
        /**
         * The camera request sends this request code, and the activity's
         * onRequestPermissionsResult receives it back to tell this request apart from others.
         */
        private const val RC_CAMERA_PERMISSION = 23

        /** Below Android 12 scanning needs no runtime permission. */
        @JvmStatic
        fun isBluetoothScanPermission(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED

        /** Runs the action when the camera permission is granted, otherwise asks for it. */
        @JvmStatic
        fun doWithCameraPermission(activity: Activity, action: () -> Unit) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                action()
            } else {
                // The request does not run the action. The user's answer arrives later,
                // asynchronously, in the activity's callback with RC_CAMERA_PERMISSION.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), RC_CAMERA_PERMISSION)
            }
        }

        @JvmStatic
        fun showPermissionsDeniedDialog(activity: Activity) {
            createDeniedDialog(activity).setNegativeButton(R.string.cancel, null).show()
        }

        /** Like [showPermissionsDeniedDialog], but cancelling runs onCancel (the caller finishes). */
        @JvmStatic
        fun showPermissionsDeniedDialogCancelFinishThis(activity: Activity, onCancel: () -> Unit) {
            createDeniedDialog(activity)
                .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
                .show()
        }

        /**
         * setCancelable(false) blocks the back press and outside touches, so a button is the only
         * way out. The "package" URI with this app's package name opens its own settings page.
         */
        private fun createDeniedDialog(activity: Activity) = MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.error_no_required_permission)
            .setCancelable(false)
            .setPositiveButton(R.string.settings) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
    }
}
