/*
 * Keeps a per-driver log of check-state changes in a local store and pushes unsynced entries to a
 * remote sync target. Each change is inserted with needSync set, and isEnabled reports whether any
 * such rows are waiting. pruneOldest sends a batch through EventMapper, then marks the batch
 * synced and trims old rows. observeEvents maps the local store's latest-row flow into
 * CheckStateEntity values.
 */
package sessionlog

import app.checkstate.CheckType
import app.checkstate.DbCheckState
import app.driver2.DriverStatusStore
import app.events.mapper.EventMapper
import app.session.SessionStore
import app.sync.CheckStateDao
import app.sync.CheckStateSync
import app.time.TimeSource
import checkstate.CheckStateEntity
import com.ut.eld.view.Loggable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LogRepository(
    private val sessionDataUseCase: SessionStore,
    private val timeNowUseCase: TimeSource,
    private val localDataSource: CheckStateDao,
    private val remoteDataSource: CheckStateSync
) : DriverStatusStore, Loggable {

    private val mapper = EventMapper()

    override fun isEnabled(): Boolean =
        localDataSource.hasUnsynced(sessionDataUseCase.getDriverId())

    override fun logStatusChange(type: CheckType, description: String) {
        DbCheckState(
            driverId = sessionDataUseCase.getDriverId(),
            type = type,
            description = description,
            time = timeNowUseCase.utcNow.millis,
            needSync = true
        ).let {
            // The copy carries the id returned by insert, so the logged record shows its stored
            // id.
            it.copy(
                id = localDataSource.insert(it),
            )
        }.also { log("save: $it") }
    }

    override fun pruneOldest(count: Int): Int {
        val list: List<DbCheckState> = localDataSource.getUnsynced(
            sessionDataUseCase.getDriverId(),
            count
        )
            .also { log("sync: ${it.size}") }

        val success = remoteDataSource.sync(list.map { mapper.toDisplayRow(it) })
            .also { log("sync: done? -> $it") }

        if (success) {
            // A missing latest id becomes -1, which never matches a row id, so the latest row
            // cannot be the one removed below.
            val latestId = localDataSource.latestId(sessionDataUseCase.getDriverId()) ?: -1L

            val syncIds = list.map { it.id }.toMutableList()
            localDataSource.markSynced(sessionDataUseCase.getDriverId(), syncIds)
            // The newest stored row is never part of the delete bound. For example, with ids [5,
            // 6, 7] and latest 7, the bound is 6; with latest 9, the bound is 7; with an empty
            // batch, it is null and nothing is deleted.
            val toRemove = if (syncIds.remove(latestId)) latestId - 1 else syncIds.lastOrNull()
            log("sync: markSynced! LATEST ID $latestId, remove everything <= $toRemove")

            if (toRemove != null) {
                localDataSource.deleteUpTo(sessionDataUseCase.getDriverId(), toRemove)
            }
        }

        // Returns the number of rows sent, or 0 when the remote sync failed.
        return if (success) list.size else 0
    }

    override fun observeEvents(driverId: Long): Flow<CheckStateEntity?> =
        localDataSource.observeLatest(driverId)
            .map { value -> value?.let { mapper.toDbEvent(it) } }
}
