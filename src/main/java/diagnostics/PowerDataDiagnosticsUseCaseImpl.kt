/*
 * evaluate gathers three facts: whether a PowerData device event already exists, whether the ELD
 * is connected now, and how long it was disconnected in the minute ending at time. From these it
 * logs, clears or leaves the diagnostic. Logging needs an event; clearing does not.
 */
package diagnostics

import app.eld.event.EldEvent
import app.eld.mdevent.LogStatus
import app.eld2.ConnectionState
import app.eld2.ConnectionStateStore
import app.eld2.EventEvaluator
import app.eld2.MdEventLogger
import app.events2.EventDao
import app.events2.EventOwner
import app.time.TimeSource
import com.ut.eld.md.model.MdEventCode
import com.ut.eld.view.Loggable
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

/**
 * Power data diagnostic: logged when a driving or engine event comes while the ELD has been
 * disconnected (not powered) for the whole minute before it; cleared once the ELD is connected.
 */
class PowerDataDiagnosticsUseCaseImpl(
    private val connectionStateRepository: ConnectionStateStore,
    private val timeNowUseCase: TimeSource,
    private val logMdEventUseCase: MdEventLogger,
    private val eldEventsRepository: EventDao
) : EventEvaluator, Loggable {

    private val powerData = MdEventCode.DiagnosticCode.PowerData

    override suspend fun evaluate(event: EldEvent?, time: DateTime): LogStatus {
        // Counts as active when any device event with this code is stored.
        val isActive = eldEventsRepository.existsByCode(EventOwner.Device, powerData)
        val isConnected = connectionStateRepository.connectionStateFlow.value == ConnectionState.Connected
        val offline = connectionStateRepository.getDurationInRangeByState(
            time.minusMillis(ONE_MINUTE_MILLIS.toInt()).millis..time.millis,
            ConnectionState.Disconnected
        )
        log("evaluate: event ${event?.type}, connected $isConnected, offline $offline ms, active $isActive, now ${timeNowUseCase.utcNow}")
        return when {
            // Offline time must fill the whole minute, so 45000 ms of disconnection logs nothing.
            // The result depends on whether the logger reports writing the event.
            event != null && !isConnected && !isActive && offline >= ONE_MINUTE_MILLIS ->
                if (logMdEventUseCase.logEventWithReasons(powerData, "ELD not powered within one minute of engine power", time)) LogStatus.Logged
                else LogStatus.Na
            // Writes another PowerData event at time and reports Cleared, whether or not an event
            // was passed.
            isConnected && isActive ->
                if (logMdEventUseCase.logEvent(powerData, time)) LogStatus.Cleared else LogStatus.Na
            else -> LogStatus.Na
        }
    }

    override fun log(msg: String) {
        // Prefixes every message so this diagnostic's lines can be picked out of the log.
        super.log("[CODE_1]: $msg")
    }

    companion object {
        private val ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1)
    }
}
