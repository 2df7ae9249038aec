/*
 * XmlParam base adding odometer and engine hours elements. Both setters ignore "-1.0" and "0.0",
 * so those readings leave the earlier value, which starts empty.
 */
package com.ut.eld.api.body

import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element

abstract class TruckStatXmlParam : XmlParam() {
    @field:Element(name = "odometer")
    var odometer: String = ""
        set(odometer) {
            // The match is on exact strings, so "-1" or "0" still get stored.
            if (odometer != "-1.0" && odometer != "0.0") {
                field = odometer
            }
        }

    @field:Element(name = "enginehours")
    var engineHours: String = ""
        set(engineHours) {
            if (engineHours != "-1.0" && engineHours != "0.0") {
                field = engineHours
            }
        }

}
