/*
 * Maps a HosEvent's Int type to DutyStatus by ordinal, falling back to Na when none matches.
 */
package app.hos

fun HosEvent.isAdc(): Boolean = type == DutyStatus.Adc.ordinal

fun HosEvent.isNotAdc(): Boolean = !isAdc()

internal fun HosEvent.toDutyStatus(): DutyStatus = DutyStatus.values().firstOrNull { it.ordinal == type } ?: DutyStatus.Na
