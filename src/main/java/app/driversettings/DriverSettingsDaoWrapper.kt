/*
 * Implements DriverSettingsDao2 by forwarding each call to DriverSettingsDao with the same
 * arguments and returning its result unchanged. Callers can depend on the interface rather than
 * the concrete DAO type.
 */
package app.driversettings

import com.ut.eld.view.chat.core.model.DbDriverSettingsDto
import com.ut.eld.view.chat.core.room.DriverSettingsDao
import kotlinx.coroutines.flow.Flow

internal class DriverSettingsDaoWrapper(private val dao: DriverSettingsDao) : DriverSettingsDao2 {
    override fun insertAll(vararg items: DbDriverSettingsDto) {
        // The spread operator passes the vararg array on as separate arguments. A call with no
        // items forwards an empty insert.
        dao.insert(*items)
    }
    /**
     * Expression bodies take the return type of the DAO method, which must fit the interface's
     * Unit return for the override to compile.
     */
    override fun updatePassword(driverId: Long, password: String, updatedAt: Long) =
        dao.updatePassword(driverId, password, updatedAt)

    override fun updateHighlightViolations(driverId: Long, isHighlightViolations: Boolean) =
        dao.updateHighlightViolations(driverId, isHighlightViolations)

    override fun updateEnableSound(driverId: Long, isEnableSound: Boolean) =
        dao.updateEnableSound(driverId, isEnableSound)

    override fun updateNightMode(driverId: Long, isNightModeOn: Boolean, updatedAt: Long) =
        dao.updateNightMode(driverId, isNightModeOn, updatedAt)

    override fun findByDriverId(driverId: Long): DbDriverSettingsDto? =
        dao.findByDriverId(driverId)

    /**
     * The DAO's flow is passed through as is, so emission timing and null rows come from the DAO.
     */
    override fun observe(driverId: Long): Flow<DbDriverSettingsDto?> = dao.observe(driverId)
    override fun setAutodetectBranera(driverId: Long, on: Boolean) =
        dao.setAutodetectBranera(driverId, on)

    override fun setExtendedAutodetectBranera(driverId: Long, on: Boolean) =
        dao.setExtendedAutodetectBranera(driverId, on)

    override fun setAutoUpdateFirmware(driverId: Long, on: Boolean) =
        dao.setAutoUpdateFirmware(driverId, on)

    override fun setDiagnosticModeSOLLARIA(driverId: Long, on: Boolean) =
        dao.setDiagnosticModeSOLLARIA(driverId, on)

    override fun setPowerUpOff(driverId: Long, off: Boolean) =
        dao.setPowerUpOff(driverId, off)

    override fun setPowerDownOff(driverId: Long, off: Boolean) =
        dao.setPowerDownOff(driverId, off)

    override fun setSixPin(driverId: Long, isSixPin: Boolean) =
        dao.setSixPin(driverId, isSixPin)
}
