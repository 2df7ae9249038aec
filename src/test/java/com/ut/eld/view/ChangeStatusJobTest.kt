/*
 * Checks one duty status change made from the main screen's log tab: the tap opens
 * SinglePaneActivity, and the status it saves must be stored locally, uploaded to EldServer and
 * listed back on the tab. session signs in, grants location permissions and feeds one GPS fix,
 * which the change screen uses to fill in its location. The test drives the main screen's
 * lifecycle by hand, stopping it while the change screen is in front and restarting it afterward.
 * settle moves the looper clock on between checks.
 */
package com.ut.eld.view

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.eld.event.DutyEventTypes
import app.eld4.EventType
import com.google.android.material.tabs.TabLayout
import com.ut.eld.R
import com.ut.eld.ServerTest
import com.ut.eld.SinglePaneActivity
import com.ut.eld.view.tab.MainActivity
import com.ut.eld.view.tab.MainPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A driver changes the duty status from the log tab's status buttons. */
@RunWith(RobolectricTestRunner::class)
// Play services' location-settings check, answered as on a device
@Config(shadows = [MainScreenJobsTest.PlayServicesLocationSettings::class])
class ChangeStatusJobTest : ServerTest() {

    @Before
    fun session() {
        // Signed in first, so the location fix below belongs to a session with a driver and a
        // vehicle.
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // A fix from the device, as LocationService hands it on: about 8 miles north-east of Allentown
        app.eldLocationManager.onAndroidLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // The fix's time is now, so it counts as current when the change screen reads it.
            latitude = 40.70; longitude = -75.40; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    @Test
    fun aStatusChangedOnTheLogTabIsStoredSentAndShown() {
        // Idle after setup lets the pager and its first fragment get created.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
        val main = controller.get()
        main.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(0)!!.view.performClick()
        // The log tab's fragment view, kept so both the buttons and the status list are searched
        // in it.
        val log = (main.findViewById<ViewPager2>(R.id.view_page_main)!!.adapter as MainPagerAdapter).getFragmentForPosition(0)!!.requireView()
        // The button label comes from the same resource the app uses, so the match holds whatever
        // the label text is.
        val sleeper = app.getString(DutyEventTypes.getNameResource(EventType.DutySleeper))
        // Searched again on each call, since the controls may be rebuilt; settle waits until a
        // view with the sleeper label exists.
        fun button() = settle { views(log.findViewById(R.id.duty_status_controls)!!).firstOrNull { it is TextView && it.text == sleeper } as TextView? }
        button().performClick()

        // The change screen comes in front of the main screen, and leaves it in front again when it closes
        controller.pause().stop()
        // The tap only records the started intent; the change screen is built from it.
        val screen = Robolectric.buildActivity(SinglePaneActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Waits until the location field is filled from the fix; that text is then expected in the
        // stored event, in the upload and on the tab.
        val place = settle { screen.findViewById<TextView>(R.id.et_location)!!.text.toString().ifEmpty { null } }
        screen.findViewById<TextView>(R.id.et_remarks)!!.text = "Rest at terminal"
        screen.save.performClick()
        settle { screen.isFinishing.takeIf { it } }
        // Brings the main screen back to the front, as it would be after the change screen closes.
        controller.restart().resume()

        // Exactly one sleeper event must be stored.
        val stored = settle { io { app.eldEventsRepository.findByTypes(EventType.DutySleeper) }.singleOrNull() }
        assertEquals(listOf("Rest at terminal", place, DRIVER, VEHICLE), listOf(stored.notes, stored.textLocation, stored.driverId, stored.vehicleId))
        // The server's field names are lower case, so the notes and location are read as notes and
        // textlocation.
        val sent = settle { server.driver(DRIVER).events.singleOrNull { it["type"] == "DutySleeper" } }
        assertEquals(listOf("Rest at terminal", place), listOf(sent["notes"], sent["textlocation"]))

        // The log tab lists the new status and its button is the one lit
        val row = settle { views(log.findViewById(R.id.duty_statuses_view)!!).firstOrNull { it.id == R.id.tv_status_name && (it as TextView).text == "SB" } }
        // The location view sits in the same parent row as the status name.
        assertEquals(place, (row.parent as View).findViewById<TextView>(R.id.tv_status_location)!!.text.toString())
        // The sleeper button must end up in the selected color.
        settle { button().takeIf { it.currentTextColor == ContextCompat.getColor(app, R.color.colorStatusBtnSelected) } }
    }
}
