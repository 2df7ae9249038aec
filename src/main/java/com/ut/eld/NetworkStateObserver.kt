/*
 * Exposes current network availability as two boolean queries.
 */
package com.ut.eld

interface NetworkStateObserver {
    fun isNetworkAvailable(): Boolean
    fun isNetworkUnavailable(): Boolean
}
