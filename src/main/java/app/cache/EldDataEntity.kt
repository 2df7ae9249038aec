/*
 * One cached ELD reading: its type, text value and update time in milliseconds.
 */
package app.cache

data class EldDataEntity(
    val type: EldDataType,
    val value: String,
    val lastUpdatedMs: Long
)
