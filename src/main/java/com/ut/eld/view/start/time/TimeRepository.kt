/*
 * Provides the current time from a GPS fix or from the server.
 */
package com.ut.eld.view.start.time

import com.ut.eld.api.Resource
import com.ut.eld.api.model.TimeResponseV2

interface TimeRepository {
    suspend fun getGpsTime(): Long?
    suspend fun getServerTime(): Resource<TimeResponseV2>
}
