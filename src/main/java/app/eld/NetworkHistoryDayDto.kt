/*
 * Describes one history day read from an XML item element. The date is required, while the form
 * profile, events, DVIRs and signature are optional and keep their defaults when their elements
 * are absent.
 */
package app.eld

import com.ut.eld.api.model.DVIR
import com.ut.eld.view.tab.profile.data.model.NetworkProfileDto
import com.ut.eld.view.tab.signredesign.data.model.Sign
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "item")
data class NetworkHistoryDayDto(
    @field:Element(name = "date") var date: String = "",
    @field:Element(name = "form", required = false) var profile: NetworkProfileDto? = null,
    @field:ElementList(entry = "item", name = "events", required = false) var events: List<NetworkHistoryEldEventDto> = arrayListOf(),
    @field:ElementList(entry = "item", name = "dvir", required = false, empty = true, type = DVIR::class) var dvirs: List<DVIR>? = arrayListOf(),
    @field:Element(name = "signature", required = false) var signature: Sign? = null
)
