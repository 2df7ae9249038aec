/*
 * Flows of ELD days, the chart date, the nullable HOS values of the selected day, and a worked
 * string.
 */
package com.ut.eld.view

import com.ut.eld.view.chat.core.room.HosValues
import com.ut.eld.view.main.view.EldDay
import kotlinx.coroutines.flow.Flow

interface HosListUseCase {
    val eldDaysObservable: Flow<List<EldDay>>

    val chartDateObservable: Flow<String>

    val selectedDayObservable: Flow<HosValues?>

    val worked: Flow<String>
}
