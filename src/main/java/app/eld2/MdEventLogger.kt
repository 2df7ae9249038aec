/*
 * Contract for suspending loggers that record an event by code, optionally with a reason and time.
 */
package app.eld2

import com.ut.eld.md.model.MdEventCode
import org.joda.time.DateTime

interface MdEventLogger {
    suspend fun logEventWithReasons(
        eventCode: MdEventCode,
        otherReason: String,
        eventDateTime: DateTime? = null
    ): Boolean

    suspend fun logEvent(
        eventCode: MdEventCode,
        eventDateTime: DateTime? = null
    ): Boolean
}
