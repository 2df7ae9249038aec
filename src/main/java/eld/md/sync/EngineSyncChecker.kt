/*
 * Declares a suspend check of engine sync data at a time.
 */
package eld.md.sync

import app.eld.mdevent.LogStatus
import org.joda.time.DateTime

interface EngineSyncChecker {
    suspend fun checkEngineSync(time: DateTime):LogStatus
}
