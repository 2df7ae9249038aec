/*
 * Turns vehicle power events into telemetry reports built from the shared TripStats object. On
 * power-on, a 30-second timer sends one EngineOn report, and a 60-second alarm timer then checks
 * readings against thresholds and sends an Alert for newly crossed ones. A registered
 * TimeTickReceiver adds hourly Intermediate reports. Each report goes to listener, after which the
 * driving and idle counters are zeroed and the fuel and odometer baselines advance. Power-off
 * sends EngineOff if EngineOn went out, and destroy unregisters the receiver and cancels both
 * timers. Reports can run on timer threads or on the thread delivering the broadcast.
 */
package telematics2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.bluetooth.vehicle.MessageLogger
import app.debug.DeviceSession
import app.debug.DeviceType
import app.debug.Logger2
import app.debug.currentTimestamp
import java.util.Timer
import java.util.TimerTask
import vehicle2.PowerState
import vehicle2.VehicleListener

class TelemetryTrigger(context: Context) {

    private val alarmIntervalMs: Int = 60_000
    private val powerOnDelayMs: Int = 30_000
    /**
     * Set only by the power-on task after it sends EngineOn; it gates alarm checks and the
     * EngineOff report, and only destroy clears it.
     */
    private var engineStarted = false
    private var context: Context? = context
    var logger: MessageLogger? = null
    var listener: VehicleListener? = null

    /**
     * Created on first registration; the same instance is unregistered and re-registered on each
     * startListening.
     */
    private val receiver: TimeTickReceiver by lazy { TimeTickReceiver(this) }

    /**
     * True only after a registration call succeeded with a non-null context, so destroy skips
     * unregistering otherwise.
     */
    private var receiverRegistered = false
    private var alarmTimer: Timer? = null
    private var powerOnTimer: Timer? = null


    /**
     * Runs on the alarm timer thread; with no device session type it tears the trigger down
     * instead of checking, which also cancels this alarm.
     */
    private fun checkAlert() {

        if (DeviceSession.deviceType.toString() == DeviceType.None.toString()) {
            this.destroy()
            return
        }
        val thresholdAlarmFlags = this.checkThresholdFlags()
        if (thresholdAlarmFlags) {
            this.buildAndSendTelemetry(EngineState.Alert)
        }
        return
    }

    /**
     * Sets a reading's alerted flag the first time it is out of range, so each problem raises one
     * Alert until flags are cleared; returns true only if this call newly set at least one flag,
     * and skips readings still at -1.
     */
    private fun checkThresholdFlags(): Boolean {

        var alertReason = false

        with(TripStats) {

            // Example: an out-of-range voltage with the flag false sets it and returns true; the
            // next tick with the same voltage returns false.
            if (batteryVoltage != -1.0f && ThresholdChecks.isVoltageOutOfRange(batteryVoltage)) {
                if (!batteryVoltageAlerted) {
                    batteryVoltageAlerted = true
                    alertReason = true
                }
            }
            if (coolantLevel != -1.0f && ThresholdChecks.isLevelLow(coolantLevel)) {
                if (!coolantLevelAlerted) {
                    coolantLevelAlerted = true
                    alertReason = true
                }
            }
            if (coolantTemp != -1.0f && ThresholdChecks.isTempCritical(coolantTemp)) {
                if (!coolantTempAlerted) {
                    coolantTempAlerted = true
                    alertReason = true
                }
            }


            if (oilPressure != -1.0f && ThresholdChecks.isOilPressureLow(oilPressure)) {
                if (!oilPressureAlerted) {
                    oilPressureAlerted = true
                    alertReason = true
                }
            }

            if (oilTemp != -1.0f && ThresholdChecks.isPressureHigh(oilTemp)) {
                if (!oilTempAlerted) {
                    oilTempAlerted = true
                    alertReason = true
                }
            }
            if (transmissionOilTemp != -1.0f && ThresholdChecks.isTempHigh(transmissionOilTemp)) {
                if (!transmissionOilTempAlerted) {
                    transmissionOilTempAlerted = true
                    alertReason = true
                }
            }
            if (fuelLevel != -1.0f && ThresholdChecks.isLevelCritical(fuelLevel)) {
                if (!fuelLevelAlerted) {
                    fuelLevelAlerted = true
                    alertReason = true
                }
            }
        }


        return alertReason
    }

