/*
 * Each call ignores its argument and increases two shared LongRef counters, and every holder of
 * those refs sees the change.
 */
package app.core

import kotlin.jvm.internal.Ref

internal class TwoHourShifter(
    private val shiftLeft: Ref.LongRef,
    private val hosCalculator: HosCalculator,
    private val driveLeft: Ref.LongRef
) : (Long) -> Unit {
    override fun invoke(ms: Long) {
        // extend both remaining limits by two hours
        shiftLeft.element += 7_200_000L
        driveLeft.element += 7_200_000L
    }
}
