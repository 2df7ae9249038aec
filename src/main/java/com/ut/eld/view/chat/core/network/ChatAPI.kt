/*
 * Declares the Retrofit chat endpoints: a GET to a caller-given URL, the contact list for a hash,
 * and a binary attachment upload.
 */
package com.ut.eld.view.chat.core.network

import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.view.chat.core.model.AttachmentResponse
import com.ut.eld.view.chat.core.model.ContactResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ChatAPI {
    @GET
    fun get(@Url url: String): Call<BaseEldResponse>

    @GET("eld/chat/contacts")
    fun getContacts(@Query("h") hash: String): Call<ContactResponse>

    /**
     * encoded = true puts h into the query as given, without further escaping.
     */
    @Headers("Content-Type: application/octet-stream")
    @POST("eld/chat/upload/")
    fun uploadAttachment(
        @Header("content-disposition") fileName: String,
        @Query("id") id: String,
        @Query("h", encoded = true) checksSum: String,
        @Body requestBody: RequestBody
    ): Call<AttachmentResponse>
}
