/*
 * Response listing date strings; the list stays empty when the "list" element is missing.
 */
package com.ut.eld.api.body

import org.simpleframework.xml.ElementList

class SuggestionsToClaimResponse : BaseEldResponse() {
    @field:ElementList(required = false, name = "list")
    var dates: ArrayList<String> = ArrayList()
}
