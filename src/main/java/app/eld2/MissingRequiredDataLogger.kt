/*
 * Checks one ELD event for location, odometer and engine hours and reports the
 * missing-required-data diagnostic through MdEventLogger. When any check fails, it logs the event
 * with the joined reasons; otherwise it calls plain logEvent and records "CLEARED" only when that
 * returns true. Every file message carries an MD and CODE_3 prefix.
 */
package app.eld2

import app.eld.event.EldEvent
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import org.joda.time.DateTime

class MissingRequiredDataLogger(
    private val logMdEventUseCase: MdEventLogger
) : MissingDataChecker, Loggable {

    override suspend fun checkMissingData(event: EldEvent, time: DateTime) {
        val diagnostic = MdEventCode.DiagnosticCode.MissingRequiredData
        val reason = StringBuilder()

        // Location counts as missing only when both the coordinates and the text location are null
        // or empty.
        if (event.coordinates.isNullOrEmpty() && event.textLocation.isNullOrEmpty()) {
            reason.append("Missing Location")
        }

        // A null odometer becomes 0.0, so null, zero and negative readings all fail; for example,
        // missing location and odometer gives "Missing Location, Missing or invalid odometer".
        if ((event.odometer ?: 0.0) <= 0.0) {
            if (reason.isNotEmpty()) {
                reason.append(", ")
            }
            reason.append("Missing or invalid odometer")
        }

        if ((event.engineHours ?: 0.0) <= 0.0) {
            if (reason.isNotEmpty()) {
                reason.append(", ")
            }
            reason.append("Missing or invalid engine hours")
        }

        val reasonStr = reason.toString()
        logToFile("MissingRequiredData => $reasonStr")

        if (reasonStr.isNotEmpty()) {
            logMdEventUseCase.logEventWithReasons(
                eventCode = diagnostic,
                otherReason = reasonStr,
                eventDateTime = time
            )
        } else {
            val cleared = logMdEventUseCase.logEvent(
                eventCode = diagnostic,
                eventDateTime = time
            )

            if (cleared) {
                logToFile("MissingRequiredData => CLEARED!")
            }
        }
    }

    override fun logToFile(msg: String) {
        super.logToFile("[MD]: [CODE_3]: $msg")
    }
}
