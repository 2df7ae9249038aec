/*
 * Holds a Simple XML history reply made of day records and certifications. Neither element is
 * required, and both lists default to empty.
 */
package app.eld

import app.model.NetworkCertificationDto
import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.ElementList

data class HistoryResponse(
    @field:ElementList(entry = "item", name = "days", required = false)
    var days: List<NetworkHistoryDayDto> = arrayListOf(),
    @field:ElementList(entry = "item", name = "certifications", required = false)
    var certifications: List<NetworkCertificationDto>? = arrayListOf()
) : BaseEldResponse()
