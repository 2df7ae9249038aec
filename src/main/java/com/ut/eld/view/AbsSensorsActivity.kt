/*
 * Base activity that reports GPS and network availability to subclasses through two overridable
 * hooks while it is resumed. On resume it reports the current GPS state (marked as not a real
 * change), registers two broadcast receivers, then reports the current network state. On pause it
 * drops any pending network report and unregisters both receivers. GPS broadcasts go straight to
 * onGpsStateChanged, while network broadcasts are debounced on the main thread so a burst yields
 * one onNetworkStateChanged call.
 */
package com.ut.eld.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.ut.eld.AbsBindingActivity
import com.ut.eld.GpsState
import com.ut.eld.NetworkState
import com.ut.eld.isGpsOn
import com.ut.eld.isNetworkOn

abstract class AbsSensorsActivity<V : ViewBinding>(
    factory: (inflater: LayoutInflater) -> V
) : AbsBindingActivity<V>(factory) {

    protected val gpsState get() = if (this.isGpsOn) GpsState.On else GpsState.Off
    protected val networkState: NetworkState get() = if (this.isNetworkOn) NetworkState.Connected else NetworkState.Disconnected

    var networkStateListener: NetworkStateListener? = null

    private val networkStateHandler = Handler(Looper.getMainLooper())

    private val networkStateRunnable = Runnable {
        onNetworkStateChanged(networkState)
    }

    private val gpsStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION)
                onGpsStateChanged(gpsState, true)
        }
    }

    private val networkStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each broadcast cancels the pending report and schedules it again one second later.
            // Five broadcasts 200 ms apart therefore give a single call about one second after the
            // last, and it reads the state at that moment.
            networkStateHandler.removeCallbacks(networkStateRunnable)
            networkStateHandler.postDelayed(networkStateRunnable, 1_000)
        }
    }

    override fun onResume() {
        super.onResume()

        onGpsStateChanged(gpsState, false)

        // runCatching keeps a failed registration from crashing the resume. Unregistering in
        // onPause is wrapped the same way, because Android throws for a receiver that is not
        // registered.
        runCatching { registerReceiver(gpsStateReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)) }
        runCatching { registerReceiver(networkStateReceiver, IntentFilter(ACTION_CONNECTIVITY_CHANGE)) }
        onNetworkStateChanged(networkState)
    }

    override fun onPause() {
        super.onPause()

        // Cancelling here stops a debounced report from arriving after the activity is paused.
        networkStateHandler.removeCallbacks(networkStateRunnable)

        runCatching { unregisterReceiver(gpsStateReceiver) }
        runCatching { unregisterReceiver(networkStateReceiver) }
    }

    protected open fun onGpsStateChanged(state: GpsState, isRealChange: Boolean) {
        Log.d("AbsSensorsActivity", "onGpsStateChanged: $state... isRealChange $isRealChange")
    }

    protected open fun onNetworkStateChanged(state: NetworkState) {
        Log.d("AbsSensorsActivity", "onNetworkStateChanged: $state")
    }

    companion object {
        private const val ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"
    }
}
