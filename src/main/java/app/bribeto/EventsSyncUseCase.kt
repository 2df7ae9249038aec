/*
 * Defines how a batch of event DTOs is synced and reports whether anything was synced.
 */
package app.bribeto

import com.ut.eld.api.model.RalvoLinEventDto

interface EventsSyncUseCase {
    sealed class SyncOutcome {
        object NothingToSync : SyncOutcome()
        object Synced : SyncOutcome()
    }

    fun sync(
        items: List<RalvoLinEventDto>
    ): SyncOutcome
}
