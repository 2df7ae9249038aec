package com.ut.eld

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.session2.SessionState
import com.sun.net.httpserver.HttpServer
import com.ut.eld.data.UserData
import com.ut.eld.view.driving.view.DrivingActivityKt
import com.ut.eld.view.login.repository.LoginManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.EldServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

/**
 * Base of the network tests: the App that Robolectric starts from the manifest, pointed through its
 * stored server setting at a replacement server on a loopback port, with one driver and one vehicle.
 */
abstract class ServerTest {
    lateinit var server: EldServer
    lateinit var app: App

    @Before
    fun startServer() {
        app = RuntimeEnvironment.getApplication() as App
        // A process has one Application, Robolectric makes one per test: drop the ViewModel factory
        // that lifecycle keeps for the first, so AndroidViewModels get this test's App
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // Robolectric runs none of the manifest's providers: androidx.startup's would start WorkManager
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        server = EldServer().start(0)
        // What a driver record on the server always has
        server.addDriver(DRIVER, USER, PASSWORD, "John", "Doe").info.putAll(mapOf(
            "HomeTerminalTimeZone" to "Eastern Standard Time", "CreatedTime" to "2024-01-02T03:04:05.000"))
        server.addVehicle(VEHICLE.toString(), "TRUCK-1", "1FUJGLDR0CLBP8834", "00:11:22:33:44:55")
        app.apiUrlUseCase.url = server.url()
    }

    @After
    fun stopServer() = server.stop()

    /** Logs in as the program does (LoginFragmentViewModel -> LoginUseCaseImpl -> LoginManagerImpl). */
    fun login(password: String = PASSWORD, force: Boolean = false): SessionState {
        val state = runBlocking(Dispatchers.IO) {
            LoginManagerImpl(app, app.database, app.sessionDataUseCase).login(null, USER, password, force)
        }
        idle()
        return state
    }

    /**
     * Logs in, picks the vehicle and takes the server's time, then waits until the driver's profile
     * is in memory (DbObserver), as it is on a device before the main screen opens.
     */
    fun signIn() {
        login()
        app.sessionDataUseCase.setVehicleId(VEHICLE)
        app.timeUseCase.setExternalUtcMillis(System.currentTimeMillis())
        waitFor { UserData.driver.id.takeIf { it == DRIVER } }
    }

    /**
     * Stores as the app's server one that answers every call with the status that [status] gives for
     * its path and, when given, the reply in a response element; stop it after use.
     */
    fun serverAnswering(reply: String?, status: (String) -> Int = { 200 }): HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            val body = reply?.let { "<response>$it</response>".toByteArray() }
            ex.sendResponseHeaders(status(ex.requestURI.path), body?.size?.toLong() ?: -1)
            ex.responseBody.use { out -> body?.let { out.write(it) } }
        }
        start()
        app.apiUrlUseCase.url = "http://${address.hostString}:${address.port}"
    }

    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** True once the app has started the driving screen (each started activity is read once). */
    fun drivingStarted(): Boolean = generateSequence { shadowOf(app).nextStartedActivity }
        .any { it.component?.className == DrivingActivityKt::class.java.name }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Like waitFor, letting the main looper's clock run on for posted delays and layout frames. */
    fun <T> settle(value: () -> T?): T = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); value() }

    /** The view and every view under it. */
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Runs the main looper until [value] gives non-null (background work posts back to it). */
    fun <T> waitFor(seconds: Int = 10, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    companion object {
        const val DRIVER = 7L
        const val VEHICLE = 3L
        const val USER = "jdoe"
        const val PASSWORD = "secret"
    }
}
