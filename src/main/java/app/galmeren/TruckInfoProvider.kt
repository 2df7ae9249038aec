package app.galmeren

interface TruckInfoProvider {
  fun getTruckLength(): Double
  fun getTruckWidth(): Double
}
