/*
 * Immutable model of one duty status button: its id, event type and selection flag.
 */
package app.dutystatus

import app.eld4.EventType

data class DutyStatusControlItem(
    val id : Long,
    val type: EventType,
    val isSelected : Boolean = false
)
