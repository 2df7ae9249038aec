/*
 * Provides active-event flags by wrapping the event source's events flow in ActiveEventsPairFlow,
 * a new wrapper per call.
 */
package app.eld2

import com.ut.eld.view.Loggable
import kotlinx.coroutines.flow.Flow

class MdActiveEventsFlow(
    private val mdActiveEventsUseCase: EventSource
) : ActiveEventsProvider, Loggable {

    override fun observeActiveEvents(): Flow<Pair<Boolean, Boolean>> =
        ActiveEventsPairFlow(mdActiveEventsUseCase.events)
}
