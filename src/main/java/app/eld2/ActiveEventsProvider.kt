/*
 * Contract for sources that expose a stream of active-event status pairs.
 */
package app.eld2

import kotlinx.coroutines.flow.Flow

interface ActiveEventsProvider {
    fun observeActiveEvents(): Flow<Pair<Boolean, Boolean>>
}
