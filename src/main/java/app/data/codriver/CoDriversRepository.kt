/*
 * Contract for fetching co-drivers from the server, either all of them or the mutual ones for a
 * date string.
 */
package app.data.codriver

import com.ut.eld.api.Resource
import com.ut.eld.api.model.CoDriversResponse
import com.ut.eld.api.model.MutualCoDriversResponse

interface CoDriversRepository {
    suspend fun getMutualCoDrivers2(date: String): Resource<MutualCoDriversResponse>
    suspend fun getCoDrivers2(): Resource<CoDriversResponse>
}
