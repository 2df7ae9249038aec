/*
 * Reads this app's process exit records from ActivityManager on Android R and later, and keeps
 * only those newer than a timestamp saved in the default shared preferences. The first exitReasons
 * call that finds new records logs them and writes crash and user-requested exits to the log file.
 * It then saves the newest timestamp as the new mark and fills the in-memory list. Once that list
 * holds entries, later calls return it without querying again. Below Android R the list stays
 * empty.
 */
package com.ut.eld

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import com.ut.eld.ProcessExitReasonProvider.ExitInfo
import androidx.preference.PreferenceManager
import com.ut.eld.view.Loggable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ProcessExitReasonProviderImpl(private val context: Context) : ProcessExitReasonProvider, Loggable {

    private val _reasons = arrayListOf<ExitInfo>()
    override val reasons: List<ExitInfo>
        get() = _reasons

    /**
     * as? gives null if the service is not an ActivityManager, and the query below then yields an
     * empty list.
     */
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    private val cache = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Read from the preferences on each access. It is 0 when nothing was stored, so on the first
     * run every record counts as new.
     */
    private val lastProcessedTimeStamp: Long
        get() = cache.getLong(ARG_LAST_PROCESSED, 0)

    override val exitReasons: List<ExitInfo>
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return reasons
            }
            if (reasons.isNotEmpty()) {
                return reasons
            }
            // A pid of 0 and a maxNum of 0 ask for all recorded exits of this package, with no
            // process filter and no cap.
            val list = activityManager?.getHistoricalProcessExitReasons(context.packageName, 0, 0)
                .orEmpty()
            val result = arrayListOf<ApplicationExitInfo>()
            list.forEach { exitInfo ->
                if (exitInfo.timestamp > lastProcessedTimeStamp) {
                    result.add(exitInfo)
                }
            }
            log("[EXIT_REASON]: real size ${list.size}")
            if (result.isNotEmpty()) {
                result.forEach { it ->
                    log(
                        "[EXIT_REASON]: ${it.reason} ... ${it.description} at " +
                                DateTime(it.timestamp, DateTimeZone.UTC)
                    )
                    when (it.reason) {
                        ApplicationExitInfo.REASON_USER_REQUESTED -> {
                            logToFile("[APP_EXIT]: REASON_USER_REQUESTED")
                        }
                        ApplicationExitInfo.REASON_CRASH -> {
                            logToFile("[APP_EXIT]: REASON_CRASH!")
                        }
                        else -> {}
                    }
                }
                // The system lists records from most recent to least recent, so result[0] is the
                // newest. With stored mark 600 and records at 900 and 700, both are kept and the
                // mark becomes 900.
                cache.edit().putLong(ARG_LAST_PROCESSED, result[0].timestamp).apply()
            } else {
                log("[EXIT_REASON]: no exit reasons")
            }
            // When nothing is new this adds nothing, so the next call queries again. A null
            // description becomes an empty string.
            _reasons.addAll(result.map {
                ExitInfo(
                    it.reason, it.description ?: "",
                    DateTime(it.timestamp, DateTimeZone.UTC)
                )
            })
            return reasons
        }

    companion object {
        private const val ARG_LAST_PROCESSED = "arg-last-processed"
    }
}
