package app.core

import kotlin.jvm.internal.Ref

/**
 * Extends the shift/drive window start and end times by two hours.
 */
private class WindowExtender(
    private val windowStart: Ref.LongRef,
    val calc: HosCalculator,
    private val windowEnd: Ref.LongRef
) : (Long) -> Unit {

    override fun invoke(time: Long) {
        // Both ends shift by the same two hours, so the window length is unchanged.
        windowStart.element += 7200000L
        windowEnd.element += 7200000L
    }
}
