package com.ut.eld.view

import com.ut.eld.view.chat.core.room.HosValues
import com.ut.eld.view.main.view.EldDay
import kotlinx.coroutines.flow.Flow

/**
 * A source of flows for the HOS day list, chart date, selected day values and worked time.
 */
interface HosListUseCase {
    fun getEldDaysObservable(): Flow<List<EldDay>>

    fun getChartDateObservable(): Flow<String>

    fun getSelectedDayObservable(): Flow<HosValues>

    fun getWorked(): Flow<String>
}
