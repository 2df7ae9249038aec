/*
 * Shared lazily created executors: two location threads, six network threads, and one disk thread
 * running tasks in submission order.
 */
package executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object AppExecutors {
    val locationIO: Executor by lazy {
        Executors.newFixedThreadPool(2)
    }

    val diskIO: Executor by lazy {
        Executors.newSingleThreadExecutor()
    }

    val networkIO: Executor by lazy {
        Executors.newFixedThreadPool(6)
    }

    val mainThread: Executor by lazy {
        MainThreadExecutor()
    }
}
