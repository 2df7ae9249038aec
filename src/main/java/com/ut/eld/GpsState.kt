/*
 * The two GPS states, On and Off.
 */
package com.ut.eld

enum class GpsState {
    On,
    Off
}
