/*
 * Parameters for a suggestion PDF request, whose checksum covers only the key and not the
 * serialized XML.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam

class SuggestionPdfParam(private val key: String) : XmlParam() {
    init {
        salt = "SUGGESTION_PDF_SALT"
    }
    override fun buildCheckSum(vararg args: String): String {
        return super.buildCheckSum(key)
    }
}
