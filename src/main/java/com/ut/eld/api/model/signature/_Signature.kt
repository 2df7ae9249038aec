/*
 * Converts signatures between the domain `Signature` and the stored `DbSignature` by copying the
 * same six fields in the same order, and builds a `DbSignature` from a drawn `Sign` for a given
 * day.
 */
package com.ut.eld.api.model.signature

import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Pref
import com.ut.eld.view.tab.signredesign.data.model.Sign

val Signature.toDb get() = DbSignature(
    dateKey,
    driverId,
    base64,
    coordinates,
    needSync,
    createdAt,
)

val DbSignature.toDomain get() = Signature(
    dateKey,
    driverId,
    base64,
    coordinates,
    needSync,
    createdAt,
)

/**
 * Takes the driver id from preferences, leaves coordinates empty and stamps the current UTC time
 * in milliseconds.
 */
fun Sign.toDb(dateKey: String): DbSignature {
    return DbSignature(
        dateKey = dateKey,
        driverId = Pref.getDriverIdL().toLong(),
        base64 = this.sign,
        coordinates = "",
        createdAt = DateTimeUtil.utcNow().millis
    )
}
