package com.ut.eld.view

import com.ut.eld.NetworkState

/**
 * Receives each new network state.
 */
interface NetworkStateListener {
    /**
     * called when the network state changes
     * */
    fun onNetworkStateChanged(state: NetworkState)
}
