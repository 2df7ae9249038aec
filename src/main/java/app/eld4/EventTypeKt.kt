/*
 * Extension functions that turn an EventType into a legacy string name, an EldEventTypeOld
 * constant or a string resource id, and that report whether it needs intermediate locations. The
 * first two cover the same twelve types that EventType.fromOldName recognises. For those twelve, a
 * round trip through toOldParamName and fromOldName returns the original type.
 */
package app.eld4

import com.ut.eld.EldEventTypeOld
import com.ut.eld.R

/**
 * Malfunction, diagnostic and all other unmatched types collapse to "Undefined". fromOldName maps
 * that back to Undefined, so these types do not survive a round trip.
 */
fun EventType.toOldParamName(): String =
    when (this) {
        EventType.EnginePowerOn -> "EnginePowerOn"
        EventType.EnginePowerOff -> "EnginePowerOff"
        EventType.SessionLogin -> "SessionLogin"
        EventType.SessionLogoff -> "SessionLogoff"
        EventType.IntermediateLocation -> "IntermediateLocation"
        EventType.DutyOn -> "OnDuty"
        EventType.DutyOff -> "OffDuty"
        EventType.DutySleeper -> "Sleeper"
        EventType.DutyDriving -> "Driving"
        EventType.DutyOnYardMoves -> "YardMoves"
        EventType.DutyOffPersonalConveyance -> "PersonalConveyance"

        EventType.AdverseDrivingConditions -> "AdverseDrivingConditions"

        else -> "Undefined"
    }

/**
 * Same twelve cases as toOldParamName, but the result is an EldEventTypeOld constant, and every
 * unmatched type becomes NA.
 */
fun EventType.toOldType(): EldEventTypeOld =
    when (this) {
        EventType.EnginePowerOn -> EldEventTypeOld.EnginePowerOn
        EventType.EnginePowerOff -> EldEventTypeOld.EnginePowerOff
        EventType.SessionLogin -> EldEventTypeOld.SessionLogin
        EventType.SessionLogoff -> EldEventTypeOld.SessionLogoff
        EventType.IntermediateLocation -> EldEventTypeOld.IntermediateLocation
        EventType.DutyOn -> EldEventTypeOld.OnDuty
        EventType.DutyOff -> EldEventTypeOld.OffDuty
        EventType.DutySleeper -> EldEventTypeOld.Sleeper
        EventType.DutyDriving -> EldEventTypeOld.Driving
        EventType.DutyOnYardMoves -> EldEventTypeOld.YardMoves
        EventType.DutyOffPersonalConveyance -> EldEventTypeOld.PersonalConveyance

        EventType.AdverseDrivingConditions -> EldEventTypeOld.AdverseDrivingConditions

        else -> EldEventTypeOld.NA
    }

/**
 * Only five duty statuses get a label. DutyDriving and every non-duty type fall through to
 * R.string.empty.
 */
fun EventType.displayNameResource(): Int =
    when (this) {
        EventType.DutyOn -> R.string.ds_on_duty
        EventType.DutyOnYardMoves -> R.string.on_duty_ym_full

        EventType.DutyOff -> R.string.ds_off_duty
        EventType.DutyOffPersonalConveyance -> R.string.off_duty_pc_full

        EventType.DutySleeper -> R.string.ds_sleeper

        else -> R.string.empty
    }

/**
 * DutyOnYardMoves returns false here, unlike personal conveyance.
 */
fun EventType.requiresIntermediateLocation(): Boolean =
    this == EventType.DutyDriving || this == EventType.DutyOffPersonalConveyance
