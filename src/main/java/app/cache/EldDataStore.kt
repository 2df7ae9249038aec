/*
 * Contract for a per-type cache of ELD readings: read one, write many, wipe all.
 */
package app.cache

interface EldDataStore {
    operator fun get(type: EldDataType): EldDataEntity?
    fun put(vararg entity: EldDataEntity?)
    fun clear()
}
