/*
 * Reads the optional "utctime" element as a Long; time stays null when it is absent.
 */
package com.ut.eld.api.model

import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.Element

class TimeResponseV2 : BaseEldResponse() {
    @field:Element(name = "utctime", required = false)
    var time: Long? = null
}
