/*
 * Chat reply parsed with strict = false. status arrives through the constructor, while all is a
 * field that stays false when its element is absent.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.AbsChatParam
import com.ut.eld.view.chat.core.model.ServerStatus
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(strict = false)
class ChatResponse(
    @param:Element(name = "status", required = false)
    @field:Element(name = "status", required = false)
    val status: ServerStatus
) : AbsChatParam() {
    @field:Element(name = "all", required = false)
    override var all: Boolean = false
}
