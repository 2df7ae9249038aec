/*
 * Two-value enum naming whether a connection is up or down.
 */
package app.eld2

enum class ConnectionState {
    Connected,
    Disconnected
}
