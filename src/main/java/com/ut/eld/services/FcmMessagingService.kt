/*
 * Handles incoming push messages and token refreshes for the app. Each message's data map is
 * checked for a fixed set of keys, and only the first matching key's action runs. Most actions
 * launch IO coroutines in the process-wide lifecycle scope, so they continue after this service
 * instance finishes. A new token is uploaded on a single background thread, and only while a
 * session is active. History reload runs in three ordered stages: it syncs local events first,
 * then loads history, then refreshes driver info and hours-of-service.
 */
package com.ut.eld.services

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ut.eld.App
import com.ut.eld.data.repository.FcmTokenRepository
import com.ut.eld.logs.UploadAppLogsService
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FcmMessagingService : FirebaseMessagingService(), Loggable {

    companion object

    /**
     * Deferred so that getInstance receives the service as a context only at first use, after the
     * service is attached, not during construction.
     */
    private val localBroadcastManagerLazy = lazy { LocalBroadcastManager.getInstance(this) }
    private val tokenRepository = FcmTokenRepository()
    /**
     * One thread runs token uploads one at a time, in submission order, off the main thread.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    /**
     * The process owner's scope, not the service's, so launched work is not cancelled when the
     * service stops.
     */
    private val lifecycleScope = ProcessLifecycleOwner.get().lifecycleScope

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        val application = applicationContext as App
        logToFile("FCM $data")
        // Messages with an empty data map trigger nothing further beyond the log line above.
        if (data.isEmpty()) return

        // Only the first matching key is acted on. For example, a map holding both "logOff" and
        // "isVehiclesUpdated" only closes the session.
        when {
            data.containsKey("logOff") -> {
                application.closeAppSessionUseCase()
            }
            data.containsKey("isSuggestions") -> {
                ServiceBroadcasts.sendSuggestionsRequest(this)
            }
            data.containsKey("isBribeTo") -> {
                ServiceBroadcasts.sendBribeToRequest(this)
            }
            data.containsKey("isDriverProfileUpdated") -> {
                refreshDriverInBackground(application)
            }
            data.containsKey("isApplicationLogsRequested") -> {
                // A missing or empty requestId drops the request silently.
                val id = data["requestId"] ?: return
                if (TextUtils.isEmpty(id)) return
                // While an upload is running, the new id is neither stored nor started, so the
                // running upload's stored id is left as it is.
                if (!UploadAppLogsService.isServiceRunning) {
                    Pref.setLogsRequestId(id)
                    UploadAppLogsService.startIfPending(this)
                }
            }
            data.containsKey("isVehiclesUpdated") -> {
                fetchVehiclesAndBroadcast(application)
            }
            data.containsKey("isReloadHistory") -> {
                reloadHistory(application)
            }
        }
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        val application = application as? App
        // If the application is not App or has no session, this is false and no token is sent.
        val getActiveSession = application?.sessionDataUseCase?.hasSession() ?: false
        if (getActiveSession) {
            executor.execute(tokenRepository::sendPushToken)
        }
    }

    private fun fetchVehiclesAndBroadcast(application: App) {
        lifecycleScope.launch(Dispatchers.IO) {
            application.vehicleRepository.fetch()
            localBroadcastManager.sendBroadcast(Intent("action-vehicle-updated"))
        }
    }

    /**
     * Stops after logging if sync fails, so history is only loaded over synced events. The driver
     * refresh then runs as its own coroutine.
     */
    private fun reloadHistory(application: App) {
        lifecycleScope.launch(Dispatchers.IO) {
            val didSync = application.eldEventsRepository.sync()
            if (!didSync) {
                logToFile("reloadHistory: Failed to sync local history!")
                return@launch
            }

            val result = application.historyRepository.loadHistory()
            logToFile("reloadHistory: $result")

            refreshDriverInBackground(application)
        }
    }

    private val localBroadcastManager: LocalBroadcastManager
        get() = localBroadcastManagerLazy.value

    private fun refreshDriverInBackground(application: App) {
        lifecycleScope.launch(Dispatchers.IO) {
            refreshDriverAndHos(application)
        }
    }

    /**
     * Runs blocking on the caller's thread, so callers here invoke it from IO coroutines. The
     * session check comes before hours-of-service recomputation.
     */
    private fun refreshDriverAndHos(application: App) {
        application.getDriverInfoUseCase.checkSession()
        application.hosCalculatorManager.recompute()
    }
}
