/*
 * Sends DVIR records to the ELD API and deletes them by id, logging each request and each result.
 * The suspend sync delegates to the blocking syncSync, so both follow one path. That path stamps a
 * UTC send time, wraps the items and time in a DvirBody, posts its body with that time and
 * checksum, and returns the Resource built from the call.
 */
package com.ut.eld.view.tab.dvir.data

import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.body.DeleteDvirParams
import com.ut.eld.api.body.DvirBody
import com.ut.eld.api.model.ResultResponse2
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule

class DvirRemoteDataSourceImpl : DvirRemoteDataSource, Loggable {

    override suspend fun sync(
            items: List<NetworkDvir>
    ): Resource<ResultResponse2> = syncSync(items)

    override fun syncSync(
            items: List<NetworkDvir>
    ): Resource<ResultResponse2> {
        // One timestamp is read here and used twice, in the body and as its own call argument, so
        // both carry the same time.
        val sendAt = DateTimeUtil.getUtcNowIsoString()

        val reqData = DvirBody(items, sendAt)
        log("sync: ${reqData.truncatedXmlString}")
        val resource = Resource.fromCall(RetrofitModule.eldApi.postDvirs(
                reqData.requestBody, sendAt, reqData.checkSum
        ))
        log("sync: ${resource.inspect()}")
        return resource
    }

    override suspend fun delete(id: String): Resource<BaseEldResponse> {
        val reqData = DeleteDvirParams(id)
        log("delete: ${reqData.logXmlString()}")
        val resource = Resource.fromCall(RetrofitModule.eldApi.deleteDvir(
                reqData.toRequestBody(), reqData.buildCheckSum()
        ))
        log("delete: ${resource.inspect()}")
        return resource
    }
}
