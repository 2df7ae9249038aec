package app.eld2

import com.ut.eld.md.model.MdEventCode
import org.joda.time.DateTime

/**
 * Records events by code at an optional time.
 */
interface MdEventLogger {
    /**
     * The Boolean reports whether the event was logged.
     */
    suspend fun logEventWithReasons(
        code: MdEventCode,
        reasons: String,
        time: DateTime?
    ): Boolean

    suspend fun logEvent(
        code: MdEventCode,
        time: DateTime?
    ): Boolean
}
