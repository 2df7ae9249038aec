/*
 * Request to reassign one driving record: init wraps the four constructor arguments into an Item
 * inside the list element. This class keeps XmlParam's own buildCheckSum.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class ReassignDrivingParams(recordTime: String, recordId: String, driverId: String, comment: String) : XmlParam() {

    @field:ElementList(entry = "item", name = "list")
    var items: ArrayList<Item> = arrayListOf()

    init {
        salt = "REASSIGN_DRIVING_SALT_PLACEHOLDER"
        // After construction the list holds exactly one item entry.
        items.add(Item().apply {
            time = recordTime
            uniqueId = recordId
            // The this qualifier is needed because the constructor parameters driverId and comment
            // shadow the Item properties of the same name.
            this.driverId = driverId
            this.comment = comment
        })
    }

    open class Item {
        @field:Element(name = "recordtime", required = false)
        var time: String = ""

        @field:Element(name = "uniqueid", required = false)
        var uniqueId: String = ""

        @field:Element(name = "driverid", required = false)
        var driverId: String = ""

        @field:Element(name = "comment", required = false)
        var comment: String = ""
    }
}
