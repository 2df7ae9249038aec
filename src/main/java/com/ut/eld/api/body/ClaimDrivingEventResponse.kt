/*
 * Claim reply listing created and deleted identifiers as item strings, alongside the status from
 * the base class.
 */
package com.ut.eld.api.body

import org.simpleframework.xml.ElementList

class ClaimDrivingEventResponse : BaseEldResponse() {

    @field:ElementList(name = "created", entry = "item", required = false)
    var created = ArrayList<String>()

    @field:ElementList(name = "deleted", entry = "item", required = false)
    var deleted = ArrayList<String>()
}
