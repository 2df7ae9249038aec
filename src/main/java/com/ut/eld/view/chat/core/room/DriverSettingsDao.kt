/*
 * Room access to driver_settings, keyed by driver_id, where each read returns at most one row per
 * driver. Reads come as a one-shot lookup or as a Flow. Writes are UPDATE statements that each
 * change one flag or value in place, so a driver with no row is left as is and no row is created.
 * Settings can be cleared for the whole table or for a single driver.
 */
package com.ut.eld.view.chat.core.room

import androidx.room.Dao
import androidx.room.Query

import com.ut.eld.data.repository.BaseDao
import com.ut.eld.view.chat.core.model.DbDriverSettingsDto

import kotlinx.coroutines.flow.Flow

@Dao
interface DriverSettingsDao : BaseDao<DbDriverSettingsDto> {
    /**
     * LIMIT 1 returns a single row even if several rows share the driver_id; without ORDER BY,
     * which one is returned is not defined.
     */
    @Query("SELECT * FROM driver_settings WHERE driver_id =:driverId LIMIT 1")
    fun findByDriverId(driverId: Long): DbDriverSettingsDto?

    @Query("SELECT * FROM driver_settings WHERE driver_id =:id LIMIT 1")
    fun observe(id: Long): Flow<DbDriverSettingsDto?>

    @Query("DELETE FROM driver_settings")
    fun clear()

    /**
     * Only the password and night-mode updates also stamp updated_at; the other single-flag
     * setters leave it unchanged.
     */
    @Query("UPDATE driver_settings SET password =:password, updated_at =:updatedAt WHERE driver_id =:driverId")
    fun updatePassword(driverId: Long, password: String, updatedAt: Long)

    @Query("UPDATE driver_settings SET is_night_mode_on =:isNightModeOn, updated_at =:updatedAt WHERE driver_id =:driverId")
    fun updateNightMode(driverId: Long, isNightModeOn: Boolean, updatedAt: Long)

    @Query("UPDATE driver_settings SET is_highlight_violations =:isHighlightViolations WHERE driver_id =:driverId")
    fun updateHighlightViolations(driverId: Long, isHighlightViolations: Boolean)

    @Query("UPDATE driver_settings SET is_use_6pin =:isSixPin WHERE driver_id =:driverId")
    fun setSixPin(driverId: Long, isSixPin: Boolean)

    @Query("UPDATE driver_settings SET is_sound_on =:isEnableSound WHERE driver_id =:driverId")
    fun updateEnableSound(driverId: Long, isEnableSound: Boolean)

    @Query("UPDATE driver_settings SET is_use_autodetect_odometer =:on WHERE driver_id =:driverId")
    fun setAutodetectBranera(driverId: Long, on: Boolean)

    @Query("UPDATE driver_settings SET is_use_extend_autodetect_odometer =:on WHERE driver_id =:driverId")
    fun setExtendedAutodetectBranera(driverId: Long, on: Boolean)

    @Query("UPDATE driver_settings SET is_use_diagnostic_mode_sollaria =:on WHERE driver_id =:driverId")
    fun setDiagnosticModeSOLLARIA(driverId: Long, on: Boolean)

    @Query("UPDATE driver_settings SET is_use_auto_update_firmware =:on WHERE driver_id =:driverId")
    fun setAutoUpdateFirmware(driverId: Long, on: Boolean)

    @Query("UPDATE driver_settings SET power_up_off =:off WHERE driver_id =:driverId")
    fun setPowerUpOff(driverId: Long, off: Boolean)

    @Query("UPDATE driver_settings SET power_down_off =:off WHERE driver_id =:driverId")
    fun setPowerDownOff(driverId: Long, off: Boolean)

    /**
     * Removes only this driver's settings, whereas the parameterless clear empties the whole
     * table.
     */
    @Query("DELETE FROM driver_settings WHERE driver_id =:driverId")
    fun clear(driverId: Long)
}
