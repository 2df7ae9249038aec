/*
 * Opens MainActivity and related screens under Robolectric for a driver whom session() signs in
 * before each test, and checks what the user sees: tab titles and pages, dialog texts, the
 * profile's cities and trailer chips, a screen restored from saved state, a location text built
 * from a fix, and Settings' hidden row and cache reset. A few tests go past the UI into the
 * repositories and the replacement server, covering a failed DVIR delete, a refused DVIR upload
 * and a co-driver read back from a fetched day form. PlayServicesLocationSettings stands in for
 * LocationServices.getSettingsClient, so the location-settings check answers from the shadowed
 * LocationManager. settle() moves the main looper's clock on for delayed work.
 */
package com.ut.eld.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.debug.ConnectionState
import app.eld4.EventType
import app.signature.SignatureDialogFragment
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.ut.eld.R
import com.ut.eld.ServerTest
import com.ut.eld.SinglePaneActivity
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.api.model.dvir.toDb
import com.ut.eld.view.chat.core.network.RetrofitModule
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportFragment
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem
import com.ut.eld.view.settings.SettingsActivityKt
import com.ut.eld.view.start.StartActivity
import com.ut.eld.view.start.login.LoginFragment
import com.ut.eld.view.tab.MainActivity
import com.ut.eld.view.tab.MainPagerAdapter
import com.ut.eld.view.tab.dvir.crud.delete.DeleteDvirDialogFragment
import com.ut.eld.view.tab.dvir.crud.delete.DeleteDvirDialogViewModel
import com.ut.eld.view.tab.dvir.crud.delete.data.DeleteDvirUseCase
import com.ut.eld.view.tab.dvir.crud.read.DvirListFragment
import com.ut.eld.view.tab.dvir.data.DvirStatus
import com.ut.eld.view.tab.dvir.view.SkipOrAddMechanicSignDialogFragment
import com.ut.eld.view.tab.log.view.LogFragment
import com.ut.eld.view.tab.profile.data.model.ProfileCoDriver
import com.ut.eld.view.tab.profile.view.ProfileFragment
import com.ut.eld.view.tab.profile.view.ProfileFragmentViewModel
import com.ut.eld.view.tab.profile.view.dialogs.DeleteFromProfileDialogFragment
import com.ut.eld.view.tab.signredesign.SignFragment
import history.EldRepository
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.xml.sax.InputSource
import java.io.StringReader
import java.net.URI
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The main screen's tabs and pages, the shipped cities, the profile chips, the dialogs' texts and
 * Settings' cache invalidation, from a signed-in driver with a vehicle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainScreenJobsTest.PlayServicesLocationSettings::class])
class MainScreenJobsTest : ServerTest() {

