/*
 * Exposes today's HOS day straight from the DAO as distinct LiveData.
 */
package com.ut.eld.data.repository

import androidx.lifecycle.LiveData
import app.hos.HosDay
import com.ut.eld.view.chat.core.room.HosDao

class HosRepository(val cache: HosDao) {

    fun loadTodayHos(driveId: Long): LiveData<HosDay> = cache.observeTodayHosDistinct()
}
