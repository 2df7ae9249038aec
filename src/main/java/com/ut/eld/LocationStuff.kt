/*
 * Wraps Android and Play Services location callbacks in suspend functions that each return one
 * Location, or null when the timeout passes. It also turns connectivity callbacks into a Flow of
 * network state. Each location helper follows the same pattern: suspendCoroutineWithTimeout
 * suspends under withTimeoutOrNull, the block registers a platform request, the callback resumes
 * the continuation once, and invokeOnCancellation undoes the registration when the timeout or the
 * caller cancels. getSuspendedLocation picks the LocationManager path by API level. The network
 * flow emits a starting state, then tracks connected networks in a set.
 */
package com.ut.eld

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.core.location.LocationListenerCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.Executor
import java.util.function.Consumer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

// Returns null if the block does not resume the continuation within the timeout.
suspend inline fun <T> suspendCoroutineWithTimeout(
    timeout: Long,
    crossinline block: (CancellableContinuation<in T?>) -> Unit
) =
    withTimeoutOrNull(timeout) {
        // When the timeout passes, withTimeoutOrNull cancels this suspension. That runs the
        // block's invokeOnCancellation handler, and the call then returns null.
        suspendCancellableCoroutine(block = block)
    }

@RequiresPermission(allOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
suspend fun FusedLocationProviderClient.awaitCurrentLocation(timeOutMillis : Long = 15000): Location? {
    // With the default of 15000 ms, the caller gets null if no fix arrives within 15 seconds.
    return suspendCoroutineWithTimeout(timeout = timeOutMillis){ continuation ->
        Log.d("LOCATION_AWAIT", "awaitCurrentLocation: Start")
        val cts = CancellationTokenSource()
        this.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cts.token)
            .addOnCompleteListener {
                // A successful task whose result is null still resumes, so the caller also sees
                // null for "no location known". The isCancelled check skips resuming once the
                // timeout has cancelled the wait.
                if (!continuation.isCancelled && it.isSuccessful) {
                    continuation.resume(it.result)
                }
            }
            .addOnFailureListener {
                continuation.resume(null)
            }

        // Cancelling the token tells Play services to abandon the pending getCurrentLocation
        // request.
        continuation.invokeOnCancellation {
            Log.d("LOCATION_AWAIT", "awaitCurrentLocation: canceled")
            cts.cancel()
        }
    }
}

@RequiresApi(Build.VERSION_CODES.R)
suspend fun LocationManager.geCurrentLocation(
    timeOutMillis: Long = 15000L,
    executor: Executor,
    provider: String
) =
    suspendCoroutineWithTimeout<Location>(timeOutMillis) { continuation ->
        Log.d("LOCATION_AWAIT", "geCurrentLocation start $provider")

        val cts = CancellationTokenSource()
        // The CancellationSignal is what is passed to the platform request, so cancelling it stops
        // the pending fix.
        val cs = CancellationSignal()
        val consumer = Consumer<Location?> { result ->
            Log.d(
                "LOCATION_AWAIT",
                "geCurrentLocation done ${result} ... continuation.isCancelled ${continuation.isCancelled} ${result?.let { DateTime(it.time, DateTimeZone.UTC) }}"
            )
            // The platform may hand the consumer a null location, and the continuation resumes
            // with that null.
            if (!continuation.isCancelled) {
                continuation.resume(result)
                Log.d("LOCATION_AWAIT", "RESUMED")
            }
        }

        // This getCurrentLocation overload takes a Consumer and an Executor and needs API 30,
        // hence the RequiresApi annotation on this function.
        this.getCurrentLocation(
            provider,
            cs,
            executor,
            consumer
        )

        continuation.invokeOnCancellation {
            Log.d("LOCATION_AWAIT", "geCurrentLocation canceled $it")
            cs.cancel()
            cts.cancel()
        }
    }

suspend fun LocationManager.getSingleUpdateLocation(
    timeOutMillis: Long = 15000L,
    provider: String
) =
    suspendCoroutineWithTimeout<Location>(timeOutMillis) { continuation ->
        Log.d("LOCATION_AWAIT", "single update start")
        val cts = CancellationTokenSource()
        val listener = object : LocationListenerCompat {
            override fun onLocationChanged(location: Location) {
                if (!continuation.isCancelled) {
                    Log.d("LOCATION_AWAIT", "single update done $location")
                    continuation.resume(location)
                }
            }
        }
        // The update is delivered on the main looper, and the listener resumes the continuation
        // with the first location only.
        this.requestSingleUpdate(provider, listener, Looper.getMainLooper())
        continuation.invokeOnCancellation {
            Log.d("LOCATION_AWAIT", "canceled $it")
            // Unregisters the listener so it does not stay attached after a timeout or caller
            // cancellation.
            this.removeUpdates(listener)
            cts.cancel()
        }
    }


