package eld.coDrivers

import codriver.CoDriver
import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.model.MutualCoDriversResponse
import kotlinx.coroutines.flow.Flow

/**
 * Access to the co-driver list.
 */
interface CoDriverRepository {
    /** Observes the currently-known co-drivers. */
    fun observeCoDrivers(): Flow<List<CoDriver>>

    /** Searches co-drivers matching `query`. */
    suspend fun searchCoDrivers(query: String): List<CoDriver>

    /** Mutual co-drivers for `date`. */
    suspend fun fetchMutualCoDrivers(date: String): Resource<MutualCoDriversResponse>

    /** Syncs the co-driver list. */
    suspend fun syncCoDrivers(): Resource<out BaseEldResponse?>
}
