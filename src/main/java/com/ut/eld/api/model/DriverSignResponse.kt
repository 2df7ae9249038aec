/*
 * Signature data bound to XML, with the sign text in a CDATA element. The public properties wrap
 * private raw fields: reads pass through Validator.getValidString, and writes store the value
 * unchanged.
 */
package com.ut.eld.api.model

import com.ut.eld.shared.Validator
import org.simpleframework.xml.Element

open class DriverSignResponse {
    @field:Element(data = true, name = "sign", required = false)
    private var signValue: String? = null

    @field:Element(name = "time", required = false)
    private var timeValue: String? = null

    var sign: String?
        get() = Validator.getValidString(signValue)
        set(sign) {
            signValue = sign
        }
    var time: String?
        get() = Validator.getValidString(timeValue)
        set(time) {
            timeValue = time
        }


    /**
     * Compares through the validated getters rather than the raw fields, so the result reflects
     * what Validator returns.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DriverSignResponse
        if (time != other.time) return false
        if (sign != other.sign) return false
        return true
    }

    /**
     * The hash depends only on the runtime class. Every instance of one class therefore shares a
     * hash, which stays consistent with equals whatever the field values.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }


}
