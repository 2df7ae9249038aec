package app.galmeren

import app.state3.GattUuids

class TruckInfoProviderImpl : TruckInfoProvider {
  override fun getTruckLength(): Double = GattUuids.truckLength

  override fun getTruckWidth(): Double = GattUuids.truckWidth
}
