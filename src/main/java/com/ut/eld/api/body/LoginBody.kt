/*
 * Login request serialized by Simple XML under a request root element; init sets the salt
 * inherited from XmlParam, and buildCheckSum passes this object's own XML to the parent checksum
 * logic.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "request")
data class LoginBody(
    @field:Element(name = "username") var userName: String,
    @field:Element(name = "password") var password: String,
    @field:Element(name = "coordinates") var coordinates: String = "",
    @field:Element(name = "isforce") var isForce: Boolean = false,
    @field:Element(name = "pushdeviceid", required = false) var pushDeviceId: String,
    @field:Element(name = "devicetype") var deviceType: String = "Google"
) : XmlParam() {
    init {
        salt = "LOGIN_BODY_SALT_PLACEHOLDER"
    }

    /**
     * Whatever args are passed are ignored; only the serialized body is checksummed.
     */
    override fun buildCheckSum(vararg args: String) =
        super.buildCheckSum(toXmlString())
}
