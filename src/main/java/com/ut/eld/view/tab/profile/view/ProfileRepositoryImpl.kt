/*
 * Stores, reads and syncs per-day driver profiles, keyed by driver id and date key, over a local
 * DAO and a remote data source. Many calls scope their work to the driver id from the session
 * store, while getProfileAlertInfo and isProfileReadOnly go through UserData instead. For a day
 * with no stored row, a new profile is built by copying VIN and lists from an earlier stored
 * profile. syncAll gathers rows that are not synced and pushes each one through syncOne, which
 * sends branera rows with the profile. On success it rewrites the local row with both sync flags
 * cleared. updateLocallySync tries an update first and inserts only when no row changed.
 */
package com.ut.eld.view.tab.profile.view

import app.session.SessionStore
import com.ut.eld.data.UserData
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.ProfileAlertInfo
import com.ut.eld.view.chat.core.room.ProfileDao
import com.ut.eld.view.tab.profile.data.model.DbProfile
import com.ut.eld.view.tab.profile.data.model.Profile
import com.ut.eld.view.tab.profile.data.model.ProfileDistance
import com.ut.eld.view.tab.profile.data.model.ProfileRemoteDataSource
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle
import com.ut.eld.view.tab.profile.data.model.toDb
import com.ut.eld.view.tab.profile.data.model.toDomain
import com.ut.eld.view.tab.profile.branera.BraneraRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

/**
 * Driver-scoped methods call sessionDataUseCase.getDriverId() on every call, so they act for
 * whichever driver the session holds at that moment.
 */
