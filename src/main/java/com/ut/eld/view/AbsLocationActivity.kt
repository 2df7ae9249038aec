/*
 * Base activity that takes its subclasses through the location permission and location settings
 * flow and serves location results as a LocationFetcher. A location state from the app's use case
 * maps to one action: request missing permissions, show a dialog that leads to app settings,
 * launch the Play services resolution intent, or notify listeners. Each activity-result callback
 * feeds back into checkLocationState, so the cycle repeats until the state settles. Returning from
 * app settings always asks for the missing permissions again.
 */
package com.ut.eld.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ut.eld.App
import com.ut.eld.EldLocationResult
import com.ut.eld.EldLocationState
import com.ut.eld.GpsState
import com.ut.eld.LocationFetcher
import com.ut.eld.R
import com.ut.eld.hasLocationPermissions
import com.ut.eld.missingLocationPermissions
import com.ut.eld.shared.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class AbsLocationActivity<V : ViewBinding>(factory: (LayoutInflater) -> V) :
    AbsSensorsActivity<V>(factory), LocationFetcher {

    interface LocationResolutionResultListener {
        fun isVisible(): Boolean
        fun onLocationResolved()
    }

    /**
     * Holds at most one dialog, because showPermissionDeniedDialog dismisses the previous one
     * before replacing it.
     */
    private var dialog: AlertDialog? = null
    private val listeners = arrayListOf<LocationResolutionResultListener>()

    private val locationUseCase by lazy { (application as App).getLocationUseCase }

    private val locationPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            val notGranted = permissions.filter { !it.value }.map { it.key }
            log("Permissions result $notGranted")
            if (notGranted.isNotEmpty()) {
                showPermissionDeniedDialog(R.string.error_no_required_permission) { openAppSettings() }
            } else {
                checkLocationState()
            }
        }

    private val locationResolutionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                onLocationSettingsResolved()
            } else {
                checkLocationState()
            }
        }

    private val appSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            launchLocationPermissionResolution()
        }

    private fun checkLocationState() {
        // Waits until the activity is resumed, so launchers and dialogs start only while it is in
        // the foreground. A null state ends the check with no action.
        lifecycleScope.launchWhenResumed {
            val state = withContext(Dispatchers.IO) {
                locationUseCase.getLocationState()
            } ?: return@launchWhenResumed
            checkLocationState(state)
        }
    }

    private fun checkLocationState(state: EldLocationState) {
        log("[LocationState] checkLocationState... $state")
        // Every state not listed here, including states that need no work, is treated as resolved
        // and goes to the listeners.
        when (state) {
            is EldLocationState.PermissionsResolutionRequired -> launchLocationPermissionResolution()
            is EldLocationState.BackgroundLocationPermissionResolutionRequired -> {
                showPermissionDeniedDialog(R.string.error_no_background_location_permission) {
                    openAppSettings()
                }
            }

            is EldLocationState.LocationResolutionRequired -> resolve(state)
            else -> onLocationSettingsResolved()
        }
    }

    override suspend fun getLocationResult(isReversed: Boolean): EldLocationResult? {
        val result = locationUseCase.getLocationResult(isReversed)
        // A ResolutionRequired result also starts the UI flow, but it is still returned to the
        // caller unchanged.
        if (result is EldLocationResult.ResolutionRequired) {
            checkLocationState(result.state)
        }
        log("getLocation... $result")
        return result
    }

    private fun launchLocationPermissionResolution() {
        log("[LocationState] launchLocationPermissionResolution.resolveLocationPermissions: start")
        locationPermissionsLauncher.launch(missingLocationPermissions.toTypedArray())
    }

    private fun log(msg: String) {
        Log.d("AbsLocationActivity", "[LOCATION]: $msg")
    }

    private fun resolve(required: EldLocationState.LocationResolutionRequired) {
        // Only a ResolvableApiException found as the cause of the stored exception can be
        // resolved. Anything else ends the flow silently, with no retry or dialog.
        val resolvable = required.exception?.cause
        if (resolvable is ResolvableApiException) {
            try {
                val intent = IntentSenderRequest.Builder(resolvable.resolution).build()
                locationResolutionLauncher.launch(intent)
            } catch (e: Exception) {
                Logger.e("AbsLocationActivity", "resolve", e)
            }
        }
    }

    override fun addResolutionResultListener(locationResolutionResultListener: LocationResolutionResultListener) {
        listeners.add(locationResolutionResultListener)
    }

    fun checkLocationPermissions() {
        log("[LocationState] checkLocationPermissions... ")
        // Acts only while permissions are missing. If they are all granted, location settings are
        // not checked from here.
        if (!hasLocationPermissions) {
            checkLocationState()
        }
    }

    override fun onGpsStateChanged(state: GpsState, isRealChange: Boolean) {
        super.onGpsStateChanged(state, isRealChange)
        // Only a real change to Off starts a check, so a GPS state that is merely reported again
        // does nothing.
        if (state == GpsState.Off && isRealChange) {
            checkLocationState()
        }
    }

    protected open fun onLocationSettingsResolved() {
        log("onLocationSettingsResolved...")
        // A listener that is not visible is skipped, and the event is not kept for it.
        listeners.forEach { listener ->
            if (listener.isVisible()) {
                listener.onLocationResolved()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissed on pause so the window does not outlive the foreground. It comes back only if
        // the flow runs again.
        dialog?.dismiss()
        log("[LocationState] onPause()")
    }

    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        appSettingsLauncher.launch(intent)
    }

    override fun removeResolutionResultListener(locationResolutionResultListener: LocationResolutionResultListener) {
        listeners.remove(locationResolutionResultListener)
    }

    override fun resolve(state: EldLocationState) {
        checkLocationState(state)
    }

    fun showPermissionDeniedDialog(@StringRes message: Int, onClick: () -> Unit) {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        // Not cancelable, so it closes only through the OK button, which runs onClick.
        dialog = MaterialAlertDialogBuilder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> onClick() }
            .show()
    }
}
