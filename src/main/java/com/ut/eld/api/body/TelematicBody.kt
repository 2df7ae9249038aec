/*
 * Builds the telematics upload body: one XML item per record, holding the time, vehicle, reason,
 * coordinates, driving and idle seconds, optional sensor readings and any extracted DTC codes.
 * Both the checksum and the request body are computed once in init and returned by the getters.
 * The first build caches the XML in xmlString, so the body reuses the document the checksum was
 * hashed over. Missing readings become empty elements, so every item has the same set of elements.
 */
package com.ut.eld.api.body

import com.ut.eld.api.EncodingUtil
import com.ut.eld.api.MD5
import com.ut.eld.api.XmlUtils
import com.ut.eld.shared.Logger
import okhttp3.RequestBody
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.w3c.dom.Element
import telematics.DtcExtractor
import telematics.TelematicRecord
import telematics2.Dtc
import java.util.Locale

class TelematicBody(private val timeNowUtc: String, private val telematics: List<TelematicRecord>) : EldBody() {

    init {
        // The order matters: toCheckSum builds and caches the XML, then toRequestBody reuses that
        // cache in its encoded form.
        checkSum = toCheckSum()
        requestBody = toRequestBody()
    }

    override fun getCheckSum(): String {
        return this.checkSum
    }

    override fun getRequestBody(): RequestBody {
        return this.requestBody
    }

    private fun toCheckSum(): String {
        // The hash input is the salt, then timeNowUtc, then the raw XML, and the result is
        // lowercased.
        return MD5.hash(SALT + timeNowUtc + bodyString(false)).toLowerCase(Locale.getDefault())
    }

    private fun toRequestBody(): RequestBody {

        // Sends the encoded form of the cached XML, not the raw string that was hashed.
        return EncodingUtil.createPOSTBody(bodyString(true))
    }


