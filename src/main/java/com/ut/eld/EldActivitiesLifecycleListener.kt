/*
 * Remembers the most recently resumed activity so its class name can be read elsewhere. Resuming
 * replaces the stored activity; a destroy event clears it only when the stored activity is a
 * destroyed task root.
 */
package com.ut.eld

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.ut.eld.shared.Logger

class EldActivitiesLifecycleListener : Application.ActivityLifecycleCallbacks {

    private var currentActivity: Activity? = null

    private fun log(msg: String) {
        Logger.d(TAG, "[ELD_ACTIVITY] :: $msg")
    }

    /**
     * Empty when nothing has resumed yet or the reference was cleared.
     */
    val currentActivityName: String
        get() = currentActivity?.javaClass?.simpleName ?: ""

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        log("resumed -> ${activity.javaClass.simpleName} ... $activity")
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Tests the stored activity, not the argument, so destroying some other activity leaves
        // the reference set.
        currentActivity?.let {
            if (it.isTaskRoot && it.isDestroyed) {
                log("destroyed task root :: ${currentActivity?.javaClass?.simpleName}")
                currentActivity = null
            }
        }
    }

    companion object {

        private const val TAG = "EldActivitiesLifecycleListener"
    }
}
