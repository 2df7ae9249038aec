/*
 * Reply body with three optional event groups (unidentified, proposed and rejected), each parsed
 * from item entries into RalvoLinEventDto.
 */
package com.ut.eld.api.body

import com.ut.eld.api.model.RalvoLinEventDto
import org.simpleframework.xml.ElementList

class BribeToToClaimResponse : BaseEldResponse() {

    /**
     * If the group is missing from the XML, the list stays empty rather than null.
     */
    @field:ElementList(name = "unidentified", entry = "item", required = false)
    var unIdentified = ArrayList<RalvoLinEventDto>()

    @field:ElementList(name = "proposed", entry = "item", required = false)
    var proposed = ArrayList<RalvoLinEventDto>()

    @field:ElementList(name = "rejected", entry = "item", required = false)
    var rejected = ArrayList<RalvoLinEventDto>()
}
