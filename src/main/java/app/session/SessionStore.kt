/*
 * Holds the current session's identity and flags, and exposes the driver id both as a value and as
 * an observable flow.
 */
package app.session

import kotlinx.coroutines.flow.StateFlow

interface SessionStore {
    fun hasDriver(): Boolean
    fun getDriverId(): Long
    fun getDriverIdFlow(): StateFlow<Long>
    fun setDriverId(value: Long)

    fun getVehicleId(): Long
    fun setVehicleId(value: Long)

    fun getSessionId(): String
    fun setSessionId(value: String)

    fun getLastPid(): String
    fun setLastPid(value: String)

    /**
     * Null means no up-time has been stored.
     */
    fun getLastPidUpTime(): Long?
    fun setLastPidUpTime(value: Long?)

    fun setHasHistory(value: Boolean)

    fun hasSession(): Boolean
    fun hasDriverAndVehicle(): Boolean
    fun isMalfunctionDisabled(): Boolean
    fun hasHistory(): Boolean

    fun clear()
}
