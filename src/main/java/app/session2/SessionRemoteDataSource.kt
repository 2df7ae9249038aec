/*
 * Declares the network login call: location, credentials, push token and force flag in, and a
 * Resource wrapping the LoginResponse out.
 */
package app.session2

import com.ut.eld.api.Resource
import com.ut.eld.api.body.LoginResponse
import com.ut.eld.api.model.ELDLocation

interface SessionRemoteDataSource {
    fun requestLogin(
        location: ELDLocation?,
        userName: String,
        password: String,
        fcmToken: String,
        isForceLogin: Boolean
    ): Resource<LoginResponse>
}
