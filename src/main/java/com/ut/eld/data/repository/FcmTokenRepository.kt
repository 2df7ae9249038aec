/*
 * Fetches the current Firebase messaging token, blocking the calling thread until the task
 * completes, and sends it to the server with a checksum built from the same body.
 */
package com.ut.eld.data.repository

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.ut.eld.api.Resource
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.body.PushTokenBody

class FcmTokenRepository() {

    fun sendPushToken() {
        // Falls back to an empty token when it cannot be retrieved
        val token = runCatching { Tasks.await(FirebaseMessaging.getInstance().token) }.getOrNull() ?: ""
        val params = PushTokenBody(token)
        Resource.fromCall(RetrofitManager.getApi().sendPushToken(params.toRequestBody(), params.buildCheckSum()))
    }
}
