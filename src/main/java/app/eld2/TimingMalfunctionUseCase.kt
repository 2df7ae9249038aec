/*
 * Contract for a single Timing check that reports its LogStatus outcome.
 */
package app.eld2

import app.eld.mdevent.LogStatus

interface TimingMalfunctionUseCase {

    suspend fun check(): LogStatus
}
