/*
 * Holds three lazily created fixed thread pools, sized 6, 1 and 3, for chat work, connection
 * teardown and uploads.
 */
package com.ut.eld.view.chat.core.network

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ChatExecutor {
    val chatIO: ExecutorService by lazy { Executors.newFixedThreadPool(6) }
    val killConnectionIO: ExecutorService by lazy { Executors.newFixedThreadPool(1) }
    val uploadIO: Executor by lazy { Executors.newFixedThreadPool(3) }
}
