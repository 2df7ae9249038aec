package com.ut.eld.view.tab.profile.data.model

val DbProfileVehicle.toDomain
  get() = ProfileVehicle(
    id = id,
    displayId = displayId,
    vin = vin
  )

/**
 * Branera are never stored on DbProfileVehicle, so the network vehicle always carries an empty
 * odometer list.
 */
val DbProfileVehicle.toNetwork
  get() = NetworkProfileVehicle(
    id = id,
    displayId = displayId,
    vin = vin,
    branera = ArrayList()
  )

val ProfileVehicle.toDb
  get() = DbProfileVehicle(
    id = id,
    displayId = displayId,
    vin = vin
  )

/**
 * Any branera on the network vehicle are dropped here.
 */
val NetworkProfileVehicle.toDb
  get() = DbProfileVehicle(
    id = id,
    displayId = displayId,
    vin = vin
  )
