package app.core

import app.hos.SsbSegment

/**
 * Filters segments based on their value.
 */
private class SegmentMatcher(private val segment: SsbSegment) : (SsbSegment) -> Boolean {

    /**
     * Matches the segment whose value equals the paired time of the given one.
     */
    override fun invoke(ssbSegment: SsbSegment): Boolean =
        ssbSegment.value == segment.pairedWithTime
}
