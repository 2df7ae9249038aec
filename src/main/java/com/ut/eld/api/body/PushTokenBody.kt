/*
 * Request body with the push token as an optional pushdeviceid element and its own salt; the
 * checksum is built from the body's XML.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "request")
data class PushTokenBody(
    @field:Element(name = "pushdeviceid", required = false) val token: String
) : XmlParam() {
    init {
        salt = "PUSH_TOKEN_SALT_PLACEHOLDER"
    }

    override fun buildCheckSum(vararg args: String) =
        super.buildCheckSum(toXmlString())
}
