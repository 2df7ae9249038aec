/*
 * Finds every generated Binding class under the two binding packages on the test classpath, then
 * calls each one's static inflate with a themed inflater. Failures are collected rather than
 * thrown, so one run lists every failing binding, each with its exception and that exception's
 * deepest cause.
 */
package app.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.ut.eld.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every view binding of app.binding and app.app.binding inflates its layout with the app's theme. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesWithAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Each classpath entry is joined with the package path, and only entries where that path
        // is a directory are scanned, so packages inside jars are not listed. Class names
        // containing $ are nested classes and are skipped.
        val names = listOf("app/binding", "app/app/binding").flatMap { pkg ->
            System.getProperty("java.class.path").split(File.pathSeparator).map { File(it, pkg) }
                .filter { it.isDirectory }.flatMap { dir ->
                    dir.list()!!.filter { it.endsWith("Binding.class") && '$' !in it }
                        .map { pkg.replace('/', '.') + "." + it.removeSuffix(".class") }
                }
        }
        // Guards against a scan that finds nothing, which would let the empty failure list pass on
        // its own.
        assertTrue("no binding classes found", names.size > 100)
        val failures = names.mapNotNull { name ->
            val cls = Class.forName(name)
            try {
                // inflate(inflater), else inflate(inflater, parent) for merge roots, else (inflater, parent, false)
                val m = cls.methods.filter { it.name == "inflate" }.minByOrNull { it.parameterCount } ?: return@mapNotNull null
                m.invoke(null, *arrayOf<Any?>(inflater, FrameLayout(context), false).copyOf(m.parameterCount))
                null
            } catch (e: InvocationTargetException) {
                var c: Throwable = e.targetException
                // Walks the cause chain to its root. The identity check stops the loop when a
                // throwable names itself as its cause.
                while (c.cause != null && c.cause !== c) c = c.cause!!
                "$name: ${e.targetException}  <- $c"
            }
        }
        assertTrue("${failures.size}/${names.size} bindings fail:\n" + failures.joinToString("\n"), failures.isEmpty())
    }
}
