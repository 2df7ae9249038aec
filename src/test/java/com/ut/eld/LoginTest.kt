/*
 * Runs ServerTest's login helper against the replacement server and checks the session, the error
 * codes and the offline path. Each call returns a SessionState: Idle on success, or an Error with
 * a status code or message.
 */
package com.ut.eld

import app.session2.SessionState
import com.ut.eld.data.AndroidDevice
import com.ut.eld.shared.Pref
import com.ut.eld.view.chat.core.model.ServerStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Log in through the app's session code against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : ServerTest() {

    @Test
    fun wrongPasswordIsRefusedThenLoginStoresTheSession() {
        val wrong = login(password = "wrong")
        // A refused login leaves no driver in the session.
        assertEquals(ServerStatus.Code.WrongCredentials, (wrong as SessionState.Error).status)
        assertFalse(app.sessionDataUseCase.hasDriver())

        assertEquals(SessionState.Idle, login())
        assertEquals(DRIVER, app.sessionDataUseCase.getDriverId())
        assertTrue(Pref.getSessionId().isNotEmpty())
        // The server saw this device's id header and keeps the push token sent with the logon
        assertEquals(AndroidDevice.UID, server.driver(DRIVER).lastDeviceId)
        assertTrue(server.driver(DRIVER).pushToken.isNotEmpty())
    }

    @Test
    fun secondLogonIsConcurrentUnlessForced() {
        assertEquals(SessionState.Idle, login())
        // A second login without force is refused as concurrent; a forced one takes the session
        // over.
        assertEquals(ServerStatus.Code.ConcurrentLogon, (login() as SessionState.Error).status)
        assertEquals(SessionState.Idle, login(force = true))
    }

    @Test
    fun offlineLoginChecksThePasswordWithoutStoringIt() {
        assertEquals(SessionState.Idle, login())
        // The stored settings password must not contain the plain text.
        assertFalse(io { app.driverSettingsRepository.getDriverSettings(DRIVER).password }.contains(PASSWORD))
        // With the server down, the logins below run through the offline check.
        server.stop()
        assertEquals("Wrong password", (login(password = "wrong") as SessionState.Error).message)
        assertEquals(SessionState.Idle, login())
    }
}
