/*
 * Duty status kinds; fromOrdinal maps an index back by position, e.g. 1 gives DRIVE, and an index
 * outside 0–4 throws.
 */
package app.duty

enum class DutyStatus {
    BREAK,
    DRIVE,
    SHIFT,
    CYCLE,
    RECAP;

    companion object HosTypeFactory {
        fun fromOrdinal(arg: Int): DutyStatus = DutyStatus.values()[arg]
    }
}
