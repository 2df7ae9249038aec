/*
 * Request asking for logs to be sent by Email to the given address. Only method and recipient are
 * annotated, so the plain email property stays out of the checksummed XML.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "request")
class SendLogsBody(email: String) : XmlParam() {
    var email: String = email
    @field:Element(name = "method")
    var method: String
    @field:Element(name = "recipient")
    var recipient: String

    init {
        salt = "SEND_LOGS_SALT_PLACEHOLDER"
        method = "Email"
        recipient = this.email
    }

    override fun buildCheckSum(vararg args: String) =
        super.buildCheckSum(toXmlString())
}
