/*
 * Puts services in the foreground under one shared notification id and records the class name of
 * each service that did so. startForeground builds the ongoing app-label notification on channel 1
 * and records the service; start and onServiceCreated are aliases for it. onServiceDestroyed takes
 * the service out of the foreground, keeping its notification, and then calls stop. stop removes
 * the name and cancels the notification once the set is empty. The set is locked on itself, so
 * each add, and each remove with its emptiness check, happens atomically.
 */
package app.state3

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ut.eld.R

/**
 * Keeps the app's services in the foreground under one shared notification, which is removed when
 * the last of them leaves the foreground.
 */
object ForegroundServiceUtil {

    /**
     * Every service posts under this one id, so there is a single notification for stop to cancel.
     */
    private const val FOREGROUND_NOTIFICATION_ID = 1001
    /**
     * Passed to getChannelId, this gives the channel id "<package>.channel.1".
     */
    private const val FOREGROUND_CHANNEL = 1

    /**
     * Keyed by class name rather than instance, so two live instances of one service class count
     * once.
     */
    private val foregroundServices = mutableSetOf<String>()

    /**
     * Creates the notification channel for [id] on O and later, and returns its channel id.
     */
    @JvmStatic
    fun getChannelId(context: Context, id: Int): String {
        // Built from the package name and the number, for example "<package>.channel.3" for id 3.
        val channelId = "${context.packageName}.channel.$id"
        // Channels exist only from Android O; on older versions the builder ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created only on the first call, so later calls reuse it with its
            // first name and low importance.
            if (manager.getNotificationChannel(channelId) == null) {
                val name = context.applicationInfo.loadLabel(context.packageManager)
                manager.createNotificationChannel(
                    NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
        return channelId
    }

    /**
     * Returns the builder unbuilt, ongoing, with the icon and title set, so callers can add
     * content before posting it.
     */
    @JvmStatic
    fun createNotificationBuilder(context: Context, titleRes: Int, channel: Int): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, getChannelId(context, channel))
            .setSmallIcon(R.mipmap.ic_stat_gpstab)
            .setContentTitle(context.getString(titleRes))
            .setOngoing(true)
    }

    @JvmStatic
    fun startForeground(service: Service) {
        val notification = NotificationCompat.Builder(service, getChannelId(service, FOREGROUND_CHANNEL))
            .setSmallIcon(R.mipmap.ic_stat_gpstab)
            .setContentTitle(service.applicationInfo.loadLabel(service.packageManager))
            .setOngoing(true)
            .build()
        service.startForeground(FOREGROUND_NOTIFICATION_ID, notification)
        // The name is recorded only after the service's startForeground call returns, so a throw
        // there leaves the set unchanged.
        synchronized(foregroundServices) { foregroundServices.add(service.javaClass.name) }
    }

    @JvmStatic
    fun start(service: Service) = startForeground(service)

    /**
     * Forgets the service; the shared notification is cancelled once no service holds it.
     */
    @JvmStatic
    fun stop(service: Service) {
        // The removal and the emptiness check share one lock, so two services stopping at once
        // cannot both miss the last-one case.
        val isLast = synchronized(foregroundServices) {
            foregroundServices.remove(service.javaClass.name)
            foregroundServices.isEmpty()
        }
        // For example, with A and B started, stopping A leaves {B} and cancels nothing. Stopping B
        // then empties the set and cancels 1001.
        if (isLast) {
            val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(FOREGROUND_NOTIFICATION_ID)
        }
    }

    @JvmStatic
    fun onServiceCreated(service: Service) = startForeground(service)

    @JvmStatic
    fun onServiceDestroyed(service: Service) {
        // DETACH on N and later, and stopForeground(false) before that, both leave the
        // notification showing, so stop alone decides whether it is cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service.stopForeground(Service.STOP_FOREGROUND_DETACH)
        } else {
            @Suppress("DEPRECATION")
            service.stopForeground(false)
        }
        stop(service)
    }
}
