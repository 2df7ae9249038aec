/*
 * Floating overlay that shows debug text for device readings, trip telematics and the time left in
 * the cycle, shift and driving for the selected day, each switched on by its own Pref flag.
 * checkVisibility shows or hides the view and owns a scheduled executor that, once a second, moves
 * to the main thread and rewrites both text sections from AppState, DeviceSession, TripStats and
 * UserData. The timer starts on creation, restarts through invalidate and the setIs* calls while
 * visible, and stops when every flag is off or the view leaves the window. Dragging stores the
 * view's position in App, which onActivityResumed restores.
 */
package com.ut.eld.shared

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.ut.eld.App
import com.ut.eld.OnActivityResumeListener
import com.ut.eld.data.UserData
import com.ut.eld.setIsVisible

import app.binding.DebugLayoutBinding
import app.debug.DeviceSession
import app.state2.AppState
import executor.AppExecutors
import telematics2.TripStats

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * A view (a layer on top of the other stuff) that can show the following:
 * device debug info
 * cycle info
 * telematics info
 * it can be moved around and always displays the latest info
 */
class DebugView : LinearLayout, View.OnTouchListener, OnActivityResumeListener {
    private lateinit var binding: DebugLayoutBinding
    private var scheduleTaskExecutor: ScheduledExecutorService? = null
    private val app = App.getInstance()

    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { init() }

    /*
    here we should check if we should show any specific type of stats and whether the timer should
    be active or not
     */
    private fun checkVisibility(reinit: Boolean) {
        // The view is shown when at least one of the three debug flags is on.
        val isVisible = Pref.isTelematicStatsDebugOn() || Pref.isDeviceStatsDebugOn() || Pref.isCycleCalculationsDebugOn()
        this.setIsVisible(isVisible)

        // With reinit true on a visible view, the running timer is replaced by a new one; with
        // reinit false, a visible view keeps its current timer.
        if (!isVisible) shutDownTimer() else if (reinit) initTimer()
    }

    //TODO implement this
    private fun getCycleRestart() = "NA"

    /**
     * Null means no value for the selected day and prints as N/A.
     */
    private fun formattedLong(l: Long?): String =
        if (l == null) {
            "N/A"
        } else
            DateTimeUtil.formatHhMmSs(l)

    private fun getCycleStats(): CharSequence {
        val values = App.getSelectedDateString() + "\n\n"

        // May be null, in which case every value below prints as N/A.
        val selectedDayHos = UserData.selectedDayHos

        return TextUtils.concat(
            values,
            "Cycle start time: " + getCycleRestart() + "\n",
            "Left in Cycle: " + formattedLong(selectedDayHos?.cycle) + '\n',
            "Left in Shift: " + formattedLong(selectedDayHos?.shift) + '\n',
            "Left in Driving: " + formattedLong(selectedDayHos?.drive) + '\n',
            "Left till Break: " + formattedLong(selectedDayHos?.leftTillBreak) + '\n',
            "Recap for current day: \n",
            "Recap for the next day: +" + formattedLong(selectedDayHos?.recapTomorrow)
        )
    }

    private fun getDeviceStats(): CharSequence {
        val values =
            TextUtils.concat(
                "Plug: " + DeviceSession.deviceType + "\n",
                "Firmware: " + DeviceSession.deviceName + "\n",
                "Engine Hours: " + AppState.engineHours + "\n",
                "Odometer: " + AppState.odometer + "\n",
                "Speed: " + AppState.speed + "\n",
                "RPM: " + AppState.rpm + "\n",
                "Engine State: " + AppState.engineState + "\n ")

        return values
    }

    private fun getTelematicsStats(): CharSequence {
        val mSpeed = "Fault codes: " + TripStats.faultCodes + "\n"
        // Timings are divided by 1000f, so 90500 ms of driving shows as 90.5 seconds.
        return TextUtils.concat(
            mSpeed,
            "Alerts: ALEX TO DO\n",
            "Total driving time: " + TripStats.drivingMillisEstimate / 1000f + " seconds\n",
            "Total idle time: " + TripStats.idleMillisEstimate / 1000f + " seconds\n",
            "Fuel economy: ---\n",
            "Fuel gallon used: " + TripStats.fuelUsed + "\n",
            "Fuel level: " + TripStats.fuelLevel + "\n",
            "Engine coolant temperature: " + TripStats.coolantTemp + "\n",
            "Engine coolant level: " + TripStats.coolantLevel + "\n",
            "Engine ios temperature: " + TripStats.oilTemp + "\n",
            "Engine oil pressure: " + TripStats.oilPressure + "\n",
            "Battery voltage: " + TripStats.batteryVoltage + "\n",
            "Transmission oil temperature: " + TripStats.transmissionOilTemp
        )
    }

