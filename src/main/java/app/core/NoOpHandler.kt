/*
 * Segment callback that ignores every start, end, shift and drive value.
 */
package app.core

private object NoOpHandler : (Long, Long, Long?, Long?) -> Unit {
    override operator fun invoke(
        startMs: Long,
        endMs: Long,
        shiftValue: Long?,
        driveValue: Long?
    ) {
    }
}
