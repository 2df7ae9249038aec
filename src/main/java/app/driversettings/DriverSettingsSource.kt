/*
 * Declares a settings source whose setters and observer take no driver id, so an implementation
 * has to track the current driver itself. Only getDriverSettings and createDriverSettings take the
 * id explicitly.
 */
package app.driversettings

import com.ut.eld.view.chat.core.model.DriverSettings
import kotlinx.coroutines.flow.Flow

interface DriverSettingsSource {
    fun getDriverSettings(id: Long): DriverSettings
    fun createDriverSettings(id: Long, userName: String, password: String): DriverSettings
    fun setPassword(password: String)
    fun setEnableSound(isEnableSound: Boolean)
    fun setNightMode(isNightModeOn: Boolean)
    fun setHighlightViolations(isHighlightViolations: Boolean)
    fun observeDriverSettings(): Flow<DriverSettings>
    fun setAutodetectBranera(on: Boolean)
    fun setExtendedAutodetectBranera(on: Boolean)
    fun setAutoUpdateFirmware(on: Boolean)
    fun setDiagnosticModeSOLLARIA(on: Boolean)
    fun setPowerUpOff(off: Boolean)
    fun setPowerDownOff(off: Boolean)
    fun setSixPin(isSixPin: Boolean)
}
