/*
 * Converts odometer readings between the domain model, the database row and the network form, and
 * between epoch milliseconds and offset-free UTC timestamp text. Domain and database forms copy
 * every field one to one, while the network form keeps only start, end, distance, a manual flag
 * and the time text, so turning it back into a row needs the driver, vehicle and date key as
 * arguments.
 */
package com.ut.eld.view.tab.profile.data.model

import branera.DbOdometer
import branera.OdometerType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Formats in UTC with no offset suffix, e.g. 0L gives 1970-01-01T00:00:00.000;
 * asLongTimeStampOrNow reads that text back as UTC, so the millis survive the round trip.
 */
fun Long.asIsoTimeStamp(): String {
    return DateTime(
        this,
        DateTimeZone.UTC,
    ).toString("yyyy-MM-dd'T'HH:mm:ss.SSS")
}

/**
 * Despite the name this never falls back to now. A malformed string throws, and a string without
 * an offset is read as UTC.
 */
fun String.asLongTimeStampOrNow(): Long {
    return DateTime(this, DateTimeZone.UTC).millis
}

val Odometer.toDb: DbOdometer
    get() {
        return DbOdometer(
            driverId = this.driverId,
            vehicleId = this.vehicleId,
            dateKey = this.dateKey,
            start = this.start,
            end = this.end,
            distance = this.distance,
            type = this.type,
            isDraft = this.isDraft,
            isAdded = this.isAdded,
            isDeleted = this.isDeleted,
            time = this.time,
        )
    }

val DbOdometer.toDomain: Odometer
    get() {
        return Odometer(
            driverId = this.driverId,
            vehicleId = this.vehicleId,
            dateKey = this.dateKey,
            start = this.start,
            end = this.end,
            distance = this.distance,
            type = this.type,
            isDraft = this.isDraft,
            isAdded = this.isAdded,
            isDeleted = this.isDeleted,
            time = this.time,
        )
    }

val Odometer.toNetwork: NetworkOdometer
    get() {
        // Every type other than Manual is sent with isManual false.
        return NetworkOdometer(
            isManual = this.type == OdometerType.Manual,
            start = this.start,
            end = this.end,
            distance = this.distance,
            time = this.time.asIsoTimeStamp(),
        )
    }

fun NetworkOdometer.toDb(driverId: Long, vehicleId: Long, dateKey: String): DbOdometer {
    // A false manual flag becomes Automatic, and the draft, added and deleted flags all start
    // false on rows built from server data.
    return DbOdometer(
        driverId = driverId,
        vehicleId = vehicleId,
        dateKey = dateKey,
        start = start,
        end = end,
        distance = distance,
        type = if (this.isManual) OdometerType.Manual else OdometerType.Automatic,
        isDraft = false,
        isAdded = false,
        isDeleted = false,
        time = this.time.asLongTimeStampOrNow(),
    )
}
