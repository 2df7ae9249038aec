/*
 * Sends repeated "item" elements directly under "request", with no wrapper, because of inline =
 * true; callers fill items after construction.
 */
package com.ut.eld.api.body

import com.ut.eld.data.db.SignMultipleItem
import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class SignMultipleParams() : XmlParam() {
    @field:ElementList(inline = true, entry = "item")
    var items = ArrayList<SignMultipleItem>()
    init {
        salt = "SIGN_MULTIPLE_SALT"
    }
}
