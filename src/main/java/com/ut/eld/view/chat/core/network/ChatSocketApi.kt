/*
 * Declares the chat sync POST, which sends a request body with time and hash queries and attaches
 * per-call timeout values as custom headers.
 */
package com.ut.eld.view.chat.core.network

import com.ut.eld.api.body.ChatResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatSocketApi {
    @Headers(
        value = [
            "CONNECT_TIMEOUT:100",
            "READ_TIMEOUT:85",
            "WRITE_TIMEOUT:30"
        ]
    )
    @POST("eld/chat/sync")
    fun sync(
        @Query("t") timeString: String,
        @Query("h") hash: String,
        @Body requestBody: RequestBody
    ): Call<ChatResponse>
}
