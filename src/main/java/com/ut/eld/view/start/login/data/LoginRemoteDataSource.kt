/*
 * Declares the suspend login call that sends credentials, an optional location, a token and a
 * force flag, and returns a wrapped server response.
 */
package com.ut.eld.view.start.login.data

import com.ut.eld.api.Resource
import com.ut.eld.api.body.LoginResponse
import com.ut.eld.api.model.ELDLocation

interface LoginRemoteDataSource {
    suspend fun login(
        location: ELDLocation?,
        userName: String,
        password: String,
        fcmToken: String,
        isForce: Boolean,
    ): Resource<LoginResponse>
}
