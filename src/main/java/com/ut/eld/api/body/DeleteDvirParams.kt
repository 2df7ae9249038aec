/*
 * Deletion request for one record: the id given at construction becomes the only entry.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class DeleteDvirParams(id: String) : XmlParam() {
    /**
     * Each id is written as a uniqueid element inside an item list element.
     */
    @field:ElementList(entry = "uniqueid", name = "item", required = false)
    var items = ArrayList<String>()

    init {
        salt = "YOUR_DELETE_DVIR_SALT"
        items.add(id)
    }

    // The checksum is built from the XML body only.
    override fun buildCheckSum(vararg args: String): String {
        return super.buildCheckSum(toXmlString())
    }
}
