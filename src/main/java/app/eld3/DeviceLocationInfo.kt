/*
 * Immutable position fix from a device: coordinates, satellite count, DOP, optional GPS time and
 * the source device.
 */
package app.eld3

import app.debug.DeviceType
import org.joda.time.DateTime

data class DeviceLocationInfo(
    val lat: Double,
    val lon: Double,
    val satellites: Int,
    val dop: Double,
    val gpsTime: DateTime?,
    val device: DeviceType
)
