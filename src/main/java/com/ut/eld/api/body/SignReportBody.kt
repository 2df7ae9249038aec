/*
 * Builds the POST body for a signed report: one item with date, coordinates, time and a PNG
 * signature as CDATA with a mimetype attribute. The XML is built once and cached in the inherited
 * xmlString. The checksum hashes the salt, the UTC time and the raw XML, while the request body
 * sends the encoded form of the same XML.
 */
package com.ut.eld.api.body

import com.ut.eld.api.MD5
import com.ut.eld.api.XmlUtils
import com.ut.eld.shared.Logger
import okhttp3.RequestBody
import org.w3c.dom.Element
import java.util.Locale

class SignReportBody(private val utcNow: String, private val location: String, private val dateKey: String, private val base64: String)
    : EldBody() {

    override fun getCheckSum(): String {
        return createCheckSum()
    }

    override fun getRequestBody(): RequestBody {
        return EldBody.createPOSTBody(createBodyString(true))
    }


    private fun createCheckSum(): String {
        // The checksum input is the salt, then utcNow, then the unencoded XML, and the hash is
        // lowercased, so the time must match the one the server receives.
        val checkSum = MD5.hash("SIGN_REPORT_SALT" + utcNow + createBodyString(false))
        val result: String = checkSum.toLowerCase(Locale.getDefault())
        Logger.d(EldBody.TAG, result)
        return result
    }


    private fun createBodyString(encoded: Boolean): String {

       // Any exception while building yields an empty string, which is then hashed or sent as is.
       return try {
           // XML is built only when nothing is cached, so the checksum and the body describe the
           // same document.
           if (isXmlStringEmpty()) {
               val root: Element = XmlUtils.createDocument(EldBody.REQUEST)
               val itemElement: Element = XmlUtils.addElement(root, "item")
               XmlUtils.addElementValue(itemElement, "date", dateKey)
               XmlUtils.addElementValue(itemElement, "coordinates", location)
               XmlUtils.addElementValue(itemElement, "time", utcNow)
               XmlUtils.addElementCDataValue(itemElement, "sign", base64, "mimetype", "image/png")
               xmlString = XmlUtils.toString(root)
           }
           if (encoded) {
               encodedXmlString
           } else
               xmlString!!
        }catch (ex: Exception){
           ""
       }
    }
}
