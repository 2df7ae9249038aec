/*
 * Contract for a suspending check that returns a LogStatus for one malfunction type.
 */
package app.location2

import app.eld.mdevent.LogStatus

interface MalfunctionDetector {
    suspend fun checkMalfunction(): LogStatus
}
