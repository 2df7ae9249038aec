/*
 * Groups event types into duty, session and engine sets and answers membership questions about a
 * possibly null type. It also maps the older event enum to duty types and gives a string resource
 * for each duty status. The top-level extensions hold the logic, and the DutyEventTypes object
 * repeats them as plain functions that take the type as an argument.
 */
package app.eld.event

import app.eld4.EventType
import com.ut.eld.EldEventTypeOld
import com.ut.eld.R

/**
 * dutyEventList is built once from this array and keeps the order of the six duty statuses.
 */
val dutyEvents = arrayOf(
    EventType.DutyOn,
    EventType.DutyOnYardMoves,
    EventType.DutyOff,
    EventType.DutyOffPersonalConveyance,
    EventType.DutyDriving,
    EventType.DutySleeper
)

val dutyEventList = dutyEvents.toList()

val sessionEvents = arrayOf(EventType.SessionLogin, EventType.SessionLogoff)

val engineEvents = arrayOf(EventType.EnginePowerOn, EventType.EnginePowerOff)

/**
 * DutyDriving plus personal conveyance and yard moves; isDriving tests against this array, while
 * isPureDriving matches DutyDriving alone.
 */
val bribeTo = arrayOf(
    EventType.DutyDriving, EventType.DutyOffPersonalConveyance, EventType.DutyOnYardMoves
)

/**
 * Any type not listed, including DutyOffPersonalConveyance and every non-duty type, falls to the
 * personal conveyance string.
 */
val EventType.nameResource: Int
    get() {
        return when (this) {
            EventType.DutyOff -> R.string.ds_off_duty
            EventType.DutySleeper -> R.string.ds_sleeper
            EventType.DutyOn -> R.string.ds_on_duty
            EventType.DutyDriving -> R.string.ds_driving
            EventType.DutyOnYardMoves -> R.string.on_duty_ym_full
            else ->  R.string.off_duty_pc_full
        }
    }

/**
 * Only the six duty statuses of the older enum map across; any other value throws
 * IllegalStateException.
 */
fun EldEventTypeOld.toDutyEventType(): EventType {
    return when(this) {
        EldEventTypeOld.Driving -> EventType.DutyDriving
        EldEventTypeOld.OnDuty -> EventType.DutyOn
        EldEventTypeOld.Sleeper -> EventType.DutySleeper
        EldEventTypeOld.OffDuty -> EventType.DutyOff
        EldEventTypeOld.PersonalConveyance -> EventType.DutyOffPersonalConveyance
        EldEventTypeOld.YardMoves -> EventType.DutyOnYardMoves
        else -> throw IllegalStateException("Not a duty event type $this")
    }
}

/**
 * Receivers are nullable: a null type is in none of the arrays or sets, so each of these
 * membership checks returns false for it.
 */
fun EventType?.isDutyEvent() = this in dutyEvents
fun EventType?.isSession() = this in sessionEvents

fun EventType?.isEngineEvent() = this in engineEvents
fun EventType?.isAdc() = this == EventType.AdverseDrivingConditions
fun EventType?.isBelteTia() = this in setOf(EventType.DutyOffPersonalConveyance, EventType.DutyOnYardMoves)
fun EventType?.isPureDriving() = this  == EventType.DutyDriving
fun EventType?.isDriving() = this in bribeTo

fun EventType?.isIntLocation() = this == EventType.IntermediateLocation

fun EventType?.isOffDutyOrPc() = this in setOf(EventType.DutyOff, EventType.DutyOffPersonalConveyance)
fun EventType?.isOnDutyOrYm() = this in setOf(EventType.DutyOn, EventType.DutyOnYardMoves)

// Anything that is not a duty, session, engine, intermediate location or ADC event (null included)
fun EventType?.isMulfunctionOrDiagnostic(): Boolean =
    (this !in dutyEvents && this !in sessionEvents) &&
            (!isEngineEvent()
                    && !isIntLocation()
                    && !isAdc())

/**
 * The helpers above for callers that call them on DutyEventTypes with the type as argument.
 */
object DutyEventTypes {
    // These getters read the top-level values, so callers get the same array and list instances
    // that the extensions use.
    val dutyEvents: Array<EventType> get() = app.eld.event.dutyEvents

    val dutyEventList: List<EventType> get() = app.eld.event.dutyEventList

    fun isDutyEvent(type: EventType?) = type.isDutyEvent()

    fun isDriving(type: EventType?) = type.isDriving()

    fun isBelteTia(type: EventType?) = type.isBelteTia()

    fun isMalfunctionOrDiagnostic(type: EventType?) = type.isMulfunctionOrDiagnostic()

    fun getNameResource(type: EventType) = type.nameResource

    fun toDutyEventType(type: EldEventTypeOld) = type.toDutyEventType()
}
