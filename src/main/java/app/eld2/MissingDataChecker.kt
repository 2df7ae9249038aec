/*
 * Contract for checking an event at a given time for missing required data.
 */
package app.eld2

import app.eld.event.EldEvent
import org.joda.time.DateTime

interface MissingDataChecker {
    suspend fun checkMissingData(event: EldEvent, time: DateTime)
}
