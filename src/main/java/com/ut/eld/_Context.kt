/*
 * Context extensions for checking connectivity, location and permission state, swapping fragments
 * into a container, and registering local broadcast receivers. Every permission check goes through
 * hasPermission, and the API-level branches return true where a permission does not apply. The
 * fragment loaders act only when the context is an AppCompatActivity. They use the fragment's
 * simple class name as both the transaction tag and the back stack name, and skip the swap when
 * that tag is already present.
 */
package com.ut.eld

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ut.eld.shared.Logger
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

/**
 * Reads false when the service is unavailable, when no network is active, or when it is not
 * connected.
 */
val Context.isNetworkOn: Boolean
    get() = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
        ?.activeNetworkInfo
        ?.isConnected == true

fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * The safe cast and the == true comparison make a missing LocationManager read as off.
 */
val Context.isGpsOn: Boolean
    get() = (getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
        ?.let { LocationManagerCompat.isLocationEnabled(it) } == true


val Context.hasNotificationsPermission: Boolean
    get() = hasPermission(Manifest.permission.POST_NOTIFICATIONS)

/**
 * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API level S, so earlier
 * versions report true.
 */
val Context.hasBluetoothPermissions: Boolean
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        hasPermission(Manifest.permission.BLUETOOTH_SCAN) && hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        true
    }

/**
 * Needs fine and coarse location, plus background location from Q up. Below Q, background location
 * is not checked.
 */
val Context.hasLocationPermissions: Boolean
    get() = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
            hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) &&
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                true
            }

/**
 * Lists coarse then fine when they are denied but never background location, so the list can be
 * empty while hasLocationPermissions is false on Q and later. A fresh list is built on each read.
 */
val Context.missingLocationPermissions: MutableList<String>
    get() {
        val permissions: MutableList<String> = mutableListOf()
        if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        return permissions
    }

fun Context.loadFragment(fragment: Fragment, addToBackStack: Boolean) {
    // Any other context gives a null manager, and the call below then does nothing.
    val fm = (this as? AppCompatActivity)?.supportFragmentManager
    loadFragment(fm, fragment, addToBackStack)
}

fun Context.loadFragment(
    clazz: KClass<out Fragment>,
    args: Bundle? = null,
    containerId: Int = R.id.container,
    addToBackStack: Boolean = true
) {
    val fm = (this as? AppCompatActivity)?.supportFragmentManager

    fm?.let {
        // The tag is the simple class name, for example EventListFragment, so one instance per
        // class is loaded. A second call while it exists returns without applying the new args.
        val fragmentTag = clazz.simpleName
        val findFragmentByTag = fm.findFragmentByTag(fragmentTag)
        if (findFragmentByTag == null) {
            // createInstance needs a no-argument constructor and throws otherwise.
            val fragment = clazz.createInstance().apply {
                arguments = args
            }
            val beginTransaction = fm.beginTransaction()
            beginTransaction.replace(containerId, fragment, fragmentTag)
            if (addToBackStack) {
                beginTransaction.addToBackStack(fragmentTag)
            }
            // commit is asynchronous, so the tag check above does not see a transaction that is
            // still pending.
            beginTransaction.commit()
        }
    }
}

/**
 * A null context or missing resources give false.
 */
val Context?.isTablet: Boolean get() = this?.resources?.getBoolean(R.bool.isTablet) ?: false

val Context?.isOrientationHorizontal: Boolean
    get() = this?.run { resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE } ?: false

val Context.localBroadcastManager: LocalBroadcastManager
    get() {
        return LocalBroadcastManager.getInstance(this)
    }

/**
 * Helper for register receiver
 */
fun Context.registerLocalBroadcastReceiver(broadcastReceiver: BroadcastReceiver, action: String) {
    localBroadcastManager.registerReceiver(broadcastReceiver, IntentFilter(action))
}

/**
 * Helper for unregister receiver
 */
fun Context.unregisterLocalReceivers(vararg receivers: BroadcastReceiver) {
    // The first exception stops the loop, so later receivers stay registered. It is logged rather
    // than rethrown.
    try {
        receivers.forEach { broadcastReceiver ->
            localBroadcastManager.unregisterReceiver(broadcastReceiver)
        }
    } catch (e: Exception) {
        Logger.logToFileNew("ContextEXT", "Context -> Exception $e")
    }
}

inline fun Context.withNetworkOn(function: () -> Unit) {
    if (isNetworkOn) {
        function()
    } else {
        // Without a network the block is skipped and only a short toast is shown.
        Toast.makeText(this, R.string.connection_lost, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Works like the class-based loader but always targets R.id.container and takes a ready instance.
 * A null manager does nothing.
 */
fun loadFragment(fragmentManager: FragmentManager?, fragment: Fragment, addToBackStack: Boolean) {
    if (fragmentManager?.findFragmentByTag(fragment::class.simpleName) == null) {
        fragmentManager?.beginTransaction()
            ?.replace(R.id.container, fragment, fragment::class.simpleName)
            ?.apply {
                if (addToBackStack) {
                    addToBackStack(fragment::class.simpleName)
                }
            }
            ?.commit()
    }
}
