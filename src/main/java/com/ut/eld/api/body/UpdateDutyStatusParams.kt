/*
 * Duty status update request: one item in an inline "item" list under "request", with a checksum
 * over the serialized XML instead of passed arguments.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class UpdateDutyStatusParams(param: UpdateStatusItem) : XmlParam() {
    @field:ElementList(inline = true, entry = "item")
    var items = ArrayList<UpdateStatusItem>()
    init {
        salt = "UPDATE_DUTY_STATUS_SALT"
        // The constructor adds exactly one item; more can be appended before serialization.
        items.add(param)
    }

    override fun buildCheckSum(vararg args: String): String {
        return super.buildCheckSum(toXmlString())
    }

    /**
     * Null coordinates, location or notes are left out of the XML because they are not required,
     * while status and id default to empty strings.
     */
    class UpdateStatusItem{
        @field:Element(name = "coordinates", required = false)
        var coordinates: String? = null
        @field:Element(name = "location", required = false)
        var location: String? = null
        @field:Element(name = "notes", required = false)
        var notes: String? = null
        @field:Element(name = "status", required = false)
        var status = ""
        @field:Element(name = "uniqueid", required = false)
        var id = ""
    }
}
