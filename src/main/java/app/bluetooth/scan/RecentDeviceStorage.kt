/*
 * Keeps the MAC of the last device BleScanner accepted from a scan, and when it was saved, in a
 * key-value store.
 */
package app.bluetooth.scan

import eld.state.KeyValueStorage

class RecentDeviceStorage(private val keyValueStorage: KeyValueStorage) {

    /**
     * Clearing writes empty strings to both keys instead of removing them.
     */
    fun clearRecentDevice() {
        keyValueStorage.putString(Key.RECENT_DEVICE_MAC, "")
        keyValueStorage.putString(Key.LAST_USED_TIME, "")
    }

    fun updateLastUsedTime() {
        keyValueStorage.putLong(Key.LAST_USED_TIME, System.currentTimeMillis())
    }

    fun saveRecentDevice(mac: String) {
        updateLastUsedTime()
        keyValueStorage.putString(Key.RECENT_DEVICE_MAC, mac)
    }

    private object Key {
        const val RECENT_DEVICE_MAC = "key-recent-device-mac"
        const val LAST_USED_TIME = "key-last-used-time"
    }
}
