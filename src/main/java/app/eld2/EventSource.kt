/*
 * Declares a source that streams lists of ELD events as a flow.
 */
package app.eld2

import app.eld.event.EldEvent
import kotlinx.coroutines.flow.Flow

interface EventSource {
	val events: Flow<List<EldEvent>>
}
