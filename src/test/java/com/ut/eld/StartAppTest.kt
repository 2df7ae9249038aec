/*
 * Launches the app as the system would, from the manifest's launcher intent, and checks which
 * screen comes first with and without a stored session. launch resolves the launcher component,
 * asserts it is StartActivity and builds it with Robolectric. One test also writes the login
 * screen's view tree, as built by tree, to a text file. The other test first stores a driver, a
 * vehicle and a server time, and then expects MainActivity to be started.
 */
package com.ut.eld

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ut.eld.view.start.StartActivity
import com.ut.eld.view.start.login.LoginFragment
import com.ut.eld.view.tab.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The README's start command: App.onCreate (Robolectric starts it from the manifest), then the
 * manifest's launcher activity, with the app pointed at the replacement server. The first screen's
 * view tree is written to target/first-screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest : ServerTest() {

    private fun launch(): Activity {
        // The !! fails the test if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(StartActivity::class.java.name, intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun withNoDriverStoredTheAppOpensLogin() {
        val activity = launch() as FragmentActivity
        // StartActivity adds its first fragment after setup, so the container is polled until it
        // has one.
        val screen = waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) }
        assertTrue(screen is LoginFragment)
        // Runs pending posts so the dump shows the settled screen.
        idle()
        val out = File("target/first-screen.txt")
        out.parentFile?.mkdirs()
        out.writeText("${activity.javaClass.name} / ${screen.javaClass.name} (server ${server.url()})\n" +
                tree(activity.window.decorView, ""))
    }

    @Test
    fun withStoredSessionAndVehicleTheAppOpensMain() {
        // The same state that signIn leaves, stored directly without logging in.
        app.sessionDataUseCase.setDriverId(DRIVER)
        app.sessionDataUseCase.setVehicleId(VEHICLE)
        app.timeUseCase.setExternalUtcMillis(System.currentTimeMillis())
        val activity = launch()
        // The start screen hands on to the next activity, which the shadow records; waitFor
        // returns that intent.
        val next: Intent = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    private fun tree(v: View, indent: String): String {
        // Gone views and their whole subtrees are left out; invisible views stay but are marked.
        if (v.visibility == View.GONE) return ""
        // Only positive ids are looked up, since NO_ID is -1; ids without a resource entry name
        // give an empty string.
        val id = if (v.id > 0) runCatching { "#" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        // An empty text falls back to the hint, so empty input fields still show their label.
        val text = (v as? TextView)?.let { " \"${it.text.ifEmpty { it.hint ?: "" }}\"" } ?: ""
        val line = "$indent${v.javaClass.simpleName}$id$text${if (v.visibility == View.INVISIBLE) " (invisible)" else ""}\n"
        // Each level adds two spaces of indent.
        val children = (v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { tree(g.getChildAt(it), "$indent  ") } } ?: ""
        return line + children
    }
}
