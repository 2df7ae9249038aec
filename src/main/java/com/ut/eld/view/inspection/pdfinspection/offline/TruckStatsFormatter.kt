/*
 * Turns nullable truck readings into display text; null, zero or negative values become an empty
 * string.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

object TruckStatsFormatter {
  fun formatEngineHours(engineHours: Double?): String {
    if (engineHours == null) return ""
    if (engineHours <= 0) return ""
    val stat = engineHours.toString()
    var idxDot = stat.indexOf(".")
    if (idxDot < 0) {
      idxDot = stat.indexOf(",")
    }
    try {
      // Cuts one digit past the separator, truncating rather than rounding: 1234.56 gives
      // "1234.5". String.format is reached only if substring throws.
      return stat.substring(0, idxDot + 2)
    } catch (t: Throwable) {
      // fall back to the formatted value below
    }
    return String.format("%.1f", engineHours)
  }

  fun formatOdometer(odometer: Double?): String {
    if (odometer == null) return ""
    if (odometer <= 0) return ""
    // Odometer drops its fraction: 5321.9 gives "5321".
    return odometer.toInt().toString()
  }
}
