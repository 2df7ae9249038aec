/*
 * Keeps the latest odometer, engine hours, speed and RPM readings in memory as timestamped
 * EldDataEntity values and persists them through EldDataStore. On construction it registers with
 * the process lifecycle and reloads the stored readings on the IO dispatcher. Each setter replaces
 * one reading, stamped with the current UTC time from TimeSource. The readings are written back
 * when the process goes to the background, on lifecycle destroy and when stop is called, while
 * clear wipes both storage and memory.
 */
package com.ut.eld.md

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.cache.EldDataEntity
import app.cache.EldDataStore
import app.cache.EldDataType
import app.eld2.VehicleSensorData
import app.time.TimeSource
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EldDataUseCaseImpl(
    private val repository: EldDataStore,
    private val timeNowUseCase: TimeSource
): VehicleSensorData, DefaultLifecycleObserver, Loggable {

    /**
     * Each reading is null until the restore in init loads one or a setter assigns it.
     */
    var odometer: EldDataEntity? = null
    var engineHours: EldDataEntity? = null
    var speed: EldDataEntity? = null
    var rpm: EldDataEntity? = null
    private var paused = false
    private val lifecycleOwner = ProcessLifecycleOwner.get()

    /**
     * Observes the process lifecycle so the readings are saved when it goes to the background.
     */
    init {
        // Lifecycle.addObserver must be called on the main thread, so this class has to be
        // constructed there.
        lifecycleOwner.lifecycle.addObserver(this)
        // restore the last saved readings in the background
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            speed = repository.get(EldDataType.Speed)
            odometer = repository.get(EldDataType.Odometer)
            engineHours = repository.get(EldDataType.EngineHours)
            rpm = repository.get(EldDataType.Rpm)
        }
    }

    /**
     * UTC milliseconds used as the timestamp of every new reading.
     */
    private val nowMillis: Long get() = timeNowUseCase.utcNow.millis

    private fun saveSensorValues() {
        repository.put(speed, odometer, engineHours, rpm)
    }

    override fun setOdometer(odometer: Float) {
        // Negative values are ignored and the previous reading is kept; the number is stored as
        // text, e.g. 12345.6f becomes "12345.6".
        if(odometer >= 0f) {
            this.odometer = EldDataEntity(EldDataType.Odometer, odometer.toString(), nowMillis)
            log("onOdometerChanged: ${this.odometer}")
        }
    }

    override fun setEngineHours(engineHours: Float) {
        if(engineHours >= 0f) {
            this.engineHours =
                EldDataEntity(EldDataType.EngineHours, engineHours.toString(), nowMillis)
            log("onEngineHoursChanged: ${this.engineHours}")
        }
    }

    override fun setSpeed(speed: Float) {
        if(speed >= 0) {
            this.speed = EldDataEntity(EldDataType.Speed, speed.toString(), nowMillis)
            log("onSpeedChanged: ${this.speed}")
        }
    }

    override fun setRpm(rpm: Float) {
        // Unlike the other setters, any value is stored, negatives included.
        this.rpm = EldDataEntity(EldDataType.Rpm, rpm.toString(), nowMillis)
        log("onEngineStateChanged: $rpm")
    }

    override fun clear() {
        // Storage is cleared first, then the in-memory readings, so a later save does not write
        // the old values back.
        repository.clear()
        speed = null
        odometer = null
        engineHours = null
        rpm = null
        log("clear")
    }

    override fun getOdometerReading(): EldDataEntity? = odometer
    override fun getRpmReading(): EldDataEntity? = rpm
    override fun getSpeedReading(): EldDataEntity? = speed
    override fun getEngineHoursReading(): EldDataEntity? = engineHours

    override fun onStop(owner: LifecycleOwner) {
        logToFile("onStop: saving...")
        // The save is launched on IO, so onStop returns before the write completes.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            saveSensorValues()
        }
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logToFile("onDestroy: saving...")
        saveSensorValues()
        lifecycleOwner.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    override fun stop() {
        paused = false
        // As in onStop, the readings are saved asynchronously on the process lifecycle scope.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            saveSensorValues()
        }
    }

    override fun start() {
        paused = true
    }
}
