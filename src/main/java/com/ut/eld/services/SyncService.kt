/*
 * Uploads locally stored ELD data to the server on a background IntentService thread. Callers put
 * a SyncItem in the intent. onHandleIntent checks the network, then runSync checks for a driver
 * id, server database status and a session. It then runs one repository sync or, for All, every
 * sync in a fixed order followed by a local broadcast. Coroutine-based syncs are awaited with
 * runBlocking so each finishes before the next step. A working flag in the companion object,
 * shared across service instances, drops intents that arrive while a sync is running.
 */
package com.ut.eld.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ut.eld.App
import com.ut.eld.api.RetrofitManager
import com.ut.eld.view.chat.core.model.ServerStatus
import com.ut.eld.logs.UploadAppLogsService
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.shared.UrlHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SyncService : IntentService(tag) {
    companion object {
        private val tag = SyncService::class.java.simpleName

        /**
         * Lives in the companion, so it is shared across service instances. It is reset only after
         * runSync returns normally, so an exception thrown from runSync leaves it set.
         */
        private var working = false

        /**
         * Batch size handed to pruneOldest in syncCheckStates.
         */
        private const val CHECK_STATES_BATCH = 50

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SyncService::class.java)
            intent.putExtra("arg_sync_item", SyncItem.All)
            context.startService(intent)
        }

        fun startSync(context: Context, galmeRenItem: SyncItem) {
            val intent = Intent(context, SyncService::class.java)
            intent.putExtra("arg_sync_item", galmeRenItem)
            context.startService(intent)
        }
    }

    /**
     * Keeps the DVIR coroutine so onDestroy can cancel it; because it runs in GlobalScope, nothing
     * else would stop it when the service is destroyed.
     */
    private var syncJob: Job? = null

    private fun appOf() = (this.application as App)

    override fun onDestroy() {
        super.onDestroy()
        syncJob?.cancel()
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.run {
            Logger.d(tag, "[SYNC] :: start!!! is working? $working")
            if (!working) {
                working = true
                if (hasExtra("arg_sync_item")) {
                    val item = getSerializableExtra("arg_sync_item") as SyncItem?
                    if (App.getInstance().isNetworkAvailable()) {
                        runSync(item!!)
                    }
                }
                working = false
            }
        }
    }

    /**
     * Returns true at once when Pref already records the database as available, without a network
     * call. Otherwise it asks the server: Error or DatabaseUnavailable, a null body, a null status
     * or any exception give false. Any other code is saved to Pref and gives true, so later checks
     * skip the request.
     */
    private fun isDatabaseUp(): Boolean {
        if (Pref.isDatabaseAvailable()) return true
        try {
            val response = RetrofitManager.getApi().getDbConnectionInfo(UrlHelper.dbConnectionUrl).execute().body()
            logToFile("isDbUp", "is db up check $response")
            response?.let {
                logToFile("[CHECK_DB] :: status ${it.status}")
                it.status?.run {
                    if (this.status == ServerStatus.Code.Error || this.status == ServerStatus.Code.DatabaseUnavailable) {
                        return false
                    }
                    Pref.saveDatabaseStatus(this.status)
                    return true
                }
            }
        } catch (e: Exception) {
            Logger.e("SyncService", "isDbUp", e)
        }
        return false
    }

    private fun logToFile(msg: String, vararg parameters: Any?) {
        val formatted = String.format(msg, *parameters)
        Logger.logToFileNew(tag, formatted)
    }

    /**
     * Sent only at the end of the All sequence, so listeners learn that a full sync has completed.
     */
    private fun sendSyncFinishedBroadcast() {
        val intent = Intent("action_item_synced").apply {
            putExtra("ARG_GENERAL_SYNC_FINISHED", true)
        }
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(intent)
    }

    /**
     * Returns silently when no driver id is stored. A down database or a missing session is only
     * written to the file log. Once a session is confirmed, any pending app log upload is started
     * before the requested item is synced.
     */
    private fun runSync(item: SyncItem) {
        val driverId = Pref.getDriverId()
        if (TextUtils.isEmpty(driverId)) return
        if (isDatabaseUp()) {
            if (appOf().sessionDataUseCase.hasSession()) {
                UploadAppLogsService.startIfPending(this)
                when (item) {
                    SyncItem.Dvir -> syncDvir()
                    SyncItem.Statuses -> syncEldEvents()
                    SyncItem.Profiles -> syncProfiles()
                    SyncItem.Signatures -> syncSignatures()
                    SyncItem.Telematic -> syncTelematic()
                    SyncItem.All -> {
                        Logger.d(tag, "[GENERAL_SYNC_START]")
                        // Events are synced first and block until done; DVIR runs in a coroutine
                        // that is also awaited before moving on.
                        syncEldEvents()
                        syncDvir()
                        syncTelematic()
                        // Multi-certification data is flushed only when syncAll reports success.
                        if (syncProfiles()) {
                            appOf().multiCertificationRepository.flush()
                        }
                        syncSignatures()
                        syncCheckStates()
                        sendSyncFinishedBroadcast()
                    }
                    SyncItem.IntermediateLocation -> {
                    }
                    SyncItem.AdverseDrivingConditions -> {
                    }
                }
            } else Logger.logToFileNew(tag, "[SERVER_DB] :: NO SESSION")
        } else Logger.logToFileNew(tag, "[SERVER_DB] :: is down")
    }

    /**
     * Launches the DVIR sync in GlobalScope and stores its Job in syncJob, then blocks the worker
     * thread until it joins, so onDestroy can still cancel it mid-run.
     */
    private fun syncDvir() {
        syncJob = GlobalScope.launch {
            appOf().dvirRepository.sync()
        }
        runBlocking { syncJob?.join() }
    }

    private fun syncEldEvents() {
        // Blocks the worker thread until the suspending events sync returns.
        runBlocking {
            appOf().eldEventsRepository.sync()
        }
    }

    private fun syncProfiles(): Boolean {
        return App.getInstance().profileRepository.syncAll()
    }

    private fun syncSignatures() {
        appOf().signatureRepository.syncSync()
    }

    private fun syncTelematic() {
        appOf().manageTelematicUseCase.syncNow()
    }

    // One batch of the check-ins and check-outs that wait, when any do
    private fun syncCheckStates() {
        // Nothing is pruned when the repository reports itself disabled. Otherwise pruneOldest
        // gets the batch size of 50.
        appOf().checkStatesRepository.run { if (isEnabled()) pruneOldest(CHECK_STATES_BATCH) }
    }

    /**
     * Passed as an intent extra through getSerializableExtra, which works because Kotlin enums are
     * Serializable.
     */
    enum class SyncItem {
        All,
        Statuses,
        Profiles,
        Signatures,
        IntermediateLocation,
        Dvir,
        Telematic,
        AdverseDrivingConditions
    }
}
