/*
 * Groups telemetry logging helpers; the emitter writes one line with the TripStats counters.
 */
package telematics2

import app.debug.Logger2

object TelemetryLog {

    /**
     * Called while a report is built: writes the per-report counters about to be sent to the
     * telemetry log, before they are zeroed.
     */
    object TelemetryEmitter {
        fun emit() {
            // Reads the fields from TripStats at call time, printing each seconds counter next to
            // its millis estimate.
            with(TripStats) {
                Logger2.logTelemetry(
                    "Telemetry [Trigger] :: [EMIT] driving: $drivingSeconds / $drivingMillisEstimate  idle: $idleSeconds / $idleMillisEstimate  fuelUsed: $fuelUsed  odometer: $odometer"
                )
            }
        }
    }
}
