/*
 * Holds a GPS status message together with its UTC update time.
 */
package com.ut.eld

import org.joda.time.DateTime

data class GpsInfo(var message: String, var lastUpdatedUtc: DateTime)
