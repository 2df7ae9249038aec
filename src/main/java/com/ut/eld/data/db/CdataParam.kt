/*
 * Simple XML mapping of an element holding CDATA text and a mimetype attribute.
 */
package com.ut.eld.data.db

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Text

open class CdataParam {
    @field:Text(data = true)
    var sign: String = ""

    @field:Attribute(name = "mimetype")
    var mimeType: String = ""
}
