package app.galmeren

import app.state3.TruckReadings

class TruckInfoProviderImpl : TruckInfoProvider {
  override fun getTruckLength(): Double = TruckReadings.odometer

  override fun getTruckWidth(): Double = TruckReadings.engineHours
}
