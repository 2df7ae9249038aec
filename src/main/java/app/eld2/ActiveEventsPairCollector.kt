/*
 * Adapts a collector of Boolean pairs so it can take lists of ELD events. Each incoming list is
 * reduced to two flags, set when any event's type is in the catalog's malfunction or diagnostic
 * type sets.
 */
package app.eld2

import app.eld.event.EldEvent
import eld.state.EventCodeCatalog
import kotlinx.coroutines.flow.FlowCollector

class ActiveEventsPairCollector(
    private val collector: FlowCollector<Pair<Boolean, Boolean>>
) : FlowCollector<List<EldEvent>> {

    // Emits (has active malfunction, has active diagnostic)
    override suspend fun emit(value: List<EldEvent>) {
        val malfunction = value.firstOrNull { mulfunction ->
            EventCodeCatalog.mulfunctionEventTypes.contains(mulfunction.type)
        }

        val diagnostic = value.firstOrNull { diagnostic ->
            EventCodeCatalog.diagnosticEventTypes.contains(diagnostic.type)
        }

        // An empty list emits (false, false).
        collector.emit(
            Pair(
                malfunction != null,
                diagnostic != null
            )
        )
    }
}
