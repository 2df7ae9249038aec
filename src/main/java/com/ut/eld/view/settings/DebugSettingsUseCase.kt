/*
 * Reads and toggles debug switches for power-down recording, power-up recording and time
 * validation; setters take a disabled flag, while getters report enabled.
 */
package com.ut.eld.view.settings

interface DebugSettingsUseCase {
    fun isPowerDownsEnabled(): Boolean
    fun isPowerUpsEnabled(): Boolean

    fun isTimeValidationEnabled(): Boolean
    fun setTimeValidationDisabled(disabled: Boolean)

    fun setPowerUpsRecordingDisabled(disabled: Boolean)
    fun setPowerDownsRecordingDisabled(disabled: Boolean)
}
