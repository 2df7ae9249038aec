/*
 * Starts or stops TrackerService with an explicit intent; @JvmStatic lets Java call these methods
 * without INSTANCE.
 */
package tracker

import android.content.Context
import android.content.Intent
import com.ut.eld.gpstab.service.TrackerService

/**
 * Starts and stops the GPS tracker service.
 */
object TrackerStarter {

    @JvmStatic
    fun start(context: Context) {
        // If the service is already running, this delivers another start command instead of
        // creating a second instance.
        context.startService(Intent(context, TrackerService::class.java))
    }

    @JvmStatic
    fun stop(context: Context) {
        context.stopService(Intent(context, TrackerService::class.java))
    }
}
