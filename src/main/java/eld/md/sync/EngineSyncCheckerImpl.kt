/*
 * Checks the odometer, engine hours and RPM readings for staleness and records an engine sync data
 * diagnostic at the given time. Stale readings build a comma-separated reason. With a reason, the
 * event is logged with it; with none, the event is logged without one. The logger's Boolean result
 * is then mapped to a LogStatus.
 */
package eld.md.sync

import app.eld.mdevent.LogStatus
import app.eld2.VehicleSensorData
import app.eld2.MdEventLogger
import app.eld2.isStale
import app.time.TimeSource
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import org.joda.time.DateTime

class EngineSyncCheckerImpl(
    private val timeNowUseCase: TimeSource,
    private val eldDataUseCase: VehicleSensorData,
    private val logMdEventUseCase: MdEventLogger
) : EngineSyncChecker, Loggable {

    override suspend fun checkEngineSync(time: DateTime):LogStatus {
        val odometerReading = eldDataUseCase.getOdometerReading()
        val engineHoursReading = eldDataUseCase.getEngineHoursReading()
        val rpmReading = eldDataUseCase.getRpmReading()

        val cause = StringBuilder()
        // A separator goes only between labels, so a stale odometer and stale RPM give "Invalid
        // odometer, Invalid RPM".
        if (odometerReading.isStale(timeNowUseCase)) cause.run {
            if (isNotEmpty()) append(", ")
            append("Invalid odometer")
        }
        if (engineHoursReading.isStale(timeNowUseCase)) cause.run {
            if (isNotEmpty()) append(", ")
            append("Invalid engine hours")
        }
        if (rpmReading.isStale(timeNowUseCase)) cause.run {
            if (isNotEmpty()) append(", ")
            append("Invalid RPM")
        }
        val reason = cause.toString()
        if (reason.isNotEmpty()) logToFile(reason)


        val status = if (reason.isNotEmpty()) {
            logMdEventUseCase.logEventWithReasons(
                MdEventCode.DiagnosticCode.EngineSyncData,
                reason,
                time
            ).let { if (it) LogStatus.Logged else LogStatus.Na }
        } else logMdEventUseCase.logEvent(
            MdEventCode.DiagnosticCode.EngineSyncData,
            time
        ).let {
            // A false result from either logger call yields Na; otherwise the status is Logged
            // when there was a reason and Cleared when there was none.
            if (it) LogStatus.Cleared else LogStatus.Na
        }
        logToFile("EngineSyncData => $status timeNowUseCase ${timeNowUseCase.getState()}")
        return status
    }

    /**
     * Prefixes every message from this checker before passing it to the Loggable default.
     */
    override fun logToFile(msg: String) {
        super<Loggable>.logToFile("[MD]: [CODE_2]: $msg")
    }

}
