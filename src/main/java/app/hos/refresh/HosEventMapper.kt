/*
 * Maps ELD events onto HOS events by translating their event types into duty statuses.
 */
package app.hos.refresh

import app.eld.event.EldEvent
import app.eld4.EventType
import app.hos.DutyStatus
import app.hos.HosEvent

fun EldEvent.toHosEvent(): HosEvent {
    // A non-null treatedType wins over type, and the status is passed as its ordinal, so
    // reordering DutyStatus changes the codes produced.
    return HosEvent("", time.millis, (treatedType ?: type).toDutyStatusCode().ordinal)
}

fun EventType.toDutyStatusCode(): DutyStatus {
    return when (this) {
        EventType.DutyDriving -> DutyStatus.Drive
        EventType.DutySleeper -> DutyStatus.Sp
        EventType.DutyOff -> DutyStatus.Off
        EventType.DutyOn -> DutyStatus.On
        EventType.DutyOffPersonalConveyance -> DutyStatus.Pc
        EventType.DutyOnYardMoves -> DutyStatus.Ym
        EventType.AdverseDrivingConditions -> DutyStatus.Adc
        else -> DutyStatus.Na
    }
}
