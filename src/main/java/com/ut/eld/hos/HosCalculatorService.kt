/*
 * One shared instance drives a one-minute tick on the main thread. Each tick only queues a
 * recompute on a single background thread, so runs never overlap and stay off the main thread.
 * Screens opt in through attach: onResume runs a recompute at once and starts the tick, onPause
 * cancels it, and onDestroy detaches. start queues one run without touching the tick, and stop
 * cancels the tick.
 */
package com.ut.eld.hos

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ut.eld.App
import com.ut.eld.view.Loggable
import java.util.concurrent.Executors

/**
 * Keeps the hours-of-service results fresh: while an attached screen is resumed the HOS
 * calculator runs once a minute on a background thread; start runs it once at any time.
 */
class HosCalculatorService private constructor() : DefaultLifecycleObserver, Loggable {

    private val handler = Handler(Looper.getMainLooper())
    private val executor = Executors.newSingleThreadExecutor()
    private val tick = Runnable {
        recompute()
        schedule()
    }

    private fun schedule() {
        // Removing first keeps at most one tick pending, even when onResume and the tick both
        // schedule.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, INTERVAL_MILLIS)
    }

    private fun recompute() {
        executor.execute {
            log("recompute")
            App.getInstance().hosCalculatorManager.recompute()
        }
    }

    /**
     * Runs the calculator for as long as the owner is resumed.
     */
    fun attach(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        recompute()
        schedule()
    }

    override fun onPause(owner: LifecycleOwner) {
        handler.removeCallbacks(tick)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    /**
     * Stops the periodic runs until a screen resumes again.
     */
    fun stop(context: Context) {
        // A recompute already queued on the executor still runs.
        handler.removeCallbacks(tick)
    }

    companion object {
        private const val INTERVAL_MILLIS = 60_000L

        @JvmField
        val instance = HosCalculatorService()

        fun start(context: Context) {
            instance.recompute()
        }
    }
}
