/*
 * Maps a mechanic's sign and time from XML. The sign is read from character data.
 */
package com.ut.eld.api.model

import com.ut.eld.shared.Validator
import org.simpleframework.xml.Element

open class MechanicSignResponse {

    @field:Element(name = "sign", required = false, data = true)
    var sign: String? = null
        get() = Validator.getValidString(field)
    @field:Element(name = "time", required = false)
    var time: String? = null
}
