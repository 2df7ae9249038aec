/*
 * Converts profiles between the network DTO, the database entity and the domain model. The paths
 * run from DTO to DB, from DB to domain or DTO, and from domain back to DB. Vehicle lists go
 * through the vehicle converters on each path.
 */
package com.ut.eld.view.tab.profile.data.model

/**
 * lastModifiedAt is stamped with the device's current time during conversion rather than taken
 * from the DTO. isDraft and the sync flags are not passed, so DbProfile's defaults apply.
 */
fun NetworkProfileDto.toDb(driverId: Long, dateKey: String) = DbProfile(
  driverId = driverId,
  dateKey = dateKey,
  vin = vin,
  fromAddress = fromAddress,
  toAddress = toAddress,
  notes = notes,
  distance = distance,
  companyName = companyName,
  companyAddress = companyAddress,
  homeTerminalAddress = homeTerminalAddress,
  vehicles = vehicleList.map { it.toDb },
  shippingDocuments = shippingDocumentList,
  trailers = trailerList,
  coDrivers = coDriverList,
  lastModifiedAt = System.currentTimeMillis()
)

/**
 * Every list is copied into a new mutable list, so editing the domain Profile's lists leaves the
 * DbProfile's lists unchanged.
 */
val DbProfile.toDomain
  get() = Profile(
    driverId = driverId,
    dateKey = dateKey,
    vin = vin,
    fromAddress = fromAddress,
    toAddress = toAddress,
    notes = notes,
    distance = distance,
    companyName = companyName,
    companyAddress = companyAddress,
    homeTerminalAddress = homeTerminalAddress,
    vehicles = vehicles.map { it.toDomain }.toMutableList(),
    shippingDocuments = shippingDocuments.toMutableList(),
    trailers = trailers.toMutableList(),
    coDrivers = coDrivers.toMutableList(),
    lastModifiedAt = lastModifiedAt,
    isDraft = isDraft
  )

/**
 * driverId, dateKey, lastModifiedAt, isDraft and the sync flags do not reach the DTO.
 */
val DbProfile.toNetwork
  get() = NetworkProfileDto(
    vin = vin,
    fromAddress = fromAddress,
    toAddress = toAddress,
    notes = notes,
    companyName = companyName,
    companyAddress = companyAddress,
    homeTerminalAddress = homeTerminalAddress,
    distance = distance,
    vehicleList = vehicles.map { it.toNetwork },
    shippingDocumentList = shippingDocuments,
    trailerList = trailers,
    coDriverList = coDrivers
  )

/**
 * Unlike the DTO path, this keeps the domain's own lastModifiedAt, and the caller sets both sync
 * flags.
 */
fun Profile.toDb(needSync: Boolean, needOdometerSync: Boolean) = DbProfile(
  driverId = driverId,
  dateKey = dateKey,
  vin = vin,
  fromAddress = fromAddress,
  toAddress = toAddress,
  notes = notes,
  distance = distance,
  companyName = companyName,
  companyAddress = companyAddress,
  homeTerminalAddress = homeTerminalAddress,
  vehicles = vehicles.map { it.toDb },
  shippingDocuments = shippingDocuments,
  trailers = trailers,
  coDrivers = coDrivers,
  lastModifiedAt = lastModifiedAt,
  isDraft = isDraft,
  needSync = needSync,
  needOdometerSync = needOdometerSync
)
