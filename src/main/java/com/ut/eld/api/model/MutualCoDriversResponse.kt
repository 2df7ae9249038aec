/*
 * Maps an XML reply listing mutual co-drivers. The list and entry names are both `coDrivers`, and
 * an absent list stays empty.
 */
package com.ut.eld.api.model

import app.codriver.NetworkMutualCoDriver
import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.ElementList

data class MutualCoDriversResponse(
        @field:ElementList(name = "coDrivers", entry = "coDrivers", required = false)
        @param:ElementList(name = "coDrivers", entry = "coDrivers", required = false)
        val items: List<NetworkMutualCoDriver> = emptyList()
): BaseEldResponse()