    /** Google Play services on a device answer the location-settings check from its LocationManager. */
    @Implements(LocationServices::class)
    class PlayServicesLocationSettings {
        companion object {
            @JvmStatic
            @Implementation
            fun getSettingsClient(context: Context): SettingsClient = object : SettingsClient {
                // Returns a task that has already completed; the gps and network states are read
                // from the LocationManager on each check, not once.
                override fun checkLocationSettings(request: LocationSettingsRequest) = Tasks.forResult(
                    (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).run {
                        val gps = isProviderEnabled(LocationManager.GPS_PROVIDER)
                        val net = isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        // An enabled provider is reported as both usable and present, and BLE as
                        // neither.
                        LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, LocationSettingsStates(gps, net, false, gps, net, false)))
                    })
                // Only checkLocationSettings is served; asking this client for its API key throws.
                override fun getApiKey() = throw UnsupportedOperationException()
            }
        }
    }

    @Before
    fun session() {
        // Every test therefore starts with a logged-in driver, the vehicle set, the server's time
        // taken and the profile in memory.
        signIn()
    }

    /**
     * idle() after setup lets the work posted during creation finish before a test reads any
     * views.
     */
    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * Builds whichever activity class the intent names, so a test can open the screen that an
     * earlier call started; the type argument must match that class, or the caller's use of the
     * result fails with a cast error.
     */
    private fun <A : Activity> open(intent: Intent): A {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
    }

    /** Taps the tab at [position] and gives the page it shows. */
    private fun MainActivity.tap(position: Int): Fragment {
        // Clicking the tab's view goes through TabLayout's own listener, as a user's tap would.
        findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(position)!!.view.performClick()
        idle()
        // The page is taken from the pager's adapter, so the caller gets the fragment that the
        // pager holds for that position.
        return (findViewById<ViewPager2>(R.id.view_page_main)!!.adapter as MainPagerAdapter).getFragmentForPosition(position)!!
    }

    /**
     * Fails the test with a NullPointerException at the lookup if the view has no TextView with
     * that id.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theFourTabsShowAndEachOpensItsPage() {
        val main = openMain()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)!!
        val pager = main.findViewById<ViewPager2>(R.id.view_page_main)!!
        assertEquals(4, tabs.tabCount)
        // mapOf keeps insertion order, so positions 1, 2 and 3 are visited before 0, and the page
        // that shows first cannot pass only by being the start page.
        val pages = mapOf(1 to ("Info" to ProfileFragment::class), 2 to ("DVIR" to DvirListFragment::class),
            3 to ("Sign" to SignFragment::class), 0 to ("Logs" to LogFragment::class))
        for ((position, page) in pages) {
            assertEquals(page.first, tabs.getTabAt(position)!!.customView!!.text(R.id.tab_name))
            val shown = main.tap(position)
            assertEquals(position, pager.currentItem)
            // isResumed checks that the page is the active one, not merely created by the adapter.
            assertTrue("$position: $shown", page.second.isInstance(shown) && shown.isResumed)
        }
    }

    @Test
    fun mainOpensWithNoUncaughtExceptionAndTheProfileGetsTheCities() {
        val thrown = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // Exceptions that reach the test thread's uncaught handler are collected instead of ending
        // the run, so any thrown while the screen opens show up in the last assertion.
        thread.setUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            val profile = openMain().tap(1)
            // settle keeps advancing the looper until the cities value is set; the list must
            // contain a known city and hold more than 30 entries.
            val cities = settle { ViewModelProvider(profile)[ProfileFragmentViewModel::class.java].citiesObservable.value }
            assertTrue(cities.toString(), "Allentown, PA" in cities && cities.size > 30)
        } finally {
            // The previous handler comes back even when an assertion fails, so later tests keep
            // normal crash reporting.
            thread.uncaughtExceptionHandler = previous
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun theMainScreenComesBackFromTheStateKeptWhileTheAppWasKilled() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        // The device connects, and its banner hides itself after a while
        app.eldBluetoothManager.setConnectionState(ConnectionState.Connected)
        // Three seconds on the main looper's clock are allowed for the delayed hiding of the
        // banner before the state is saved.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        // Laid out as a phone screen would be, so each view has the size it saves its state at
        first.get().window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        val arrows = listOf(R.id.btn_more_days_left, R.id.btn_more_days_right)
        // The arrows' visibility is noted before saving, so it can be compared with the rebuilt
        // screen.
        val shown = arrows.map { first.get().findViewById<View>(it)!!.visibility }
        // pause and stop come before saveInstanceState, the order used when an app goes to the
        // background.
        val state = Bundle().also { first.pause().stop().saveInstanceState(it) }
        // The system keeps the saved state as a parcel while the process is gone
        val parcel = Parcel.obtain().apply { writeBundle(state); setDataPosition(0) }
        // Writing the bundle to a Parcel and reading it back requires every saved value to be
        // parcelable; the app's class loader lets app classes in it be recreated.
        val kept = parcel.readBundle(app.classLoader)!!
        // The new process has no device yet
        app.eldBluetoothManager.setConnectionState(ConnectionState.NA)
        // The restore lifecycle is driven step by step: create and postCreate get the kept bundle,
        // and restoreInstanceState runs between start and resume, as when the system recreates an
        // activity.
        val main = Robolectric.buildActivity(MainActivity::class.java).create(kept).start().restoreInstanceState(kept).postCreate(kept).resume().get()
        assertEquals(shown, arrows.map { main.findViewById<View>(it)!!.visibility })
        // and the banner says so
        assertEquals(app.getString(R.string.eld_not_connected), main.findViewById<TextView>(R.id.connection_state_view)!!.text.toString())
    }

    @Test
    fun aStatusChangeNearAShippedPlaceGetsItsTextLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // A fix from the device, as LocationService hands it on: about 8 miles north-east of Allentown
        app.eldLocationManager.onAndroidLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.70; longitude = -75.40; accuracy = 5f; time = System.currentTimeMillis()
        })
        val main = openMain()
        // startChangeStatus only starts an intent from main; open() then builds that
        // SinglePaneActivity from the started intent.
        SinglePaneActivity.startChangeStatus(main, EventType.DutyOff, false)
        val screen = open<SinglePaneActivity>(shadowOf(main).nextStartedActivity)
        // ifEmpty turns the blank initial field into null, so settle keeps polling until a
        // location text is filled in.
        val location = settle { screen.window.decorView.text(R.id.et_location).ifEmpty { null } }
        // The regex accepts any distance with one decimal, so the test fixes only the direction
        // and the place name.
        assertTrue(location, Regex("""\d+\.\d mi NE of Allentown, PA""").matches(location))
    }

    @Test
    fun aLongPressOnATrailerChipOpensItsDeletePrompt() {
        val profile = openMain().tap(1) as ProfileFragment
        // ViewModelProvider on the same fragment returns the ViewModel that the page already uses,
        // so the trailer shows up in its list.
        ViewModelProvider(profile)[ProfileFragmentViewModel::class.java].addTrailer("TRL-4471")
        val sections = views(profile.requireView()).first { it is RecyclerView } as RecyclerView
        val chip = settle {
            // The trailers come third in the profile, below the vehicles and the VIN
            sections.scrollToPosition(2)
            // The scroll is repeated on each poll so that the trailer section is laid out and its
            // chip view can be found.
            views(sections).firstOrNull { it.id == R.id.btn_value && (it as TextView).text == "TRL-4471" }
        }
        // Touches go to the chip's parent row, which hands them to the chip at those coordinates;
        // x and y are the chip's centre in the row's coordinate space.
        val row = chip.parent as ViewGroup
        assertTrue(chip.width > 0 && chip.height > 0)
        // The finger lands on the chip and stays there past the long-press timeout
        val t = SystemClock.uptimeMillis()
        val x = chip.left + chip.width / 2f
        val y = chip.top + chip.height / 2f
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Moving the clock past the long-press timeout by 100 ms lets the posted long-press check
        // fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // settle waits until the prompt fragment has been added to the profile page's child
        // fragment manager.
        val prompt = settle { profile.childFragmentManager.fragments.filterIsInstance<DeleteFromProfileDialogFragment>().firstOrNull() }
            .requireDialog().window!!.decorView
        assertEquals("Delete trailer", prompt.text(R.id.title))
        assertEquals("Delete trailer TRL-4471?", prompt.text(R.id.message))
    }

    @Test
    fun theDialogsAndTheOfflineReportShowTheirTexts() {
        val main = openMain()
        val fm = main.supportFragmentManager
        // Waits until a fragment of the class is added and has its dialog; the decor view then
        // gives access to that dialog's layout.
        fun <T : DialogFragment> shown(cls: Class<T>) = settle { fm.fragments.filterIsInstance(cls).firstOrNull()?.dialog }.window!!.decorView
        // All three dialogs share fm and may stay added together, so each one is looked up by its
        // class.
        SignatureDialogFragment.show(fm, "rc")
        assertEquals("Your signature", shown(SignatureDialogFragment::class.java).text(R.id.title))
        SkipOrAddMechanicSignDialogFragment.show(fm, "rc")
        shown(SkipOrAddMechanicSignDialogFragment::class.java).let {
            assertEquals("Mechanic signature", it.text(R.id.title))
            assertEquals("Add the mechanic's signature to this DVIR, or skip it?", it.text(R.id.message))
        }
        DeleteDvirDialogFragment.show(fm, Dvir("d1", DRIVER, VEHICLE.toString(), "TRUCK-1", DvirStatus.None,
            1_700_000_000_000L, 1_700_000_000_000L, "Here", "40.0,-75.0", "", 1000.0, 10.0, "", "", false))
        shown(DeleteDvirDialogFragment::class.java).let {
            assertEquals("Delete DVIR", it.text(R.id.title))
            assertEquals("Delete this DVIR?", it.text(R.id.message))
        }
        (main.tap(3) as SignFragment).requireView().findViewById<View>(R.id.btn_delete)!!.performClick()
        // The sign page's delete prompt is looked up as the latest showing dialog that has a
        // btn_yes; that button's root view holds the title and message.
        settle { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btn_yes) }.rootView.let {
            assertEquals("Delete signature", it.text(R.id.title))
            assertEquals("Delete the signature for this day?", it.text(R.id.message))
        }

        val report = OfflineReportFragment.newInstance(DateTime.now(), "Here", 0)
        // The report gets a bare AppCompatActivity with the app's theme set before setup, and
        // commitNow attaches the fragment at once so that its view exists on the next line.
        Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
            .supportFragmentManager.beginTransaction().replace(android.R.id.content, report).commitNow()
        val rows = views(report.requireView()).first { it is RecyclerView } as RecyclerView
        val header = settle { report.adapterList.currentList.indexOfFirst { it is OfflineReportItem.VehicleBraneraHeader }.takeIf { it >= 0 } }
        // Scrolling to the header's index makes the RecyclerView bind a view holder for it, which
        // settle then waits for.
        rows.scrollToPosition(header)
        assertEquals("Vehicle odometers", settle { rows.findViewHolderForAdapterPosition(header) }.itemView.text(R.id.title))
    }

    @Test
    fun aFailedDvirDeleteBringsTheDialogBack() {
        val fm = openMain().supportFragmentManager
        val dvir = Dvir("d1", DRIVER, VEHICLE.toString(), "TRUCK-1", DvirStatus.None,
            1_700_000_000_000L, 1_700_000_000_000L, "Here", "40.0,-75.0", "", 1000.0, 10.0, "", "", false)
        val dao = app.database.dvirDao()
        io { dao.insert(dvir.toDb) }
        DeleteDvirDialogFragment.show(fm, dvir)
        val fragment = settle { fm.fragments.filterIsInstance<DeleteDvirDialogFragment>().firstOrNull()?.takeIf { it.dialog != null } }
        val dialog = fragment.dialog!!
        // The port is kept so that the server can come back at the same URL that the app already
        // stores.
        val port = URI(server.url()).port
        server.stop()
        dialog.findViewById<View>(R.id.btn_yes)!!.performClick()
        // Waits until the delete reports Error after the tap, with the server down.
        settle { ViewModelProvider(fragment)[DeleteDvirDialogViewModel::class.java].deleteDvirObservable.value as? DeleteDvirUseCase.State.Error }
        // One more second on the clock lets any delayed change to the dialog run before its views
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(dialog.isShowing)
        // No done mark: the status view goes and the question comes back
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.loading_view)!!.visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.content_view)!!.visibility)
        // The DVIR stays on the phone, and a second try once the server answers deletes it
        assertNotNull(io { dao.findByDriverIdAndCreatedTime(DRIVER, dvir.createdTime) })
        // With the server started again on the kept port, the second tap must remove the DVIR row,
        // which settle waits for.
        server.start(port)
        dialog.findViewById<View>(R.id.btn_yes)!!.performClick()
        settle { true.takeIf { io { dao.findByDriverIdAndCreatedTime(DRIVER, dvir.createdTime) } == null } }
    }

    @Test
    fun aRefusedDvirUploadGivesTheServersStatus() {
        val time = System.currentTimeMillis()
        io { app.dvirRepository.insert(Dvir("", DRIVER, VEHICLE.toString(), "TRUCK-1", DvirStatus.None, time, time, "Here", "40.0,-75.0", "", 1000.0, 10.0, "", "", true)) }
        // The server closed the session, so it answers the upload with its status and no items
        io { RetrofitModule.eldApi.logOff("", "0", "0").execute() }
        // sync() hands back the server's status in its result, and here that status must be
        // SessionInvalid.
        assertEquals("SessionInvalid", io { app.dvirRepository.sync() }.serverStatus?.code)
    }

    @Test
    fun aFetchedCoDriverWithNoFirstNameOrDriverIdIsReadBack() {
        // The day two days back, as yyyy-MM-dd, keys both the server's form and the stored profile
        // read below.
        val day = DateTime.now().minusDays(2).toString("yyyy-MM-dd")
        // The day's form on the server names a co-driver by id and last name only
        server.driver(DRIVER).forms[day] = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(InputSource(StringReader("<request><CoDrivers><item><ID>8</ID><LastName>Smith</LastName></item></CoDrivers></request>"))).documentElement
        io { app.historyRepository.fetchDays(EldRepository.SyncAction.Done, day) }
        // The co-driver must come back with id 8 and last name only, and with every other field at
        // the default that ProfileCoDriver gives it.
        assertEquals(listOf(ProfileCoDriver(8, lastName = "Smith")), io { app.database.profileDao().getProfileForDateKey(DRIVER, day) }!!.coDrivers)
    }

    @Test
    fun settingsShowTheDebugRowOnlyAfterShowHidden() {
        val settings = Robolectric.buildActivity(SettingsActivityKt::class.java).setup().get()
        val debug = settings.findViewById<View>(R.id.debug)!!
        assertEquals(View.GONE, debug.visibility)
        settings.findViewById<View>(R.id.showHiddenSettings)!!.performClick()
        // A single click must show the debug row, checked at once without idling the looper.
        assertEquals(View.VISIBLE, debug.visibility)
    }

    @Test
    fun afterInvalidatingCachesTheLoginScreenShows() {
        val settings = Robolectric.buildActivity(SettingsActivityKt::class.java).setup().get()
        settings.findViewById<View>(R.id.invalidateAndRestartClick)!!.performClick()
        val next = settle { shadowOf(settings).nextStartedActivity }
        // After the click, Settings must have started another activity and be finishing; that
        // intent must open StartActivity with LoginFragment in its container.
        assertTrue(settings.isFinishing)
        val start = open<StartActivity>(next)
        assertTrue(settle { start.supportFragmentManager.findFragmentById(R.id.container) } is LoginFragment)
    }
}
