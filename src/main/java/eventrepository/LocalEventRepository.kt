/*
 * Turns certification data into DbCertificationDto rows and stores them through CertificationDao
 * in one batch per call. Network certifications are converted by the mapper and stamped with the
 * session driver. Location events get one row per date key, with driver and vehicle read from
 * SessionStore. clear empties the DAO.
 */
package eventrepository

import app.certification.CertificationDao
import eld.certification.CertificationMapper
import app.model.DbCertificationDto
import app.model.NetworkCertificationDto
import app.session.SessionStore
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.view.Loggable
import java.util.UUID
import org.joda.time.DateTime
import reporting.RecordStore

class LocalEventRepository(
    private val localDataSource: CertificationDao,
    private val sessionDataUseCase: SessionStore,
    private val mapper: CertificationMapper
): RecordStore, Loggable {

    private fun insertEvents(vararg record: DbCertificationDto) {
        localDataSource.insert(*record)
    }

    /**
     * A certification that the mapper returns as null is skipped, so fewer rows than inputs can be
     * written; the log line still reports the number received.
     */
    override fun addCertifications(vararg certifications: NetworkCertificationDto) {
        val dbRecordList = mutableListOf<DbCertificationDto>()
        for(eachCert in certifications) {
            val mappedCert = mapper.toDbDto(
                driverId = sessionDataUseCase.getDriverId(), networkCertificationDto = eachCert
            )
            if(mappedCert != null) {
                dbRecordList.add(mappedCert)
            }
        }

        // All kept rows go into a single insert call, which still runs when the list is empty.
        insertEvents(*dbRecordList.toTypedArray())
        log("insert: done => [${certifications.size}]")
    }

    override fun addLocation(
        location: ELDLocation?, createdTime: DateTime,
        vararg dateKey: String
    ) {
        val dbRecords = mutableListOf<DbCertificationDto>()
        // Each date key gets its own row with a fresh random UUID, so two keys sharing one time
        // and place give two rows. A null location stores empty strings for both coordinates and
        // location.
        for(eachKey in dateKey) {
            dbRecords.add(
                DbCertificationDto(
                    driverId = sessionDataUseCase.getDriverId(),
                    id = UUID.randomUUID().toString(),
                    time = createdTime.millis,
                    vehicleId = sessionDataUseCase.getVehicleId(),
                    coordinates = location?.eldFormattedCoordinates ?: "",
                    location = location?.getGeoCodedName() ?: "",
                    dateKey = eachKey,
                )
            )
        }

        insertEvents(*dbRecords.toTypedArray())
        log("create: done => count: ${dbRecords.size}")
    }

    override fun clear() {
        localDataSource.clear()
    }
}
