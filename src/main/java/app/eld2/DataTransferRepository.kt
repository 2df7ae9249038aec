/*
 * Persists two transfer stamps in shared preferences: when the current run of failures began and
 * when the daily check last ran, with -1 meaning unset.
 */
package app.eld2

import com.ut.eld.view.Loggable
import eld.state.SharedPreferencesStore
import org.joda.time.DateTime

class DataTransferRepository(
    private val pref: SharedPreferencesStore
) : Loggable {

    fun getCreatedStamp(): Long =
        pref.getLong(KEY_DATA_TRANSFER_CREATED_STAMP)

    fun getLastCheckStamp(): Long =
        pref.getLong(KEY_DATA_TRANSFER_LAST_CHECK_STAMP)

    /**
     * Writes both keys when clearing with -1 or when no failure start is stored; otherwise the
     * stored start is kept. Example: failures at T1 then T2 leave T1, so the three-day window
     * counts from T1.
     */
    fun updateTimeStamps(time: Long) =
        if (time == -1L || getCreatedStamp() == -1L) {
            logToFile(
                "DataTransferRepositoryImpl update timeStamps: ${
                    if (time != -1L) {
                        DateTime(time)
                    } else {
                        -1
                    }
                }")
            pref.putLong(KEY_DATA_TRANSFER_CREATED_STAMP, time)
            pref.putLong(KEY_DATA_TRANSFER_LAST_CHECK_STAMP, time)
        } else {
            log("Created time already set")
        }

    fun updateLastCheckStamp(time: Long) =
        pref.putLong(KEY_DATA_TRANSFER_LAST_CHECK_STAMP, time)

    companion object {
        private const val KEY_DATA_TRANSFER_CREATED_STAMP = "KEY_DATA_TRANSFER_CREATED_STAMP"
        private const val KEY_DATA_TRANSFER_LAST_CHECK_STAMP = "KEY_DATA_TRANSFER_LAST_CHECK_STAMP"
    }
}
