/*
 * Contract for reporting events, log messages and exceptions to an analytics backend.
 */
package app.analytics

interface AnalyticsLogger {
    fun logEvent(key: String, vararg params: Pair<String, Any>)
    fun logMessage(message: String)
    fun logException(vararg params: Pair<String, Any>)
    fun recordException(ex: Throwable?)
}
