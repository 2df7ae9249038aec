/*
 * Reads the events a tracker device has stored and publishes progress and the final records
 * through the inherited sync state. A count response starts a retrieve request, and each following
 * telemetry event is converted, kept if typed and acknowledged. When the expected count is
 * reached, or ten seconds pass without an event, the device store is cleared and the records are
 * published as Done. From then on, isIgnoring drops later count responses and events, and every
 * stray event triggers another clear until reset.
 */
package pacific

import adapter.SyncState
import android.os.Handler
import android.os.Looper
import app.debug.Logger2
import app.eld3.DrivingRecordHelper
import app.eld3.RecordType
import com.pt.sdk.TelemetryEvent
import com.pt.sdk.TrackerManager
import com.pt.sdk.request.ClearStoredEvents
import com.pt.sdk.request.RetrieveStoredEvents
import com.pt.sdk.response.GetStoredEventsCountResponse
import com.pt.sdk.response.outbound.AckStoredEvent
import devicestate.DeviceRecordSource

class StoredEventsSync(
    private val trackerManager: TrackerManager
) : DeviceRecordSource() {

    private var isIgnoring = false
    private val handler = Handler(Looper.getMainLooper())
    private val drainRunnable = Runnable { drainStoredEvents() }
    /**
     * Events still expected in this round; -1 means no count has arrived since reset.
     */
    private var remaining = -1

    override fun logMessage(msg: String) {
        Logger2.i("[RAW]: [${Thread.currentThread().id}] $msg")
    }

    override fun reset() {
        super.reset()
        logMessage("release")
        isIgnoring = false
        remaining = -1
        totalSize = -1
        records.clear()
    }

    fun onEventsCountResponse(response: GetStoredEventsCountResponse?) {
        Logger2.i("----START----")
        logMessage("internal records count ${response?.mCount}. Is ignoring? ${isIgnoring}")
        if (isIgnoring) {
            logMessage("ignoreEvents")
            return
        }
        whenOk(response) { resp ->
            logMessage("onEventsCountResponse: mCount ${resp.mCount}, toReadCount $totalSize")
            // Only a count arriving while totalSize is -1 or 0 starts a round. A count of 0 still
            // sends the retrieve request and leaves the ten-second timer to finish the round.
            if (resp.mCount.toInt() >= 0 && totalSize <= 0) {
                handler.removeCallbacks(drainRunnable)
                setState(SyncState.Loading(0))
                totalSize = resp.mCount.toInt()
                remaining = totalSize
                logMessage("onEventsCountResponse: sending retrieve request")
                trackerManager.sendRequest(retrieveRequest, null, null)
                postDelayedDrain()
                logMessage("onEventsCountResponse: retrieve request sent!")

            }
            // The count response is echoed back to the device whether or not a round started.
            trackerManager.sendResponse(resp, null, null)
        }
    }

    @Throws(InterruptedException::class)
    fun onTelemetryEvent(event: TelemetryEvent?) {
        if (event == null) {
            Logger2.i("Got null event")
            return
        }
        if (isIgnoring) {
            clearStoredEvents()
            logMessage("IGNORING ${event.mEvent}")
            return
        }
        val record = DrivingRecordHelper.fromTelemetryEvent(event)
        logMessage("${event.mEvent} -> ${record.type} ${record.time} RAW TIME: toDateString -> [${event.mDateTime?.toDateString()}, [${event.mDateTime}]]")
        if (record.type != RecordType.NA) {
            addRecord(record)
        }

        reportReadProgress(records.size)
        // remaining drops for every event, including those skipped as NA. With a count of 3, the
        // third event brings it to 0 and drains at once.
        remaining--
        logMessage("REMAINING $remaining. event.mSeq ${event.mSeq}")
        // An event beyond the expected count is collected but neither acknowledged nor drained.
        if (remaining < 0) return
        logMessage("onEventsCountResponse: sending AckStoredEvent")
        Thread.sleep(250)

        trackerManager.sendResponse(AckStoredEvent(
            0,
            event.mSeq.toString(),
            event.mDateTime.toDateString()
        ), null, null)
        logMessage("onEventsCountResponse: done AckStoredEvent")
        if (remaining <= 0) {
            logMessage("ClearStoredEvents")
            drainStoredEvents()
        } else {
            // Each acknowledged event restarts the ten-second timeout.
            postDelayedDrain()
        }
    }

    // Finishes the sync: clears the device store and ignores further stored events
    private fun drainStoredEvents() {
        handler.removeCallbacks(drainRunnable)
        reportReadProgress(totalSize)

        clearStoredEvents()
        isIgnoring = true
        records.forEach {
            Logger2.i(it.toString())
        }
        Logger2.i("----DONE----")
        // A copy is published because records is cleared right after.
        setState(SyncState.Done(records.toList()))
        records.clear()
    }

    private fun clearStoredEvents() {
        trackerManager.sendRequest(ClearStoredEvents(), null, null)
    }

    // Drains the collected records if no further event arrives within 10 seconds
    private fun postDelayedDrain() {
        handler.removeCallbacks(drainRunnable)
        handler.postDelayed(drainRunnable, 10000)
    }

    companion object {
        private val retrieveRequest = RetrieveStoredEvents()
    }
}
