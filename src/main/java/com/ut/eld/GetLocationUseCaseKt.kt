/*
 * Pulls the location out of a Success result, giving null otherwise.
 */
package com.ut.eld

import com.ut.eld.api.model.ELDLocation

fun EldLocationResult.getLocationOrNull(): ELDLocation? = when (this) {
    is EldLocationResult.Success -> location
    else -> null
}
