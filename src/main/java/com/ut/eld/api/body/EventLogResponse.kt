/*
 * Maps an event log reply into items. Each item ties a server id and a sequence id to a unique id
 * and a text location; absent elements keep the defaults of zero or an empty string.
 */
package com.ut.eld.api.body

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

class EventLogResponse : BaseEldResponse() {
    @field:ElementList(entry = "item", required = false, name = "items")
    var statusItems: ArrayList<Item> = ArrayList()

    class Item {
        @field:Element(name = "id", required = false)
        var id: Long = 0

        @field:Element(name = "sequenceid", required = false)
        var sequenceId = 0L

        @field:Element(name = "uniqueid", required = false)
        var uniqueId = ""

        @field:Element(name = "textlocation", required = false)
        var textLocation = ""
    }
}
