/*
 * Builds the XML "request" body for sending an output file, copying the odometer, engine hours,
 * ELD type, VIN, comment, coordinates and send type into serialized fields during init. Odometer
 * and engine hours go through the TruckStatXmlParam setters, which ignore "-1.0" and "0.0". The
 * checksum is computed from the serialized XML rather than from the passed arguments.
 */
package com.ut.eld.api.body

import com.ut.eld.api.model.ELDLocation
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "request")
class SendOutputFileParam(location: ELDLocation?,
                          comment: String,
                          typeOfEld: String,
                          theOdometer: String,
                          theEngineHours: String,
                          vin: String,
                          sendType: String) : TruckStatXmlParam() {

    @field:Element(name = "eldtype")
    var eldType: String
    @field:Element(name = "vin")
    var vinNo: String
    @field:Element(name = "comment")
    var theComment: String
    @field:Element(name = "coordinates")
    var coordinates: String
    @field:Element(name = "fmcsareportsendtype")
    var sendType: String
    init {
        salt = "SEND_OUTPUT_FILE_SALT"
        odometer = theOdometer
        engineHours = theEngineHours
        eldType = typeOfEld
        vinNo = vin
        theComment = comment
        // A null location gives an empty coordinates element instead of failing.
        coordinates = location?.eldFormattedCoordinates ?: ""
        this.sendType = sendType
    }

    /**
     * Ignores the given args and passes this object's own XML to the parent checksum; this works
     * because init has already filled every field.
     */
    override fun buildCheckSum(vararg args: String): String {
        return super.buildCheckSum(this.toXmlString())
    }
}
