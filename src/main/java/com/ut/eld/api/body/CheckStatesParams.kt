package com.ut.eld.api.body

import app.checkstate.NetworkCheckState
import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class CheckStatesParams(
    val time: String,
    val states: List<NetworkCheckState>) : XmlParam() {

    /**
     * Inline list: each state is written as a direct "item" child of the request, with no wrapper
     * element.
     */
    @field:ElementList(entry = "item", inline = true)
    var items = ArrayList<NetworkCheckState>()

    init {
        salt = "YOUR_CHECK_STATES_SALT"
        // Copies the states at construction; later changes to states are not reflected in the XML.
        items.addAll(states)
    }

    // The checksum is built from the request time and the XML body only.
    override fun buildCheckSum(vararg args: String): String {
        // Caller arguments are ignored here.
        return super.buildCheckSum(this.time, toXmlString())
    }
}
