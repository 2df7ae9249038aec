/*
 * Lifecycle-aware service base that puts itself into the foreground through ForegroundServiceUtil
 * when created and again on every start command, and leaves the foreground when destroyed.
 */
package com.ut.eld.shared

import android.content.Intent
import android.os.Build

import androidx.lifecycle.LifecycleService

import com.ut.eld.App
import com.ut.eld.view.Loggable

import app.state3.ForegroundServiceUtil

abstract class AbsLifecycleService : LifecycleService(), Loggable {
    lateinit var app: App
    private var isInForeground = false

    private fun startForeground(where: String) {
        log("startForeground: $where")
        ForegroundServiceUtil.start(this)
        isInForeground = true
    }

    /**
     * app is assigned only after the foreground call, so startForeground must not read it.
     */
    override fun onCreate() {
        super.onCreate()
        startForeground("onCreate")
        app = application as App
    }

    override fun onDestroy() {
        super.onDestroy()
        stop()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground("onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }

    protected fun stop() {
        log("stop")
        ForegroundServiceUtil.stop(this)

        // From Android O, stopForeground(true) removes the notification without stopping the
        // service; below O the service stops itself instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)
        } else {
            stopSelf()
        }

        isInForeground = false
    }
}
