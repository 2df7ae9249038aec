/*
 * Request parameters for certification info over a date range, serialized as a request element
 * with optional datefrom and dateto elements and their own salt.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "request")
class GetCertificationInfoParams : XmlParam() {
    @field:Element(name = "datefrom", required = false)
    var dateFrom: String = ""

    @field:Element(name = "dateto", required = false)
    var dateTo: String = ""

    init {
        salt = "YOUR_CERTIFICATION_INFO_SALT"
    }
}
