/*
 * Base holding odometer and engine hours elements. Setting the odometer to "-1.0" or "0.0" keeps
 * the previous value; engine hours go through formatTruckStatParam.
 */
package com.ut.eld.api.body

import org.simpleframework.xml.Element

abstract class TruckStatParam {
    @field:Element(name = "odometer")
    var odometer: String = ""
        set(odometer) {
            if (odometer != "-1.0" && odometer != "0.0") {
                field = odometer
            }
        }

    @field:Element(name = "enginehours")
    var engineHours: String = ""
        set(engineHours) {
            field = formatTruckStatParam(engineHours)
        }

}
