/*
 * Holds an event DAO and a time source, implementing MdEventMonitor and Loggable.
 */
package app.eld2

import app.events2.EventDao
import app.time.TimeSource
import com.ut.eld.view.Loggable

internal class EldEventsMonitor(
    private val repository: EventDao,
    private val timeNowUseCase: TimeSource
) : MdEventMonitor, Loggable {
}
