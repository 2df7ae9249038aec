/*
 * Carries a server reply's message and raw code read from XML. It turns the code into a fixed enum
 * for checks and can copy both strings into the older Status model.
 */
package com.ut.eld.view.chat.core.model

import android.text.TextUtils
import com.ut.eld.api.model.Status
import org.simpleframework.xml.Element

data class ServerStatus(
        @field:Element(name = "message", required = false)
        @param:Element(name = "message", required = false)
        val message: String? = null,
        @field:Element(name = "code", required = false)
        @param:Element(name = "code", required = false)
        private val code: String? = null
) {

    enum class Code {
        Ok, ConcurrentLogon, NotAuthorized, SessionInvalid, SessionForciblyClosed, FeatureAccessDenied, DataAccessDenied,
        Error, WrongCredentials, UserNotActivated, UserDisabled, UserNotFound, UnitDisabled,
        WrongParameters, DatabaseUnavailable, Na
    }

    /**
     * A null or empty code gives Na. A name outside the enum, including one in a different case
     * such as "ok", makes valueOf throw and also gives Na.
     */
    val statusCode: Code
        get() = try {
            if (!TextUtils.isEmpty(code)) Code.valueOf(code!!) else Code.Na
        } catch (ex: Exception) {
            Code.Na
        }

    fun isOK(): Boolean = statusCode == Code.Ok

    fun toStatusV1(): Status = Status().also {
        it.setCode(code)
        it.setMessage(message)
    }

    companion object {
        /**
         * Fallbacks whose code text parses to Na, so isOK returns false for them.
         */
        fun skeletonInstance(): ServerStatus = ServerStatus("Unknown Error", "Na")

        fun skeletonInstance(msg: String): ServerStatus = ServerStatus(msg, "Na")
    }


}
