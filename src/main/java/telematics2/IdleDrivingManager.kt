/*
 * Tracks whether the vehicle is idle or driving. On each change of state, it adds the whole
 * seconds spent in the previous state to the TripStats totals. setIdle switches between the two
 * states. reset closes the current period and returns to Na, where no time is counted.
 */
package telematics2

import android.util.Log

import java.util.concurrent.TimeUnit

object IdleDrivingManager {
    var currentType: DrivingState = DrivingState.Na
        private set

    /**
     * -1 means no state is being timed, and elapsedMillis then reports 0.
     */
    private var typeStartMillis: Long = -1
    private fun now() = System.currentTimeMillis()
    private fun elapsedSeconds() =
        if (elapsedMillis() != 0L) TimeUnit.MILLISECONDS.toSeconds(elapsedMillis()) else 0L

    /**
     * Returns the milliseconds elapsed since the current type was registered, or 0 when no type is active.
     */
    fun elapsedMillis() = if (typeStartMillis == -1L) 0L else now() - typeStartMillis

    fun setIdle(isIdle: Boolean) {
        registerType(if (isIdle) DrivingState.Idle else DrivingState.Driving)
    }

    /**
     * Repeating the current state returns early, so its start time is kept. Seconds are truncated:
     * 2900 ms of driving adds 2.
     */
    private fun registerType(type: DrivingState) {
        if (currentType == type)
            return

        log("REGISTER CURRENT: $type")

        if (now() > 0) {
            if (currentType == DrivingState.Driving) {
                TripStats.drivingSeconds += elapsedSeconds()
                log("registerType: save [Driving] Seconds")
            } else if (currentType == DrivingState.Idle) {
                TripStats.idleSeconds += elapsedSeconds()
                log("registerType: save [Idle] Seconds")
            }
            typeStartMillis = 0

            log("registerType: DRIVING -> ${TripStats.drivingSeconds}")
            log("registerType: IDLE -> ${TripStats.idleSeconds}")
        }

        typeStartMillis = if (type != DrivingState.Na) now() else -1
        currentType = type

    }

    fun reset() {
        registerType(DrivingState.Na)
    }

    private fun log(msg: String) {
        Log.d("IdleDrivingManager", msg)
    }


    enum class DrivingState {
        Na, Idle, Driving
    }
}
