package app.core

import kotlin.jvm.internal.Ref

/**
 * Extends all four tracked values by two hours and stores the shift and drive totals in the cache.
 */
private class SnapshotSaver(
    private val shiftWindowStart: Ref.LongRef,
    val calc: HosCalculator,
    private val driveWindowStart: Ref.LongRef,
    private val shiftTotal: Ref.LongRef,
    private val driveTotal: Ref.LongRef
) :
    (Long) -> Unit {

    override fun invoke(time: Long) {
        shiftWindowStart.element += 7200000L
        driveWindowStart.element += 7200000L
        shiftTotal.element += 7200000L
        driveTotal.element += 7200000L
        // The cache stores the totals after the two-hour extension, keyed by time; an earlier
        // entry for the same time is replaced.
        HosCalculator.cache[time] = Pair(shiftTotal.element, driveTotal.element)
    }
}
