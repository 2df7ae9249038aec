/*
 * Computes the app's current UTC time from a server-provided timestamp anchored to
 * SystemClock.elapsedRealtime, so changes to the device wall clock do not move it.
 * setExternalUtcString parses a server time and accepts it only if it lies within ten minutes of
 * the current computed time. It then stores that time together with the elapsed-realtime moment it
 * arrived. utcNow adds the time elapsed since that moment, and getState compares the result with
 * the device clock to flag drift. Shared preferences keep the reference pair and the home-terminal
 * zone across process restarts. A stored anchor that is ahead of the current elapsedRealtime is
 * rejected as coming from an earlier boot.
 */
package app.time

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import androidx.core.content.edit
import app.time.TimeSource.TimeState
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.Loggable
import com.ut.eld.view.settings.DebugSettingsUseCase
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.DateTimeZone.UTC
import org.joda.time.format.DateTimeFormat

class TimeSourceImpl(
    context: Context,
    private val debugSettings: DebugSettingsUseCase,
) : TimeSource, Loggable {

    /**
     * Lazy, so the preferences file is opened on first use rather than at construction.
     */
    private val prefs by lazy { context.getSharedPreferences(KEY_PREFS_FILE_NAME, Context.MODE_PRIVATE) }

    /**
     * Both values are read from preferences on every access, so writes made by
     * setExternalUtcMillis or reset are seen at once; 0 means nothing is stored.
     */
    private val externalTimestamp: Long
        get() = prefs.getLong(KEY_PREF_EXTERNAL_TIMESTAMP, 0)
    private val lastTimeFetched: Long
        get() = prefs.getLong(KEY_PREF_LAST_TIME_FETCHED, 0)

    // Check that we have a reference value (externalTimestamp) to rely on
    // and we know when this value was received (lastTimeFetched) since the current boot
    private fun canRelyOnExternal(): Boolean =
        lastTimeFetched != 0L && externalTimestamp > 0 && lastTimeFetched <= elapsedRealtime

    /**
     * In getState, a drift of ten minutes or more between the device clock and the computed time
     * counts as a malfunction.
     */
    private val maxDriftMs = TimeUnit.MINUTES.toMillis(10)
    private val elapsedRealtime: Long get() = SystemClock.elapsedRealtime()

    /**
     * Fixed to the US locale so that abbreviated English day and month names parse the same under
     * any device locale.
     */
    private val timeFormatter = DateTimeFormat
        .forPattern("E, dd MMM yyyy HH:mm:ss z")
        .withLocale(Locale.US)

    // Estimates the current external time from the reference timestamp and the time elapsed since it was fetched
    private fun estimateExternalMillis() = externalTimestamp + (elapsedRealtime - lastTimeFetched)
    /**
     * Home-terminal local time derived from the computed UTC, not from the device clock.
     */
    val homeTerminalNow: DateTime get() = utcNow.withZone(homeTerminalTimeZone)

    /**
     * Message of the last failure in setExternalUtcString, shown by getDiagnostics; it stays empty
     * until a failure occurs.
     */
    private var lastError: String = ""

    override val homeTerminalDateKey get() = homeTerminalNow.toString("yyyy-MM-dd")

    override val utcNow: DateTime
        get() {
            // The external estimate is used only when a reference exists and time validation is
            // on; otherwise the device clock is used. Example: a reference of 1_000_000 fetched at
            // elapsed 5_000, with elapsed now 65_000, gives 1_060_000 ms.
            val nowUtc = if (canRelyOnExternal() && debugSettings.isTimeValidationEnabled()) {
                estimateExternalMillis()
            } else {
                DateTime.now(UTC).millis
            }
            // Milliseconds are zeroed, so every value this property returns falls on a whole
            // second.
            return DateTime(nowUtc, UTC).noMillisOfSecond()
        }

    override fun isSameDay(timeUtcMs: Long): Boolean {
        val timeZone = homeTerminalTimeZone
        // Both sides are formatted as yyyy-MM-dd in the home-terminal zone, so "same day" means
        // the same local calendar date, not a gap of under 24 hours.
        val left = DateTime(timeUtcMs, timeZone).toString("yyyy-MM-dd")
        val right = utcNow.withZone(timeZone).toString("yyyy-MM-dd")
        return left == right
    }

    override fun setExternalUtcMillis(externalUtcMs: Long) {
        // commit = true writes synchronously, so the timestamp and its elapsed-realtime anchor are
        // stored together before the method returns.
        prefs.edit(commit = true) {
            putLong(KEY_PREF_EXTERNAL_TIMESTAMP, externalUtcMs)
            putLong(KEY_PREF_LAST_TIME_FETCHED, elapsedRealtime)
            log("setExternalUtcMillis -> done")
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun setTimeZone(zoneName: String) {
        prefs.edit(commit = true) { putString(KEY_PREF_TIME_ZONE, zoneName) }
    }

    override val homeTerminalTimeZone: DateTimeZone
        get() {
            val timeZoneId = prefs.getString(KEY_PREF_TIME_ZONE, "") ?: ""
            // An unset or empty preference falls back to the device's default zone; an unknown id
            // makes DateTimeZone.forID throw.
            val id = timeZoneId.ifEmpty { DateTimeZone.getDefault().id }
            return DateTimeZone.forID(id)
        }

    override fun setExternalUtcString(externalUtcString: String) {
        log("setExternalUtcString: -----")
        DateTimeUtil.ensureZoneIsUtc()

        // Empty input leaves the stored reference unchanged.
        if (externalUtcString.isEmpty()) {
            log("setExternalUtcString: skip empty string")
            return
        }

        // The fixed pattern is tried first. If it throws, recoverCatching falls back to ISO
        // parsing through DateTime.parse, converted to UTC. If both throw, onFailure records the
        // message.
        runCatching {
            timeFormatter.parseDateTime(externalUtcString)
        }
            .recoverCatching { failure ->
                log("setExternalUtcString: default parser failure. Probably because of locale ${Locale.getDefault()}. Use US locale.")
                DateTime.parse(externalUtcString).withZone(UTC)
            }
            .onSuccess { externalTime ->
                externalTime?.let {
                    log("setExternalUtcString: parsed -> $externalTime")
                    val now = DateTime(utcNow, UTC)
                    log("setExternalUtcString: now -> $now")
                    // The diff is external time minus computed now, which may itself already be an
                    // external estimate. For example, external 10:05:00 against computed 10:00:00
                    // gives 300_000 ms, which is under the limit, so it is stored. A diff of ten
                    // minutes or more is only logged, and the previous reference is kept.
                    val diff = externalTime.millis - utcNow.millis
                    log("setExternalUtcString: diff $diff")
                    if (diff.absoluteValue < TimeUnit.MINUTES.toMillis(10)) {
                        setExternalUtcMillis(externalTime.millis)
                    } else {
                        val r = "setExternalUtcString: EXTERNAL DIFF is too big: $diff"
                        logToFile(r)

                        val deviceTime = DateTime.now(UTC)
                        logToFile("setExternalUtcString: DEVICE TIME $deviceTime")

                        logToFile("setExternalUtcString: CALCULATED TIME $utcNow")
                    }
                } ?: log("setExternalUtcString: result is null")
            }
            .onFailure { failure ->
                lastError = failure.message.orEmpty()
                logToFile("setExternalUtcString: global failure!! $lastError")
            }
    }

    override fun getState(): TimeState {
        log("state: ----- ")
        log("state: canRelyOnExternalSource ${canRelyOnExternal()}")
        log("state: isTimeValidationEnabled ${debugSettings.isTimeValidationEnabled()}")
        // Logs the device zone, the home-terminal zone and both clocks whenever no usable
        // reference exists.
        if (canRelyOnExternal().not()) {
            logToFile(
                "[TIME]: unreliable. Device Time Zone ${DateTimeZone.getDefault().id}" +
                        "... Home Terminal Time Zone ${homeTerminalTimeZone}" +
                        ", Device UTC ${DateTime.now(UTC)}" +
                        ", Calculated UTC ${utcNow}"
            )
        }
        val isDiagnosticEnabled = debugSettings.isTimeValidationEnabled()
        // With validation off, the state is always Reliable with zero diffs and no malfunction,
        // whatever the clocks say.
        val state = if (isDiagnosticEnabled.not()) {
            TimeState.Reliable(
                utcNow = utcNow,
                diffPositive = 0,
                diffReal = 0,
                isMalfunction = false
            )
        } else if (canRelyOnExternal()) {
            val deviceTime = DateTime.now(UTC).millis
            val calculatedTime = utcNow.millis
            // A positive value means the device clock is ahead of the computed time. A malfunction
            // is flagged when the absolute diff reaches ten minutes, or when the device is ahead
            // by at least one minute. For example, a device 90 s ahead gives 90_000 and is
            // flagged, while a device 90 s behind gives -90_000 and is not.
            val deviceCalculatedDiff = deviceTime - calculatedTime
            val diff = deviceCalculatedDiff.absoluteValue

            val reasonableTimeFlaw = deviceCalculatedDiff > 0 && deviceCalculatedDiff >= 60_000
            val isMalfunction = diff >= maxDriftMs || reasonableTimeFlaw

            TimeState.Reliable(
                utcNow = utcNow,
                diffPositive = diff,
                diffReal = deviceCalculatedDiff,
                isMalfunction = isMalfunction
            )
        } else {
            // Validation is on but there is no usable reference.
            TimeState.UnavailableState
        }
        log("state: $state")
        return state
    }

    override fun getDiagnostics(): StringBuilder {
        val timeFromLastSync = "Last sync with remote ago ${elapsedRealtime - lastTimeFetched} ms"
        val androidTime = "Android Device's time ${DateTime.now(UTC)}"
        val computedTime = "Computed ${utcNow}"
        val homeTerminalTime = "Home Terminal ${homeTerminalNow}"
        val error = "Failure? -> $lastError"
        val currentTZ = "TimeZone -> ${prefs.getString(KEY_PREF_TIME_ZONE, "")}"

        logToFile("[APP_TIME]: $timeFromLastSync")
        logToFile("[APP_TIME]: $androidTime")
        logToFile("[APP_TIME]: $computedTime")
        logToFile("[APP_TIME]: $error")
        logToFile("[APP_TIME]: $currentTZ")
        logToFile("[APP_TIME]: $homeTerminalTime")
        // The returned text repeats the logged lines in a different order and holds lastError
        // without the "Failure?" label.
        return StringBuilder()
            .append(timeFromLastSync).append("\n")
            .append(androidTime).append("\n")
            .append(computedTime).append("\n")
            .append(lastError).append("\n")
            .append(currentTZ).append("\n")
            .append(homeTerminalTime)
    }

    override fun reset() {
        // Without commit = true this edit is applied asynchronously. Zeroing both values makes
        // canRelyOnExternal false until the next setExternalUtcMillis.
        prefs.edit {
            putLong(KEY_PREF_EXTERNAL_TIMESTAMP, 0)
            putLong(KEY_PREF_LAST_TIME_FETCHED, 0)
        }
        log("setExternalUtcString: reset")
    }

    /**
     * Negating Long.MIN_VALUE overflows, so that value stays negative.
     */
    private val Long.absoluteValue: Long get() = if (this < 0) this * -1 else this

    companion object {
        const val KEY_PREFS_FILE_NAME = "time-prefs"
        const val KEY_PREF_EXTERNAL_TIMESTAMP = "external-timestamp"
        const val KEY_PREF_LAST_TIME_FETCHED = "last-time-fetched"
        const val KEY_PREF_TIME_ZONE = "timezone"
    }
}
