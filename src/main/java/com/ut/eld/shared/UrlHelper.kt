/*
 * Builds every server endpoint from a host that is read at call time, so a changed host applies
 * from the next call on. Trailing slashes are removed first so each path joins with exactly one
 * slash. For example, a stored host ending in "/" still gives "<host>/api/eld/".
 */
package com.ut.eld.shared

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.ut.eld.App
import com.ut.eld.api.intercept.EldHeadersInterceptor
import com.ut.eld.data.AndroidDevice
import com.ut.eld.view.chat.core.model.Attachment

/**
 * Every base URL of the app, built on the host stored by [com.ut.eld.ApiUrlUseCase].
 */
class UrlHelper {
    companion object {
        private val host: String
            get() = App.getInstance().apiUrlUseCase.url.trimEnd('/')

        /** Base of [com.ut.eld.api.EldAPI]: "<host>/api/eld/". */
        @JvmStatic
        val apiUrl: String
            get() = "$host/api/eld/"

        /** Base of the chat APIs: "<host>/api/". */
        @JvmStatic
        fun getTrackerUrl(): String = "$host/api/"

        @JvmStatic
        val dbConnectionUrl: String
            get() = "$host/api/info/db"

        @JvmStatic
        fun getTimeUrl(): String = "$host/api/info/time?v=2"

        /**
         * The attachment download carries the session headers, since Glide loads it outside the
         * Retrofit clients.
         */
        @JvmStatic
        fun getAttachmentGlideUrl(attachment: Attachment, isPreview: Boolean): GlideUrl {
            val headers = LazyHeaders.Builder()
                .addHeader(EldHeadersInterceptor.GPSTAB_DEVICE_ID, AndroidDevice.UID)
                .addHeader(EldHeadersInterceptor.UTECHELD_SESSION_ID, Pref.getSessionId())
                .build()
            // isPreview is written as "true" or "false". The result has the form
            // "<host>/api/eld/chat/attachment?id=...&preview=...".
            return GlideUrl("${getTrackerUrl()}eld/chat/attachment?id=${attachment.id}&preview=$isPreview", headers)
        }
    }
}
