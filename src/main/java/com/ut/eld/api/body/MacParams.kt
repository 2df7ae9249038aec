/*
 * Request body with one mac element, assigned from the constructor in init; the checksum covers
 * this object's XML.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "request")
class MacParams(macValue: String) : XmlParam() {
    @field:Element(name = "mac")
    var mac: String

    init {
        salt = "MAC_PARAMS_SALT_PLACEHOLDER"
        mac = macValue
    }

    override fun buildCheckSum(vararg args: String) =
        super.buildCheckSum(toXmlString())
}
