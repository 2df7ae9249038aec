/*
 * Adapter kinds; DeviceSession starts with None before any connection.
 */
package app.debug

enum class DeviceType {
    RenteDex, WirelessLink, SollaRia, PacificTrack, None
}
