/*
 * Base class for sources that collect DeviceRecords and publish sync progress through a StateFlow
 * of SyncState. Subclasses set totalSize, add records, report bytes read and supply logging.
 */
package devicestate

import adapter.SyncState
import app.eld3.DeviceRecord
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Device download and sync */
abstract class DeviceRecordSource {
  /**
   * Synchronized list, so additions from different threads don't corrupt it.
   */
  protected val records: MutableList<DeviceRecord> = Collections.synchronizedList(
    mutableListOf<DeviceRecord>()
  )

  private val stateFlow = MutableStateFlow<SyncState>(SyncState.Idle)
  val state: StateFlow<SyncState> = stateFlow

  /**
   * A value of -1 means the total is unknown, and progress is then not reported.
   */
  protected var totalSize: Int = -1

  @Volatile
  private var active: Boolean = true


  /** Sends the read progress, capped at 100%, as a loading state. */
  protected fun reportReadProgress(readSize: Int) {
    // The guard also prevents division by zero. For example, 50 of 200 gives 25, and integer
    // division turns 1 of 3 into 33.
    if (totalSize > 0) {
      var progress = (100 * readSize / totalSize)
      progress = clampProgress(progress)
      logMessage("sendReadProgress: current $readSize, progress $progress")

      setState(SyncState.Loading(progress))
    }
  }

  private fun clampProgress(progress: Int): Int {
    var progress1 = progress
    // Overshoot is capped, e.g. 300 of 200 computes 150 and is sent as 100.
    if (progress1 > 100) {
      progress1 = 100
    }
    return progress1
  }

  protected fun addRecord(record: DeviceRecord) {
    records.add(record)
  }

  protected abstract fun logMessage(msg: String)

  protected fun setState(state: SyncState) {
    stateFlow.value = state
  }

  /**
   * Returns the state to Idle and the total to unknown, and leaves collected records untouched.
   */
  open fun reset() {
    setState(SyncState.Idle)
    totalSize = -1
  }
}
