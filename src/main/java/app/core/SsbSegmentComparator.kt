package app.core

import app.hos.SsbSegment

/**
 * Compares SSB segments by their end time.
 */
class SsbSegmentComparator: Comparator<SsbSegment> {
    override fun compare(first: SsbSegment?, second: SsbSegment?): Int {
        // Null elements are not allowed; the !! throws on them.
        val v0 = first!!.endTime
        val v1 = second!!.endTime

        return compareValues(v0, v1)
    }
}
