/*
 * Parses a status name into its enum constant with an exact, case-sensitive match; null or unknown
 * names give Na.
 */
package com.ut.eld.view.tab.dvir.data

enum class DvirStatus {
    None,
    WorkOnIt,
    Fixed,
    NotFixed,
    Na;
    companion object {
        fun ofString(value: String?): DvirStatus = try {
            valueOf(value ?: "")
        } catch (e: Exception) { Na }
    }
}
