package vehicle2

import android.util.Log
import app.debug.Logger2
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Not synchronized; update() and the resolve calls should come from one thread.
 */
class VehicleHandler {

    // data
    private var rpm = 0
    private var speed = 0.0

    // states
    private var validPower: PowerState = PowerState.Na
    /**
     * -1 marks no motion being timed.
     */
    private var motionStartTime = -1L

    private var powerCandidate: PowerState = PowerState.Na
    /**
     * -1 marks that no candidate has been timed yet.
     */
    private var lastPowerChangeTime: Long = -1

    // helper
    private var info: String? = null;

    private fun now(): Long = System.currentTimeMillis()

    // elapsed since motion start
    private fun elapsedMotion(): Long = now() - motionStartTime

    private fun log(msg: String) {
        Log.d("VehicleHandler", msg)
    }

    /**
     * Keeps the first start time, so repeated calls do not restart the 12 second wait.
     */
    private fun startMotion() {
        if (motionStartTime == -1L) {
            motionStartTime = now()
            log("registerMotion START: D O N E")
        }
    }

    private fun stopMotion() {
        if (motionStartTime != -1L) {
            motionStartTime = -1
            log("registerMotion STOP: D O N E")
        }
    }

    // A power state is returned only after it has held for 10 seconds;
    // PowerOn while the vehicle is moving is accepted at once.
    fun resolvePowerState(): PowerState {
        // Determine candidate state immediately
        val candidate = when {
            // RPM 401 to 7999 counts as engine running; PowerOn with speed above zero skips the
            // debounce.
            rpm in 401..7999 -> {
                if (speed > 0) {
                    lastPowerChangeTime = now()
                    validPower = PowerState.PowerOn
                    powerCandidate = PowerState.PowerOn
                    Logger2.debug("VehicleHandler", "[Power][State without delay]: ${PowerState.PowerOn}")
                    return PowerState.PowerOn
                }
                PowerState.PowerOn
            }
            (rpm == 0 || rpm <= 16) && speed <= 0 -> PowerState.PowerOff
            else -> PowerState.Na
        }

        // If this is the first power change detected or candidate changed, start debounce timer
        if (lastPowerChangeTime == -1L || powerCandidate != candidate) {
            Logger2.debug("VehicleHandler","[Power][Reset Delay]: $candidate$info")
            powerCandidate = candidate
            lastPowerChangeTime = now()
        }

        // Wait for 10 seconds to confirm the state
        if ((now() - lastPowerChangeTime) < 10_000) {
            Logger2.debug("VehicleHandler","[Power]DELAY process: < 10sec: $candidate$info")
            return PowerState.Na
        }

        // Candidate confirmed after 10 seconds
        validPower = candidate
        powerCandidate = candidate

        Logger2.debug("VehicleHandler","[Power]RETURN VALID STATE: $candidate$info")

        return validPower
    }

    /**
     * Returns InMotion, MotionStop, or Na while motion is not yet confirmed
     */
    fun resolveMotionState(): MotionState {
        log("speed $speed, RPM $rpm, validPower $validPower")

        // Determine motion state
        val motionState = if (speed > 0.0 && speed < 140.0 && rpm > 8 && (validPower == PowerState.PowerOn)) {

            Log.d("VehicleHandler", "SETTING STATE TO IN MOTION!")

            // If this is the first motion detected, start debounce timer
            if (motionStartTime == -1L) {
                Logger2.debug("VehicleHandler","[Speed][Reset Delay]: ${MotionState.InMotion}$info validPower: $validPower")
                motionStartTime = now()
            }

            // Wait for 12 seconds of continuous motion before confirming
            if (now() - motionStartTime < 12_000) {
                Logger2.debug("VehicleHandler","[Speed]DELAY process: < 12sec: ${MotionState.InMotion}$info validPower: $validPower")
                return MotionState.Na
            }

            // Restarting the start time means InMotion is returned once per 12 seconds, with Na in
            // between.
            motionStartTime = now()
            MotionState.InMotion

        } else {
            // Not moving, reset motion timer immediately
            motionStartTime = -1
            MotionState.MotionStop
        }

        Logger2.debug("VehicleHandler","[Speed]RETURN VALID STATE: $motionState$info validPower: $validPower")

        return motionState
    }


    /**
     * Unlike resolveMotionState, keeps the start time after confirming, so InMotion repeats every
     * call once 12 seconds have passed.
     */
    fun checkMotionState(): MotionState {
        // Determine motion state
        val motionState =
            if (speed > 0.0 && speed < 140.0 && rpm > 8 && validPower == PowerState.PowerOn) {
                startMotion()
                if (elapsedMotion() < 12_000) MotionState.Na else MotionState.InMotion
            } else {
                stopMotion()
                MotionState.MotionStop
            }

        return motionState;
    }

    fun roundToFloat(value: Double, decimalPlace: Int): Float {
        val f = BigDecimal(value.toString()).setScale(decimalPlace, RoundingMode.HALF_UP)
        return f.toFloat()
    }

    /**
     * Info text is appended to debug logs; speed is rounded to one decimal there only.
     */
    fun update(rpm: Int, speed: Double): VehicleHandler {
        this.rpm = rpm
        this.speed = speed;
        info = " rpm:" + this.rpm + "  spd:" + roundToFloat(speed, 1);
        return this;
    }

    companion object
}
