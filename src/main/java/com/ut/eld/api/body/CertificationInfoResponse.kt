/*
 * Reply carrying certification information per date, parsed from item entries under dates.
 */
package com.ut.eld.api.body

import com.ut.eld.api.model.CertificationInformationDto
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * strict = false lets the parser skip elements this class does not map.
 */
@Root(strict = false)
class CertificationInfoResponse : BaseEldResponse() {

    @field:ElementList(name = "dates", entry = "item", required = false)
    var infos = ArrayList<CertificationInformationDto>()

    override fun toString(): String {
        return "CertificationInfoResponse(infos=${infos.size})"
    }
}
