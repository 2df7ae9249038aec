package app.eld3

import app.debug.AdapterPrefs
import java.util.Locale

// Raw coordinates are in ten-thousandths of a minute; Int.MIN_VALUE marks a missing value
fun toDegrees(loc: Int): Double {
    // The missing marker maps to -1.0, which is also a valid longitude, so callers cannot tell
    // them apart.
    if (loc == Int.MIN_VALUE) return -1.0
    // For example 30000000 becomes 30000000 / 60 / 10000 = 50.0 degrees.
    return loc / 60.0 / 10000.0
}

fun formatCoordinates(latitude: Double?, longitude: Double?): String {
    // A 0.0, 0.0 position is treated as no fix and gives an empty string.
    if (latitude == null || longitude == null || latitude == 0.0 && longitude == 0.0) return ""
    return String.format(Locale.ROOT, "%.7f, %.7f", latitude, longitude)
}

fun formatRawCoordinates(latitude: Int, longitude: Int): String {
    // Either value missing gives an empty string instead of a half-formatted pair.
    if (latitude == Int.MIN_VALUE || longitude == Int.MIN_VALUE) return ""
    val latDegrees = latitude / 60.0 / 10000.0
    val lonDegrees = longitude / 60.0 / 10000.0
    return String.format(Locale.ROOT, "%.7f, %.7f", latDegrees, lonDegrees)
}

// Returns true when the position equals the stored one, then stores the new position
fun updateLastPosition(lat: Double, lon: Double): Boolean {
    // Exact double equality, so any tiny change counts as moved.
    val stuck = (AdapterPrefs.getStuckLocationLat() == lat && AdapterPrefs.getStuckLocationLon() == lon)
    AdapterPrefs.setStuckLocationLat(lat)
    AdapterPrefs.setStuckLocationLon(lon)
    return stuck
}