/**
 * The NewApi lint warning is suppressed because the SDK check below guards the API 30 call.
 */
@SuppressLint("NewApi")
suspend fun LocationManager.getSuspendedLocation(
    executor: Executor,
    provider: String
): Location? {
    // On R and newer, the executor and provider go to getCurrentLocation. Older versions use
    // requestSingleUpdate on the main looper and ignore the executor.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        this.geCurrentLocation(executor = executor, provider = provider)
    } else {
        this.getSingleUpdateLocation(provider = provider)
    }
}

/**
 * A settings result counts as successful exactly when it carries no exception.
 */
fun LocationSettingsResult.isSuccess(): Boolean = exception == null

@RequiresPermission(allOf = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
suspend fun FusedLocationProviderClient.oneTimeLocationRequest(
    request: LocationRequest,
    timeOutMillis: Long = 15000L
) =
    suspendCoroutineWithTimeout<Location?>(timeOutMillis) { continuation ->
        Log.d("LOCATION_AWAIT", "oneTimeLocationRequest -> start")
        // The client is kept in a local because inside the callback object, this refers to the
        // callback.
        val task = this
        val cts = CancellationTokenSource()
        val locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability) {
                super.onLocationAvailability(availability)
                Log.d(
                    "LOCATION_AWAIT",
                    "onLocationAvailability -> isLocationAvailable ${availability.isLocationAvailable}"
                )
                // When location becomes unavailable, the request resolves to null at once instead
                // of waiting for the timeout. The isActive check makes sure only one resume
                // happens.
                if (!availability.isLocationAvailable && continuation.isActive) {
                    continuation.resume(null)
                    task.removeLocationUpdates(this)
                }
            }

            override fun onLocationResult(p0: LocationResult) {
                super.onLocationResult(p0)
                if (continuation.isActive) {
                    // The first result ends the request, and its lastLocation can be null. Updates
                    // are removed right after, so the continuation never sees a second location.
                    continuation.resume(p0.lastLocation)
                    task.removeLocationUpdates(this)
                    Log.d("LOCATION_AWAIT", "oneTimeLocationRequest -> got location ${p0.lastLocation}")
                } else {
                    Log.d("LOCATION_AWAIT", "oneTimeLocationRequest -> canceled")
                }
            }
        }
        this
            .requestLocationUpdates(
                request,
                locationCallback,
                Looper.getMainLooper()
            )
        continuation.invokeOnCancellation {
            Log.d("LOCATION_AWAIT", "onLocationAvailability -> canceled $it")
            // Removing the callback here covers the timeout path, where neither callback method
            // has fired.
            task.removeLocationUpdates(locationCallback)
            cts.cancel()
        }
    }


@Suppress("DEPRECATION")
fun Context.registerNetworkStateFlow() : Flow<NetworkState> = callbackFlow<NetworkState> {
    val manager =
        this@registerNetworkStateFlow.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // The current state is sent first so collectors have a value before any callback fires.
    trySend(if (this@registerNetworkStateFlow.isNetworkOn) NetworkState.Connected else NetworkState.Disconnected)
    Log.d("NET_STATE", "REGISTER")

    // Several networks can be up at once, so the set records which ones are connected. Losing one
    // of them does not report Disconnected while another remains.
    val activeNetworks = mutableSetOf<Network>()
    val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            synchronized(activeNetworks) { activeNetworks.add(network) }
            trySend(NetworkState.Connected)
            Log.d("NET_STATE", "AVAILABLE")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.d("NET_STATE", "LOST")
            // The remove and the emptiness check happen under one lock, so the decision reflects a
            // single consistent state of the set.
            val noneLeft = synchronized(activeNetworks) {
                activeNetworks.remove(network)
                activeNetworks.isEmpty()
            }
            // Only onLost reaches this check. With Wi-Fi and cellular both up, losing Wi-Fi leaves
            // one entry, so no Disconnected is sent.
            if (noneLeft) trySend(NetworkState.Disconnected)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            trySend(NetworkState.Disconnected)
            Log.d("NET_STATE", "UNAVAILABLE")
        }
    }
    manager.registerNetworkCallback(
        NetworkRequest.Builder().apply {
            // Listing both transport types makes the request match a network that has either of
            // them.
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        }.build(),
        networkCallback
    )
    // awaitClose keeps the producer running until the collector cancels, then unregisters the
    // callback so the system stops delivering to a closed channel.
    awaitClose {
        manager.unregisterNetworkCallback(networkCallback)
        Log.d("NET_STATE", "CLOSE")
    }
}.distinctUntilChanged()
