/*
 * Holds one computed result as lists of HosDay, HosViolation, HosEdgeEvent and SsbSegment entries
 * plus Long values, with equality over all seven properties.
 */
package app.hos

data class Hos(
    val days: List<HosDay>,
    val violations: List<HosViolation>,
    val hosEdgeEventList: List<HosEdgeEvent>,
    val ssbSegments: List<SsbSegment>,
    val invalidAdcTimeList: List<Long>,
    val shiftSsb: Long,
    val driveSsb: Long
) {

    /**
     * Lists compare element by element in order, so violations match by HosViolation's own equals,
     * which ignores their dateKey and time.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Hos) return false

        if (days != other.days) return false
        if (violations != other.violations) return false
        if (hosEdgeEventList != other.hosEdgeEventList) return false
        if (ssbSegments != other.ssbSegments) return false
        if (invalidAdcTimeList != other.invalidAdcTimeList) return false
        if (shiftSsb != other.shiftSsb) return false
        if (driveSsb != other.driveSsb) return false

        return true
    }

    /**
     * Folds each property's hash in the same order as equals, multiplying by 31 per step, so equal
     * objects hash alike.
     */
    override fun hashCode(): Int {
        var result = days.hashCode()
        result = 31 * result + violations.hashCode()
        result = 31 * result + hosEdgeEventList.hashCode()
        result = 31 * result + ssbSegments.hashCode()
        result = 31 * result + invalidAdcTimeList.hashCode()
        result = 31 * result + shiftSsb.hashCode()
        result = 31 * result + driveSsb.hashCode()
        return result
    }
}
