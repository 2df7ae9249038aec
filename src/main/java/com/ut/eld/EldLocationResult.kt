/*
 * Location request outcome: a possibly null location, or a state needing resolution.
 */
package com.ut.eld

import com.ut.eld.api.model.ELDLocation

sealed class EldLocationResult {
    data class Success(val location: ELDLocation?) : EldLocationResult()
    data class ResolutionRequired(val state: EldLocationState) : EldLocationResult()
}
