package app.shutdown

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.debug.AdapterPrefs
import app.eld.event.isDriving
import app.eld4.EventType
import app.state2.AppState
import com.ut.eld.App
import com.ut.eld.data.UserData
import com.ut.eld.services.DevicesService
import com.ut.eld.view.Loggable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * BroadcastReceiver for device shutdown events.
 *
 * Handles [Intent.ACTION_SHUTDOWN] broadcasts to:
 * - Log device state at shutdown time
 * - Transition driving status to Duty On (if driving)
 * - Reset time state
 * - Notify devices service
 * - Store freeze frame data in adapter preferences
 *
 * All logs are prefixed with "[SHUTDOWN]: " via [logToFile].
 *
 * @see Intent.ACTION_SHUTDOWN
 */
class ShutdownReceiver : BroadcastReceiver(), Loggable {

    /**
     * Every log line from this receiver carries the shutdown prefix, so all of its lines can be
     * filtered together.
     */
    override fun logToFile(msg: String) = super.logToFile("[SHUTDOWN]: $msg")

    /**
     * Processes broadcast intents for device shutdown.
     *
     * @param context Application context (expected to be [App] instance)
     * @param intent Intent containing action string for event type
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        val application = context?.applicationContext

        // A null or empty action is still logged so that unexpected broadcasts leave a trace.
        logToFile(action.orEmpty().ifEmpty { "Empty or null action!" })

        // Work runs only for a real shutdown broadcast with the application context as App; any
        // other action is just logged.
        if (application is App && action == Intent.ACTION_SHUTDOWN) {
            logTimeState(application)
            application.bluetoothScanResultsRepository.clearRecentDevice()
            application.eld.invalidate()

            // When driving, resetTime waits until the Duty On event is inserted, so the event is
            // stamped before time state is reset; otherwise time is reset at once.
            if (UserData.currentDutyEvent?.type.isDriving()) {
                // One UTC instant is shared by the freeze frame and the Duty On event so both
                // record the same shutdown moment.
                val now = DateTime.now(DateTimeZone.UTC)
                application.belteTiaUseCase.clear()
                // Freeze frame data is saved before the devices service stops, while AppState
                // still holds the live speed and odometer.
                dispatchToPrefs(now.millis)
                DevicesService.stop(application)
                changeStatusToDutyOn(application, now, onCompleted = { application.resetTime() })
            } else application.resetTime()
        }
    }

    /**
     * Logs current time values at shutdown for debugging.
     *
     * @param application Application instance with time providers
     */
    private fun logTimeState(application: App) {
        val appTimeStamp = application.timeUseCase.utcNow
        val deviceTimeStamp = DateTime.now(DateTimeZone.UTC)
        val homeTimeNow = appTimeStamp.withZone(application.timeUseCase?.homeTerminalTimeZone)
        val isNetworkAvailable = application.isNetworkAvailable()

        logToFile("appTimeStamp $appTimeStamp, deviceTimeStamp $deviceTimeStamp, homeTimeNow $homeTimeNow")
        logToFile("isNetworkAvailable $isNetworkAvailable")
        logToFile(
            "odometer ${AppState.odometer}, engineHours ${AppState.engineHours}, speed ${AppState.speed}"
        )
    }

    /**
     * Transitions driving status to Duty On with "Mobile Device Shut Down" event.
     *
     * @param app Application instance with event logging use case
     * @param time Current time for event timestamp
     * @param onCompleted Callback invoked after event insertion
     */
    private fun changeStatusToDutyOn(
        app: App?,
        time: DateTime,
        onCompleted: () -> Unit,
    ) {
        // Insertion is asynchronous, so this log line can be written before the event is stored;
        // onCompleted is never called when app or the use case is null.
        app?.logEldEventUseCase?.insertEventAsync(
            EventType.DutyOn,
            time,
            "Mobile Device Shut Down",
            UserData.lastLocation,
            onCompleted,
        )
        logToFile("changeStatusToDutyOn")
    }

    /**
     * Stores freeze frame data in the adapter preferences.
     *
     * @param nowMillis Current time in milliseconds UTC
     */
    private fun dispatchToPrefs(nowMillis: Long) {
        AdapterPrefs.setFftsafeRtdRtq(true)
        AdapterPrefs.isFreezeFrameLastStatus = true
        // save freeze frame adapter
        AdapterPrefs.saveFreezeFrame(
            nowMillis + 10000,
            AppState.currentSpeed,
            AppState.currentOdometer,
            AppState.engineHours.toFloat(),
        )
        logToFile("dispatchToPrefAdapter")
    }

    /**
     * Resets time state.
     */
    private fun App.resetTime() {
        timeUseCase.reset()
        logToFile("resetTime")
    }

    companion object
}
