/*
 * Sends a login request to the ELD API. It builds a login body from the location, credentials,
 * push token and force flag, and writes a copy with the password masked to the log file. It then
 * posts the real body with a checksum and wraps the call in a Resource, logging its inspection
 * before returning it.
 */
package app.session2

import com.ut.eld.api.EldAPI
import com.ut.eld.api.Resource
import com.ut.eld.api.body.LoginBody
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.view.Loggable

class EldSessionRemoteDataSource(private val api: EldAPI) :
    SessionRemoteDataSource, Loggable {

    override fun requestLogin(
        location: ELDLocation?,
        userName: String,
        password: String,
        fcmToken: String,
        isForceLogin: Boolean
    ) = LoginBody(
        userName = userName,
        password = password,
        coordinates = location?.getEldFormattedCoordinates() ?: "",
        isForce = isForceLogin,
        pushDeviceId = fcmToken
    ).run {
        // A second body is built only for logging, so the logged XML carries "***" in place of the
        // password.
        logToFile(
            LoginBody(
                userName = userName,
                password = "***",
                coordinates = location?.getEldFormattedCoordinates() ?: "",
                isForce = isForceLogin,
                pushDeviceId = fcmToken
            ).logXmlString()
        )
        val body = toRequestBody()
        val call = api.logIn(body, buildCheckSum())
        val response = Resource.fromCall(call)
        response.inspect().run(::logToFile)
        response
    }

    /**
     * Every file log line from this class gets the "[SESSION]: " prefix.
     */
    override fun logToFile(msg: String) = super.logToFile("[SESSION]: $msg")
}
