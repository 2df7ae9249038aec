/*
 * Derives a firmware version from a file name: ELDv2-1.2.bin gives 1.2, and any other name is
 * returned unchanged.
 */
package app.firmware

private const val PREFIX = "ELDv2-"
private const val POSTFIX = ".bin"

fun String.extractVersion(): String =
    if (startsWith(PREFIX) && endsWith(POSTFIX)) removePrefix(PREFIX).removeSuffix(POSTFIX) else this
