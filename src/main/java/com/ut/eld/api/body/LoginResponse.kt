/*
 * Login reply parsed by Simple XML; strict = false skips any unknown elements, and every mapped
 * element is optional, so a missing tag leaves its field null or the device id empty.
 */
package com.ut.eld.api.body

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false)
class LoginResponse: BaseEldResponse() {
    @field:Element(name = "sessionid", required = false)
    var sessionId: String? = null

    @field:Element(name = "driverid", required = false)
    var driverId: String? = null

    @field:Element(name = "id", required = false)
    var id: String? = null

    @field:Element(name = "lastdeviceid", required = false)
    var deviceBase64EncodedId: String = ""

    override fun toString(): String {
        return "LoginResponse(sessionId=$sessionId, driverId=$driverId, id=$id, deviceBase64EncodedId='$deviceBase64EncodedId')"
    }
}
