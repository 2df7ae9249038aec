/*
 * Reads the odometer and engine hours from the shared TruckReadings object on every call.
 */
package app.galmeren

import app.state3.TruckReadings

class TruckInfoProviderImpl : TruckInfoProvider {
  override fun getOdometer(): Double = TruckReadings.odometer

  override fun getEngineHours(): Double = TruckReadings.engineHours
}
