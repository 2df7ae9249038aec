package app.core

import app.hos.SsbSegment

/**
 * Compares SSB segments in reverse order by their end time.
 */
class ReverseSsbSegmentComparator: Comparator<SsbSegment> {

    override fun compare(first: SsbSegment?, second: SsbSegment?): Int {
        val v0 = first!!.endTime
        val v1 = second!!.endTime

        // The arguments are swapped so later end times sort first; a null throws.
        return compareValues(v1, v0)
    }
}
