/*
 * Parses the three event groups of a claim reply. The base class adds the status, and any group
 * missing from the XML keeps its empty list.
 */
package com.ut.eld.api.body

import com.ut.eld.view.editRequests.model.NetworkDrivingEvent
import org.simpleframework.xml.ElementList

/**
 * Same element layout as BribeToToClaimResponse, but entries parse into NetworkDrivingEvent.
 */
class BribeToToClaimResponse2 : BaseEldResponse() {

    /**
     * Filled only when the reply carries an unidentified element.
     */
    @field:ElementList(name = "unidentified", entry = "item", required = false)
    var unIdentified = ArrayList<NetworkDrivingEvent>()

    @field:ElementList(name = "proposed", entry = "item", required = false)
    var proposed = ArrayList<NetworkDrivingEvent>()

    @field:ElementList(name = "rejected", entry = "item", required = false)
    var rejected = ArrayList<NetworkDrivingEvent>()
}
