/*
 * Contract for a flow that emits lists of DVIR records.
 */
package com.ut.eld.view.tab.dvir.crud.read.data

import com.ut.eld.api.model.dvir.Dvir
import kotlinx.coroutines.flow.Flow

interface DvirListUseCase {
    val dvirListObservable: Flow<List<Dvir>>
}
