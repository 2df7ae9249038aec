/*
 * Gives chart events the one value the duty chart places them by.
 */
package com.ut.eld

/**
 * An event placed on the duty chart by its time (epoch millis, UTC).
 */
interface ChartEvent {
    val time: Long
}
