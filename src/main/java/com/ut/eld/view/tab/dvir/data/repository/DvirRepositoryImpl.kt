/*
 * Implements the DVIR repository over a local DAO and a remote data source, scoping reads and
 * deletes to the driver id kept in Pref. Records flagged needSync are sent to the server. When the
 * call succeeds, each returned id is written back into the matching local row by position, and
 * that row's needSync flag is cleared. The suspend bulk sync just runs the blocking syncSync path.
 * A delete reaches the server only for a record that already has a server id and no pending
 * changes.
 */
package com.ut.eld.view.tab.dvir.data.repository

import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.model.ResultResponse2
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.api.model.dvir.DvirDao
import com.ut.eld.api.model.dvir.toDb
import com.ut.eld.api.model.dvir.toDomain
import com.ut.eld.api.model.dvir.toNetwork
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.dvir.data.DvirRemoteDataSource
import com.ut.eld.view.tab.dvir.data.NetworkDvir
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime

class DvirRepositoryImpl(
    private val localDataSource: DvirDao,
    private val remoteDataSource: DvirRemoteDataSource
) : DvirRepository,
    Loggable {

    override fun observeByRange(rangeStartUtc: DateTime, rangeEndUtc: DateTime): Flow<List<Dvir>> {
        // If the stored driver id does not parse as a Long, the query uses -1 as the driver id.
        // Each list from the DAO is mapped to domain objects, and flatMapLatest drops an older
        // list's mapping once a newer list arrives.
        return localDataSource.observeDvirsByDriverIdInRange(
            Pref.getDriverId().toLongOrNull() ?: -1L,
            rangeStartUtc.millis, rangeEndUtc.millis
        ).flatMapLatest { list ->
            flow {
                emit(list.map { it.toDomain })
            }
        }
    }

    override suspend fun insert(dvir: Dvir) {
        localDataSource.insert(dvir.toDb)
    }

    override fun insert(dvirs: List<Dvir>) {
        localDataSource.insert(dvirs.map { dvir -> dvir.toDb })
    }

    override suspend fun update(dvir: Dvir) {
        localDataSource.update(dvir.toDb)
    }

    override suspend fun delete(dvir: Dvir): Resource<Boolean> {
        log("delete: $dvir")
        // A record with pending changes or with no server id yet is deleted locally only, with no
        // server call. Any other record is deleted on the server first.
        return if (dvir.needSync || dvir.id.isEmpty()) {
            localDataSource.deleteByDriverIdAndCreatedTime(Pref.getDriverIdL(), dvir.createdTime)
            log("delete: locally")
            Resource.success()
        } else {
            val result = remoteDataSource.delete(dvir.id)
            // The local row is removed only once the server has deleted it, so a failed call keeps
            // it for another try and returns an error.
            if (result.isSuccessfull) {
                localDataSource.deleteByDriverIdAndCreatedTime(Pref.getDriverIdL(), dvir.createdTime)
                log("delete: done!")
                Resource.success()
            } else {
                Resource.error(result.message)
            }
        }
    }

    override fun hasDvirsToSync(): Boolean {
        return localDataSource.findNotSynced(Pref.getDriverIdL()).isNotEmpty()
    }

    ////////////////
    // NETWORK
    ////////////////

    override suspend fun sync(dvir: Dvir): Resource<out BaseEldResponse> {
        // Wraps the single record in a one-element array so that it goes through the same id
        // write-back as the bulk path.
        return sync(arrayOf(dvir.toNetwork))
    }

    override suspend fun sync(): Resource<out BaseEldResponse> {
        // Calls the blocking path directly on the caller's context, with no switch of dispatcher
        // here.
        return syncSync()
    }

    override fun syncSync(): Resource<out BaseEldResponse> {
        val notSynced = localDataSource.findNotSynced(Pref.getDriverIdL())
        // With nothing pending, returns success without contacting the server.
        if (notSynced.isNotEmpty()) {
            log("sync: ${notSynced.size}")
            val networkModels = notSynced.map { it.toNetwork }.toTypedArray()
            return syncSync(*networkModels)
        } else {
            return Resource.success()
        }
    }

    private suspend fun sync(items: Array<NetworkDvir>): Resource<ResultResponse2> {
        val result = remoteDataSource.sync(items.toList())
        if (result.isSuccessfull) {
            log("sync: success ${result.data?.items}")
            // Ids are matched to sent items by position. For example, if three items are sent and
            // ids [a, b] come back, only the first two rows get ids and lose needSync. Any ids
            // beyond the number of sent items are ignored.
            result.data?.items?.forEachIndexed { index, id ->
                if (index < items.size) {
                    val dvir = items[index].toDb.apply {
                        this.id = id
                        needSync = false
                    }
                    log("sync: $dvir")
                    localDataSource.update(dvir)
                    log("sync: db update done")
                }
            }
        }
        return result
    }

    /**
     * Same id write-back as the suspend sync, but it uses the remote data source's blocking call.
     */
    private fun syncSync(vararg items: NetworkDvir): Resource<ResultResponse2> {
        val result = remoteDataSource.syncSync(items.toList())
        if (result.isSuccessfull) {
            log("sync: success ${result.data?.items}")
            result.data?.items?.forEachIndexed { index, id ->
                if (index < items.size) {
                    val dvir = items[index].toDb.apply {
                        this.id = id
                        needSync = false
                    }
                    log("sync: $dvir")
                    localDataSource.update(dvir)
                    log("sync: db update done")
                }
            }
        }
        return result
    }

}
