/*
 * Builds a signed POST body for uploading DVIR reports. The constructor derives both a checksum
 * and a request body from one XML document, which holds an item element per report. toXmlString
 * builds and stores that XML on first use; later calls only choose between the plain and the
 * encoded form.
 */
package com.ut.eld.api.body

import android.util.Log
import com.ut.eld.api.MD5
import com.ut.eld.api.XmlUtils
import com.ut.eld.shared.Logger
import com.ut.eld.view.tab.dvir.data.NetworkDvir
import okhttp3.RequestBody
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Locale

class DvirBody(private val reports: List<NetworkDvir>, utcNow: String) : EldBody() {

    // Checksum is computed over the salt, the request time and the plain (non-encoded) XML
    private fun toCheckSum(utcNow: String): String {
        return MD5.hash(SALT + utcNow + toXmlString(false)).lowercase(Locale.getDefault())
    }

    /**
     * Posts the encoded form of the XML, while the checksum hashes the plain form.
     */
    private fun toRequestBody(): RequestBody {
        return createPOSTBody(toXmlString(true))
    }

    private fun toXmlString(encoded: Boolean): String {
        try {
            // The document is built only while the stored string is empty; after that, calls go
            // straight to returning a stored form.
            if (isXmlStringEmpty()) {
                val document = XmlUtils.createDocument(EldBody.REQUEST)
                for (dvir in reports) {
                    Log.d("DvirBody", "" + dvir)
                    val item = XmlUtils.addElement(document, "item")
                    // A null or empty id still writes an empty uniqueid element, so every item has
                    // one.
                    if (dvir.id.isNullOrEmpty()) {
                        XmlUtils.addElementValue(item, "uniqueid", "")
                    } else {
                        XmlUtils.addElementValue(item, "uniqueid", dvir.id)
                    }
                    XmlUtils.addElementValue(item, "vehicleid", dvir.vehicleId)
                    XmlUtils.addElementValue(item, "status", dvir.status)
                    XmlUtils.addElementValue(item, "desc", dvir.description)
                    XmlUtils.addElementValue(item, "coordinates", dvir.coordinates)
                    XmlUtils.addElementValue(item, "location", dvir.location)
                    // Times are formatted in UTC with milliseconds and no zone suffix.
                    XmlUtils.addElementValue(
                        item, "time",
                        DateTime(dvir.time, DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
                    )
                    XmlUtils.addElementValue(item, "odometer", dvir.odometer.toString())
                    XmlUtils.addElementValue(item, "enginehours", dvir.engineHours.toString())
                    XmlUtils.addElementValue(
                        item, "createdtime",
                        DateTime(dvir.createdTime, DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
                    )
                    // A missing signature object sends an empty CDATA value that still carries the
                    // image/png mimetype attribute.
                    val driverSign = dvir.driverSign?.sign ?: ""
                    XmlUtils.addElementCDataValue(item, "driversign", driverSign, "mimetype", "image/png")
                    val mechanicSign = dvir.mechanicSign?.sign ?: ""
                    XmlUtils.addElementCDataValue(item, "mechanicsign", mechanicSign, "mimetype", "image/png")
                }
                xmlString = XmlUtils.toString(document)
                Logger.d(TAG, "toXmlString :: " + xmlString)
            }
            return if (encoded) {
                encodedXmlString
            } else {
                xmlString
            }
        } catch (e: Exception) {
            Logger.e("DvirBody", "toXmlString", e)
        }
        return ""
    }

    override fun getCheckSum(): String = checkSum

    override fun getRequestBody(): RequestBody = requestBody

    companion object {
        private const val SALT = "YOUR_DVIR_SALT"
    }

    /**
     * The checksum call runs first and builds the stored XML, so toRequestBody finds it filled and
     * only picks the encoded form.
     */
    init {
        checkSum = toCheckSum(utcNow)
        requestBody = toRequestBody()
    }
}
