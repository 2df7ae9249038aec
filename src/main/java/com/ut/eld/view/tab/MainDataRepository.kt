/*
 * Builds one day's DayData for the current driver. The public getDayData turns a DateTime into a
 * yyyy-MM-dd key and a millisecond window for that day, loads events from the app's events use
 * case, then the private overload attaches the driver's profile for that key and the read-only
 * flag. Events are copied into the result only when isAllEvents is true. All loading is
 * synchronous, hence the worker-thread annotation.
 */
package com.ut.eld.view.tab

import androidx.annotation.WorkerThread
import com.ut.eld.App
import com.ut.eld.data.UserData
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.view.tab.profile.data.model.Profile
import com.ut.eld.view.tab.profile.view.ProfileRepository
import eld.events.DisplayEvent
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object MainDataRepository {

    /**
     * Mutable holder filled in place; eldEvents starts empty and is only appended to.
     */
    data class DayData(
        var date: String = "",
        val eldEvents: ArrayList<DisplayEvent> = ArrayList(),
        var profile: Profile? = null,
        var isProfileReadOnly: Boolean = false
    )

    private fun getDayData(
        dateKey: String,
        profileRepository: ProfileRepository,
        events: List<DisplayEvent>,
        isAllEvents: Boolean
    ): DayData {
        val result = DayData(dateKey)
        val driverId = Pref.getDriverIdL()

        /**
         * The profile is read synchronously by driver id and date key, so this blocks the calling
         * thread.
         */
        val profile = profileRepository.getExistentOrNewByDriverIdAndDateKeySync(driverId, dateKey)

        result.isProfileReadOnly = UserData.isProfileReadOnly(dateKey)

        log("[DAY_DATA] : isAOBRD ${UserData.driver.isAobrd}")
        log("[DAY_DATA] : isHideBraneraAndEngineHours ${UserData.driver.isHideBraneraAndEngineHours}")
        log("[DAY_DATA] : isProfileReadOnly ${result.isProfileReadOnly}")
        log("[DAY_DATA] : $profile")

        /**
         * When false, the loaded events are dropped and eldEvents stays empty, yet the profile is
         * still filled.
         */
        if (isAllEvents) {
            log("[DAY_DATA] : truckStatEvents ${events.size}")
            result.eldEvents.addAll(events)
        }

        result.profile = profile

        return result

    }

    @WorkerThread
    fun getDayData(
        app: App, dateTime: DateTime, isAllEvents: Boolean, isFromOfflineReport: Boolean = false
    ): DayData {

        // The key uses dateTime's own zone, so 23:30 local gives that local day's key even when
        // UTC has already passed midnight.
        val dateKey = dateTime.toString("yyyy-MM-dd")
        // The day starts at local midnight and withZone keeps the same instant: in a UTC-5 zone,
        // midnight local shows as 05:00 UTC with unchanged millis.
        val dayStart = dateTime.withTimeAtStartOfDay().withZone(DateTimeZone.UTC)
        // Start of the next local day, a half-open window used as the query bounds.
        val dayEnd = dateTime.plusDays(1).withTimeAtStartOfDay().withZone(DateTimeZone.UTC)

        // Offline reports read events through a separate query
        val eldEvents = with(app.eldEventsListUseCase) {
            // Both calls receive the same UTC millisecond bounds.
            if (!isFromOfflineReport) loadEventsForDay(dayStart.millis, dayEnd.millis)
            else loadEvents(dayStart.millis, dayEnd.millis)
        }

        log("[DAY_DATA]: events ${eldEvents.size}")
        log("[DAY_DATA] : dayStart [$dayStart], dayEnd [$dayEnd]")

        val repository = app.profileRepository

        return getDayData(dateKey, repository, eldEvents, isAllEvents)
    }

    private fun log(msg: String) {
        // Written to the log file under a fixed tag, not the logcat tag used elsewhere.
        Logger.logToFileNew("MainDataRepository", msg)
    }
}
