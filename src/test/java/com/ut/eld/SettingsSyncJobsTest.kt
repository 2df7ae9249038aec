package com.ut.eld

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.checkstate.CheckType
import app.eld4.EventType
import app.logging.SpnTelemetryDecoder
import app.storage.FilesManager
import com.ut.eld.data.UserData
import com.ut.eld.services.SyncService
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.burger.check.CheckInDialogFragment
import com.ut.eld.view.burger.check.CheckOutDialogFragment
import com.ut.eld.view.certification.CertificationSignatureActivity
import com.ut.eld.view.certification.DateToBeCertified
import com.ut.eld.view.settings.DebugActivity
import com.ut.eld.view.tab.MainActivity
import com.ut.eld.view.tab.drawer.DrawerItem
import com.ut.eld.view.tab.drawer.NavViewList
import eld.events.EventWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.net.ServerSocket
import java.time.Duration
import kotlin.math.abs

/**
 * Night mode, debug switches and intermediate step, the HOS rules PDF, a deferred
 * certification and check-in/check-out, each started from its screen against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's screen, where the main screen's pages leave the signature pad its height
@Config(qualifiers = "w411dp-h891dp", shadows = [SettingsSyncJobsTest.ShadowPdfRenderer::class, SettingsSyncJobsTest.ShadowPdfPage::class])
class SettingsSyncJobsTest : ServerTest() {

    /**
     * A test stand-in for the framework's PDF reader, whose pdfium the JVM lacks: it counts the pages of the
     * file it is given; pages draw nothing.
     */
    @Implements(PdfRenderer::class)
    class ShadowPdfRenderer {
        private var pages = 0
        @Implementation
        fun __constructor__(input: ParcelFileDescriptor) {
            val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
            pages = Regex("/Type\\s*/Page\\b").findAll(text).count()
        }
        @Implementation fun getPageCount() = pages
        @Implementation fun shouldScaleForPrinting() = false
        @Implementation fun throwIfDocumentClosed() {}
        @Implementation fun throwIfPageNotInDocument(index: Int) = require(index in 0 until pages)
        @Implementation fun close() {}
    }

    @Implements(PdfRenderer.Page::class)
    class ShadowPdfPage {
        @Implementation fun __constructor__(renderer: PdfRenderer, index: Int) {}
        @Implementation fun getWidth() = 612
        @Implementation fun getHeight() = 792
        @Implementation fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {}
        @Implementation fun close() {}
    }

    private val screens = ArrayList<ActivityController<*>>()

    /** Opens a screen, which the test closes at its end so that none of its work runs on into the next test. */
    private fun <A : Activity> open(screen: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(screen, intent).setup().also { screens += it }

    @After
    fun closeScreens() = screens.asReversed().forEach { it.close() }

    private fun openMain() = open(MainActivity::class.java)

    private fun tapDrawer(main: MainActivity, item: DrawerItem) {
        val list = main.requireViewById<NavViewList>(R.id.nav_view_list)
        // Rows refresh at once, as with animations off on a test device
        list.itemAnimator = null
        val holder: RecyclerView.ViewHolder = waitFor { list.findViewHolderForAdapterPosition(list.adapter.indexOf(item)) }
        holder.itemView.performClick()
        idle()
    }

    private fun tapSwitch(screen: DebugActivity, id: Int) {
        screen.requireViewById<View>(id).requireViewById<View>(R.id.settings_switch).performClick()
    }

    private fun settings() = io { app.driverSettingsRepository.getDriverSettings(DRIVER) }

    /** One run of the sync that EldCalculationsService starts every minute. */
    private fun periodicSync() {
        shadowOf(app).clearStartedServices()
        SyncService.start(app)
        Robolectric.buildService(SyncService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    }

    @Test
    fun nightModeButtonSwitchesTheAppBetweenDayAndNight() {
        signIn()
        val main = openMain()
        // Robolectric keeps open the activities that earlier tests left, which a new process would not have
        @Suppress("UNCHECKED_CAST")
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null)
                as MutableCollection<WeakReference<AppCompatDelegate>>).removeAll { it.get() !== main.get().delegate }
        // The stored day mode is applied from the start
        waitFor { (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO).takeIf { it } }
        main.get().requireViewById<View>(R.id.ibtn_night_mode).performClick()
        waitFor { (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES && UserData.settings.isNightModeOn).takeIf { it } }
        main.get().requireViewById<View>(R.id.ibtn_night_mode).performClick()
        waitFor { (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO && !UserData.settings.isNightModeOn).takeIf { it } }
    }

    @Test
    fun debugSwitchesTurnOffTimeValidationPowerDownsAndPowerUps() {
        signIn()
        // The server's clock is an hour behind the phone's, which the app follows while it validates time
        val hour = 3_600_000L
        app.timeUseCase.setExternalUtcMillis(System.currentTimeMillis() - hour)
        assertTrue(abs(app.timeUseCase.utcNow.millis - (System.currentTimeMillis() - hour)) < 60_000)
        val debug = open(DebugActivity::class.java).get()

        tapSwitch(debug, R.id.switchTimeValidationOff)
        waitFor { (abs(app.timeUseCase.utcNow.millis - System.currentTimeMillis()) < 60_000).takeIf { it } }

        tapSwitch(debug, R.id.switchPowerDownOff)
        waitFor { settings().powerDownOff.takeIf { it } }
        assertFalse(settings().powerUpOff)
        debug.requireViewById<View>(R.id.log_power_off).performClick()
        assertEquals("Error! ", waitFor { ShadowToast.getTextOfLatestToast() })
        // A power-up as the ELD device reports it
        val powerOn = suspend {
            app.logEldEventUseCase.recordEvent(EventType.EnginePowerOn, app.timeUseCase.utcNow, null, 1000.0, 10.0)
        }
        assertTrue(io(powerOn) is EventWriter.Result2.Ok)

        tapSwitch(debug, R.id.switchPowerUpOff)
        waitFor { settings().powerUpOff.takeIf { it } }
        assertFalse(io(powerOn) is EventWriter.Result2.Ok)
        assertEquals(listOf(EventType.EnginePowerOn),
            io { app.eldEventsRepository.findByTypes(EventType.EnginePowerOn, EventType.EnginePowerOff) }.map { it.type })
    }

    @Test
    fun intermediateStepSetOnTheDebugScreenSpacesTheIntermediateLocations() {
        signIn()
        val debug = open(DebugActivity::class.java).get()
        debug.requireViewById<View>(R.id.rb_intermediate_5).performClick()
        // Driving began ten minutes ago
        val start = app.timeUseCase.utcNow.minusMinutes(10)
        app.logEldEventUseCase.insertEventAsync(EventType.DutyDriving, start, "", null) {}
        waitFor { UserData.currentDutyEvent?.takeIf { it.type == EventType.DutyDriving } }
        // The one-minute timer ticks until it has logged an intermediate location
        val saved = waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            io { app.eldEventsRepository.findByTypes(EventType.IntermediateLocation) }.minByOrNull { it.time.millis }
        }
        assertTrue(saved.time.toString(), abs(saved.time.millis - start.plusMinutes(5).millis) <= 1000)
    }

    @Test
    fun theTelematicsStatsOnTheDebugScreenShowEachReadingOnItsOwnLine() {
        signIn()
        val debug = open(DebugActivity::class.java).get()
        tapSwitch(debug, R.id.switchTelematicsStats)
        // The engine's total fuel as the device reports it (SPN 250): 50000 x 0.000264 gallons
        SpnTelemetryDecoder.fetchFuelUsed(50_000)
        val shown = waitFor { debug.requireViewById<TextView>(R.id.tvSecondSection).text.takeIf { "13.2" in it } }.lines()
        tapSwitch(debug, R.id.switchTelematicsStats)
        assertTrue(shown.toString(), "Fuel economy: ---" in shown && "Fuel gallon used: 13.2" in shown)
    }

    @Test
    fun aNewerRulesDocumentOpensOnePagePerRow() {
        // WorkManager is kept by the process, and Robolectric makes an App for each test: give this test's App its own
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManager.initialize(app, Configuration.Builder().build())
        // A phone on a validated network with a charged battery, so the download work runs
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        val rules = FilesManager.getRulesDir()!!
        val downloaded = { name: String ->
            waitFor {
                val works = WorkManager.getInstance(app).getWorkInfosByTag(FileDownloadWorker.BASIC_RULES_DOWNLOADING_TAG).get()
                (works.all { it.state.isFinished } && rules.list()?.toList() == listOf(name)).takeIf { it }
            }
        }
        server.driver(DRIVER).info["RulesDocumentPath"] = server.addDocument("basic-rules-1.pdf", listOf("HOS rules", "edition 1"))
        signIn()
        downloaded("basic-rules-1.pdf")
        // The server publishes a newer edition; confirming the vehicle at the next start (ConfirmVehicleViewModel)
        // fetches the driver's record again, and with it the newer edition in place of the old one
        server.driver(DRIVER).info["RulesDocumentPath"] = server.addDocument("basic-rules-2.pdf", listOf("HOS rules", "edition 2"))
        io { app.vehicleListUseCase.getVehicleList() }
        downloaded("basic-rules-2.pdf")

        val main = openMain().get()
        tapDrawer(main, DrawerItem.HosBasicRules)
        val screen = open(PdfViewActivity::class.java, shadowOf(main).nextStartedActivity).get()
        val pages = screen.requireViewById<RecyclerView>(R.id.recycler_view)
        waitFor { pages.adapter!!.itemCount.takeIf { it > 0 } }
        assertEquals(1, pages.adapter!!.itemCount)
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun aThreeDayCertificationMadeOfflineReachesTheServerWithThreeCleanDates() {
        signIn()
        val dates = listOf("2024-01-02", "2024-01-03", "2024-01-04")
        // No server answers while the driver signs
        val serverUrl = app.apiUrlUseCase.url
        app.apiUrlUseCase.url = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        val intent = CertificationSignatureActivity.CertifyDatesContract().createIntent(app, ArrayList(dates.map { DateToBeCertified(it) }))
        val screen = open(CertificationSignatureActivity::class.java, intent).get()
        val pad = waitFor { screen.findViewById<View>(R.id.signature_pad)?.takeIf { it.width > 0 } }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_UP to 120f)
            .forEachIndexed { i, (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, x / 2 + 10f, 0)) }
        screen.requireViewById<View>(R.id.btn_submit).performClick()
        waitFor { screen.isFinishing.takeIf { it } }
        assertTrue(server.driver(DRIVER).certifications.isEmpty())

        app.apiUrlUseCase.url = serverUrl
        periodicSync()
        val sent = waitFor { server.driver(DRIVER).certifications.takeIf { it.size == dates.size } }
        assertEquals(dates, sent.map { it["date"] })
    }

    @Test
    fun aCertificationThatAFlushCouldNotSendIsKeptForTheNextOne() {
        signIn()
        val serverUrl = app.apiUrlUseCase.url
        app.apiUrlUseCase.url = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        val certifications = app.multiCertificationRepository
        // The upload fails, so the certification waits on the phone; a flush while the server is still down keeps it
        io { certifications.send(DateTimeUtil.getUtcNowIsoString(), "", "c2lnbg==", listOf("2024-01-02")) }
        io { certifications.flush() }

        app.apiUrlUseCase.url = serverUrl
        io { certifications.flush() }
        assertEquals(listOf("2024-01-02"), server.driver(DRIVER).certifications.map { it["date"] })
    }

    @Test
    fun aCheckInThenACheckOutReachTheServerAndLeaveThePhone() {
        // A new process has neither dialog open; Robolectric keeps the flags of those that earlier tests left
        for (dialog in listOf(CheckInDialogFragment::class.java, CheckOutDialogFragment::class.java))
            dialog.getDeclaredField("isShowing").apply { isAccessible = true }.setBoolean(null, false)
        signIn()
        val main = openMain().get()
        tapDrawer(main, DrawerItem.DriverCheckState)
        val checkIn = waitFor { main.supportFragmentManager.findFragmentByTag("CheckStateDialogFragment") as? CheckInDialogFragment }
        idle()
        checkIn.requireView().requireViewById<AutoCompleteTextView>(R.id.autocomplete_check_state).setText(app.getString(R.string.pickup))
        checkIn.requireView().requireViewById<View>(R.id.btn_check_in).performClick()
        val drawer = main.requireViewById<NavViewList>(R.id.nav_view_list).adapter
        waitFor { (drawer.driverCheckState == CheckType.CheckIn && !checkIn.isAdded).takeIf { it } }

        // Half an hour later the driver checks out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30))
        tapDrawer(main, DrawerItem.DriverCheckState)
        val checkOut = waitFor { main.supportFragmentManager.findFragmentByTag("CheckOutDialogFragment") as? CheckOutDialogFragment }
        idle()
        checkOut.requireView().requireViewById<View>(R.id.btn_check_out).performClick()
        waitFor { (drawer.driverCheckState == CheckType.CheckOut && !checkOut.isAdded).takeIf { it } }

        periodicSync()
        // Once the server has both, nothing waits on the phone; the latest state stays, for the drawer
        val dao = app.database.checkStatesDao()
        waitFor { io { dao.countByDriver(DRIVER, true) to dao.countByDriver(DRIVER, false) }.takeIf { it == 0L to 1L } }
        val sent = server.driver(DRIVER).checkStates
        assertEquals(listOf(CheckType.CheckIn.name, CheckType.CheckOut.name), sent.map { it["value"] })
        assertEquals(app.getString(R.string.pickup), sent[0]["desc"])
    }
}