    private fun bodyString(encoded: Boolean): String {

        return try {

            val root: Element = XmlUtils.createDocument(EldBody.REQUEST)

            // When XML is already cached, the root created above is ignored and the cached string
            // is returned.
            if (isXmlStringEmpty()) {

                var itemElement: Element
                var temp: Element
                // An empty telematics list gives a bare request root with no items.
                for (i in 0 until telematics.size) {
                    itemElement = XmlUtils.addElement(root, EldBody.ITEM)

                    // The time is written in UTC with millisecond precision and no offset suffix,
                    // in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS.
                    XmlUtils.addElementValue(itemElement, RecordTime, DateTime(telematics[i].time,
                            DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS"))
                    XmlUtils.addElementValue(itemElement, VehicleID, telematics[i].vehicleId.toString())

                    XmlUtils.addElementValue(itemElement, Reason, telematics[i].reason)
                    XmlUtils.addElementValue(itemElement, Coordinates, telematics[i].coordinates)


                    XmlUtils.addElementValue(itemElement, DrivingSeconds, telematics[i].drivingSeconds.toString())
                    XmlUtils.addElementValue(itemElement, IdleSeconds, telematics[i].idleSeconds.toString())

                    // Both null and -1f mean "no reading" and produce an empty element. For
                    // example, fuelUsed 12.5f writes "12.5", while -1f writes an empty value.
                    if(telematics[i].fuelUsed!= null && telematics[i].fuelUsed != -1f){
                        XmlUtils.addElementValue(itemElement, FuelUsed, telematics[i].fuelUsed.toString())
                    }else XmlUtils.addElementValue(itemElement, FuelUsed, "")

                    if (telematics[i].fuelEconomyMiles != null && telematics[i].fuelEconomyMiles != -1f) {
                        XmlUtils.addElementValue(itemElement, FuelEconomyMiles, telematics[i].fuelEconomyMiles.toString())
                    }else XmlUtils.addElementValue(itemElement, FuelEconomyMiles, "")

                    if (telematics[i].fuelEconomyGallons != null && telematics[i].fuelEconomyGallons != -1f) {
                        XmlUtils.addElementValue(itemElement, FuelEconomyGallons, telematics[i].fuelEconomyGallons.toString())

                    }else XmlUtils.addElementValue(itemElement, FuelEconomyGallons, "")

                    // The remaining sensor fields follow the same rule: null or -1f gives an empty
                    // element, and any other value gives its Float.toString text.
                    if (telematics[i].fuelLevel != null && telematics[i].fuelLevel != -1f) {
                        XmlUtils.addElementValue(itemElement, FuelLevel, telematics[i].fuelLevel.toString()) //Nullable

                    }else XmlUtils.addElementValue(itemElement, FuelLevel, "")

                    if (telematics[i].batteryVoltage != null && telematics[i].batteryVoltage != -1f) {
                        XmlUtils.addElementValue(itemElement, BatteryVoltage, telematics[i].batteryVoltage.toString()) //Nullable
                    }else XmlUtils.addElementValue(itemElement, BatteryVoltage, "")

                    if (telematics[i].engineCoolantTemp != null && telematics[i].engineCoolantTemp!= -1f) {
                        XmlUtils.addElementValue(itemElement, EngineCoolantTemp, telematics[i].engineCoolantTemp.toString()) //Nullable
                    }else XmlUtils.addElementValue(itemElement, EngineCoolantTemp, "")

                    if (telematics[i].engineCoolantLevel != null && telematics[i].engineCoolantLevel!= -1f) {
                        XmlUtils.addElementValue(itemElement, EngineCoolantLevel, telematics[i].engineCoolantLevel.toString()) //Nullable
                    }else XmlUtils.addElementValue(itemElement, EngineCoolantLevel, "")

                    if (telematics[i].engineOilTemp != null && telematics[i].engineOilTemp!= -1f) {
                        XmlUtils.addElementValue(itemElement, EngineOilTemp, telematics[i].engineOilTemp.toString()) //Nullable
                    }else XmlUtils.addElementValue(itemElement, EngineOilTemp, "")

                    if (telematics[i].engineOilPressure != null && telematics[i].engineOilPressure!= -1f) {
                        XmlUtils.addElementValue(itemElement, EngineOilPressure, telematics[i].engineOilPressure.toString()) //Nullable
                    }else XmlUtils.addElementValue(itemElement, EngineOilPressure, "")

                    if (telematics[i].transmissionOilTemp != null && telematics[i].transmissionOilTemp != -1f) {
                        XmlUtils.addElementValue(itemElement, TransmissionOilTemp, telematics[i].transmissionOilTemp.toString()) //Nullable
                    }else XmlUtils.addElementValue(itemElement, TransmissionOilTemp, "")

                    // DTC Extracting
                    val dtcList: List<Dtc> = DtcExtractor.extract(telematics[i])



                    // The DTC wrapper is added only when the extractor finds codes; each code
                    // becomes a nested item with its Value and Status.
                    if (dtcList.isNotEmpty()) {
                        temp = XmlUtils.addElement(itemElement, DTC)

                        for (dtc in dtcList) {
                            val dtcTemp: Element = XmlUtils.addElement(temp, EldBody.ITEM)
                            XmlUtils.addElementValue(dtcTemp, DTC_Value, dtc.value)
                            XmlUtils.addElementValue(dtcTemp, DTC_Status, dtc.status)
                        }
                    }
                }

                // Caches the XML so later calls skip the rebuild and return the same text.
                xmlString = XmlUtils.toString(root)
            }

            // Chooses between the encoded and raw XML; both come from the same cached document.
            if (encoded) encodedXmlString else xmlString!!
        } catch (e: java.lang.Exception) {
            // On failure, both the checksum and the body are built from an empty string, so the
            // checksum covers only the salt and time.
            Logger.e(EldBody.TAG, "[TELEMATIC] toXmlString :: Exception $e")
            ""
        }
    }

    /**
     * Element names written into each item, plus the salt that starts the checksum input.
     */
    companion object {
        private const val SALT = "TELEMATIC_SALT"

        private const val RecordTime = "RecordTime"
        private const val VehicleID = "VehicleID"
        private const val Reason = "Reason"

        private const val Coordinates = "Coordinates"
        private const val TransmissionOilTemp = "TransmissionOilTemp"
        private const val EngineOilPressure : String = "EngineOilPressure"
        private const val EngineOilTemp = "EngineOilTemp"
        private const val EngineCoolantLevel = "EngineCoolantLevel"
        private const val EngineCoolantTemp = "EngineCoolantTemp"
        private const val BatteryVoltage = "BatteryVoltage"
        private const val FuelLevel = "FuelLevel"

        private const val FuelEconomyGallons = "FuelEconomyGallons"
        private const val FuelEconomyMiles = "FuelEconomyMiles"
        private const val FuelUsed = "FuelUsed"
        private const val DrivingSeconds = "DrivingSeconds"
        private const val IdleSeconds = "IdleSeconds"

        // DTC
        private const val DTC = "DTC"
        /**
         * The child names used inside each DTC item.
         */
        private const val DTC_Value = "Value"
        private const val DTC_Status = "Status"
    }
}
