/*
 * Defines the app's single Room database: the entity list fixes the tables, each abstract accessor
 * hands out a DAO that Room generates, and the companion builds and caches one instance per
 * process. Callers get that instance through instance(context) and reach tables only through the
 * DAOs. Schema upgrades go through the registered migration, or through destructive recreation
 * when no complete migration path exists. The two clear methods empty tables on a worker thread,
 * either for every driver or mostly for one.
 */
package com.ut.eld.view.chat.core.room

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.certification.CertificationDao
import app.certification.MultiCertDao
import app.checkstate.DbCheckState
import app.codriver.DbCoDriver
import app.data.codriver.CoDriverDao
import app.database.tracker.TrackerLocationDao
import app.db.DbLocationState
import app.driver.DriverInfoEntity
import app.eld.event.DbEldEvent
import app.eld.mdevent.MdEventDto
import app.eld2.ConnectionStateEntity
import app.hos.HosDay
import app.hos.HosEdgeEvent
import app.hos.HosViolation
import app.hos.SsbSegment
import app.hos.refresh.HosRefreshEvent
import app.model.DbCertificationDto
import app.model.DbMultiCertificationDto
import app.model2.TrackerLocationEntity
import app.profile.highlights.DayHighlights
import app.sync.CheckStateDao
import com.ut.eld.api.model.dvir.DbDvir
import com.ut.eld.api.model.dvir.DvirDao
import com.ut.eld.api.model.signature.DbSignature
import com.ut.eld.api.model.signature.SignatureDao
import com.ut.eld.view.chat.core.model.Attachment
import com.ut.eld.view.chat.core.model.ChatInfo
import com.ut.eld.view.chat.core.model.DbDriverSettingsDto
import com.ut.eld.view.chat.core.model.Message
import com.ut.eld.view.tab.profile.data.model.DbProfile
import com.ut.eld.view.vehicle.data.model.VehicleDao
import branera.DbOdometer
import telematics.TelematicRecord
import vehicle.DbVehicleDto

/**
 * Schema version that Room compares with the version stored on the device; raising it without a
 * migration path from the old value makes the builder drop and recreate every table.
 */
private const val DB_VERSION = 25

/**
 * Deletes every row of highlights, the same table HighlightsDao.clear empties; the 13 to 14
 * migration runs it before adding its new column.
 */
fun SupportSQLiteDatabase.runSlqDayHighlightsClearScript() {
    execSQL("DELETE FROM highlights")
}

/**
 * Each listed class becomes a table; adding, removing or changing one needs a DB_VERSION bump, and
 * exportSchema records the resulting schema for each version.
 */
@Database(
    entities = [
        DbOdometer::class,
        Message::class,
        Attachment::class,
        ChatInfo::class,
        DbDriverSettingsDto::class,
        DbProfile::class,
        HosEdgeEvent::class,
        HosRefreshEvent::class,
        HosDay::class,
        HosViolation::class,
        SsbSegment::class,
        DayHighlights::class,
        DbCertificationDto::class,
        DbDvir::class,
        DbSignature::class,
        DbCoDriver::class,
        DbVehicleDto::class,
        MdEventDto::class,
        DbEldEvent::class,
        ConnectionStateEntity::class,
        DriverInfoEntity::class,
        TelematicRecord::class,
        DbLocationState::class,
        DbMultiCertificationDto::class,
        TrackerLocationEntity::class,
        DbCheckState::class,
    ],
    exportSchema = true,
    version = DB_VERSION
)
@TypeConverters(Converters::class)
abstract class EldDatabase : RoomDatabase() {

