/*
 * Drives the app's network use cases and screens end to end against the EldServer that ServerTest
 * starts, then checks both the app's own state and what the server recorded for the driver. Most
 * tests call login() or signIn() first, run suspend calls through io() on the IO dispatcher, and
 * poll with waitFor(), which idles the main looper so that work posted back to it can finish. Two
 * tests point the app at a throwaway HttpServer from serverAnswering() to force error statuses.
 * Each throwaway server is stopped in a finally block, so its port closes even when an assertion
 * fails.
 */
package com.ut.eld

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.driversettings.PasswordHash
import app.session2.SessionState
import app.time.TimeSource
import com.google.firebase.messaging.FirebaseMessaging
import com.ut.eld.data.repository.LogOffRepo
import com.ut.eld.services.FcmMessagingService
import com.ut.eld.view.chat.core.network.RetrofitModule
import com.ut.eld.view.password.usecase.ChangePasswordUiState
import com.ut.eld.view.password.usecase.PasswordModule
import com.ut.eld.view.password.usecase.ResetPasswordUiState
import com.ut.eld.view.settings.SwitchServerActivity
import com.ut.eld.view.start.StartActivity
import com.ut.eld.view.start.time.VerifyTimeUseCase
import com.ut.eld.view.vehicle.data.model.VehicleListState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.EldServer
import telematics2.TelematicModel
import tracking.LocationTracker

