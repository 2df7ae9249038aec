/*
 * Hosts the inspection flow: start launches this activity from any Context with an intent carrying
 * no extras, and onInit loads InspectionModuleFragment through loadFragment with the activity's
 * supportFragmentManager.
 */
package com.ut.eld.view.inspection

import android.content.Context
import android.content.Intent
import app.binding.ActivityContentFrameBinding
import com.ut.eld.loadFragment
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.inspection.module.InspectionModuleFragment

class InspectionActivity : AbsEldActivity<ActivityContentFrameBinding>(ActivityContentFrameBinding::inflate) {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, InspectionActivity::class.java))
        }
    }

    override fun onInit() {
        loadFragment(supportFragmentManager, InspectionModuleFragment.newInstance(), false)
    }
}
