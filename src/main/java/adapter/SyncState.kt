/*
 * Sync status: idle, loading with an Int progress, or done carrying DeviceRecord results.
 */
package adapter

import app.eld3.DeviceRecord

sealed class SyncState {
    object Idle : SyncState()
    data class Loading(val progress: Int) : SyncState()
    data class Done(val records: List<DeviceRecord>) : SyncState()
}
