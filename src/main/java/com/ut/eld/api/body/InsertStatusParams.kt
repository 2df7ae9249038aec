/*
 * Wraps one status record in a request whose item elements sit directly under the request element,
 * since the list is inline. The checksum is fed from the serialized XML.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class InsertStatusParams(item: InsertStatusItem) : XmlParam() {
    @field:ElementList(entry = "item", inline = true, required = false) var items = ArrayList<InsertStatusItem>()

    // The checksum covers the serialized request XML instead of the passed arguments
    override fun buildCheckSum(vararg args: String): String {
        return super.buildCheckSum(toXmlString())
    }

    init {
        salt = "YOUR_INSERT_STATUS_SALT"
        items.add(item)
    }

    class InsertStatusItem : TruckStatParam() {
        @field:Element(name = "timeto", required = false)
        var timeTo: String? = null

        /**
         * timefrom and status are required elements, so they must be non-null when serialized;
         * their empty defaults satisfy that, while a null timeTo is simply left out.
         */
        @field:Element(name = "timefrom")
        var timeFrom = ""

        @field:Element(name = "status")
        var status = ""

        @field:Element(name = "coordinates", required = false)
        var coordinates = ""

        @field:Element(name = "location", required = false)
        var location = ""

        @field:Element(name = "notes", required = false)
        var notes = ""
    }
}
