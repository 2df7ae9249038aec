/*
 * Deserializes an ELD response whose "days" element lists NetworkMalfunctionsDayDto items. Because
 * strict is false, unknown elements are ignored.
 */
package com.ut.eld.api.model

import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(strict = false)
data class NetworkMalfunctionsResponse(
    @field:ElementList(entry = "item", name = "days", inline = false, required = false)
    @param:ElementList(entry = "item", name = "days", inline = false, required = false)
    val days: List<NetworkMalfunctionsDayDto> = listOf()
) : BaseEldResponse()
