/*
 * Request body with the vehicle id, odometer and engine hours as strings; init passes both
 * readings through formatTruckStatParam, so -1.0 or 0.0 goes out as an empty element, and the
 * checksum covers the resulting XML.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "request")
class OdometerParams(vehicleId: Long, odometer: Double, enginehours: Double) : XmlParam() {
    @field:Element(name = "vehicleid")
    var id: String
    @field:Element(name = "odometer")
    var odo: String
    @field:Element(name = "enginehours")
    var engHrs: String

    override fun buildCheckSum(vararg args: String) =
        super.buildCheckSum(toXmlString())

    init {
        salt = "ODOMETER_PARAMS_SALT_PLACEHOLDER"
        id = vehicleId.toString()
        odo = formatTruckStatParam(odometer)
        engHrs = formatTruckStatParam(enginehours)
    }
}