    /**
     * Snapshots TripStats into a new model, hands it to listener, then advances the per-report
     * baselines, so each report covers only the interval since the previous one.
     */
    fun buildAndSendTelemetry(reason: EngineState) {
        Logger2.debug("TelemetryTrigger", "[Trigger] :: [PUSH.Reason :: $reason]....")

        val pushTelemetryReason = reason.toString()
        val telemetryModel = TelematicModel()

        with(TripStats) {
            telemetryModel.idle = true
            telemetryModel.reason = pushTelemetryReason
            telemetryModel.recordTime = currentTimestamp()

            telemetryModel.batteryVoltage = batteryVoltage
            telemetryModel.coordinates = coordinates

            // Prefers the whole-second counters and falls back to the millisecond estimate; e.g.
            // idleSeconds 0 and idleMillisEstimate 45500 give 45.
            telemetryModel.idleSeconds = if (idleSeconds!=0L) idleSeconds.toInt() else (idleMillisEstimate / 1000).toInt()
            telemetryModel.drivingSeconds = if(drivingSeconds!=0L) drivingSeconds.toInt() else (drivingMillisEstimate / 1000).toInt()

            TelemetryLog.TelemetryEmitter.emit()

            telemetryModel.engineCoolantLevel = coolantLevel
            telemetryModel.engineCoolantTemp = coolantTemp
            telemetryModel.engineOilPressure = oilPressure
            telemetryModel.engineOilTemp = oilTemp
            telemetryModel.transmissionOilTemp = transmissionOilTemp
            telemetryModel.fuelLevel = fuelLevel
            // Stays 0 unless both fuel totals are positive and rising; e.g. fuelUsed 12.5 after
            // fuelUsedPrev 10.0 gives 2.5, while the first report after a reset, with a baseline
            // of 0, gives 0.
            telemetryModel.fuelUsed = 0.0f

            if (fuelUsed > 0 && fuelUsedPrev > 0 && fuelUsed > fuelUsedPrev) {
                telemetryModel.fuelUsed = fuelUsed - fuelUsedPrev
                telemetryModel.fuelEconomyGallons = fuelUsed - fuelUsedPrev
            }

            Logger2.debug("TelemetryTrigger", "FuelUsed: ${fuelUsed} FuelUsedPrev: ${fuelUsedPrev} dif: ${fuelUsed - fuelUsedPrev}")

            // Same rule for distance: an odometer of 1520 after 1500 gives 20.
            if (odometer > 0.0f && odometerPrev > 0.0f && odometer > odometerPrev) {
                telemetryModel.fuelEconomyMiles = odometer - odometerPrev
            }

            telemetryModel.dtc = faultCodes

            this@TelemetryTrigger.listener?.onTelemetry(telemetryModel)
            Logger2.debug("Telemetry", telemetryModel.describe())



            // Baselines advance only after the listener call, so the next report measures from
            // this one.
            fuelUsedPrev = fuelUsed
            odometerPrev = odometer

            drivingMillisEstimate = 0.0f
            drivingSeconds = 0L
            idleMillisEstimate = 0.0f
            idleSeconds = 0L

            // After clearing, re-running the check marks readings still out of range as alerted,
            // so the next alarm tick sends no Alert for them; only newly crossed thresholds raise
            // one.
            if (reason == EngineState.Intermediate) {
                TripStats.clearAlertFlags()
                this@TelemetryTrigger.checkThresholdFlags()
            }

        }
    }

    /**
     * Only PowerOn and PowerOff act; other states are just logged.
     */
    fun onEngineStateChanged(powerState: PowerState) {
        Logger2.debug("TelemetryTrigger", "[Trigger]: onVehicleEngineState ${powerState}")

        this.logger?.log("onVehicleEngineState: $powerState")

        when (powerState) {
            PowerState.PowerOn -> {
                this.startListening()
            }

            PowerState.PowerOff -> {
                this.stopListening()
            }

            else -> {}
        }
    }

    /**
     * Cancels timers from an earlier power-on before creating new ones, so repeated PowerOn events
     * leave one pair running, and clears alert flags so earlier problems can alert again.
     */
    fun startListening() {
        Logger2.debug("TelemetryTrigger", "[Trigger] :: [START LISTEN]")

        powerOnTimer?.cancel()
        powerOnTimer = null

        alarmTimer?.cancel()
        alarmTimer = null

        TripStats.clearAlertFlags()

        // One-shot task after 30000 ms; it sends EngineOn only if engineStarted is false, which
        // after an earlier trip requires that destroy ran in between.
        powerOnTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    if (!engineStarted) {
                        logger?.log("pushTelematic: powerOnTimer")
                        buildAndSendTelemetry(EngineState.EngineOn)
                        engineStarted = true
                    }
                }
            }, powerOnDelayMs.toLong())
        }

        // Repeating task, first after 60000 ms and then every 60000 ms; it does nothing until
        // EngineOn has set engineStarted.
        alarmTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    if (engineStarted) {
                        logger?.log("alertReason: alarm")
                        checkAlert()
                    }
                }
            },
                alarmIntervalMs.toLong(),
                alarmIntervalMs.toLong())
        }

        // Unregistering first avoids a duplicate registration; the exception thrown when the
        // receiver is not registered is swallowed.
        runCatching {
            this.context?.unregisterReceiver(receiver)
        }

        runCatching {
            // ACTION_TIME_TICK is delivered once a minute and only to receivers registered at
            // runtime like this.
            context?.registerReceiver(receiver, IntentFilter(Intent.ACTION_TIME_TICK))
        }.onSuccess {
            if (context != null) receiverRegistered = true
        }.onFailure {
            Logger2.debug("TelemetryTrigger", "receiver registration failure $it")
        }
    }

    /**
     * Clearing engineStarted lets a later startListening send EngineOn again; purge drops the
     * cancelled tasks from each timer's queue.
     */
    fun destroy() {

        Logger2.debug("TelemetryTrigger", "[Trigger] :: [DESTROY]")

        this.engineStarted = false

        if (receiverRegistered) {

            try {
                context?.unregisterReceiver(receiver)
            } catch (e: Exception) {
                Logger2.logTelemetry("Telemetry [Trigger] :Exception: [UNREGISTER TIME RECEIVER]:: ${e.message}  \n ${e.stackTraceToString()}")
            }

            receiverRegistered = false
        }

        alarmTimer?.cancel()
        alarmTimer?.purge()
        alarmTimer = null

        powerOnTimer?.cancel()
        powerOnTimer?.purge()
        powerOnTimer = null

    }

    /**
     * Sends EngineOff but leaves both timers, the receiver and engineStarted as they are; only
     * destroy stops them.
     */
    fun stopListening() {
        Logger2.debug("TelemetryTrigger", "[Trigger] :: [STOP LISTEN]")
        if (this.engineStarted) {
            buildAndSendTelemetry(EngineState.EngineOff)
        }
    }
}
