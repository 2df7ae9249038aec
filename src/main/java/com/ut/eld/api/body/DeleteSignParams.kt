/*
 * Deletion request for signatures by date. Dates are added to items after construction and written
 * as date entries under item.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class DeleteSignParams : XmlParam() {
    @field:ElementList(name = "item", entry = "date")
    var items = ArrayList<String>()

    init {
        salt = "YOUR_DELETE_SIGN_SALT"
    }

    /**
     * Appends the XML body after the caller's arguments.
     */
    override fun buildCheckSum(vararg args: String): String {
        return super.buildCheckSum(*args, toXmlString())
    }
}
