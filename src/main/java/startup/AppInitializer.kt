/*
 * Single start-up entry point that hands the context to FilesManager before other code uses it.
 */
package startup

import android.content.Context
import app.storage.FilesManager

/**
 * Start-up set-up that must run once, early in Application.onCreate, before anything reads the
 * app's file directories.
 */
object AppInitializer {

    fun init(context: Context) {
        FilesManager.init(context)
    }
}
