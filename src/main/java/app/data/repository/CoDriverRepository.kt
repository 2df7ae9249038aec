/*
 * Joins a local co-driver store to a remote service. observeCoDrivers and searchCoDrivers read
 * only the local store and map each row through the mapper. syncCoDrivers fetches the remote list
 * and, on success, rewrites the local store, which feeds the observed flow. Mutual co-drivers for
 * a date are fetched remotely and returned unmapped.
 */
package app.data.repository

import app.data.codriver.CoDriverDao
import app.data.codriver.CoDriversRepository
import app.data.mapper.CoDriverMapper
import codriver.CoDriver
import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.model.CoDriversResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

internal class CoDriverRepository(
    private val localDataSource: CoDriverDao,
    private val remoteDataSource: CoDriversRepository,
    private val mapper: CoDriverMapper,
) : eld.coDrivers.CoDriverRepository {

    override fun observeCoDrivers(): Flow<List<CoDriver>> {
        // With transformLatest, a newer list from the store cancels the mapping of the previous
        // one, so stale lists are not emitted.
        return localDataSource.observeAll()
            .transformLatest { list -> emitAll(flow { emit(list.map { mapper.map(it) }) }) }
    }

    override suspend fun searchCoDrivers(query: String): List<CoDriver> {
        return localDataSource.searchCoDrivers(query).map { mapper.map(it) }
    }

    override suspend fun fetchMutualCoDrivers(date: String) = remoteDataSource.getMutualCoDrivers2(date)

    /**
     * The remote Resource is returned as it is, success or not. A failed sync leaves the cache
     * untouched.
     */
    override suspend fun syncCoDrivers(): Resource<out BaseEldResponse> {
        return remoteDataSource.getCoDrivers2()
            .apply {
                if (isSuccessfull) {
                    // On success the local co-driver cache is replaced with the fetched list
                    val resource = data as CoDriversResponse?
                    val toReplace = resource?.items?.map { mapper.map(it) } ?: emptyList()
                    // Clearing first drops co-drivers missing from the response. If data or items
                    // is null, the list is empty and the cache ends up empty.
                    localDataSource.clear()
                    localDataSource.insert(toReplace)
                }
            }
    }
}
