/*
 * Turns incoming telematic models into records stamped with the session's current driver and
 * vehicle ids and saves them; sync later uploads every saved record for the current driver and
 * vehicle in one request. Both methods read the ids from the session at call time, so a record is
 * uploaded only while its driver and vehicle pair is current again. The shared UTC formatter reads
 * the model times, and the same pattern formats the upload time. Deletion waits on the upload
 * result, so a failed upload leaves the records stored for the next sync.
 */
package telematic

import app.session.SessionStore
import app.time.TimeSource
import com.ut.eld.view.Loggable
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import telematics.TelematicRecord
import telematics.TelematicRepository
import telematics.TelematicStore
import telematics.TelematicUploader
import telematics2.TelematicModel

/**
 * Stores telematic records for the current driver and vehicle, and uploads them all at once;
 * they are removed only after the server accepted them.
 */
class TelematicRepositoryImpl(
    private val sessionDataUseCase: SessionStore,
    private val store: TelematicStore,
    private val uploader: TelematicUploader,
    private val timeUseCase: TimeSource,
) : TelematicRepository, Loggable {

    /**
     * The pattern carries no zone, so each record time is read as UTC wall time.
     */
    private val formatter = DateTimeFormat.forPattern(TIME_PATTERN).withZone(DateTimeZone.UTC)

    /**
     * Text that fails to parse gets the current UTC time instead of failing the whole batch, so
     * such a record keeps its place but loses its original time.
     */
    private fun recordTime(model: TelematicModel): Long =
        runCatching { formatter.parseMillis(model.recordTime) }.getOrElse { timeUseCase.utcNow.millis }

    /**
     * The ids are read once and shared by every item, and all records go to the store in one save
     * call; with no items that call gets an empty array.
     */
    override suspend fun storeItems(vararg items: TelematicModel) {
        val driverId = sessionDataUseCase.getDriverId()
        val vehicleId = sessionDataUseCase.getVehicleId()
        store.save(*items.map {
            TelematicRecord(
                time = recordTime(it),
                driverId = driverId,
                vehicleId = vehicleId,
                reason = it.reason,
                coordinates = it.coordinates,
                dtcString = it.dtc,
                drivingSeconds = it.drivingSeconds,
                idleSeconds = it.idleSeconds,
                fuelUsed = it.fuelUsed,
                fuelEconomyMiles = it.fuelEconomyMiles,
                fuelEconomyGallons = it.fuelEconomyGallons,
                fuelLevel = it.fuelLevel,
                batteryVoltage = it.batteryVoltage,
                engineCoolantTemp = it.engineCoolantTemp,
                engineCoolantLevel = it.engineCoolantLevel,
                engineOilTemp = it.engineOilTemp,
                engineOilPressure = it.engineOilPressure,
                transmissionOilTemp = it.transmissionOilTemp,
            )
        }.toTypedArray())
        log("storeItems: ${items.size}")
    }

    /**
     * Records of other driver and vehicle pairs stay in the store untouched until that pair is the
     * session's again.
     */
    override suspend fun sync() {
        val driverId = sessionDataUseCase.getDriverId()
        val vehicleId = sessionDataUseCase.getVehicleId()
        val records = store.findByDriverIdAndVehicleId(driverId, vehicleId)
        // No request goes out when nothing is stored.
        if (records.isEmpty()) return
        val resource = uploader.uploadTelematics(timeUseCase.utcNow.toString(TIME_PATTERN), records)
        // Only the uploaded list is deleted, so records saved while the request ran stay stored
        // for the next sync; on failure all of them stay.
        if (resource.isSuccessfull) {
            store.delete(records)
        }
        // Logged on success and failure alike, with the resource's own description of the outcome.
        log("sync: ${records.size} ${resource.inspect()}")
    }

    companion object {
        private const val TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    }
}
