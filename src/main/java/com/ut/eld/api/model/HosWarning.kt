/*
 * Builds hours-of-service warnings from a `HosDay`. Each factory in the companion checks one
 * limit: break, cycle, drive or shift. It returns a warning when the remaining time is at or below
 * `Const.ONE_HR`, and `null` otherwise. Callers can therefore run all four checks and keep the
 * results that are not null. Every warning from these factories has `isFixable` set to false.
 */
package com.ut.eld.api.model

import app.driving.calc.breakAvailableTime
import app.driving.calc.shiftTimeRemaining
import app.hos.HosDay
import app.hos.HosLimitType
import com.ut.eld.shared.Const
import com.ut.eld.shared.DateTimeUtil

data class HosWarning(var type: HosLimitType,
                      var timeTillWarning: Long,
                      var isFixable: Boolean = false) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HosWarning) return false

        if (type != other.type) return false
        if (timeTillWarning != other.timeTillWarning) return false
        if (isFixable != other.isFixable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + timeTillWarning.hashCode()
        result = 31 * result + (if (isFixable) 1 else 0)
        return result
    }

    /**
     * Shows the type and the time formatted as hours, minutes and seconds, and leaves out
     * `isFixable`.
     */
    override fun toString(): String {
        return "HosWarning(violation=$type, timeTillWarning=${DateTimeUtil.formatHhMmSs(timeTillWarning)})"
    }

    companion object {
        /**
         * The test uses `leftTillBreak`, but the warning stores `breakAvailableTime`, so the
         * stored time can differ from the value that triggered the warning.
         */
        fun checkIsBreakWarning(hos: HosDay): HosWarning? =
                if (hos.leftTillBreak <= Const.ONE_HR) HosWarning(HosLimitType.Break, hos.breakAvailableTime, false) else null

        /**
         * The comparison is inclusive, so a cycle exactly equal to `ONE_HR` still produces a
         * warning. One unit more returns `null`.
         */
        fun checkIsCycleWarning(hos: HosDay): HosWarning? =
                if (hos.cycle <= Const.ONE_HR) HosWarning(HosLimitType.Cycle, hos.cycle, false) else null

        fun checkIsDriveWarning(hos: HosDay): HosWarning? =
                if (hos.drive <= Const.ONE_HR) HosWarning(HosLimitType.Drive, hos.drive, false) else null

        /**
         * Shift time comes from the `shiftTimeRemaining` extension. It is both tested and stored,
         * so the stored time always matches the threshold check.
         */
        fun checkIsShiftWarning(hos: HosDay): HosWarning? =
                if (hos.shiftTimeRemaining <= Const.ONE_HR)  HosWarning(HosLimitType.Shift, hos.shiftTimeRemaining, false) else null
    }
}
