/*
 * Keeps per-driver settings in a local DAO, keyed by the driver id that the session store reports.
 * Setters read that id when called and send one update to the DAO, so they act on whichever driver
 * is signed in at that moment. createDriverSettings and getDriverSettings read a row with
 * findByDriverId and insert one with defaults when none exists. Observers get settingsFlow, which
 * switches to the new driver's row whenever the id changes. Two private mappers convert between
 * DbDriverSettingsDto and DriverSettings, with updatedAt stored as UTC epoch milliseconds.
 */
package app.driversettings

import app.session.SessionStore
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.model.DbDriverSettingsDto
import com.ut.eld.view.chat.core.model.DriverSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

internal class DriverSettingsRepositoryImpl(
    private val localDataSource: DriverSettingsDao2,
    private val sessionDataUseCase: SessionStore
) : DriverSettingsSource, Loggable {

    // Follows the current driver id; a missing row is reported as DriverSettings.SKELETON.
    private val settingsFlow: Flow<DriverSettings> =
        sessionDataUseCase.getDriverIdFlow().transformLatest { upstreamId ->
            emitAll(localDataSource.observe(upstreamId).map { dbDto ->
                dbDto?.let { mapDtoToSettings(it) } ?: DriverSettings.SKELETON
            })
        }

    /**
     * When no settings row exists for the current driver, the write depends on how the DAO handles
     * a missing row. This method never creates one; only createDriverSettings and
     * getDriverSettings insert rows.
     */
    override fun setPowerUpOff(off: Boolean) {
        // The id is read again on every call and not cached, so a setter called right after a
        // driver switch writes to the new driver's row.
        val driverId = sessionDataUseCase.getDriverId()
        localDataSource.setPowerUpOff(driverId, off)
    }

    override fun setPowerDownOff(off: Boolean) {
        val driverId = sessionDataUseCase.getDriverId()
        localDataSource.setPowerDownOff(driverId, off)
    }

    override fun setAutodetectBranera(on: Boolean) {
        val driverId = sessionDataUseCase.getDriverId()
        localDataSource.setAutodetectBranera(driverId, on)
    }

    override fun setExtendedAutodetectBranera(on: Boolean) {
        val driverId = sessionDataUseCase.getDriverId()
        localDataSource.setExtendedAutodetectBranera(driverId, on)
    }

    override fun setDiagnosticModeSOLLARIA(on: Boolean) {
        val driverId = sessionDataUseCase.getDriverId()
        localDataSource.setDiagnosticModeSOLLARIA(driverId, on)
    }

    override fun setAutoUpdateFirmware(on: Boolean) {
        val driverId = sessionDataUseCase.getDriverId()
        localDataSource.setAutoUpdateFirmware(driverId, on)
    }

    /**
     * Only password updates, night mode updates and row creation stamp updatedAt from here. The
     * other setters pass no timestamp to the DAO.
     */
    private fun nowUtc(): DateTime = DateTime.now(DateTimeZone.UTC)
    private fun mapDtoToSettings(dbDto: DbDriverSettingsDto): DriverSettings {
        return dbDto.toDomain()
    }

    override fun createDriverSettings(
        id: Long,
        userName: String,
        password: String
    ): DriverSettings {
        // Only the password is checked against the stored hash, and a new hash written when it does
        // not match. The userName argument is never stored or compared, and the returned settings
        // still carry the old value, because `it` was read before the update.
        return localDataSource.findByDriverId(id)?.toDomain()?.let {
            // PasswordHash.matches checks the plain password against the stored hash. The hash is
            // only rewritten when they differ, so repeated logins with the same password leave the
            // row untouched.
            if (!PasswordHash.matches(password, it.password)) {
                log("createDriverSettings: updated username and password")
                // The row is updated, but the value returned below is the copy read before this
                // call. Its password and updatedAt are the old ones.
                localDataSource.updatePassword(id, PasswordHash.hash(password), nowUtc().millis)
            }
            it
        } ?: run {
            val now = nowUtc()
            val domain = DriverSettings(
                driverId = id,
                password = PasswordHash.hash(password),
                updatedAt = now
            )
            // Fields not named above take the DriverSettings constructor defaults, so a new row
            // starts with those toggle values.
            localDataSource.insertAll(domain.toDbDto())
            log("createDriverSettings: no db settings. Created settings for driverId=$id, updatedAt=$now")
            // This return leaves createDriverSettings directly from inside run. The value is the
            // same one the elvis expression would have produced.
            return domain
        }
    }

    override fun getDriverSettings(id: Long): DriverSettings {
        // Unlike createDriverSettings, this stores an empty password, which matches no password.
        // A later createDriverSettings call will therefore overwrite it.
        return localDataSource.findByDriverId(id)?.toDomain() ?: run {
            // Reached only when findByDriverId gives null for this id. An existing row is returned
            // unchanged, with no timestamp update.
            val now = nowUtc()
            val domain = DriverSettings(driverId = id, password = "", updatedAt = now)
            localDataSource.insertAll(domain.toDbDto())
            logToFile("getOrCreateById: no db settings. Created $domain")
            return domain
        }
    }

    override fun setPassword(password: String) {
        val id = sessionDataUseCase.getDriverId()
        // Only the hash is written. The plain password is never passed to the DAO.
        localDataSource.updatePassword(id, PasswordHash.hash(password), nowUtc().millis)
    }

    override fun setSixPin(isSixPin: Boolean) {
        localDataSource.setSixPin(driverId = sessionDataUseCase.getDriverId(), isSixPin)
    }

    override fun setNightMode(isNightModeOn: Boolean) {
        localDataSource.updateNightMode(
            sessionDataUseCase.getDriverId(),
            isNightModeOn,
            nowUtc().millis
        )
    }

    override fun setEnableSound(isEnableSound: Boolean) {
        localDataSource.updateEnableSound(sessionDataUseCase.getDriverId(), isEnableSound)
    }

    override fun setHighlightViolations(isHighlightViolations: Boolean) {
        localDataSource.updateHighlightViolations(
            sessionDataUseCase.getDriverId(),
            isHighlightViolations
        )
    }

    /**
     * Every caller gets the same cold flow, so each collector starts its own session and DAO
     * observation. transformLatest cancels the previous driver's DAO flow when a new id arrives.
     */
    override fun observeDriverSettings(): Flow<DriverSettings> = settingsFlow
    /**
     * The password is copied as is. Both callers pass a value that is already hashed, or an empty
     * string.
     */
    private fun DriverSettings.toDbDto(): DbDriverSettingsDto {
        return DbDriverSettingsDto(
            driverId = this.driverId,
            password = password,
            isNightModeOn = this.isNightModeOn,
            isSoundOn = this.isSoundOn,
            isHighlightViolations = this.isHighlightViolations,
            isUseAutodetectOdometer = this.isUseAutodetectOdometer,
            isUseExtendAutodetectOdometer = this.isUseExtendAutodetectOdometer,
            isUseDiagnosticModeSollaria = this.isUseDiagnosticModeSollaria,
            isUseAutoUpdateFirmware = this.isUseAutoUpdateFirmware,
            isUse6pin = this.isUse6pin,
            powerUpOff = this.powerUpOff,
            powerDownOff = this.powerDownOff,
            updatedAt = this.updatedAt.millis,
        )
    }

    /**
     * updatedAt is rebuilt from epoch millis in UTC, so an updatedAt of 0 becomes
     * 1970-01-01T00:00Z. toDbDto writes .millis back, so a round trip keeps the same stored number
     * whatever the zone.
     */
    private fun DbDriverSettingsDto.toDomain(): DriverSettings {
        return DriverSettings(
            driverId = this.driverId,
            password = this.password,
            isNightModeOn = this.isNightModeOn,
            isSoundOn = this.isSoundOn,
            isHighlightViolations = this.isHighlightViolations,
            isUseAutodetectOdometer = this.isUseAutodetectOdometer,
            isUseExtendAutodetectOdometer = this.isUseExtendAutodetectOdometer,
            isUseDiagnosticModeSollaria = this.isUseDiagnosticModeSollaria,
            isUseAutoUpdateFirmware = this.isUseAutoUpdateFirmware,
            isUse6pin = this.isUse6pin,
            updatedAt = DateTime(this.updatedAt, DateTimeZone.UTC),
            powerDownOff = this.powerDownOff,
            powerUpOff = this.powerUpOff,
        )
    }
}
