/*
 * Drives App's jobs through real screens, view models and services under Robolectric, with
 * ServerTest's server standing in for the backend. Each test seeds the server, for example with
 * serverStatus or addDriver, then acts on a screen hosted by host or built by Robolectric. It then
 * polls with waitFor until the app's database, a view model or the server shows the result. Views
 * are found by walking a decor view that laidOut has measured. Started services are read from a
 * queue that startedServices drains, so each call returns only the intents added since the
 * previous one. Tests that start a second server with serverAnswering stop it in finally.
 */
package com.ut.eld

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.codriver.NetworkMutualCoDriver
import app.data.codriver.CoDriversRepositoryImpl
import app.eld.UserRole
import app.eld.event.dutyEvents
import app.eld4.EventType
import app.hos.HosDay
import com.ut.eld.data.repository.ModifyStatusRepo
import com.ut.eld.services.GpstabStartupService
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Pref
import com.ut.eld.view.certification.CertifyDatesDialogFragment
import com.ut.eld.view.certification.DateToBeCertified
import com.ut.eld.view.chat.ChatActivityKt
import com.ut.eld.view.chat.core.ChatService
import com.ut.eld.view.chat.core.network.RetrofitModule
import com.ut.eld.view.dutystatus.modify.ModifyDutyStatusActivity
import com.ut.eld.view.dutystatus.modify.ModifyStatusViewModel
import com.ut.eld.view.editRequests.claim.ClaimSuggestionFragment
import com.ut.eld.view.editRequests.claim.ClaimSuggestionViewModel
import com.ut.eld.view.reassign.ReassignDrivingFragment
import com.ut.eld.view.reassign.ReassignDrivingViewModel
import com.ut.eld.view.start.StartActivity
import com.ut.eld.view.start.login.LoginFragment
import com.ut.eld.view.tab.MainActivity
import com.ut.eld.view.tab.profile.co_driver.view.SelectCoDriverActivity
import com.ut.eld.view.tab.profile.view.ProfileFragment
import eld.events.DisplayEvent
import history.EldRepository
import kotlinx.coroutines.job
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reassign.ReassignController

