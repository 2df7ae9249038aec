/*
 * Contract mapping a possibly null event at a given time to LogStatus.
 */
package app.eld2

import app.eld.event.EldEvent
import app.eld.mdevent.LogStatus
import org.joda.time.DateTime

interface EventEvaluator {
    suspend fun evaluate(event: EldEvent?, time: DateTime): LogStatus
}
