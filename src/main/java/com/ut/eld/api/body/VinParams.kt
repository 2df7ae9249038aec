package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "request")
class VinParams(vinValue: String) : XmlParam() {

    @field:Element(name = "vin")
    var vin: String

    init {
        // The salt is set before the checksum is built from the serialized request.
        salt = "CHECKSUM_SALT_PLACEHOLDER"
        vin = vinValue
    }

    // The checksum is always built over the serialized request, ignoring the given arguments
    override fun buildCheckSum(vararg args: String): String {
        return super.buildCheckSum(this.toXmlString())
    }

}
