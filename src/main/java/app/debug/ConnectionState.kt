/*
 * Phases a device connection or adapter scan can be in.
 */
package app.debug

enum class ConnectionState {
    Disabled,
    Scanning,
    Disconnected,
    Connecting,
    Connected,
    EldRecordsRetrieval,
    NA,
    NotBonded,
    SelectTypeScan,
    SelectDiscoveredAdapters
}
