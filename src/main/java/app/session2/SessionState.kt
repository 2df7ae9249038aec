package app.session2

import app.duty.DatabaseStatus

/**
 * Idle means no error; Error may carry a null status alongside its message.
 */
sealed class SessionState {
    object Idle : SessionState()
    data class Error(
        val status: DatabaseStatus?,
        val message: String
    ) : SessionState()
}
