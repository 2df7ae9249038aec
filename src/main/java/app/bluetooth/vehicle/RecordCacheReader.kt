/*
 * Pulls the records cached on a connected ELD device one at a time, deleting each from the device
 * as it arrives, and exposes progress through the state flow. A buffer broadcast reports the
 * stored sequence range; the reader sizes the batch and requests the start sequence. Each cached
 * broadcast with the matching sequence is converted, deleted on the device and appended, and the
 * state moves through Loading until a Done state carries the collected list. readIndex,
 * toReadCount and isIdle are shared between these callbacks, the main-thread timeout and stop(),
 * and are volatile.
 */
package app.bluetooth.vehicle

import adapter.SyncState
import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.debug.Logger2
import app.eld3.DeviceRecord
import app.eld3.DrivingRecordHelper
import com.sollaria.eldblelib.EldBroadcast
import com.sollaria.eldblelib.EldBroadcastTypes
import com.sollaria.eldblelib.EldBufferRecord
import com.sollaria.eldblelib.EldCachedDataRecord
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RecordCacheReader(
    private val cmdManager: SollariaCmdManager,
    private val logger: MessageLogger?
) {

    @Volatile
    private var readStatus = 0
    @Volatile
    private var readIndex = -5
    @Volatile
    private var toReadCount = -1

    /**
     * Starts true, and only while it is true are buffer and cached broadcasts processed.
     * sendRecords sets it to false, and only stop() sets it back.
     */
    @Volatile
    private var isIdle = true
    /**
     * Records collected for the current batch; they are copied into the Done state and then
     * cleared.
     */
    private val records = Collections.synchronizedList(mutableListOf<DeviceRecord>())
    private val mutableState = MutableStateFlow<SyncState>(SyncState.Idle)
    val state: StateFlow<SyncState> = mutableState

    /**
     * The timeout is posted on the main looper 20 seconds after each request, and scheduling a new
     * one replaces any pending one.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private val timeoutMillis = TimeUnit.SECONDS.toMillis(20)
    }

    // Runs when a requested record did not arrive in time
    private val timeoutRunnable = Runnable {
        launchTimeout()
    }


    private fun deleteRecords(startIndex: Int, endIndex: Int) {
        cmdManager.sendCommand(
            SollariaCmdManager.CmdType.DeleteRecord,
            Pair(startIndex, endIndex)
        )
    }

    /**
     * With a request outstanding, this cancels the timeout, resets counters and publishes a copy
     * of the collected list before clearing it, so the published Done is unaffected by the clear.
     * With nothing requested, it publishes an empty Done only if the state is still Idle, so an
     * existing Loading or Done is kept. Either way the reader stops processing further broadcasts
     * until stop().
     */
    private fun sendRecords() {
        if (readIndex != -5) {
            cancelTimeout()
            resetCounters()
            records.forEach { logDebug(it.toString()) }

            logDebug("trying to send " + this.records.size)
            val state: SyncState.Done =
                if (records.size >= 1) {
                    SyncState.Done(records.toList())
                } else {
                    SyncState.Done(emptyList())
                }
            setState(state)

            records.clear()
        } else if (mutableState.value == SyncState.Idle) {
            logDebug("Done reading. No records!")
            mutableState.value = SyncState.Done(emptyList())
        }

        isIdle = false
    }

    private fun logDebug(msg: String) {
        Logger2.logRawUd("[UD]: [" + Thread.currentThread().getId() + "]: " + msg)
    }

    /**
     * Caps the value at 100; negative values pass through unchanged.
     */
    private fun clampProgress(progress: Int): Int {
        if (progress > 100) {
            return 100
        }
        return progress
    }

    /**
     * A range of 10..14 gives count 4, and because both ends are included toReadCount becomes 5
     * and Loading(0) is published. The pair -1 and -1 gives count -1, which leaves toReadCount at
     * -1, so the final else hands off to sendRecords. Sizing happens only while toReadCount is -1,
     * that is once per batch.
     */
    private fun onBufferedRecord(record: EldBroadcast?) {
        if (record is EldBufferRecord) {
            val bufferRecord = record
            val startSeqNo = bufferRecord.startSeqNo
            val endSeqNo = bufferRecord.endSeqNo
            val count = if ((endSeqNo == -1 && startSeqNo == -1)) -1 else endSeqNo - startSeqNo
            logDebug("onBufferedRecord: startSeq " + startSeqNo + ", endSeq " + endSeqNo)

            if (this.toReadCount == -1) {
                this.toReadCount = count
                if (this.toReadCount >= 0) {
                    // the range includes both ends
                    this.toReadCount++
                    this.setState(SyncState.Loading(0))
                }
            }
            if (this.toReadCount > 0) {
                val storageRemaining = bufferRecord.storageRemaining
                if (startSeqNo != -1 && endSeqNo != -1) {
                    logDebug(
                        ("onBufferedRecord startSeq: " + startSeqNo + " endSeq: " + endSeqNo
                                + ", count: " + this.toReadCount
                                + ", storageRemaining: " + storageRemaining
                                + ", broadcastString: " + bufferRecord.broadcastString)
                    )
                }
                // When remaining storage is low, the whole reported range is deleted without being
                // read. When the range spans more than 700, the older part up to end minus 700 is
                // deleted. Only otherwise is the start sequence requested, and only if it is not
                // already the outstanding request, so a repeated broadcast does not rearm the
                // timeout.
                if (storageRemaining < 100) {
                    logDebug("onBufferedRecord: clear device memory")
                    deleteRecords(startSeqNo, endSeqNo)
                } else if (endSeqNo - startSeqNo > 700) {
                    deleteRecords(startSeqNo, endSeqNo - 700)
                    logDebug("onBufferedRecord: clear OLD records")
                } else if (count >= 0) {
                    if (this.readIndex != startSeqNo) {
                        if (startSeqNo >= 0) {
                            requestRecord(startSeqNo)
                        } else {
                            sendRecords()
                        }
                    } 
                    
                }
            } else {
                sendRecords()
            }
        }
    }

    /**
     * Only the record whose sequence equals readIndex is accepted; any other is ignored. Each
     * accepted record is deleted on the device right after conversion, before its index is
     * checked.
     */
    private fun onCachedRecord(broadcast: EldBroadcast?) {
        if (broadcast is EldCachedDataRecord) {
            val record = broadcast
            logDebug("onCachedRecord " + record.seqNum + "... readIndex " + this.readIndex)
            if (record.seqNum == this.readIndex) {
                val drivingRecord = DrivingRecordHelper.fromCachedRecord(broadcast)
                deleteRecords(this.readIndex, this.readIndex)
                // A converted index of -500 abandons the batch: collected records are discarded,
                // counters are reset and an empty Done is published.
                if (drivingRecord.recordIndex == -500) {
                    logDebug("onCachedRecord: INVALID RECORD with index -500. Disconnect?")
                    this.toReadCount = 0
                    this.records.clear()

                    resetCounters()
                    sendReadProgress(100)
                    this.setState(SyncState.Done(emptyList()))
                    return
                }

                // With toReadCount 5, the fifth accepted record brings it to 0 and sendRecords
                // publishes the batch; earlier records report progress from the list size.
                this.toReadCount--
                this.records.add(drivingRecord)
                if (this.toReadCount <= 0) {
                    sendRecords()
                } else {
                    sendReadProgress(records.size)
                }
            }
        }
    }

    /**
     * The timeout is armed and readIndex is set before the command goes out, so a quick reply
     * already finds its matching index.
     */
    private fun requestRecord(sequence: Int) {
        scheduleTimeout()
        this.readIndex = sequence
        cmdManager.sendCommand(SollariaCmdManager.CmdType.RequestRecord, this.readIndex)
    }

    /**
     * Runs on the IO dispatcher in the process lifecycle scope, publishing an empty Done and
     * resetting counters.
     */
    private fun launchTimeout() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            logDebug("[TIMEOUT]: FOR index: $readIndex")

            setState(SyncState.Done(emptyList()))
            resetCounters()
        }
    }


    private fun resetCounters() {
        readStatus = 0
        toReadCount = -1
        readIndex = -5
    }

    /**
     * Progress is done over done plus remaining: after 2 records with toReadCount 3, 2*100/5 gives
     * Loading(40). Nothing is published while toReadCount is negative, as it is after a reset.
     */
    private fun sendReadProgress(readSize: Int) {
        logDebug("sendReadProgress: readSize $readSize, toReadCount .. $toReadCount")
        if (this.toReadCount >= 0) {
            val progress = clampProgress((readSize * 100) / (readSize + this.toReadCount))
            setState(
                SyncState.Loading(progress),
            )
        }
    }

    private fun setState(newState: SyncState) {
        mutableState.value = newState

    }

    private fun cancelTimeout() {
        if (HandlerCompat.hasCallbacks(handler, timeoutRunnable)) {
            handler.removeCallbacks(timeoutRunnable)
        }

    }

    private fun scheduleTimeout() {
        cancelTimeout()
        handler.postDelayed(timeoutRunnable, timeoutMillis)
    }

    /**
     * Null arguments and all other broadcast types are ignored. Once the reader is no longer idle,
     * reported buffer ranges other than the -1 pair are deleted on the device without being read,
     * and cached records are dropped.
     */
    fun onRecord(
        broadcast: EldBroadcast?,
        type: EldBroadcastTypes?
    ) {
        if (broadcast == null || type == null) return

        if (type == EldBroadcastTypes.ELD_BUFFER_RECORD || type == EldBroadcastTypes.ELD_CACHED_RECORD) {
            if (!isIdle) {
                if (broadcast is EldBufferRecord) {
                    val record = broadcast

                    val startSeq: Int = record.startSeqNo
                    val endSeq: Int = record.endSeqNo

                    if (startSeq != -1 && endSeq != -1) {
                        Logger2.logRawUd("delete record: startSeq " + startSeq + ", endSeq " + endSeq)
                        deleteRecords(startSeq, endSeq)
                    }
                }
                return
            }
            when (type) {
                EldBroadcastTypes.ELD_BUFFER_RECORD -> onBufferedRecord(broadcast)
                EldBroadcastTypes.ELD_CACHED_RECORD -> onCachedRecord(broadcast)
                else -> {}
            }
        }
    }

    /**
     * Re-enables processing, returns the published state to Idle, cancels any pending timeout and
     * clears the counters.
     */
    fun stop() {
        isIdle = true
        mutableState.value = SyncState.Idle

        cancelTimeout()
        resetCounters()
    }

}
