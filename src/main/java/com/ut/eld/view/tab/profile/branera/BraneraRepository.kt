/*
 * Declares storage for each driver's daily odometer records, keyed by a date string. It offers
 * lookups by day or by vehicle, a whole-number distance total for a day, and a search by UTC time
 * range. Records can be added as drafts and are later committed or discarded for a whole day at
 * once.
 */
package com.ut.eld.view.tab.profile.branera

import com.ut.eld.view.tab.profile.data.model.Odometer
import branera.OdometerType

interface BraneraRepository {
  fun getDistanceByDay(driverId: Long, dateKey: String): Int
  fun findAll(driverId: Long, dateKey: String, includeDraftAdded: Boolean): List<Odometer>
  fun findAllByVehicleId(driverId: Long, vehicleId: Long, dateKey: String, includeDraftAdded: Boolean): List<Odometer>
  /**
   * Commits draft branera for the day.
   */
  fun approveDraft(dateKey: String)
  /**
   * Discards draft branera for the day.
   */
  fun resetDraft(dateKey: String)
  fun insert(vararg odometer: Odometer)
  fun createOdometer(dateKey: String, vehicleId: Long, start: Double, end: Double, acceptZeroDistance: Boolean, type: OdometerType, isAddedAsDraft: Boolean): Boolean
  fun setIsDeleted(odometer: Odometer, isDeleted: Boolean)
  fun findInRange(rangeStartUtcMs: Long, rangeEndUtcMs: Long): Odometer?
  fun clear(driverId: Long, dateKey: String)
  fun clear(driverId: Long, dateKey: String, vehicleId: Long)
}
