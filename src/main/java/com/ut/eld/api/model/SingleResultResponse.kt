/*
 * Reads an optional "result" element on top of whatever BaseEldResponse maps.
 */
package com.ut.eld.api.model

import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.Element

data class SingleResultResponse(
    @field:Element(name = "result", required = false)
    @param:Element(name = "result", required = false) val result: String = ""
) : BaseEldResponse()
