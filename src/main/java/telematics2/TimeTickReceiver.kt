/*
 * Receives the per-minute time tick and calls back into the TelemetryTrigger that creates and
 * registers it.
 */
package telematics2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.debug.Logger2
import org.joda.time.DateTime

// Pushes an intermediate telemetry report at the top of every hour.
class TimeTickReceiver(private val trigger: TelemetryTrigger) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action?.compareTo(Intent.ACTION_TIME_TICK) == 0) {
            val dateTime = DateTime(System.currentTimeMillis())
            // minuteOfHour uses the default time zone; because ticks arrive each minute, only the
            // tick at minute 0 passes.
            if (dateTime.minuteOfHour == 0) {
                Logger2.debug("TelemetryTrigger", "PUSH Intermediate")
                trigger.logger?.log("timeChangedReceiver... minuteOfHour == 0... Intermediate")
                trigger.buildAndSendTelemetry(EngineState.Intermediate)

            }
        }
    }
}
