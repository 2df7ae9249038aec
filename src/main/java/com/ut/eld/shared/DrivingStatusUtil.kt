/*
 * Interface with a default method that maps an EldEventTypeOld value to the string resource of its
 * short status label, so implementers get the mapping without overriding it.
 */
package com.ut.eld.shared

import androidx.annotation.StringRes

import com.ut.eld.EldEventTypeOld
import com.ut.eld.R

interface DrivingStatusUtil {
    @StringRes
    fun getTruncatedStatusName(eldEventType: EldEventTypeOld): Int {
        return when (eldEventType) {
            EldEventTypeOld.Driving -> R.string.d
            EldEventTypeOld.OnDuty -> R.string.on
            EldEventTypeOld.Sleeper -> R.string.sb
            EldEventTypeOld.OffDuty -> R.string.off
            EldEventTypeOld.YardMoves -> R.string.on_ym
            EldEventTypeOld.EnginePowerOff -> R.string.power_off
            EldEventTypeOld.EnginePowerOn -> R.string.power_on
            EldEventTypeOld.IntermediateLocation -> R.string.int_location
            EldEventTypeOld.AdverseDrivingConditions -> R.string.adc
            EldEventTypeOld.SessionLogin -> R.string.session_login
            EldEventTypeOld.SessionLogoff -> R.string.session_logoff

            else -> {
                // Every event type not listed above gets R.string.off_PC.
                R.string.off_PC
            }
        }
    }

}
