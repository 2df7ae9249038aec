/*
 * Stores the message in the private "messages" preferences under "last_error".
 */
package app.xml

import android.content.Context

/**
 * Keeps the last error message of a background job, so it outlives the job.
 */
object MessageHelper {
    private const val PREFS_NAME = "messages"
    private const val KEY_LAST_ERROR = "last_error"

    @JvmStatic
    fun setLastError(context: Context, error: String) {
        // Each call replaces the previous message; apply returns before the write reaches disk.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LAST_ERROR, error).apply()
    }
}
