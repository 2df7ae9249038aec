/*
 * Kinds of cached ELD readings; the names serve as storage keys, so renaming one orphans its
 * stored value.
 */
package app.cache

enum class EldDataType {
    Odometer,
    EngineHours,
    Speed,
    Rpm
}
