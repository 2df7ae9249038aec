/*
 * Takes GPS time from the coordinate data source and wraps the server time call in a Resource.
 */
package com.ut.eld.view.start.time

import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.model.TimeResponseV2
import com.ut.eld.shared.UrlHelper
import com.ut.eld.view.Loggable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TimeRepositoryImpl(
    private val getGpsCoordinateDataSource: GetGpsCoordinateDataSource
) : TimeRepository, Loggable {

    /**
     * Returns the fix's time in epoch milliseconds for Success only; any other result yields null.
     */
    override suspend fun getGpsTime(): Long? {
        return when (val result = getGpsCoordinateDataSource.getGpsCoordinate()) {
            is GetGpsCoordinateDataSource.Result.Success -> {
                val location = result.location

                log("[TIME]: [GPS] provider -> ${location.provider}")
                log("[TIME]: [GPS] accuracy -> ${location.accuracy}")
                // Only the log formats the time as a UTC DateTime; the returned value stays raw
                // milliseconds.
                log("[TIME]: [GPS] time -> ${DateTime(location.time, DateTimeZone.UTC)}")

                location.time
            }
            else -> null
        }
    }

    override suspend fun getServerTime(): Resource<TimeResponseV2> = Resource.fromCall(
        RetrofitManager.getApi().getTimeV2(UrlHelper.getTimeUrl())
    )

}
