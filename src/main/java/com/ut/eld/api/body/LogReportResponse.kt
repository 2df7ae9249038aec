/*
 * Maps a reply whose list element holds reports. Each report pairs the text of a name element with
 * a required CDATA data element.
 */
package com.ut.eld.api.body

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

class LogReportResponse : BaseEldResponse() {
    @field:ElementList(entry = "item", required = false, name = "list")
    var reports: ArrayList<Report> = ArrayList()

    class Report {
        @field:Element(name = "name", required = false)
        var date: String? = null

        @field:Element(data = true, name = "data")
        var report: String? = null
    }
}
