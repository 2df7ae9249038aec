/*
 * Holds one driver's preference flags and password as a value object with a mutable updatedAt
 * timestamp. Every flag has a default, so callers need only pass driverId, password and updatedAt.
 * toString is overridden to mask the password, and the companion supplies a shared placeholder
 * instance.
 */
package com.ut.eld.view.chat.core.model

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class DriverSettings(
    val driverId: Long,
    val password: String,
    val isNightModeOn: Boolean = false,
    val isSoundOn: Boolean = true,
    val isHighlightViolations: Boolean = true,
    val isUseAutodetectOdometer: Boolean = false,
    val isUseExtendAutodetectOdometer: Boolean = false,
    val isUseDiagnosticModeSollaria: Boolean = false,
    val isUseAutoUpdateFirmware: Boolean = false,
    val isUse6pin: Boolean = false,
    val powerUpOff: Boolean = false,
    val powerDownOff: Boolean = false,
    var updatedAt: DateTime
) {
    /**
     * Written by hand rather than generated so the password prints as a fixed mask instead of its
     * real value.
     */
    override fun toString(): String {
        return "DriverSettings(driverId=$driverId, password='[***]', isNightModeOn=$isNightModeOn, isSoundOn=$isSoundOn, isHighlightViolations=$isHighlightViolations, isUseAutodetectOdometer=$isUseAutodetectOdometer, isUseExtendAutodetectOdometer=$isUseExtendAutodetectOdometer, isUseDiagnosticModeSollaria=$isUseDiagnosticModeSollaria, isUseAutoUpdateFirmware=$isUseAutoUpdateFirmware, isUse6pin=$isUse6pin, powerUpOff=$powerUpOff, powerDownOff=$powerDownOff, updatedAt=$updatedAt)"
    }

    companion object {
        /**
         * Built once when the companion is first initialised, so its updatedAt is that moment in
         * UTC, not the time of each use.
         */
        val SKELETON = DriverSettings(0, "", updatedAt = DateTime.now(DateTimeZone.UTC))
    }
}
