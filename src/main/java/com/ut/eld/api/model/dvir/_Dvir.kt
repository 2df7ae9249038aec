/*
 * Converts DVIR inspection records between the domain Dvir, the Room DbDvir, the network
 * NetworkDvir and the DVIR model. Records coming from NetworkDvir or DVIR are stored with nulls
 * replaced by empty strings or 0.0, the driver id read from Pref, and needSync set to false.
 * Records going out to the network have empty signatures sent as null and an empty description
 * sent as "None". Domain and database forms copy every field one to one.
 */
package com.ut.eld.api.model.dvir

import com.ut.eld.api.model.DVIR
import com.ut.eld.shared.Pref
import com.ut.eld.view.tab.dvir.data.DvirNetworkSign
import com.ut.eld.view.tab.dvir.data.DvirStatus
import com.ut.eld.view.tab.dvir.data.NetworkDvir

val Dvir.toDb get() = DbDvir(
    id = id,
    driverId = driverId,
    vehicleId = vehicleId,
    vehicleDisplayId = vehicleDisplayId,
    status = status,
    time = time,
    createdTime = createdTime,
    location = location,
    coordinates = coordinates,
    description = description,
    odometer = odometer,
    engineHours = engineHours,
    driverSign = driverSign,
    mechanicSign = mechanicSign,
    needSync = needSync,
)

val DbDvir.toDomain get() = Dvir(
    id = id,
    driverId = driverId,
    vehicleId = vehicleId,
    vehicleDisplayId = vehicleDisplayId,
    status = status,
    time = time,
    createdTime = createdTime,
    location = location,
    coordinates = coordinates,
    description = description,
    odometer = odometer,
    engineHours = engineHours,
    driverSign = driverSign,
    mechanicSign = mechanicSign,
    needSync = needSync,
)

/**
 * An empty description goes out as "None", so reading it back through NetworkDvir.toDb stores
 * "None" rather than an empty string.
 */
val DbDvir.toNetwork get() = NetworkDvir(
    id = id,
    vehicleId = vehicleId,
    vehicleDisplayId = vehicleDisplayId,
    status = status.name,
    description = description.ifEmpty { "None" },
    time = time,
    createdTime = createdTime,
    coordinates = coordinates,
    location = location,
    driverSign = if (driverSign.isNotEmpty()) DvirNetworkSign(driverSign) else null,
    mechanicSign = if (mechanicSign.isNotEmpty()) DvirNetworkSign(mechanicSign) else null,
    engineHours = engineHours,
    odometer = odometer,
)


/**
 * The payload carries no driver id, so Pref.getDriverIdL() supplies it, and the row is only
 * correct while that preference holds the owning driver.
 */
val NetworkDvir.toDb get() = DbDvir(
    id = id ?: "",
    driverId = Pref.getDriverIdL(),
    vehicleId = vehicleId ?: "",
    vehicleDisplayId = vehicleDisplayId ?: "",
    status = DvirStatus.ofString(status),
    time = time,
    createdTime = createdTime,
    location = location ?: "",
    coordinates = coordinates ?: "",
    description = description ?: "",
    odometer = odometer ?: 0.0,
    engineHours = engineHours ?: 0.0,
    driverSign = driverSign?.sign ?: "",
    mechanicSign = mechanicSign?.sign ?: "",
    needSync = false,
)

/**
 * Unlike DbDvir.toNetwork, an empty id is sent as null here.
 */
val Dvir.toNetwork get() = NetworkDvir(
    id = id.ifEmpty { null },
    vehicleId = vehicleId,
    vehicleDisplayId = vehicleDisplayId,
    status = status.name,
    description = description.ifEmpty { "None" },
    time = time,
    createdTime = createdTime,
    coordinates = coordinates,
    location = location,
    driverSign = if (driverSign.isNotEmpty()) DvirNetworkSign(driverSign) else null,
    mechanicSign = if (mechanicSign.isNotEmpty()) DvirNetworkSign(mechanicSign) else null,
    engineHours = engineHours,
    odometer = odometer,
)

val DVIR.toDb get() = DbDvir(
    id = uniqueId ?: "",
    driverId = Pref.getDriverIdL(),
    vehicleId = vehicleInternalId ?: "",
    vehicleDisplayId = vehicleId ?: "",
    status = getStatus(),
    time = getTime().millis,
    createdTime = createdTime,
    location = location ?: "",
    coordinates = coordinates ?: "",
    description = getDescription() ?: "",
    odometer = odometer.toDouble(),
    engineHours = engineHours?.toDoubleOrNull() ?: 0.0,
    driverSign = driverSign?.sign ?: "",
    mechanicSign = mechanicSign?.sign ?: "",
    needSync = false,
)