/** The password, time, vehicle list, session, push token, server, tracked-location and telematics jobs through the use cases and screens that App wires, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class NetJobsTest : ServerTest() {

    @Test
    fun forgotPasswordSendsTheResetForAKnownUserOnly() {
        val useCase = PasswordModule.providesResetPasswordUseCase()
        useCase.onIdentityChanged(USER)
        io { useCase.resetPassword() }
        assertEquals(ResetPasswordUiState.Success(USER), useCase.resetPasswordFlow.value)
        // ServerTest registers USER for DRIVER, so exactly one reset on that driver's record shows
        // that the request reached the right account.
        assertEquals(1, server.driver(DRIVER).resets.size)
        // The same use case instance is reused, so the next assertion checks that the flow moves
        // from Success to Error for an unknown identity.
        useCase.onIdentityChanged("nobody")
        io { useCase.resetPassword() }
        assertTrue(useCase.resetPasswordFlow.value is ResetPasswordUiState.Error)
    }

    @Test
    fun changePasswordKeepsTheNewPasswordForOfflineLogin() {
        // Logging in first stores the driver's settings, whose password hash the assertions below
        // read.
        login()
        val useCase = PasswordModule.providesChangePasswordUseCase(app.driverSettingsRepository)
        // A wrong current password must leave the stored hash matching the original PASSWORD,
        // which the next line checks.
        io { useCase.changePassword("wrong", "other") }
        assertTrue(useCase.changePasswordFlow.value is ChangePasswordUiState.Error)
        assertTrue(PasswordHash.matches(PASSWORD, io { app.driverSettingsRepository.getDriverSettings(DRIVER).password }))
        io { useCase.changePassword(PASSWORD, "newpass") }
        assertEquals(ChangePasswordUiState.Success, useCase.changePasswordFlow.value)
        assertEquals("newpass", server.driver(DRIVER).password)
        // The server keeps "newpass" as given, while the phone keeps a value that only
        // PasswordHash.matches compares, so a later offline login can check the new password.
        assertTrue(PasswordHash.matches("newpass", io { app.driverSettingsRepository.getDriverSettings(DRIVER).password }))
    }

    @Test
    fun verifyTimeTakesTheServerTime() {
        app.timeUseCase.reset()
        val result = io { app.verifyTimeUseCase.verify() }
        // The cast throws before assertTrue if verify() returned anything but Success;
        // result.toString() is shown only when the time state is not Reliable.
        assertTrue(result.toString(), (result as VerifyTimeUseCase.State.Success).timeState is TimeSource.TimeState.Reliable)
    }

    @Test
    fun vehicleListComesFromTheServer() {
        login()
        io { app.vehicleListUseCase.getVehicleList() }
        val vehicles = (app.vehicleListUseCase.vehicleListFlow.value as VehicleListState.Done).data
        // ServerTest registers a single vehicle, so the list must be exactly VEHICLE with display
        // id TRUCK-1; the cast to Done fails the test for any other list state.
        assertEquals(listOf(VEHICLE to "TRUCK-1"), vehicles.map { it.id to it.displayId })
    }

    @Test
    fun logOutClosesTheServerSession() {
        login()
        assertTrue(io { LogOffRepo.logOff(app, app.getLocationUseCase) }.isSuccessfull())
        // With the server session closed a plain logon is no longer a concurrent one
        assertEquals(SessionState.Idle, login())
    }

    @Test
    fun lostSessionIsRebuiltAndTheLoginEventSent() {
        login()
        app.sessionDataUseCase.setVehicleId(VEHICLE)
        val old = app.sessionDataUseCase.getSessionId()
        // Closes the session on the server directly through the Retrofit API, so the app still
        // holds its old session id.
        io { RetrofitModule.eldApi.logOff("", "0", "0").execute() }
        // The local id is cleared as well, leaving handleCallUrl a path with no session;
        // afterwards the id must be non-empty, differ from the old one, and the server must hold a
        // SessionLogin event.
        app.sessionDataUseCase.setSessionId("")
        io { app.refreshSessionUseCase.handleCallUrl("vehicle/list") }
        val now = app.sessionDataUseCase.getSessionId()
        assertTrue(now.isNotEmpty())
        assertNotEquals(old, now)
        assertTrue(server.driver(DRIVER).events.any { it["type"] == "SessionLogin" })
    }

    @Test
    fun newPushTokenIsSentWhileLoggedIn() {
        login()
        // Emptying the recorded token makes ifEmpty return null, so waitFor keeps polling until
        // the service sends a token.
        server.driver(DRIVER).pushToken = ""
        Robolectric.setupService(FcmMessagingService::class.java).onNewToken("refreshed")
        val sent = waitFor { server.driver(DRIVER).pushToken.ifEmpty { null } }
        // The comparison is with the token that FirebaseMessaging reports, not with the string
        // handed to onNewToken.
        assertEquals(FirebaseMessaging.getInstance().token.result, sent)
    }

    @Test
    fun switchServerStoresTheCheckedHost() {
        // A second server on a free port gives a URL that differs from the stored one, so the wait
        // on apiUrlUseCase.url can only end after the dialog saves it.
        val other = EldServer().start(0)
        try {
            val activity = Robolectric.buildActivity(SwitchServerActivity::class.java).setup().get()
            activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_add_server, 0)
            val dialog = ShadowDialog.getLatestDialog()
            val http = dialog.findViewById<EditText>(R.id.http)!!
            http.performClick()
            http.performClick()
            assertEquals("http://", http.text.toString())
            dialog.findViewById<EditText>(R.id.domain)!!.setText(other.url().removePrefix("http://"))
            dialog.findViewById<android.view.View>(R.id.save)!!.performClick()
            waitFor { app.apiUrlUseCase.url.takeIf { it == other.url() } }
            // Saving must also start StartActivity; waitFor polls because the restart may be
            // posted to the main looper.
            val next = waitFor { shadowOf(activity).nextStartedActivity }
            assertEquals(StartActivity::class.java.name, next.component!!.className)
        } finally {
            other.stop()
        }
    }

    @Test
    fun trackedLocationsGoUpInBatches() {
        login()
        LocationTracker.onReaderData(android.location.Location("gps").apply { latitude = 40.5; longitude = -75.25; time = 1_700_000_000_000 })
        val sent = waitFor { server.driver(DRIVER).locations.firstOrNull() }
        // The server receives the fix as latitude and longitude with six decimals each, so 40.5
        // and -75.25 arrive as 40.500000 and -75.250000.
        assertEquals("40.500000,-75.250000", sent["location"])
    }

    @Test
    fun trackedLocationsRefusedWithAnErrorStatusStayForTheNextBatch() {
        login()
        val tracker = app.trackerLocationsRepository
        // A server that answers every request with 500
        val failing = serverAnswering(null) { 500 }
        try {
            io { tracker.onLocationChanged(android.location.Location("gps").apply { latitude = 40.5; longitude = -75.25; time = 1_700_000_000_000 }) }
            io { tracker.getBatch(50) }
            assertTrue(io { tracker.isActive() })
        } finally {
            failing.stop(0)
        }
        // Pointing back at the replacement server, the next batch must deliver the one location
        // that was refused; single() also fails if it arrived twice.
        app.apiUrlUseCase.url = server.url()
        io { tracker.getBatch(50) }
        assertEquals("40.500000,-75.250000", server.driver(DRIVER).locations.single()["location"])
    }

    @Test
    fun aTelematicRecordStoredWhileAnUploadRunsStaysUntilItIsSent() {
        // signIn sets the vehicle and the driver's profile, and the stored-record lookup below
        // filters by both DRIVER and VEHICLE.
        signIn()
        val telematics = app.manageTelematicUseCase
        val stored = { io { app.database.telematicDao().findByDriverIdAndVehicleId(DRIVER, VEHICLE) }.map { it.reason } }
        var uploads = 0
        // The first upload is accepted once a second record is stored meanwhile; the second upload fails
        val accepting = serverAnswering("<status><code>Ok</code></status>") { path ->
            if ("telematics" !in path) 200 else if (uploads++ > 0) 500 else {
                telematics.saveAndSync(TelematicModel().apply { recordTime = "2026-12-17T10:00:01.000"; reason = "second" })
                // Polls every 10 ms on the server's handler thread, so the 200 for the first
                // upload goes out only after "second" is in the database.
                while (stored().size < 2) Thread.sleep(10)
                200
            }
        }
        try {
            telematics.saveAndSync(TelematicModel().apply { recordTime = "2026-12-17T10:00:00.000"; reason = "first" })
            // The counter runs: first telematics call, 0 > 0 is false, so it gets 200 and uploads
            // becomes 1; second call, 1 > 0, so it gets 500 and uploads becomes 2. Only "second"
            // may remain, because the accepted upload removed "first" but not the record stored
            // during it.
            assertEquals(listOf("second"), waitFor { stored().takeIf { uploads == 2 && it.size == 1 } })
        } finally {
            accepting.stop(0)
        }
    }
}
