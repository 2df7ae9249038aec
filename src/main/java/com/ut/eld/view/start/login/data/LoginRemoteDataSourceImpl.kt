/*
 * Performs the login request: builds a LoginBody, sends it with its checksum through the shared
 * Retrofit API, and writes the start, the request and the response to the file log.
 */
package com.ut.eld.view.start.login.data

import com.ut.eld.api.Resource
import com.ut.eld.api.body.LoginBody
import com.ut.eld.api.body.LoginResponse
import com.ut.eld.api.model.ELDLocation
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule

class LoginRemoteDataSourceImpl : LoginRemoteDataSource, Loggable {
    override suspend fun login(
        location: ELDLocation?,
        userName: String,
        password: String,
        fcmToken: String,
        isForce: Boolean,
    ): Resource<LoginResponse> {
        logToFile("login: start")
        // A null location is sent as an empty coordinates string.
        val body = LoginBody(
            userName,
            password,
            location?.eldFormattedCoordinates ?: "",
            isForce,
            fcmToken
        )
        logToFile("login: ${body.logXmlString()}")
        // The checksum is computed from the same body that is serialized, so both describe one
        // request.
        val response = Resource.fromCall(
            RetrofitModule.eldApi.logIn(
                body.toRequestBody(),
                body.buildCheckSum()
            )
        )
        logToFile("login: ${response.inspect()}")
        return response
    }
}
