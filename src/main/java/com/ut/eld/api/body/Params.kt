package com.ut.eld.api.body

/**
 * Compares the Double's toString form, so 0 and -1 as Double map to "0.0" and "-1.0" and become
 * empty.
 */
fun formatTruckStatParam(value: Double): String {
    return formatTruckStatParam(value.toString())
}

// -1.0 and 0.0 mean that no value is available and are sent as empty
fun formatTruckStatParam(value: String): String {
    if (value == "-1.0" || value == "0.0") {
        return ""
    }
    return value
}

val Double.asTruckStatParam: String
    get() = formatTruckStatParam(this)
