/*
 * Service component that only logs; its one real job is setTransmitterOn, which forwards the
 * requested state to onGpsRequest.
 */
package tracking

import android.content.Context
import app.log.TtLog
import java.util.function.Consumer

/**
 * Passes the reader's transmitter state on to the service: switching it on asks for a fix.
 */
class GpsReaderManager(
    private val context: Context,
    private val onGpsRequest: Consumer<Boolean>
) : ServiceComponent {

    fun setTransmitterOn(on: Boolean) {
        TtLog.debug("[GPS_READER] transmitter ${if (on) "ON" else "OFF"}")
        // Forwards on every call, even when the state has not changed since the previous call.
        onGpsRequest.accept(on)
    }

    fun onTrackingStarted() {
        TtLog.debug("[GPS_READER] tracking started")
    }

    override fun start() {
        TtLog.debug("[GPS_READER] start")
    }

    override fun stop() {
        TtLog.debug("[GPS_READER] stop")
    }
}
