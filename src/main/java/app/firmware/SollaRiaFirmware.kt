/*
 * Holds one firmware entry, which is compared by its version string.
 */
package app.firmware

data class SollaRiaFirmware(val version: String)
