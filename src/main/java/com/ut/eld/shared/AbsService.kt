/*
 * Service base that enters the foreground through ForegroundServiceUtil when created and leaves it
 * on destroy, logging each entry and exit to the app's analytics. isInForeground records the
 * state, so onStartCommand re-enters the foreground, and reports an analytics event, only when the
 * service is not already there.
 */
package com.ut.eld.shared

import android.app.Service
import android.content.Intent
import android.os.Build

import com.ut.eld.App

import app.state3.ForegroundServiceUtil

/**
 * Starts a foreground service, and stops it
 */
abstract class AbsService : Service() {
    lateinit var app: App
    protected var isInForeground = false

    override fun onCreate() {
        super.onCreate()
        // app must be set before startForeground, which logs through app.analyticsManager and
        // would otherwise read an uninitialized lateinit.
        app = application as App
        startForeground()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
       if(isInForeground){
           Logger.d(this::class.simpleName.toString(), "is already in a foreground state")
       }else {
           app.analyticsManager.logEvent("FOREGROUND",
               "ON_START_COMMAND" to "${this::class.simpleName} wasn't in foreground!")

           startForeground()
           Logger.d(this::class.simpleName.toString(), "started FOREGROUND")
       }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        stop()
    }

    private fun startForeground() {
        Logger.d(this::class.simpleName.toString(), "STARTED FOREGROUND")
        app.analyticsManager.logEvent("FOREGROUND", "ENTER" to this::class.simpleName.toString())
        ForegroundServiceUtil.start(this)
        isInForeground = true
    }

    protected fun stop() {
        app.analyticsManager.logEvent("FOREGROUND", "EXIT" to this::class.simpleName.toString())
        ForegroundServiceUtil.stop(this)

        // From Android O the notification is removed while the service keeps running; below O the
        // service stops itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)
        } else {
            stopSelf()
        }

        isInForeground = false
    }
}
