/*
 * Declares per-driver settings storage. Every write and lookup is keyed by driverId, and each flag
 * is set by its own call. observe exposes a Flow of the nullable row.
 */
package app.driversettings

import com.ut.eld.view.chat.core.model.DbDriverSettingsDto
import kotlinx.coroutines.flow.Flow

interface DriverSettingsDao2 {

    fun insertAll(vararg items: DbDriverSettingsDto)

    /**
     * Only the password and night-mode updates take an updatedAt value; the other setters accept
     * none.
     */
    fun updatePassword(driverId: Long, password: String, updatedAt: Long)

    fun updateHighlightViolations(driverId: Long, isHighlightViolations: Boolean)

    fun updateEnableSound(driverId: Long, isEnableSound: Boolean)

    fun updateNightMode(driverId: Long, isNightModeOn: Boolean, updatedAt: Long)

    /**
     * The result is nullable, so callers must handle a driver with no stored settings.
     */
    fun findByDriverId(driverId: Long): DbDriverSettingsDto?

    fun observe(driverId: Long): Flow<DbDriverSettingsDto?>

    fun setAutodetectBranera(driverId: Long, on: Boolean)

    fun setExtendedAutodetectBranera(driverId: Long, on: Boolean)

    fun setAutoUpdateFirmware(driverId: Long, on: Boolean)

    fun setDiagnosticModeSOLLARIA(driverId: Long, on: Boolean)

    fun setPowerUpOff(driverId: Long, off: Boolean)

    fun setPowerDownOff(driverId: Long, off: Boolean)

    fun setSixPin(driverId: Long, isSixPin: Boolean)
}
