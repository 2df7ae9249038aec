/*
 * Maps an XML reply whose optional `items` list carries string ids. A missing list leaves it
 * empty.
 */
package com.ut.eld.api.model

import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.ElementList

class LogUnidentifiedResponse : BaseEldResponse() {
    @field:ElementList(name = "items", entry = "item", required = false)
    var confirmedBribeToIdsList = ArrayList<String>()
}
