/*
 * Runs an event repository sync only after calls to invoke stop arriving for a while. Each invoke
 * restarts a five-second timer on the main looper. When the timer fires, the runnable launches a
 * coroutine in the process lifecycle scope on a single-thread dispatcher, which calls sync on the
 * DAO and logs the result.
 */
package eld.events

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.events2.EventDao
import com.ut.eld.view.Loggable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class GalmeRenScheduler(private val eldEventsRepository: EventDao) : Callback,
    Loggable {

    /**
     * Scoped to the whole process rather than a screen, so a sync keeps running after activities
     * close.
     */
    private val lifecycleScope : LifecycleCoroutineScope = ProcessLifecycleOwner.get().lifecycleScope
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable instance, so removeCallbacks in invoke finds and cancels the pending
     * post.
     */
    private val syncRunnable = Runnable { launchSync() }

    // Single-threaded dispatcher so that sync runs never overlap.
    private val dispatcherLazy = lazy {
        val service : ExecutorService = Executors.newSingleThreadExecutor()
        service.asCoroutineDispatcher()
    }

    private val dispatcher: ExecutorCoroutineDispatcher
        get() = dispatcherLazy.value

    private fun launchSync() {
        lifecycleScope.launch(dispatcher) {
            log("trySync!")
            val success = eldEventsRepository.sync()
            log("trySync! -> done $success")
        }
    }

    // Debounced: only the last call within 5 seconds triggers a sync.
    override fun invoke() {
        log("invoke")
        // Clearing before reposting restarts the timer: calls at 0s and 3s give one sync at 8s.
        mainHandler.removeCallbacks(syncRunnable)
        mainHandler.postDelayed(syncRunnable, 5_000)
    }

    companion object
}
