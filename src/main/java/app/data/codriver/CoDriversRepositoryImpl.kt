/*
 * Implements the co-driver repository by calling the shared RetrofitModule.eldApi and wrapping
 * each call with Resource.fromCall; the date string is passed through unchanged.
 */
package app.data.codriver

import com.ut.eld.api.Resource
import com.ut.eld.api.model.CoDriversResponse
import com.ut.eld.api.model.MutualCoDriversResponse
import com.ut.eld.view.chat.core.network.RetrofitModule

class CoDriversRepositoryImpl : CoDriversRepository {
    override suspend fun getMutualCoDrivers2(date: String): Resource<MutualCoDriversResponse> {
        return Resource.fromCall(RetrofitModule.eldApi.getMutualCoDrivers(date))
    }

    override suspend fun getCoDrivers2(): Resource<CoDriversResponse> {
        return Resource.fromCall(RetrofitModule.eldApi.coDrivers)
    }
}
