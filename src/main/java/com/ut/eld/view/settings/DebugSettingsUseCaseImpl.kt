/*
 * Exposes three debug switches (time validation, power-down recording and power-up recording),
 * each backed by a boolean preference that stores its disabled state. Reads query Pref
 * synchronously and invert the stored flag. Setters write the flag asynchronously on the IO
 * dispatcher, so a read made right after a set may still return the old value.
 */
package com.ut.eld.view.settings

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.driversettings.DriverSettingsSource

import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebugSettingsUseCaseImpl(
    private val settingsRepository: DriverSettingsSource
) : DebugSettingsUseCase, Loggable {

    /**
     * Tied to the process lifecycle rather than to a screen, so a launched write keeps running
     * after the calling screen closes.
     */
    private val scope: LifecycleCoroutineScope = ProcessLifecycleOwner.get().lifecycleScope

    override fun isTimeValidationEnabled(): Boolean {
        return isEnabled(KEY_TIME_VALIDATION_DISABLED)
    }

    override fun isPowerDownsEnabled(): Boolean {
        return isEnabled(KEY_POWER_DOWN_DISABLED)
    }

    override fun isPowerUpsEnabled(): Boolean {
        return isEnabled(KEY_POWER_UP_DISABLED)
    }

    override fun setPowerDownsRecordingDisabled(disabled: Boolean) {
        scope.launch(Dispatchers.IO){
            Pref.setBoolean(KEY_POWER_DOWN_DISABLED, disabled)
            // The power-down flag is copied to the driver settings source after the local
            // preference is written; time validation has no such copy.
            settingsRepository.setPowerDownOff(disabled)
            logToFile("[ENGINE]: setPowerDownsRecordingDisabled $disabled")
        }
    }

    override fun setPowerUpsRecordingDisabled(disabled: Boolean) {
        scope.launch(Dispatchers.IO) {
            Pref.setBoolean(KEY_POWER_UP_DISABLED, disabled)
            settingsRepository.setPowerUpOff(disabled)
            logToFile("[ENGINE]: setPowerUpsRecordingDisabled $disabled")
        }
    }

    override fun setTimeValidationDisabled(disabled: Boolean) {
        scope.launch(Dispatchers.IO){
            Pref.setBoolean(KEY_TIME_VALIDATION_DISABLED, disabled)
            logToFile("[TIME]: setTimeValidationDisabled $disabled")
        }
    }

    /**
     * Keys name the disabled state, so a stored true reads as not enabled.
     */
    private fun isEnabled(key: String): Boolean {
        return isDisabled(key).not()
    }

    private fun isDisabled(key: String): Boolean {
        return Pref.getBoolean(key)
    }

    companion object {
        private const val KEY_TIME_VALIDATION_DISABLED = "time-validation-disabled"
        private const val KEY_POWER_UP_DISABLED = "power-up-disabled"
        private const val KEY_POWER_DOWN_DISABLED = "power-down-disabled"
    }
}
