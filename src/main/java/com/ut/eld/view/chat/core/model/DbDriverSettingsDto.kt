/*
 * Defines a Room entity with one row per driver in driver_settings, keyed by driver_id. It stores
 * that driver's password, night mode, sound and violation highlighting flags, and odometer
 * autodetection, diagnostic mode, firmware update, 6-pin and power event options. It also stores
 * an update timestamp.
 */
package com.ut.eld.view.chat.core.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "driver_settings")
data class DbDriverSettingsDto(
    @PrimaryKey
    @ColumnInfo(name = "driver_id")
    val driverId: Long,
    @ColumnInfo(name = "password")
    val password: String,
    @ColumnInfo(name = "is_night_mode_on")
    val isNightModeOn: Boolean,
    @ColumnInfo(name = "is_sound_on")
    val isSoundOn: Boolean,
    @ColumnInfo(name = "is_highlight_violations")
    val isHighlightViolations: Boolean,
    @ColumnInfo(name = "is_use_autodetect_odometer")
    val isUseAutodetectOdometer: Boolean,
    @ColumnInfo(name = "is_use_extend_autodetect_odometer")
    val isUseExtendAutodetectOdometer: Boolean,
    @ColumnInfo(name = "is_use_diagnostic_mode_sollaria")
    val isUseDiagnosticModeSollaria: Boolean,
    @ColumnInfo(name = "is_use_auto_update_firmware")
    val isUseAutoUpdateFirmware: Boolean,
    @ColumnInfo(name = "is_use_6pin")
    val isUse6pin: Boolean,
    @ColumnInfo(name = "power_up_off")
    val powerUpOff: Boolean = false,
    @ColumnInfo(name = "power_down_off")
    val powerDownOff: Boolean = false,
    @ColumnInfo(name = "updated_at")
    var updatedAt: Long
)
