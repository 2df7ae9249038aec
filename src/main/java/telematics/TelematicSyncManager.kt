/*
 * Starts telematic syncs through the repository, either blocking the caller or in the background.
 */
package telematics

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import telematics2.TelematicModel

class TelematicSyncManager(
    private val repository: TelematicRepository
) : TelematicSyncService, Loggable {

    private var syncJob: Job? = null
    private val scope = ProcessLifecycleOwner.get().lifecycleScope

    override fun syncNow() {
        // Blocks the calling thread until the sync completes.
        runBlocking { repository.sync() }
    }

    override fun saveAndSync(vararg items: TelematicModel) {
        log("manage: start. Is previous job running ${syncJob?.isActive}")
        // Every call starts a new job without cancelling the old one; syncJob keeps only the
        // latest one, for the log line above.
        syncJob = scope.launch(Dispatchers.IO) {
            repository.storeItems(*items)
            repository.sync()
        }
    }

    override fun log(msg: String) {
        super.log("[TELEMATIC]: $msg")
    }
}
