/*
 * Base view model that gives subclasses the application cast to App and the shared EldDatabase.
 */
package com.ut.eld.shared

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ut.eld.App
import com.ut.eld.view.chat.core.room.EldDatabase

open class EldViewModel(app: Application) : AndroidViewModel(app) {
    val app: App = app as App
    protected val database: EldDatabase = EldDatabase.instance(app)
}
