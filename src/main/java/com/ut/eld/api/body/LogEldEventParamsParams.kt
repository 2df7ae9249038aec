/*
 * Batches ELD event records as inline item elements of a request. The checksum ignores its
 * arguments and hashes the stored UTC time plus the serialized XML, in that order.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import app.eld.event.NetworkEldEventDto
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class LogEldEventParamsParams(
    private val utcTimeNow: String,
    events: List<NetworkEldEventDto>
) : XmlParam() {

    @field:ElementList(entry = "item", inline = true, required = false)
    var items = ArrayList<NetworkEldEventDto>()

    override fun buildCheckSum(vararg args: String): String =
        super.buildCheckSum(utcTimeNow, toXmlString())

    init {
        salt = "YOUR_ELD_EVENT_SALT"
        items.addAll(events)
    }
}
