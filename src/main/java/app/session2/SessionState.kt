/*
 * A session is either idle or in error, carrying a message and an optional server status code.
 */
package app.session2

import com.ut.eld.view.chat.core.model.ServerStatus

sealed class SessionState {
    object Idle : SessionState()
    data class Error(
        val status: ServerStatus.Code?,
        val message: String
    ) : SessionState()
}
