/*
 * Request naming the days of history to fetch, with date strings as item entries under list, which
 * may be empty.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class DayHistoryParams : XmlParam() {
    @field:ElementList(entry = "item", name = "list", required = false)
    var dates = ArrayList<String>()

    init {
        salt = "YOUR_DAY_HISTORY_SALT"
    }
}
