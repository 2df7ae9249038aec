/*
 * Adds identifying headers to each outgoing request before passing it down the chain. Every call
 * re-reads the device session and stored preferences, so header values follow whichever device and
 * session are current when the request is sent. Device headers go out only when a device type is
 * set, and the session header only when a session id is stored.
 */
package com.ut.eld.api.intercept

import com.ut.eld.data.AndroidDevice
import com.ut.eld.shared.Pref

import app.debug.DeviceSession
import app.debug.DeviceType

import okhttp3.Interceptor
import okhttp3.Response

class EldHeadersInterceptor : Interceptor {

    /**
     * Overwritten from preferences on every intercept call, so it only ever holds the id read for
     * the latest request.
     */
    private var sessionId: String = ""

    companion object {
        const val USER_AGENT = "User-Agent"
        private const val ELD_DEVICE_SIGNATURE = "Eld-Device-Version"
        private const val ELD_DEVICE_SERIAL = "Eld-Device-SerialNo"
        const val UTECHELD_SESSION_ID = "UTechEld-Session-Id"
        const val GPSTAB_DEVICE_ID = "GpsTab-Device-Id"
    }

    // Prefers the address of the current device session, falls back to the stored active device
    private fun getEldDeviceMac(): String = if (DeviceSession.deviceAddress != null) {
        DeviceSession.deviceAddress ?: ""
    } else {
        Pref.getActiveDeviceMac() ?: ""
    }

    // "<type>" or "<type>/<name>", empty when no device type is set
    private fun getEldDeviceSignature(): String = if (DeviceSession.deviceType != DeviceType.None) {
        "${DeviceSession.deviceType}${if (DeviceSession.deviceName.isNotEmpty()) "/${DeviceSession.deviceName}" else ""}"
    } else ""

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val device = AndroidDevice
        val builder = original.newBuilder().addHeader(USER_AGENT, device.userAgent)
        if (getEldDeviceSignature().isNotEmpty()) {
            builder.addHeader(ELD_DEVICE_SIGNATURE, getEldDeviceSignature())
            // The serial header sits inside the signature check, so a MAC is never sent without a
            // device type.
            if (getEldDeviceMac().isNotEmpty()) builder.addHeader(ELD_DEVICE_SERIAL, getEldDeviceMac())
        }
        builder.addHeader(GPSTAB_DEVICE_ID, device.UID)

        // Method and body are copied explicitly, so the rebuilt request differs from the original
        // only in its headers.
        val request = builder
                .method(original.method, original.body)
                .also { sessionId = Pref.getSessionId() }
                .apply { if (sessionId.isNotEmpty()) addHeader(UTECHELD_SESSION_ID, sessionId) }
                .build()

        return chain.proceed(request)
    }
}
