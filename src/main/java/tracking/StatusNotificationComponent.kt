/*
 * Maps the component lifecycle onto ForegroundServiceUtil: start hands the held service to its
 * startForeground call, and stop hands it to its stop call.
 */
package tracking

import android.app.Service
import app.state3.ForegroundServiceUtil

/**
 * Keeps the tracker service in the foreground with the status notification while it runs.
 */
class StatusNotificationComponent(private val service: Service) : ServiceComponent {

    override fun start() {
        ForegroundServiceUtil.startForeground(service)
    }

    override fun stop() {
        ForegroundServiceUtil.stop(service)
    }
}
