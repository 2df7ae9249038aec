/*
 * Remote DVIR calls are a non-suspending sync, a suspending sync and a suspending delete by id,
 * and each returns its response wrapped in Resource.
 */
package com.ut.eld.view.tab.dvir.data

import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.model.ResultResponse2

interface DvirRemoteDataSource {

    fun syncSync(items: List<NetworkDvir>): Resource<ResultResponse2>

    suspend fun sync(items: List<NetworkDvir>): Resource<ResultResponse2>

    suspend fun delete(id: String): Resource<BaseEldResponse>
}
