/*
 * Settings screen for the adapter's odometer auto-detect. It loads two flags from AdapterPrefs
 * into switches and passes switch changes to the view model. Either apply button pushes the
 * resulting configuration to the adapter. The extended switch's container is visible only while
 * the main switch is on and the view model reports the adapter can do it; this is checked again on
 * every toggle of the main switch.
 */
package com.ut.eld.view.bluelink

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import app.binding.ActivityBluelinkBinding
import app.debug.AdapterPrefs
import app.debug.DeviceSession
import app.debug.PtSdkUtil
import app.state2.BlueLinkSettings
import app.state2.DeviceStatus
import com.ut.eld.AbsBindingActivity

/**
 * Settings of the WirelessLink adapter: odometer auto-detect and, where the adapter reports it
 * can, the extended auto-detect.
 */
class BlueLinkActivity : AbsBindingActivity<ActivityBluelinkBinding>(ActivityBluelinkBinding::inflate) {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BlueLinkActivity::class.java))
        }
    }

    private val viewModel: BlueLinkActivityViewModel by viewModels()

    override fun onInit() {
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.applySettings.setOnClickListener { applyConfig() }
        binding.applyObdValue.setOnClickListener { applyConfig() }
        binding.switchAutodetectOdometer.isChecked = AdapterPrefs.getOdometerAutodetect()
        // The checked state is set before the listener is attached, so loading the saved value
        // does not call the view model.
        binding.switchAutodetectOdometer.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAutoDetectBranera(isChecked)
            showExtended(isChecked)
        }
        binding.extendedFilterAutodetect.isChecked = AdapterPrefs.isOdometerAutodetectExtended()
        binding.extendedFilterAutodetect.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setExtendedAutoDetectBranera(isChecked)
        }
        // Listeners do not fire for the starting state, so visibility is set here once for the
        // loaded value.
        showExtended(binding.switchAutodetectOdometer.isChecked)
    }

    /**
     * Stores the configuration under the id BusEventHandler compares the adapter's read-back with,
     * then signals JBusController (it listens on PtSdkUtil's preferences) to write it to the adapter.
     */
    private fun applyConfig() {
        val settingsId = BlueLinkSettings.buildSettingsId(AdapterPrefs.getUserId(), AdapterPrefs.getVehicleId(),
            DeviceSession.deviceName)
        AdapterPrefs.setBlueLinkSettings(settingsId, DeviceStatus.encode())
        PtSdkUtil.toggleNewConfigAvailable()
    }

    private fun showExtended(isAutodetectOn: Boolean) {
        binding.autodetectExtendedContainer.visibility =
            if (isAutodetectOn && viewModel.isAbleToExtendedAutoDetect()) View.VISIBLE else View.GONE
    }
}
