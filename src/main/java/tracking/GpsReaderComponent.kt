/*
 * Service component that follows the GPS provider's enabled state through the PROVIDERS_CHANGED
 * broadcast. update compares the current provider state with the last one seen and reports only
 * changes to setGpsTracking, so repeated broadcasts are ignored. start registers the receiver and
 * checks the state once right away; stop unregisters it and switches tracking off if it was on.
 */
package tracking

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import app.log.TtLog
import java.util.function.Consumer

/**
 * Turns GPS tracking on while the GPS provider is enabled and off when it is disabled, and hands
 * the last known fix to [onReaderData] when tracking is turned on.
 */
class GpsReaderComponent(
    private val context: Context,
    private val setGpsTracking: Consumer<Boolean>,
    private val onReaderData: Consumer<Location>
) : ServiceComponent {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private var isOn: Boolean? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            update()
        }
    }

    @SuppressLint("MissingPermission")
    private fun update() {
        // A missing LocationManager counts as disabled.
        val enabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
        if (enabled == isOn) return
        isOn = enabled
        TtLog.debug("[GPS_READER] GPS provider ${if (enabled) "enabled" else "disabled"}")
        setGpsTracking.accept(enabled)
        if (enabled) {
            try {
                // When there is no last known fix, nothing is passed on.
                locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { onReaderData.accept(it) }
            } catch (e: SecurityException) {
                TtLog.error("[GPS_READER] no location permission: $e")
            }
        }
    }

    override fun start() {
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        update()
    }

    override fun stop() {
        context.unregisterReceiver(receiver)
        if (isOn == true) setGpsTracking.accept(false)
        // Reset to unknown so the next start reports the state afresh.
        isOn = null
    }
}
