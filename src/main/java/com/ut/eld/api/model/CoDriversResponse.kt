/*
 * Response model that binds the XML list "drivers" to co-driver items. A missing list leaves an
 * empty list, not null.
 */
package com.ut.eld.api.model

import app.codriver.NetworkCoDriverDto
import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.ElementList

data class CoDriversResponse(
    @param:ElementList(entry = "drivers", name = "drivers", required = false)
    @field:ElementList(entry = "drivers", name = "drivers", required = false) val items: List<NetworkCoDriverDto> = emptyList()
) : BaseEldResponse()
