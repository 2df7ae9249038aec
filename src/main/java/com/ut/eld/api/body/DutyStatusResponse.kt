/*
 * Maps a duty status reply into a list of items. Each item carries a unique id and a location,
 * read from optional XML elements.
 */
package com.ut.eld.api.body

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

class DutyStatusResponse : BaseEldResponse() {
    @field:ElementList(entry = "item", required = false, name = "items")
    var statusItems: ArrayList<Item> = ArrayList()

    class Item {
        @field:Element(name = "uniqueid", required = false)
        var id = ""

        @field:Element(name = "location", required = false)
        var location = ""
    }
}
