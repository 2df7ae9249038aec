/*
 * Declares one suspendable step that fetches and stores malfunction events.
 */
package app.events

interface SyncTask {
    suspend fun syncMalfunctions()
}
