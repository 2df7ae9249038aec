/*
 * Driving modes, with a lookup from a stored name.
 */
package beltetia

enum class BelteTiaType {
    YardMoves,
    PersonalConveyance,
    None;

    companion object {
        /**
         * Needs an exact, case-sensitive name match; any other name yields None.
         */
        fun fromName(string: String): BelteTiaType = BelteTiaType.values().find { it.name == string } ?: None
    }
}
