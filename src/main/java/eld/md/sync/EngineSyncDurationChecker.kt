/*
 * Declares a suspend check of engine sync duration, returning a LogStatus.
 */
package eld.md.sync

import app.eld.mdevent.LogStatus

interface EngineSyncDurationChecker {
    suspend fun checkEngineSyncDuration(): LogStatus
}
