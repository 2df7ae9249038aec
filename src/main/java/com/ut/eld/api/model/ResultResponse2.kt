package com.ut.eld.api.model

import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.ElementList

/**
 * The "items" list is optional in the XML; without it the list is empty.
 */
data class ResultResponse2(
    @field:ElementList(inline = false, name = "items", required = false, entry = "item")
    @param:ElementList(inline = false, name = "items", required = false, entry = "item") val items: List<String> = emptyList()
) : BaseEldResponse()
