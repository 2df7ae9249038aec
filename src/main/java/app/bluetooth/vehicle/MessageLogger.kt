/*
 * Declares a single-method sink that accepts text messages for logging.
 */
package app.bluetooth.vehicle

interface MessageLogger {
    fun log(msg: String)
}
