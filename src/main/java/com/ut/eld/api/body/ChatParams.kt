/*
 * Chat request body whose single all flag is mapped both as constructor parameter and as field, so
 * Simple XML can rebuild it through the constructor.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.AbsChatParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "request")
data class ChatParams(
    @param:Element(name = "all", required = false)
    @field:Element(name = "all", required = false)
    override var all: Boolean
) : AbsChatParam() {

    init {
        salt = "YOUR_CHAT_SALT"
    }

    override fun buildCheckSum(vararg args: String): String {
        return super.buildCheckSum(*args, toXmlString())
    }
}
