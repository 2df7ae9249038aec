/*
 * Sorts violations ascending by dateKey. A null argument throws at the assertion.
 */
package app.core

import app.hos.HosViolation

/**
 * Compares violations by their date key.
 */
class ScheduleEntryComparator: Comparator<HosViolation> {

    override fun compare(first: HosViolation?, second: HosViolation?): Int {
        val v0 = first!!.dateKey
        val v1 = second!!.dateKey
        return compareValues(v0, v1)
    }
}
