/*
 * Builds the events monitor from an event DAO and a time source, typed as MdEventMonitor.
 */
package factory

import app.eld2.EldEventsMonitor
import app.eld2.MdEventMonitor
import app.events2.EventDao
import app.time.TimeSource

object ProviderFactory {
    fun create(repository: EventDao, timeNowUseCase: TimeSource): MdEventMonitor {
        return EldEventsMonitor(repository, timeNowUseCase)
    }
}
