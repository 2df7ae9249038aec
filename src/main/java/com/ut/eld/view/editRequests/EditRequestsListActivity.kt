/*
 * Hosts EditRequestsListFragment as its only screen, loaded in onInit without a back-stack entry,
 * so the list is the activity's base content; start launches it from any Context.
 */
package com.ut.eld.view.editRequests

import android.content.Context
import android.content.Intent
import app.binding.ActivityEditRequestsListBinding
import com.ut.eld.loadFragment
import com.ut.eld.view.AbsEldActivity

class EditRequestsListActivity :
    AbsEldActivity<ActivityEditRequestsListBinding>(ActivityEditRequestsListBinding::inflate) {

    override fun onInit() {
        loadFragment(EditRequestsListFragment::class, addToBackStack = false)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EditRequestsListActivity::class.java))
        }
    }
}
