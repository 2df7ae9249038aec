/*
 * Batches tracker locations into a version 2 request whose item elements sit directly under the
 * request element. The checksum ignores the passed arguments and uses the time followed by the
 * serialized XML.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import app.model2.NetworkTrackerLocation
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class LocationBatchParams(val time: String, entities: List<NetworkTrackerLocation>) : XmlParam() {
    @field:Attribute(name = "version")
    var version = "2"

    @field:ElementList(entry = "item", inline = true)
    var items = ArrayList<NetworkTrackerLocation>()

    override fun buildCheckSum(vararg args: String): String =
        super.buildCheckSum(time, toXmlString())

    init {
        salt = "YOUR_LOCATION_BATCH_SALT"
        items.addAll(entities)
    }
}
