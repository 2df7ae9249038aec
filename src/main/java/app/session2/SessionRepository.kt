/*
 * Defines the session login contract. Results are Success, carrying the driver id, session id and
 * last used device id, or Error, carrying a server status code and message. The call comes in
 * blocking and suspending forms.
 */
package app.session2

import com.ut.eld.api.model.ELDLocation
import com.ut.eld.view.chat.core.model.ServerStatus

interface SessionRepository {

    sealed class LoginResult {
        data class Success(
            val driverId: Long,
            val sessionId: String,
            val lastUsedDeviceId: String
        ) : LoginResult()

        data class Error(val responseStatus: ServerStatus.Code, val message: String) : LoginResult()
    }

    fun login(
        location: ELDLocation?,
        userName: String,
        password: String,
        isForceLogin: Boolean
    ): LoginResult

    suspend fun loginSuspend(
        location: ELDLocation?,
        userName: String,
        password: String,
        isForceLogin: Boolean
    ): LoginResult
}
