/*
 * Writes a snapshot of battery and power-saving state to the file log, at most once per minute.
 * The system services are fetched lazily, properties missing on the running API level are left
 * null, and lastLog carries the throttle window between log() calls.
 */
package com.ut.eld

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager

import com.ut.eld.shared.Logger

class DeviceConditionsLogger(private val context: Context) {

    private val batteryManager: BatteryManager? by lazy {
        context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
    }

    private val powerManager: PowerManager? by lazy {
        context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    }

    /**
     * Set at construction, so calls during the first minute log nothing.
     */
    private var lastLog: Long = System.currentTimeMillis()

    fun log(){
        val now = System.currentTimeMillis()
        // E.g. a call 59,999 ms after the last entry returns early; one at 60,000 ms logs.
        if(now - lastLog < 60_000L) return
        val isCharging = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) batteryManager?.isCharging else null
        val batteryLevel = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        val isPowerSaveMode = powerManager?.isPowerSaveMode
        val isDeviceIdleMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) powerManager?.isDeviceIdleMode else null
        val isLowPowerStandbyEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) powerManager?.isLowPowerStandbyEnabled else null
        val isDeviceLightIdleMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) powerManager?.isDeviceLightIdleMode else null
        Logger.logToFileNew(
            "[ANDROID]",
            "Battery level $batteryLevel, isCharging: $isCharging, isPowerSaveMode $isPowerSaveMode, isDeviceIdleMode $isDeviceIdleMode, isLowPowerStandbyEnabled $isLowPowerStandbyEnabled, isDeviceLightIdleMode $isDeviceLightIdleMode")
        // Reread after the write, so the next window starts when logging ended.
        lastLog = System.currentTimeMillis()
    }

}
