/*
 * Adds the time between successive accumulate calls to the TripStats idle or driving millisecond
 * totals. The later call's flag picks which total receives the time. The first call after
 * construction or reset only records its time point.
 */
package telematics2

import app.debug.Logger2

class IdleDrivingHandler {

    private var lastTimePoint: Long = 0

    fun reset() {
        lastTimePoint = 0
    }

    fun accumulate(timePoint: Long, isIdle: Boolean) {
        // A stored stamp of zero means there was no earlier call. For example, calls at 1000 and
        // then 4000 with isIdle true add 3000 to idleMillisEstimate.
        lastTimePoint.let { lastStamp ->
            if (lastStamp == 0L) lastTimePoint = timePoint
            else {
                Logger2.debug(
                    "IdleDrivingHandler",
                    "time dif millis: ${(timePoint - lastStamp)}  isIdle: $isIdle"
                )
                val difference = timePoint - lastTimePoint
                lastTimePoint = timePoint

                if (isIdle) {
                    TripStats.idleMillisEstimate += difference.toFloat()
                    Logger2.debug("IdleDrivingHandler", "IdleSeconds: ${TripStats.idleMillisEstimate} add dif millis: $difference")
                } else {
                    TripStats.drivingMillisEstimate += difference.toFloat()
                    Logger2.debug("IdleDrivingHandler", "DrivingSeconds: ${TripStats.drivingMillisEstimate} add dif millis: $difference")
                }
            }
        }
    }
}
