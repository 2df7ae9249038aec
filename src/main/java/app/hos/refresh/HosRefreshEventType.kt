/*
 * Refresh event kinds, stored by ordinal, so their order must not change.
 */
package app.hos.refresh

enum class HosRefreshEventType {
    CycleStart,
    CycleRestart,
    ShiftStart,
    ShiftRestart,
    SsbRestart,
    Adc
}