    /**
     * The DAOs returned by multiCertificationDataSource, eldLocationFailuresDao, telematicDao and
     * driverInfoDao are called by neither clear method below.
     */
    abstract fun messagesWithAttachmentsDao(): MessageWithAttachmentsDao
    abstract fun messageDao(): MessageDao
    abstract fun attachmentDao(): AttachmentDao
    abstract fun chatInfoDao(): ChatInfoDao
    abstract fun driverSettingsDao(): DriverSettingsDao
    abstract fun braneraDao(): BraneraDao
    abstract fun profileDao(): ProfileDao
    abstract fun hosDao(): HosDao
    abstract fun violationsDao(): ViolationsDao
    abstract fun hosRefreshEventsDao(): HosRefreshEventsDao
    abstract fun hosEdgeEventsDao(): HosEdgeEventsDao
    abstract fun ssbSegmentsDao(): SsbSegmentsDao
    abstract fun highlightsDao(): HighlightsDao
    abstract fun multiCertificationDataSource(): MultiCertDao
    abstract fun certificationsDao(): CertificationDao
    abstract fun eldEventsDao(): EldEventsDao
    abstract fun dvirDao(): DvirDao
    abstract fun signatureDao(): SignatureDao
    abstract fun coDriversDao(): CoDriverDao
    abstract fun vehicleDao(): VehicleDao
    abstract fun mdEventsDao(): MdEventsDao
    abstract fun eldConnectionStateEntityDao(): EldConnectionStateEntityDao
    abstract fun eldLocationFailuresDao(): LocationStateDao
    abstract fun telematicDao(): TelematicDao
    abstract fun driverInfoDao(): DriverInfoDao
    abstract fun trackerLocationsDao(): TrackerLocationDao
    abstract fun checkStatesDao(): CheckStateDao

    companion object {
        private var instance: EldDatabase? = null

        /**
         * Upgrades a version-13 file to 14: it empties highlights, then adds
         * is_trailer_empty_error as a non-null integer defaulting to 0, which
         * HighlightsDao.updateIsTrailersError later sets.
         */
        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.runSlqDayHighlightsClearScript()
                database.execSQL("ALTER TABLE highlights ADD COLUMN is_trailer_empty_error INTEGER DEFAULT 0 NOT NULL")
            }
        }

        /**
         * Builds the database file tfmEld_db on the first call and returns the cached instance
         * after that; the application context is used so the cached object does not hold on to an
         * activity or service. Only MIGRATION_13_14 is registered, so any upgrade whose versions
         * the registered migrations do not fully connect, for example 20 to 25, drops all tables
         * and starts empty because of fallbackToDestructiveMigration.
         */
        fun instance(context: Context): EldDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    EldDatabase::class.java,
                    "tfmEld_db"
                )
                    .addMigrations(
                        MIGRATION_13_14,
                    )
                    .fallbackToDestructiveMigration()
                    .build()
            }
            // Non-null here because the branch above assigns a built database whenever the field
            // was null.
            return instance!!
        }
    }

    /**
     * Empties tables for every driver; the WorkerThread mark matters because Room rejects queries
     * on the main thread unless the builder allows them, and the builder above does not.
     * Attachments are deleted here but messages are not, unlike in clear(driverId).
     */
    @WorkerThread
    fun clear() {
        braneraDao().clear()
        highlightsDao().clear()
        chatInfoDao().clear()
        driverSettingsDao().clear()
        attachmentDao().clear()
        eldEventsDao().clear()
        profileDao().clear()
        hosDao().clear()
        violationsDao().clear()
        hosRefreshEventsDao().clear()
        hosEdgeEventsDao().clear()
        ssbSegmentsDao().clear()
        certificationsDao().clear()
        dvirDao().clear()
        signatureDao().clear()
        coDriversDao().clear()
        vehicleDao().clear()
        mdEventsDao().delete()
        eldConnectionStateEntityDao().clear()
        trackerLocationsDao().clear()
        checkStatesDao().clear()
    }

    /**
     * Per-driver cleanup. Branera, highlights, HOS data, chat, certifications, co-drivers and ELD
     * connection states are still cleared in full, and only the tables called with driverId keep
     * other drivers' rows.
     * hosEdgeEventsDao is not cleared at all here.
     */
    @WorkerThread
    fun clear(driverId: Long) {
        braneraDao().clear()
        highlightsDao().clear()
        driverSettingsDao().clear(driverId)
        // Removes only rows whose driver_id equals driverId, so unidentified events stored with a
        // negative driver_id stay for later sync.
        eldEventsDao().clear(driverId)
        profileDao().clear(driverId)
        hosDao().clear()
        attachmentDao().clear()
        messageDao().clear()
        chatInfoDao().clear()
        violationsDao().clear()
        hosRefreshEventsDao().clear()
        ssbSegmentsDao().clear()
        certificationsDao().clear()
        dvirDao().clear(driverId)
        signatureDao().clear(driverId)
        coDriversDao().clear()
        vehicleDao().clear(driverId)
        mdEventsDao().delete(driverId)
        eldConnectionStateEntityDao().clear()
        trackerLocationsDao().clear(driverId)
        checkStatesDao().clear(driverId)
    }
}
