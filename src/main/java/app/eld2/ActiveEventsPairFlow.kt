/*
 * Wraps a flow of event lists as a flow of status pairs, mapping each upstream list through
 * ActiveEventsPairCollector.
 */
package app.eld2

import app.eld.event.EldEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveEventsPairFlow(
    private val flow: Flow<List<EldEvent>>
) : Flow<Pair<Boolean, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        flow.collect(ActiveEventsPairCollector(collector))
    }
}
