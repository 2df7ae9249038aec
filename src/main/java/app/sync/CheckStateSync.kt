/*
 * Uploads a batch of check states and reports success as a Boolean.
 */
package app.sync

import app.checkstate.NetworkCheckState

interface CheckStateSync {
    fun sync(items: List<NetworkCheckState>): Boolean
}
