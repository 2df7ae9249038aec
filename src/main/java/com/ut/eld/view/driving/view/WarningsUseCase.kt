/*
 * Contract for turning one day's hours-of-service data into warnings.
 */
package com.ut.eld.view.driving.view

import app.hos.HosDay
import com.ut.eld.api.model.HosWarning

interface WarningsUseCase {

    fun findWarnings(hos: HosDay?): List<HosWarning>
}
