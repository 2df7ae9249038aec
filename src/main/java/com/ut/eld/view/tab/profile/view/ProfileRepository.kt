/*
 * Declares storage for profiles keyed by driver id and date key, where a date can have a draft
 * copy and a non-draft copy. Several operations come in pairs: a suspend version and a blocking
 * version with a Sync suffix. Callers on the main thread should use the suspend forms.
 */
package com.ut.eld.view.tab.profile.view

import com.ut.eld.view.chat.core.room.ProfileAlertInfo
import com.ut.eld.view.tab.profile.data.model.DbProfile
import com.ut.eld.view.tab.profile.data.model.Profile
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle

import kotlinx.coroutines.flow.Flow

interface ProfileRepository {

    fun all(): List<DbProfile>

    /**
     * Suspend removal of one copy of a date's profile, draft or not; deleteSync is its blocking
     * twin.
     */
    suspend fun delete(dateKey: String, isDraft: Boolean)

    fun deleteAll(dateKey: String)

    fun deleteSync(dateKey: String, isDraft: Boolean)

    /**
     * Returns null when no profile matches the driver, date key and draft flag.
     */
    fun getByDriveIdAndKeyOrNull(driverId: Long, dateKey: String, isDraft: Boolean): Profile?

    suspend fun getExistentOrNewByDriverIdAndDateKey(driverId: Long, dateKey: String): Profile

    /**
     * Blocking version of the suspend lookup above; it always returns a profile, new if none
     * exists.
     */
    fun getExistentOrNewByDriverIdAndDateKeySync(driverId: Long, dateKey: String): Profile

    fun getProfileAlertInfo(dateKey: String, isDraft: Boolean): ProfileAlertInfo?

    fun insert(vararg profiles: DbProfile)

    fun isDraft(dateKey: String): Boolean

    fun isNeedSync(dateKey: String): Boolean

    fun isProfileReadOnly(dateKey: String): Boolean

    fun observeProfile(driverId: Long, dateKey: String): Flow<Profile?>

    fun syncAll(): Boolean

    fun syncOne(profile: DbProfile): Boolean

    fun updateDistance(dateKey: String, distance: Int, shouldSync: Boolean)

    /**
     * needSync and needOdometerSync mark the saved profile and its branera for a later sync.
     */
    suspend fun updateLocally(
        profile: Profile,
        needSync: Boolean,
        needOdometerSync: Boolean,
    )

    /**
     * Blocking counterpart of updateLocally, taking the same sync flags.
     */
    fun updateLocallySync(profile: Profile, needSync: Boolean, needOdometerSync: Boolean)

    /**
     * Distance is passed as a String here, unlike updateDistance, which takes an Int.
     */
    fun updateVehiclesAndDistance(dateKey: String, distance: String, vehicles: List<ProfileVehicle>)
}
