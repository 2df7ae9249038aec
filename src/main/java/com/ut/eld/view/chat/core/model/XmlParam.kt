/*
 * Base for request parameter objects that Simple XML serializes into a one-line document, which is
 * then form-encoded into an HTTP body. Subclasses supply the annotated fields and may use salt for
 * checksums. Each derived string is built once and cached, so every field must be set before the
 * first call to toXmlString, logXmlString or toRequestBody.
 */
package com.ut.eld.view.chat.core.model

import android.util.Log
import com.ut.eld.api.MD5
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.Format
import java.io.StringWriter
import java.util.Locale

open class XmlParam {
    protected var salt = ""
    private var xmlString = ""
    private var encodedXmlString = ""
    private var logString = ""

    private fun toEncodedXmlString(): String {
        if (encodedXmlString.isEmpty()) {
            val xml = toXmlString()
            // Escapes & as %26, then escapes as %25 any % not followed by two hex digits. For
            // example, "a&b 5%" becomes "a%26b 5%25", and the new %26 is left untouched.
            encodedXmlString = xml.replace("&", "%26").replace(Regex("%(?![0-9a-fA-F]{2})"), "%25")
        }
        return encodedXmlString
    }

    open fun buildCheckSum(vararg args: String): String {
        var checkSum = salt
        for (arg in args) {
            Log.d("XmlBody", "arg -> $arg")
            checkSum += arg
        }
        return MD5.hash(checkSum).lowercase(Locale.US)
    }

    fun logXmlString(): String {
        if (logString.isEmpty()) {
            var logString1 = toXmlString()
            if (logString1.contains("![CDATA")) {
                val startIndex = logString1.indexOf("![CDATA") + 7
                val endIndex = logString1.indexOf("]]>")
                if (startIndex > 0 && endIndex > 0) {
                    // Replaces only the text between <![CDATA[ and the first ]]>. If ]]> is
                    // missing, nothing is stored and an empty string is returned.
                    logString = logString1.replaceRange(startIndex + 1, endIndex, "---omitted---")
                }
            } else {
                logString = logString1
            }
        }
        Log.d("XmlBody", "logString $logString")
        return logString
    }

    fun toRequestBody(): RequestBody {
        val bytes = MD5.encodeBytes(toEncodedXmlString()) ?: ByteArray(0)
        return RequestBody.create("application/x-www-form-urlencoded; charset=utf-8".toMediaTypeOrNull(), bytes)
    }

    fun toXmlString(): String {
        if (xmlString.isEmpty()) {
            val writer = StringWriter()
            Persister(Format(0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>")).write(this, writer)
            xmlString = writer.toString().replace("\n", "")
        }
        return xmlString
    }
}
