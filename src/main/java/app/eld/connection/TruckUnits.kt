/*
 * Gives fixed distance conversion factors, and readings taken from Truck's static values each time
 * a getter is called.
 */
package app.eld.connection

import com.rentedex.api.Truck

object TruckUnits {

    fun kmToMiles(): Float = 0.621371f
    fun metersToMiles(): Float = 0.000621371f

    fun getDistance(): Float = Truck.Distance
    fun getTotalHours(): Float = Truck.TotalHours
    fun getOdometer(): Float = Truck.Odometer
    fun getRpm(): Int = Truck.RPM
    fun getSpeed(): Float = Truck.Speed

}
