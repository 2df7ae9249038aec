/*
 * Declares the DVIR data operations: a stream of records in a time range, local insert, update and
 * delete, a check for pending changes, and pushes of records to the server.
 */
package com.ut.eld.view.tab.dvir.data.repository

import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.model.dvir.Dvir
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface DvirRepository {

    // CRUD
    fun observeByRange(rangeStartUtc: DateTime, rangeEndUtc: DateTime): Flow<List<Dvir>>

    suspend fun insert(dvir: Dvir)

    fun insert(dvirs: List<Dvir>)

    suspend fun update(dvir: Dvir)

    suspend fun delete(dvir: Dvir): Resource<Boolean>

    fun hasDvirsToSync(): Boolean

    // API
    suspend fun sync(dvir: Dvir): Resource<out BaseEldResponse>

    suspend fun sync(): Resource<out BaseEldResponse>

    /**
     * Non-suspending form of the bulk sync, so it can be called outside a coroutine.
     */
    fun syncSync(): Resource<out BaseEldResponse>
}
