/*
 * Returns a fixed list of 30 HosWarning items and ignores the HOS day passed in.
 */
package com.ut.eld.view.driving.view

import app.hos.HosDay
import app.hos.HosLimitType
import com.ut.eld.api.model.HosWarning
import com.ut.eld.view.Loggable

class TestWarningsUseCase : WarningsUseCase, Loggable {

  private val hosTypes = HosLimitType.values()

  override fun findWarnings(hos: HosDay?): List<HosWarning> {
    val violations = mutableListOf<HosWarning>()
    var fixable = true
    for (i in 0 until 30) {
      // Types cycle by index modulo the number of limit types, and the fixable flag alternates,
      // starting with true.
      violations.add(HosWarning(hosTypes[i % hosTypes.size], -1, fixable))
      fixable = !fixable
    }

    return violations
  }

}
