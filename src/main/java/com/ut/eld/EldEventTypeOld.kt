/*
 * Enumerates event and duty-status kinds and groups them through boolean properties used to
 * classify events. ofString turns a stored name back into a constant, falling back to NA for
 * unknown or null text. Two companion lists name the duty-status kinds, one also including adverse
 * driving conditions; isDutyStatus, however, checks membership in UserData.dutyStatusTypes rather
 * than these lists.
 */
package com.ut.eld

import android.text.TextUtils

import androidx.annotation.StringRes

import com.ut.eld.data.UserData

enum class EldEventTypeOld {

    Driving,
    OnDuty,
    Sleeper,
    OffDuty,
    PersonalConveyance,
    YardMoves,
    Waiting,
    IntermediateLocation,
    EnginePowerOn,
    EnginePowerOff,
    AdverseDrivingConditions,
    SessionLogin,
    SessionLogoff,
    NA;

    val displayName: Int
        @StringRes
        get() {
            // Only four kinds have their own label; every other constant, including Driving and
            // NA, gets the yard-moves label.
            return when (this) {
                OnDuty -> R.string.ds_on_duty
                OffDuty -> R.string.ds_off_duty
                Sleeper -> R.string.ds_sleeper
                PersonalConveyance -> R.string.off_duty_pc_full
                else -> R.string.on_duty_ym_full
            }

        }

    /**
     * True for every kind outside isOff, so event kinds such as EnginePowerOn also count as work.
     */
    val isWorkStatus: Boolean
        get() = !this.isOff

    val isEngineOn: Boolean
        get() = this == EnginePowerOn

    val isDutyStatus: Boolean
        get() = UserData.dutyStatusTypes.contains(this)

    val isPureDriving: Boolean
        get() = this == Driving

    val isDriving: Boolean
        get() = this == Driving || this == PersonalConveyance || this == YardMoves

    val isNotDriving: Boolean
        get() = this == OnDuty || this == Sleeper || this == OffDuty

    val isOff: Boolean
        get() = this == PersonalConveyance || this == Sleeper || this == OffDuty

    val isOffDutyOrPc: Boolean
        get() = this == OffDuty || this == PersonalConveyance

    val isBelteTia: Boolean
        get() = this.isPersonalConveyance || this.isYardMoves

    val isPersonalConveyance: Boolean
        get() = this == PersonalConveyance

    val isYardMoves: Boolean
        get() = this == YardMoves

    val isOnDuty: Boolean
        get() = this == OnDuty

    val isOnDutyOrYm: Boolean
        get() = this == OnDuty || this == YardMoves

    val isOffDuty: Boolean
        get() = this == OffDuty

    val isAdverseDrivingConditions: Boolean
        get() = this == AdverseDrivingConditions

    /**
     * Returns the constant name, which is what ofString matches against, so the two stay in step.
     */
    override fun toString(): String {
        return this.name
    }

    companion object {
        val dutyStatusTypes: ArrayList<EldEventTypeOld> =
            arrayListOf(Driving, OnDuty, Sleeper, PersonalConveyance, YardMoves, OffDuty)

        val dutyStatusTypesAndAdc: ArrayList<EldEventTypeOld> =
            arrayListOf(Driving, OnDuty, Sleeper, PersonalConveyance, YardMoves, OffDuty, AdverseDrivingConditions)

        fun ofString(value: String?): EldEventTypeOld {
            // Matches case-sensitively; e.g. "OnDuty" gives OnDuty while "onduty" or null gives
            // NA.
            return values().firstOrNull { TextUtils.equals(it.toString(), value) }
                    ?: NA
        }
    }
}