    private fun init() {
        binding = DebugLayoutBinding.inflate(LayoutInflater.from(context))
        setOnTouchListener(this)
        checkVisibility(true)
        addView(binding.root)
    }

    private fun initTimer() {
        // The previous executor is shut down first, so repeated calls do not leave two timers
        // scheduling ticks.
        shutDownTimer()

        // Create a ScheduledExecutorService instance
        scheduleTaskExecutor = Executors.newScheduledThreadPool(5)

        // Schedule the task
        scheduleTaskExecutor!!.scheduleAtFixedRate(
            {
                // The executor thread must not touch views, so each tick is posted to the main
                // thread. Order matters: setCycleStats runs last and overrides what the first two
                // wrote.
                AppExecutors.mainThread.execute {
                    Log.d(TAG, "time runs")
                    setDeviceStats()
                    setTelematicStats()
                    setCycleStats()
                }
            }, 0, 1, TimeUnit.SECONDS
        )
    }

    /**
     * Both this and setDeviceStats write firstSection; since this runs last in the tick, cycle
     * stats win when both are on.
     */
    private fun setCycleStats() {
        if (Pref.isCycleCalculationsDebugOn()) {
            // Also hides the telematics section that setTelematicStats may have just shown, so
            // with cycle stats on only the cycle text is visible.
            binding.secondSection.setIsVisible(false)
            binding.firstSection.setIsVisible(true)
            setText(getCycleStats())
        }
    }

    private fun setDeviceStats() {
        val deviceStatsDebugOn = Pref.isDeviceStatsDebugOn()

        if (deviceStatsDebugOn) {
            binding.firstSection.setIsVisible(true)
            setText(getDeviceStats())
        } else {
            // Hides firstSection on every tick while device stats are off; setCycleStats runs
            // afterwards and may show it again.
            binding.firstSection.setIsVisible(false)
        }
    }

    /**
     * A zero-length animation moves the view at once to the absolute x and y.
     */
    private fun setPosition(view: View, x: Float, y: Float) = view.animate().x(x).y(y).setDuration(0).start()

    private fun setTelematicStats() {
        val isTelematicStats: Boolean = Pref.isTelematicStatsDebugOn()
        if (isTelematicStats) {
            binding.secondSection.setIsVisible(true)
            binding.secondSection.text = getTelematicsStats()
        } else {
            binding.secondSection.setIsVisible(false)
        }
    }

    private fun setText(text: CharSequence) {
        binding.firstSection.text = text
    }

    private fun shutDownTimer() {
        if (scheduleTaskExecutor != null) {
            // call shutdownNow to clean up the worker threads
            scheduleTaskExecutor!!.shutdownNow()
            // Cleared so that a later initTimer creates a new executor and this method skips
            // repeated shutdowns.
            scheduleTaskExecutor = null
            Log.d(TAG, "shut down the timer")
        }
    }

    override fun invalidate() {
        super.invalidate()
        // Each call restarts the timer while the view is visible and draws the cycle stats at once
        // instead of waiting for the next tick.
        checkVisibility(true)
        setCycleStats()
    }

    override fun onActivityResumed() {
        // After a completed drag, debugPointX and debugPointY hold the view's last position.
        setPosition(this, app.debugPointX.toFloat(), app.debugPointY.toFloat())
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shutDownTimer()
        Log.d(TAG, "onDetachedFromWindow: detached")
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            // Stores the offset between the view and the finger: a view at x 100 touched at raw x
            // 150 gives -50.
            MotionEvent.ACTION_DOWN -> {
                app.setDebugPointX(view.x - event.rawX)
                app.setDebugPointY(view.y - event.rawY)
            }

            MotionEvent.ACTION_MOVE -> {
                // Adding the stored offset to the finger position keeps the grab point under the
                // finger: raw x 300 with offset -50 moves the view to 250.
                setPosition(view, event.rawX + app.debugPointX.toFloat(), event.rawY + app.debugPointY.toFloat())
            }

            MotionEvent.ACTION_UP -> {
                // Replaces the offset with the final position, which onActivityResumed later
                // restores.
                app.setDebugPointX(view.x)
                app.setDebugPointY(view.y)
            }

            else -> return false
        }
        return true
    }

    /**
     * Each of these three setters re-reads all three flags and restarts the timer, whichever flag
     * changed.
     */
    fun setIsCycleStats() {
        checkVisibility(true)
    }

    fun setIsDeviceStats() {
        checkVisibility(true)
    }

    fun setIsTelemticsStats() {
        checkVisibility(true)
    }

    companion object {
        private const val TAG = "DebugView"
    }
}
