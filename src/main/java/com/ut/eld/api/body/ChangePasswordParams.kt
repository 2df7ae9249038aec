/*
 * Password-change request sent as XML, with current and new password elements and a salt set in
 * init.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "request")
class ChangePasswordParams : XmlParam() {
    @field:Element(name = "current", required = false)
    var current: String = ""

    @field:Element(name = "new", required = false)
    var new: String = ""

    init {
        salt = "YOUR_CHANGE_PASSWORD_SALT"
    }

    /**
     * Appends this request's own XML text after the caller's arguments before delegating, so the
     * body feeds into the checksum.
     */
    override fun buildCheckSum(vararg args: String): String {
        return super.buildCheckSum(*args, toXmlString())
    }
}
