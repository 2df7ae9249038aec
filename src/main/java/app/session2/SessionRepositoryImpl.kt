/*
 * Turns the remote login Resource into a LoginResult, fetching the push token from the
 * TokenProvider for every request. A successful response still counts as Error unless it carries a
 * numeric driver id and a non-empty session id.
 */
package app.session2

import com.ut.eld.api.model.ELDLocation
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.model.ServerStatus

class SessionRepositoryImpl(
    private val sessionRemoteDataSource: SessionRemoteDataSource,
    private val pushTokenRepository: TokenProvider
) : SessionRepository, Loggable {

    /**
     * Calls the blocking login directly, so the request runs on whatever dispatcher the caller
     * uses.
     */
    override suspend fun loginSuspend(
        location: ELDLocation?,
        userName: String,
        password: String,
        isForceLogin: Boolean
    ): SessionRepository.LoginResult =
        login(location, userName, password, isForceLogin)


    override fun login(
        location: ELDLocation?,
        userName: String,
        password: String,
        isForceLogin: Boolean
    ): SessionRepository.LoginResult {
        return sessionRemoteDataSource.requestLogin(location, userName, password, pushTokenRepository.getToken(), isForceLogin).let {
            // Failed calls map to Error with the server status code, or Code.Error when there is
            // no status, and the Resource's message.
            if (it.isSuccessfull()) {
                // A missing or non-numeric id becomes null, e.g. "42" gives 42 but "abc" gives
                // null, which sends the result to the Error branch.
                val driverId = it.data?.id?.toLongOrNull()
                val sessionId = it.data?.sessionId ?: ""
                // A missing device id becomes an empty string and does not by itself fail the
                // login.
                val b64Encoded = it.data?.deviceBase64EncodedId ?: ""
                if (driverId != null && sessionId.isNotEmpty()) {
                    SessionRepository.LoginResult.Success(driverId, sessionId, b64Encoded)
                } else {
                    SessionRepository.LoginResult.Error(
                        ServerStatus.Code.Error,
                        "Failed to obtain session"
                    )
                }
            }
            else
                SessionRepository.LoginResult.Error(
                    it.serverStatus?.getStatus() ?: ServerStatus.Code.Error,
                    it.getMessage(),
                )
        }
    }

    override fun log(msg: String) = super<Loggable>.log("[SESSION]: $msg")
    override fun logToFile(msg: String) = super<Loggable>.logToFile("[SESSION]: $msg")
}
