/*
 * Builds the warning list for a HosDay by running four HosWarning checks and dropping nulls and
 * duplicates. It then copies the fixable flag from the latest matching violation stored in the
 * DAO.
 */
package com.ut.eld.view.driving.view

import app.hos.HosDay
import com.ut.eld.api.model.HosWarning
import com.ut.eld.data.UserData
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.room.ViolationsDao

class WarningsUseCaseImpl(
    private val violationsDao: ViolationsDao
) : WarningsUseCase, Loggable {

    /**
     * Appends only non-null warnings that are not already in the list, using its equality check,
     * so repeated checks give one entry.
     */
    private fun ArrayList<HosWarning>.collectHosWarning(warning: HosWarning?) {
        if (warning != null && !contains(warning)) {
            add(warning)
            log("[CC]: collectWarning: detected $warning")
        }
    }

    override fun findWarnings(hos: HosDay?): List<HosWarning> {
        val res = ArrayList<HosWarning>()
        // A null day returns an empty list without querying the DAO.
        if(hos == null ) return res
        val dutyEvent = UserData.currentDutyEvent
        // Uses -1 as the timestamp when there is no current duty event or no time.
        val dateTime = dutyEvent?.time?.millis ?: -1L
        val fixed = violationsDao.loadAllGreaterOrEqualToTimeStamp(dateTime)

        val breakWarning = HosWarning.checkIsBreakWarning(hos)
        val driveWarning = HosWarning.checkIsDriveWarning(hos)
        val shiftWarning = HosWarning.checkIsShiftWarning(hos)
        val cycleWarning = HosWarning.checkIsCycleWarning(hos)

        res.collectHosWarning(breakWarning)
        res.collectHosWarning(driveWarning)
        res.collectHosWarning(shiftWarning)
        res.collectHosWarning(cycleWarning)
        // For each warning, the last loaded violation of the same type sets isFixable; a warning
        // with no match keeps its own value.
        res.forEach { warning ->
            fixed.findLast { it.type == warning.type }?.let { fixedWarning ->
                warning.isFixable = fixedWarning.isFixable
            }
        }
        return res
    }
}
