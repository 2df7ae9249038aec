/*
 * Two-valued connectivity state with no unknown value.
 */
package com.ut.eld

enum class NetworkState {
    Connected,
    Disconnected
}