/** The co-driver, certification, suggestion, reassignment, past-status and chat jobs from App and their screens, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class CoDriverChatJobsTest : ServerTest() {

    /**
     * The theme is set before setup so the fragment's views can resolve the app's theme
     * attributes. commitNow makes the fragment's view exist on return. With no fragment the empty
     * activity serves only as a context that can start another screen.
     */
    private fun host(fragment: Fragment? = null): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get().also { a ->
            fragment?.let { a.supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow() }
        }

    /** The activity's views, measured and laid out as a phone screen would. */
    private fun laidOut(activity: Activity): View = activity.window.decorView.apply {
        // RecyclerView creates its row views only during layout, so without this pass find would
        // not reach list rows.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Depth-first and pre-order: the view itself is tested first, then each child subtree in
     * order. It gives null when nothing matches, which lets waitFor keep polling.
     */
    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this else
        (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

    /**
     * Needs both the id and the exact text, so it stays null until the screen shows that text.
     */
    private fun View.text(id: Int, text: String) = find { it.id == id && (it as TextView).text.toString() == text }

    /** The list row that holds the view. */
    private fun View.row(): View = if (parent is androidx.recyclerview.widget.RecyclerView) this else (parent as View).row()

    /**
     * The key follows the DateTime's own zone, which is UTC for the times daysAgo gives.
     */
    private fun key(time: DateTime) = time.toString("yyyy-MM-dd")

    /** A status the server has on the driver's record, as its history hands it out. */
    private fun serverStatus(time: DateTime, type: String): String {
        // The unique id is "S-" plus the epoch millis, so two statuses at different times get
        // distinct ids.
        val e = mutableMapOf("time" to time.toString("yyyy-MM-dd'T'HH:mm:ss.SSS"), "type" to type, "vehicleid" to VEHICLE.toString(),
            "driverId" to DRIVER.toString(), "uniqueid" to "S-${time.millis}", "sequenceid" to "1", "origin" to "Driver")
        // The app sees this status only after it fetches that day from the server.
        server.driver(DRIVER).events.add(e)
        // Tests match this id against a local event's serverId.
        return e.getValue("uniqueid")
    }

    /** Midday in UTC, the same log day in the driver's Eastern home terminal zone. */
    private fun daysAgo(days: Int): DateTime = DateTime.now(DateTimeZone.UTC).minusDays(days).withTime(12, 0, 0, 0)

    /**
     * generateSequence stops at the first null, so this empties the queue; intents read here are
     * gone for later calls.
     */
    private fun startedServices(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }.toList()

    /**
     * The !! needs every started service intent to name its component.
     */
    private fun List<Intent>.chat() = filter { it.component!!.className == ChatService::class.java.name }

    /** Runs the activation gate as EldCalculationsService starts it; gives the services it started. */
    private fun runGate(): List<Intent> {
        // Clears older starts so that single() below sees only the gate's own intent.
        startedServices()
        GpstabStartupService.start(app)
        val gate = Robolectric.buildService(GpstabStartupService::class.java, startedServices().single()).create().startCommand(0, 1)
        // takeIf turns false into null, so waitFor polls until the service has stopped itself.
        waitFor { shadowOf(gate.get()).isStoppedBySelf.takeIf { it } }
        return startedServices()
    }

    @Test
    fun aPickedCoDriverGoesOutWithItsIdAndMakesThePair() {
        server.addDriver(CO_DRIVER, "asmith", "pw", "Anna", "Smith")
        signIn()
        val host = host(ProfileFragment())
        // row() climbs from the co-driver section's title to its list row, where that row's add
        // button sits.
        val title = waitFor { laidOut(host).text(R.id.tv_title, app.getString(R.string.profile_co_driver)) }
        title.row().findViewById<View>(R.id.imb_add)!!.performClick()
        // Robolectric only records the started activity, so the picker is built by hand from the
        // same intent.
        val pick = shadowOf(host).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SelectCoDriverActivity::class.java, pick.intent).setup().get()
        val row = waitFor { laidOut(picker).text(R.id.tv_first_last_name, "Anna Smith") }.row()
        // The row shows the driver code under the name
        assertEquals("D$CO_DRIVER", row.findViewById<TextView>(R.id.tv_sub_title)!!.text.toString())
        row.performClick()
        // The picker's result goes back to the host by hand, because Robolectric does not deliver
        // it itself.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitFor { laidOut(host).find { it.id == R.id.btn_save } }.performClick()

        val today = app.selectedDateUseCase.selectedDateKeyObservable.value
        // ifEmpty turns an empty list into null, so polling goes on until the server lists the
        // pair.
        val mutual = waitFor { io { CoDriversRepositoryImpl().getMutualCoDrivers2(today) }.data?.items?.ifEmpty { null } }
        assertEquals(listOf(NetworkMutualCoDriver(CO_DRIVER, "Anna Smith")), mutual)
    }

    @Test
    fun aMutualCoDriverWithNoNameIsStillListed() {
        // The server's entry for the co-driver has no full name
        val other = serverAnswering("<status><code>Ok</code></status><coDrivers><coDrivers><id>$CO_DRIVER</id></coDrivers></coDrivers>")
        try {
            val today = app.selectedDateUseCase.selectedDateKeyObservable.value
            assertEquals(listOf(CO_DRIVER to null), io { CoDriversRepositoryImpl().getMutualCoDrivers2(today) }.data?.items?.map { it.id to it.fullName })
        } finally {
            other.stop(0)
        }
    }

    @Test
    fun theLoginOffersTheUnsignedDaysToCertify() {
        // With no driver stored the start screen flags the dialog for after the login
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get() as AppCompatActivity
        waitFor { start.supportFragmentManager.findFragmentById(R.id.container) as? LoginFragment }
        signIn()
        val today = DateTimeUtil.homeTimeNow()
        val signed = key(today.minusDays(2))
        // One of the eight days is already signed on the server.
        server.driver(DRIVER).signs[signed] = mapOf("date" to signed)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = waitFor { main.supportFragmentManager.findFragmentByTag(CertifyDatesDialogFragment::class.java.simpleName) }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val listed = (dialog.requireArguments().getSerializable(CertifyDatesDialogFragment.ARG_ITEMS) as List<DateToBeCertified>).map { it.key }
        // Today and the seven days before it give eight keys; dropping the day signed two days ago
        // leaves seven. Both lists are sorted, so only the set of days is checked.
        assertEquals((0..7).map { key(today.minusDays(it)) }.filter { it != signed }.sorted(), listed.sorted())
    }

    @Test
    fun anAcceptedSuggestionRefetchesItsDay() {
        signIn()
        val accepted = daysAgo(2)
        val other = key(daysAgo(3))
        // Two days are suggested, and only the accepted one should leave the server's list.
        server.driver(DRIVER).suggestions.addAll(listOf(key(accepted), other))
        // The carrier's edit on that day, not yet in the app
        serverStatus(accepted.plusHours(1), "DutyOn")
        app.signatureRepository.saveTemplate("iVBORw0KGgo=")

        val fragment = ClaimSuggestionFragment.newInstance(ClaimSuggestionFragment.newBundle(key(accepted)))
        val host = host(fragment)
        // Until the screen's start-up work is over (it loads the template signature before the PDFs)
        val viewModel = ViewModelProvider(fragment)[ClaimSuggestionViewModel::class.java]
        // Polls until no coroutine is left running in the view model's scope, so the click does
        // not race the loading work.
        waitFor { viewModel.viewModelScope.coroutineContext.job.children.none().takeIf { it } }
        host.findViewById<View>(R.id.accept)!!.performClick()

        // The match is on exact millis, so only the server status from an hour past noon counts.
        waitFor { io { app.eldEventsRepository.findByTypes(EventType.DutyOn) }.firstOrNull { it.time.millis == accepted.plusHours(1).millis } }
        assertEquals(setOf(other), server.driver(DRIVER).suggestions)
    }

    @Test
    fun aReassignmentReportsTheDayItChanged() {
        server.addDriver(CO_DRIVER, "asmith", "pw", "Anna", "Smith")
        signIn()
        val day = daysAgo(1)
        val uniqueId = serverStatus(day, "DutyDriving")
        serverStatus(day.plusHours(2), "DutyOn")
        // Fetching the day stores both statuses locally, where the driving one gets its local id.
        io { app.historyRepository.fetchDays(EldRepository.SyncAction.Done, key(day)) }
        val driving = io { app.eldEventsRepository.findByTypes(EventType.DutyDriving) }.single { it.serverId == uniqueId }

        // The displayed span runs from noon to 14:00, 7_200_000 ms or two hours, and ends where
        // the DutyOn begins.
        val event = DisplayEvent(driving.id, VEHICLE, EventType.DutyDriving, day, day.plusHours(2), day, "12:00", "14:00", 7_200_000L,
            "", "", 0.0, 0.0, false, UserRole.ELD)
        val fragment = ReassignDrivingFragment.newInstance(event, NetworkMutualCoDriver(CO_DRIVER, "Anna Smith"))
        val host = host(fragment)
        host.findViewById<View>(R.id.btn_right)!!.performClick()
        val viewModel = ViewModelProvider(fragment)[ReassignDrivingViewModel::class.java]
        // Waits for either final state, so an Error fails the assertion below instead of timing
        // out.
        val state = waitFor {
            viewModel.reassignStateObservable.value?.takeIf { it is ReassignController.ReassignState.Success || it is ReassignController.ReassignState.Error }
        }
        assertEquals(ReassignController.ReassignState.Success, state)
        // The co-driver's one proposal carries the server id of the driving status.
        assertEquals(uniqueId, server.driver(CO_DRIVER).proposed.single()["uniqueid"])
    }

    @Test
    fun anInsertedPastStatusEndsAtItsEndTime() {
        signIn()
        val day = daysAgo(4)
        // The status already in effect that day, from noon on.
        serverStatus(day, "DutyOff")
        ModifyDutyStatusActivity.start(host(), HosDay(key(day)), null, null)
        val screen = Robolectric.buildActivity(ModifyDutyStatusActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val viewModel = ViewModelProvider(screen)[ModifyStatusViewModel::class.java]
        // From 14:00 to 16:30 UTC on that day.
        val (start, end) = day.plusHours(2) to day.plusHours(4).plusMinutes(30)
        viewModel.selectedStartTime = start
        viewModel.selectedEndTime = end
        viewModel.save("Fuel stop", "Pittsburgh, PA")
        assertEquals(ModifyStatusRepo.Result.Success, waitFor { (viewModel.saveLiveData.value as? ModifyStatusViewModel.State.Done)?.result })

        // The status in effect before goes on at the end time
        val statuses = io { app.eldEventsRepository.findInRange(start.millis..end.plusMinutes(1).millis, *dutyEvents) }
        // The inserted DutyOn starts at the chosen start, and the DutyOff in effect before resumes
        // exactly at the chosen end.
        assertEquals(listOf(EventType.DutyOn to start.millis, EventType.DutyOff to end.millis), statuses.sortedBy { it.time.millis }.map { it.type to it.time.millis })
    }

    @Test
    fun aRefusedActivationStartsNoChat() {
        // The phone number on the server's driver info is what login stores in Pref.
        server.driver(DRIVER).info["PhoneNo"] = PHONE
        login()
        assertEquals(PHONE, Pref.getPhoneNo())
        // The server closed the session, so it refuses the activation
        io { RetrofitModule.eldApi.logOff("", "0", "0").execute() }
        assertTrue(runGate().chat().isEmpty())
        // Opening the chat screen after the refusal starts no chat service either.
        Robolectric.buildActivity(ChatActivityKt::class.java).setup()
        idle()
        assertTrue(startedServices().chat().isEmpty())
    }

    @Test
    fun afterActivationTheChatScreenSendsAndShowsMessages() {
        server.addDriver(DISPATCHER, "dispatch", "pw", "Dana", "Dispatch")
        server.driver(DRIVER).info["PhoneNo"] = PHONE
        signIn()
        // One start with startId 1 from the gate's chat intent.
        val chat = Robolectric.buildService(ChatService::class.java, runGate().chat().single()).create().startCommand(0, 1)
        try {
            val screen = chatScreenWith("On my way")
            // Polling runs, so the screen asked for a read on resume: the send comes after it
            startedServices()
            screen.findViewById<View>(R.id.ibtn_send)!!.performClick()
            // Robolectric does not run started services, so the last chat intent is handed to the
            // running service as a second command.
            chat.withIntent(waitFor { startedServices().chat().ifEmpty { null } }.last()).startCommand(0, 2)

            val sent = waitFor { server.messages().firstOrNull() }
            // The recipient goes out as the dispatcher's id in text form.
            assertEquals("On my way" to DISPATCHER.toString(), sent["text"] to sent["recipientid"])
            // Listed on the screen once the server has it
            waitFor { screen.getAdapter()?.currentList?.firstOrNull { it.message.text == "On my way" && !it.message.needsSync } }
        } finally {
            chat.destroy()
        }
    }

    @Test
    fun afterTheFirstStartAMessageGoesOutWithNoFurtherCommand() {
        server.addDriver(DISPATCHER, "dispatch", "pw", "Dana", "Dispatch")
        server.driver(DRIVER).info["PhoneNo"] = PHONE
        // Short chat waits make the polling passes come quickly, so the send is picked up without
        // a second start command.
        server.chatWaitMillis = 200
        signIn()
        // One start command, with no chat info stored yet: the service fetches it and keeps polling
        val chat = Robolectric.buildService(ChatService::class.java, runGate().chat().single()).create().startCommand(0, 1)
        try {
            val screen = chatScreenWith("On my way")
            screen.findViewById<View>(R.id.ibtn_send)!!.performClick()
            assertEquals("On my way", waitFor { server.messages().firstOrNull() }["text"])
        } finally {
            // Back to long polls, so that no pass is still starting when the service goes
            server.chatWaitMillis = 20_000
            // Gives a running poll time to finish before the service is destroyed.
            Thread.sleep(1000)
            chat.destroy()
        }
    }

    @Test
    fun aContactsReplyWithNoStatusIsRead() {
        // The reply has no status element, only self and an empty item list.
        val other = serverAnswering("<self><name>John Doe</name><id>$DRIVER</id></self><items></items>")
        try {
            val reply = io { RetrofitModule.chatApiClient.getContacts("").execute().body() }
            assertEquals("John Doe", reply?.self?.name)
        } finally {
            other.stop(0)
        }
    }

    /** Waits for the stored chat info, opens the chat screen and types the text. */
    private fun chatScreenWith(text: String): ChatActivityKt {
        // The chat screen needs the chat info that the service stored for this phone number.
        waitFor { io { app.database.chatInfoDao().loadForPhoneNo(Pref.getPhoneNo()) } }
        val screen = Robolectric.buildActivity(ChatActivityKt::class.java).setup().get()
        waitFor { screen.getAdapter()?.chatInfo }
        screen.findViewById<EditText>(R.id.edt_input)!!.setText(text)
        return screen
    }

    companion object {
        /**
         * Ids for the extra drivers that tests add to the server next to DRIVER.
         */
        const val CO_DRIVER = 8L
        const val DISPATCHER = 9L
        const val PHONE = "+1 (412) 555-0147"
    }
}
