/*
 * Contract for a per-driver status-change log that can be switched off, observed as a flow, and
 * trimmed from its oldest end.
 */
package app.driver2

import app.checkstate.CheckType
import checkstate.CheckStateEntity
import kotlinx.coroutines.flow.Flow

interface DriverStatusStore {
    fun isEnabled(): Boolean

    fun logStatusChange(type: CheckType, description: String)

    fun observeEvents(driverId: Long): Flow<CheckStateEntity?>

    fun pruneOldest(numToDelete: Int): Int
}
