/*
 * Response with original and suggested content read as CDATA. All elements are optional;
 * isDriverNoteRequired stays null when absent.
 */
package com.ut.eld.api.body

import org.simpleframework.xml.Element

class SuggestionPdfResponse : BaseEldResponse(){
    @field:Element(name = "original", required = false, data = true)
    var original: String = ""
    @field:Element(name = "suggested", required = false, data = true)
    var suggested: String = ""
    @field:Element(name = "isDriverNoteRequired", required = false)
    var isDriverNoteRequired: Boolean? = null
}
