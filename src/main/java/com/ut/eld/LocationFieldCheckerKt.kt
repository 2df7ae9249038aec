/*
 * Inclusive bounds on a location's length once spaces are removed.
 */
@file:JvmName("LocationFieldCheckerKt")

package com.ut.eld

internal const val MAX_LOCATION_LENGTH = 60

internal const val MIN_LOCATION_LENGTH = 5
