/*
 * Fills the settings screen from UserData.settings and Pref, then routes each control either to
 * the view model or to another screen. The switches are set before their listeners are attached,
 * so loading the stored values does not write them back through the view model. Cache invalidation
 * is the one long task. Its state observer shows the progress bar while loading, reports logoff
 * and network errors in a dialog, and on success closes this screen and opens the start screen.
 */
package com.ut.eld.view.settings

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import app.binding.SettingsBinding
import com.ut.eld.SinglePaneActivity
import com.ut.eld.data.UserData
import com.ut.eld.shared.Pref
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.bluelink.BlueLinkActivity
import com.ut.eld.view.dialog.signalstrength.SignalStrengthDialogFragment
import com.ut.eld.view.password.change.ChangePasswordActivity
import com.ut.eld.view.start.StartActivity

/**
 * Driver settings: sound, violation highlights, six-pin cable, password, BLE signal strength,
 * adapter screens, and invalidating the caches.
 */
class SettingsActivityKt : AbsEldActivity<SettingsBinding>(SettingsBinding::inflate) {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivityKt::class.java))
        }
    }

    private val viewModel: SettingsActivityViewModel by viewModels()

    override fun onInit() {
        super.onInit()
        with(binding) {
            toolbarSettings.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

            switchSound.isChecked = UserData.settings.isSoundOn
            switchHighlight.isChecked = UserData.settings.isHighlightViolations
            switchTo6pin.isChecked = UserData.settings.isUse6pin
            switchSound.setOnCheckedChangeListener { _, isChecked -> viewModel.setEnableSound(isChecked) }
            switchHighlight.setOnCheckedChangeListener { _, isChecked -> viewModel.setHighlightViolations(isChecked) }
            switchTo6pin.setOnCheckedChangeListener { _, isChecked -> viewModel.setSixPin(isChecked) }

            // Read once here and not kept in sync, so a MAC changed elsewhere shows only when this
            // screen opens again.
            defDeviceMacAddress.text = Pref.getDeviceMac()
            changePassword.setOnClickListener { ChangePasswordActivity.start(this@SettingsActivityKt) }
            signalStrength.setOnClickListener { SignalStrengthDialogFragment.show(supportFragmentManager) }
            settingContainerSollaRiaDiagnostic.setOnClickListener {
                startActivity(SinglePaneActivity.getSollariaDiagnosticsIntent(this@SettingsActivityKt))
            }
            settingContainerOdometerAutodetect.setOnClickListener { BlueLinkActivity.start(this@SettingsActivityKt) }
            // The debug row stays hidden until this is tapped; nothing stores that it was shown,
            // so a new screen starts with it hidden again.
            showHiddenSettings.setOnClickListener {
                debug.visibility = View.VISIBLE
                dividerDebugBottom.visibility = View.VISIBLE
            }
            debug.setOnClickListener { DebugActivity.launch(this@SettingsActivityKt) }
            invalidateAndRestartClick.setOnClickListener { viewModel.invalidateCachesAndRestart() }
        }

        viewModel.invalidateCachesStateObservable.observe(this) { state ->
            binding.pb.visibility = if (state is InvalidateCacheUseCase.State.Loading) View.VISIBLE else View.GONE
            when (state) {
                is InvalidateCacheUseCase.State.LogoffError -> showMessageDialog(state.message)
                is InvalidateCacheUseCase.State.NetworkError -> showMessageDialog(getString(com.ut.eld.R.string.connection_lost))
                is InvalidateCacheUseCase.State.Success -> {
                    // finish only schedules the close, so the start screen is still launched from
                    // this context.
                    finish()
                    StartActivity.start(this)
                }
                else -> Unit
            }
        }
    }
}
