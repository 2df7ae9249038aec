/*
 * Turns a stored engine entity into a fused-provider location carrying its text address, or null
 * unless the coordinates are exactly two parseable numbers.
 */
package app.pref

import com.ut.eld.api.model.ELDLocation

fun EngineEntity.toEldLocation(): ELDLocation? {
    val coords = coordinates.split(",").map { it.toDoubleOrNull() }
    if (coords.size != 2) return null
    val latitude = coords.first()
    val longitude = coords.last()
    if (latitude == null || longitude == null) return null
    return ELDLocation.CREATE(latitude, longitude, ELDLocation.EldLocationProvider.Fused).apply {
        setGeoCodedName(this@toEldLocation.textLocation)
    }
}
