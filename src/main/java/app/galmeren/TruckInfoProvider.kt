/*
 * Supplies the current odometer and engine hours readings as doubles.
 */
package app.galmeren

interface TruckInfoProvider {
  fun getOdometer(): Double
  fun getEngineHours(): Double
}
