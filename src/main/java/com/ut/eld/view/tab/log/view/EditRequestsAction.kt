package com.ut.eld.view.tab.log.view

import android.content.Context
import com.ut.eld.view.editRequests.EditRequestsListActivity

/**
 * Opens the edit requests list; run through doWithNetwork, so it only starts while online.
 */
class EditRequestsAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        EditRequestsListActivity.start(context)
    }
}
