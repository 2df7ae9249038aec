/*
 * Sends multi-date certification records to a remote uploader and keeps the failed ones in
 * MultiCertDao for a later retry. send builds one record for the session driver and tries to
 * upload it right away, storing it locally only if that upload fails. flush later uploads every
 * stored record for the driver as one batch and deletes them only after that batch succeeds, so
 * send and flush share the local table as a retry queue.
 */
package eventrepository

import app.certification.CertificationUploader
import app.certification.MultiCertDao
import app.model.DbMultiCertificationDto
import app.session.SessionStore
import com.ut.eld.view.Loggable
import reporting.ReportSender

class SyncingEventRepository(
    private val localDataSource: MultiCertDao,
    private val remoteDataSource: CertificationUploader,
    private val sessionDataUseCase: SessionStore
): ReportSender, Loggable {

    private fun sendToRemote(items: List<DbMultiCertificationDto>): Boolean {
        return remoteDataSource.upload(items).isSuccessfull()
    }

    private fun sendSingleToRemote(item: DbMultiCertificationDto): Boolean {
        return sendToRemote(listOf(item))
    }

    override fun flush() {
        // The count check skips the query and the upload when the driver has no stored rows.
        val message = if(localDataSource.countByDriver(sessionDataUseCase.getDriverId()) > 0) {
            val items = localDataSource.findAll(sessionDataUseCase.getDriverId())
            // Rows are deleted only when the upload succeeded.
            if (sendToRemote(items)) {
                localDataSource.delete(items)
                "sync: deleted ${items.size}"
            } else {
                "sync: upload failed, kept ${items.size}"
            }
        } else {
            "sync: nothing to sync"
        }

        log(message)
    }

    override fun send(
        time: String,
        coordinates: String,
        base64: String,
        dates: List<String>
    ) {
        val item = DbMultiCertificationDto(
            driverId = sessionDataUseCase.getDriverId(),
            coordinates = coordinates,
            time = time,
            base64 = base64,
            dates = dates
        )
        if(sendSingleToRemote(item)) {
            log("insert: sync failed => Dates to be signed ${dates.size}")
        } else { // if failed
            // insert to db first
            //sync later
            localDataSource.insert(item)
        }
    }
}
