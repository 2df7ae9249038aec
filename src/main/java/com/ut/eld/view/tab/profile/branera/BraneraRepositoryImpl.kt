package com.ut.eld.view.tab.profile.branera

import com.ut.eld.data.UserData
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Pref
import com.ut.eld.shared.subtractResult
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.BraneraDao
import com.ut.eld.view.tab.profile.data.model.Odometer
import com.ut.eld.view.tab.profile.data.model.toDb
import com.ut.eld.view.tab.profile.data.model.toDomain
import branera.DbOdometer
import branera.OdometerType

internal class BraneraRepositoryImpl(
    private val localDataSource: BraneraDao
) : BraneraRepository, Loggable {
    /**
     * Both createOdometer and the public insert write rows through this one path.
     */
    private fun internalInsert(vararg branera: DbOdometer) {
        localDataSource.insert(*branera)
    }

    override fun approveDraft(dateKey: String) {
        localDataSource.approveByDateKey(dateKey)
    }

    override fun clear(driverId: Long, dateKey: String) {
        localDataSource.deleteAllByDateKey(driverId, dateKey)
    }

    override fun clear(driverId: Long, dateKey: String, vehicleId: Long) {
        localDataSource.deleteAllByDateKeyAndVehicleId(driverId, dateKey, vehicleId)
    }

    override fun createOdometer(
        dateKey: String,
        vehicleId: Long,
        start: Double,
        end: Double,
        acceptZeroDistance: Boolean,
        type: OdometerType,
        isAddedAsDraft: Boolean,
    ): Boolean {
        // The driver comes from preferences, not from a parameter, so created rows are always
        // written for the stored driver id.
        val driverId = Pref.getDriverIdL()
        val startOdometerInt = start.toInt()
        val endOdometerInt = end.toInt()
        // The check runs on the raw doubles, before truncation. Start 100.9 and end 101.2 pass and
        // are stored as 100 and 101 with distance 1. Start 100.2 and end 100.7 also pass here, but
        // both truncate to 100.
        val isValid = end > 0 &&
                start > 0 &&
                end > start

        val distance = subtractResult(startOdometerInt, endOdometerInt)
        // A zero distance is kept only when the caller sets acceptZeroDistance; a positive one is
        // kept either way.
        if (isValid && (distance > 0 || acceptZeroDistance && distance == 0)) {
            // isAdded and isDraft both follow isAddedAsDraft, and the stored distance is
            // recomputed from the truncated ints.
            internalInsert(
                DbOdometer(
                    driverId = driverId,
                    vehicleId = vehicleId,
                    dateKey = dateKey,
                    start = startOdometerInt,
                    end = endOdometerInt,
                    distance = endOdometerInt - startOdometerInt,
                    type = type,
                    isAdded = isAddedAsDraft,
                    isDraft = isAddedAsDraft,
                    isDeleted = false,
                    time = DateTimeUtil.utcNow().millis,
                )
            )
            logToFile(
                "createOdometer: done: $distance mi.. startOdometerInt $startOdometerInt, endOdometerInt $endOdometerInt"
            )
            return true
        } else {
            logToFile("createOdometer: wrong distance -> $distance. start $start... end $end")
            return false
        }
    }

    override fun getDistanceByDay(driverId: Long, dateKey: String): Int {
        return localDataSource.sum(
            driverId = driverId,
            dateKey = dateKey
        )
    }

    override fun insert(vararg odometer: Odometer) {
        // Each domain object is mapped to its stored form, and all of them are inserted in one
        // call.
        internalInsert(*odometer.map { it.toDb }.toTypedArray())
    }

    override fun findAll(driverId: Long, dateKey: String, includeDraftAdded: Boolean): List<Odometer> {
        // includeDraftAdded picks which DAO query runs; either way the rows are mapped to domain
        // objects.
        return if (includeDraftAdded) {
            localDataSource.findAllByDateKeyIncludingDraftAdded(
                driverId = driverId,
                dateKey = dateKey
            )
        } else {
            localDataSource.findByDateKeyNotDraft(
                driverId = driverId,
                dateKey = dateKey
            )
        }.map {
            it.toDomain
        }
    }

    override fun findAllByVehicleId(
        driverId: Long,
        vehicleId: Long,
        dateKey: String,
        includeDraftAdded: Boolean,
    ): List<Odometer> {
        return if (includeDraftAdded) {
            localDataSource.findByDateKeyAndVehicleId(
                driverId = driverId,
                vehicleId = vehicleId,
                dateKey = dateKey
            )
        } else {
            // This branch queries non-draft rows by day key and keeps only those of the given
            // vehicle.
            localDataSource.findByDateKeyNotDraft(
                driverId = driverId,
                dateKey = dateKey
            ).filter { it.vehicleId == vehicleId }
        }.map {
            it.toDomain
        }
    }

    override fun resetDraft(dateKey: String) {
        localDataSource.revertByDateKey(dateKey)
    }

    override fun setIsDeleted(odometer: Odometer, isDeleted: Boolean) {
        // A draft that is being deleted is removed from the table. Any other change sets the
        // passed object to a draft with the new deleted flag and updates its row.
        if (odometer.isDraft && isDeleted) {
            localDataSource.delete(odometer.toDb)
        } else {
            odometer.isDraft = true
            odometer.isDeleted = isDeleted
            localDataSource.update(odometer.toDb)
        }
    }

    /**
     * Driver and vehicle come from the current session state, so only the two times come from the
     * caller; the result is null when the DAO finds no row.
     */
    override fun findInRange(rangeStartUtcMs: Long, rangeEndUtcMs: Long): Odometer? {
        return localDataSource.findOdometerInRange(
            driverId = Pref.getDriverIdL(),
            vehicleId = UserData.currentVehicleId,
            rangeStartUtcMs = rangeStartUtcMs,
            rangeEndUtcMs = rangeEndUtcMs
        )?.toDomain
    }
}