class ProfileRepositoryImpl(
    internal val localDataSource: ProfileDao,
    private val remoteDataSource: ProfileRemoteDataSource,
    private val braneraRepository: BraneraRepository,
    private val sessionDataUseCase: SessionStore
) : ProfileRepository, Loggable {

    override fun all(): List<DbProfile> {
        return localDataSource.getAll(sessionDataUseCase.getDriverId())
    }

    override suspend fun delete(dateKey: String, isDraft: Boolean) {
        // Suspends in name only: it calls the blocking deleteSync on the caller's context without
        // switching dispatcher.
        deleteSync(dateKey, isDraft)
    }

    override fun deleteAll(dateKey: String) {
        localDataSource.deleteAll(sessionDataUseCase.getDriverId(), dateKey)
    }

    override fun deleteSync(dateKey: String, isDraft: Boolean) {
        localDataSource.deleteByDateKeyAndIsDraft(sessionDataUseCase.getDriverId(), dateKey, isDraft)
    }

    override fun getByDriveIdAndKeyOrNull(
        driverId: Long,
        dateKey: String,
        isDraft: Boolean
    ): Profile? {
        // Gives null when the DAO has no row for this draft flag, and unlike
        // getExistentOrNewByDriverIdAndDateKeySync it never builds a profile.
        localDataSource.findByDriverIdAndDateKey(
            driverId, dateKey, isDraft
        )?.let {
            return it.toDomain
        } ?: return null
    }

    override suspend fun getExistentOrNewByDriverIdAndDateKey(
        driverId: Long, dateKey: String
    ): Profile {
        return getExistentOrNewByDriverIdAndDateKeySync(driverId, dateKey)
    }

    /**
     * The profile built here is not saved; callers such as updateDistance and observeProfile
     * insert it themselves.
     */
    override fun getExistentOrNewByDriverIdAndDateKeySync(
        driverId: Long, dateKey: String
    ): Profile {
        log("getExistentOrNewByDriverIdAndDateKeySync: driverId -> $driverId, dateKey -> $dateKey")
        // Only a non-draft row counts as existing, so a stored draft alone still leads to a
        // freshly built profile.
        localDataSource.findByDriverIdAndDateKey(
            driverId, dateKey, false
        )?.let {
            log("getExistentOrNewByDriverIdAndDateKeySync: use existent")
            return it.toDomain
        }
        // Distance, addresses and notes start empty for the new day. The carried lists are new
        // list objects, so adding or removing items on the new profile leaves lastProfile's lists
        // untouched.
        val lastProfile = localDataSource.getProfileBeforeDateKey(driverId, dateKey)
        log("getExistentOrNewByDriverIdAndDateKeySync: generate new one. Has last profile ${lastProfile != null}... Last date ${lastProfile?.dateKey}")
        // A new profile carries over vehicles, documents, trailers, co-drivers and VIN from the previous one
        return Profile(
            driverId = driverId,
            dateKey = dateKey,
            vin = lastProfile?.vin ?: "",
            distance = "",
            fromAddress = "",
            toAddress = "",
            notes = "",
            vehicles = lastProfile?.vehicles?.map { it.toDomain }?.toMutableList()
                ?: mutableListOf(),
            shippingDocuments = lastProfile?.shippingDocuments?.toMutableList()
                ?: mutableListOf(),
            trailers = lastProfile?.trailers?.toMutableList()
                ?: mutableListOf(),
            coDrivers = lastProfile?.coDrivers?.toMutableList()
                ?: mutableListOf(),
            lastModifiedAt = System.currentTimeMillis(),
            isDraft = false
        )
    }

    override fun getProfileAlertInfo(
        dateKey: String,
        isDraft: Boolean
    ): ProfileAlertInfo? {
        // Uses UserData.driverId, not the session store, for the driver.
        return localDataSource.getProfileAlertInfo(UserData.driverId, dateKey, isDraft)
    }

    override fun insert(vararg profiles: DbProfile) {
        localDataSource.insert(*profiles)
    }

    override fun isDraft(dateKey: String): Boolean {
        // True when at least one draft row exists for the session driver and this date key.
        return localDataSource.draftCount(sessionDataUseCase.getDriverId(), dateKey) > 0
    }

    override fun isNeedSync(dateKey: String): Boolean {
        return localDataSource.notSyncedCount(sessionDataUseCase.getDriverId(), dateKey) > 0
    }

    override fun isProfileReadOnly(dateKey: String): Boolean {
        return UserData.isProfileReadOnly(dateKey)
    }

    override fun observeProfile(driverId: Long, dateKey: String): Flow<Profile> {
        // Creates a profile when none is stored; with two stored rows the draft one is emitted
        return localDataSource.observeByDriveIdAndDateKey(driverId, dateKey).transformLatest { entities ->
                emitAll(
                    flow {
                        // For an empty result the profile is written on the IO dispatcher with
                        // needSync and needOdometerSync false, and nothing is emitted for this
                        // empty list.
                        withContext(Dispatchers.IO) {
                            if (entities.isEmpty()) {
                                localDataSource.insert(
                                    getExistentOrNewByDriverIdAndDateKey(driverId, dateKey).toDb(false, false)
                                )
                            }
                        }
                        // Sizes other than 1 or 2 emit nothing. With two rows where neither is a
                        // draft, nothing is emitted either. transformLatest cancels this block
                        // when a newer list arrives.
                        when (entities.size) {
                            1 -> {
                                emit(entities.first().toDomain)
                            }

                            2 -> {
                                (entities.firstOrNull { it.isDraft })?.let {
                                    emit(it.toDomain)
                                }
                            }
                        }
                    }
                )
            }
    }

    override fun syncAll(): Boolean {
        logToFile("syncAll: driverId ${sessionDataUseCase.getDriverId()}")
        val entities = localDataSource.getNotSynced(sessionDataUseCase.getDriverId())
        // Counts successes only. The result is true when every row synced, so an empty list gives
        // 0 == 0, true.
        var synced = 0
        entities.forEach {
            val isSynced = syncOne(it)
            if (isSynced) {
                synced++
            }
        }
        logToFile("syncAll: synced $synced.. total ${entities.size}")
        return synced == entities.size
    }

    override fun syncOne(profile: DbProfile): Boolean {
        // Only branera stored with the false flag for this profile's date are sent along with
        // it.
        val branera = braneraRepository.findAll(
            sessionDataUseCase.getDriverId(),
            profile.dateKey,
            false
        )
        log("syncOne: branera -> ${branera.size}")
        val result = remoteDataSource.sync(profile, branera)
        // On failure the local row is left as it was. On success both needSync and
        // needOdometerSync are written as false.
        if (result.isSuccessfull()) {
            this.updateLocallySync(profile.toDomain, needSync = false, needOdometerSync = false)
        }
        return result.isSuccessfull()
    }

    override fun updateDistance(dateKey: String, distance: Int, shouldSync: Boolean) {
        val count = localDataSource.getCountByDriverIdAndDateKey(sessionDataUseCase.getDriverId(), dateKey)
        logToFile("updateDistance: profiles count $count")
        // With no stored row, a profile is built (carrying earlier lists), given the distance and
        // inserted with needSync false and needOdometerSync true; shouldSync is not read on this
        // path.
        if (count <= 0) {
            val profile = this.getExistentOrNewByDriverIdAndDateKeySync(sessionDataUseCase.getDriverId(), dateKey)
            // Distance is stored as text, for example 120 becomes "120".
            profile.distance = distance.toString()
            localDataSource.insert(profile.toDb(false, true))
            logToFile("updateDistance: Created!")
        } else {
            // With existing rows, only distance and needSync change, needSync taking the value of
            // shouldSync.
            localDataSource.updateDistance(
                ProfileDistance(
                    driverId = sessionDataUseCase.getDriverId(),
                    dateKey = dateKey,
                    distance = distance.toString(),
                    needSync = shouldSync
                )
            )
        }
    }

    override suspend fun updateLocally(profile: Profile, needSync: Boolean, needOdometerSync: Boolean)  {
        updateLocallySync(profile, needSync, needOdometerSync)
    }

    override fun updateLocallySync(profile: Profile, needSync: Boolean, needOdometerSync: Boolean) {
        val dbProfile = profile.toDb(needSync, needOdometerSync)
        // update returns the count of changed rows. For example, a first save for a new date key
        // returns 0, so the same dbProfile is then inserted.
        val updated = localDataSource.update(dbProfile)
        if (updated <= 0) {
            localDataSource.insert(dbProfile)
        }
        log("updateLocallySync ${profile.dateKey}, needSync $needSync, needOdometerSync $needOdometerSync")
        log("updateLocallySync: result $updated")
    }

    override fun updateVehiclesAndDistance(dateKey: String, distance: String, vehicles: List<ProfileVehicle>) {
        // The distance string is passed through unchanged, and vehicles are mapped to their
        // database form in a new mutable list.
        localDataSource.updateVehiclesAndDistance(
            driverId = sessionDataUseCase.getDriverId(),
            dateKey = dateKey,
            distance = distance,
            vehicles = vehicles.map { it.toDb }.toMutableList()
        )
        log("updateVehicles: done ${vehicles.size}")
    }

}
