/*
 * Default logging methods that tag each message with the implementing class's simple name and pass
 * it to Logger.
 */
package com.ut.eld.view

import com.ut.eld.shared.Logger

interface Loggable {
    fun log(msg: String) {
        Logger.d(this::class.simpleName, msg)
    }

    fun logToFile(msg: String) {
        // simpleName is null for anonymous classes, so the file log falls back to an empty tag.
        Logger.logToFileNew(this::class.simpleName ?: "", msg)
    }

    fun logWarning(msg: String) {
        Logger.w(this::class.simpleName, msg)
    }

    fun logError(msg: String) {
        Logger.e(this::class.simpleName, msg)
    }

    fun logError(msg: String, ex: Exception?) {
        Logger.e(this::class.simpleName, msg, ex)
    }
    fun logError(msg: String, ex: Throwable?) {
        Logger.e(this::class.simpleName, msg, ex)
    }
}
