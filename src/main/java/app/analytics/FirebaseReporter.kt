/*
 * Implements the reporting contract on Firebase: events go to Analytics as bundles built from the
 * key-value pairs, while messages and throwables go to Crashlytics, both instances obtained lazily
 * on first use.
 */
package app.analytics

import android.content.Context

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseReporter(private val context: Context) : AnalyticsLogger {
    private val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }
    private val crashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }

    override fun logEvent(key: String, vararg params: Pair<String, Any>) {
        analytics.logEvent(key, bundleOf(*params))
    }

    override fun logMessage(message: String) {
        crashlytics.log(message)
    }

    override fun logException(vararg params: Pair<String, Any>) {
        // Exception parameters are sent as an ordinary Analytics event under the fixed name
        // EXCEPTION, not through Crashlytics.
        logEvent("EXCEPTION", *params)
    }

    override fun recordException(ex: Throwable?) {
        if (ex != null) crashlytics.recordException(ex)
    }
}
