/*
 * Hosts one burger-menu screen, chosen by an enum passed in the launch intent. start() stores the
 * item as a serializable extra, and onInit reads it back, maps it to a fragment and loads it only
 * when the back stack is empty. Back finishes the activity once a single entry remains, rather
 * than popping it.
 */
package com.ut.eld.view.burger

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.binding.ActivityContentFrameBinding
import com.ut.eld.AbsBindingActivity
import com.ut.eld.loadFragment
import com.ut.eld.view.burger.driver.DriverProfileFragment
import com.ut.eld.view.inspection.module.InspectionModuleFragment

class BurgerMenuActivity : AbsBindingActivity<ActivityContentFrameBinding>(ActivityContentFrameBinding::inflate) {

    enum class BurgerMenuItem {
        Profile, InspectionModule
    }

    companion object {
        private const val ARG_ITEM = "arg-item"

        fun start(context : Context, item : BurgerMenuItem) = context.startActivity(
            Intent(context, BurgerMenuActivity::class.java).apply {
                putExtra(ARG_ITEM, item)
            }
        )
    }

    private fun getFragment(item : BurgerMenuItem) = when( item ) {

        BurgerMenuItem.Profile -> DriverProfileFragment.newInstance()

        BurgerMenuItem.InspectionModule -> InspectionModuleFragment.newInstance()

        else -> Fragment()
    }

    override fun onBackPressed() {
        // With one entry left, popping it would leave an empty frame, so the activity closes
        // instead.
        if( supportFragmentManager.backStackEntryCount == 1 ) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onInit() {
        // The extra must be present, as start() sets it; a null or non-enum value makes the cast
        // below throw.
        val item = intent?.getSerializableExtra(ARG_ITEM)

        val f = getFragment(item as BurgerMenuItem)

        // A recreated activity already has its fragments restored, so the fragment is added only
        // on a first start.
        if( supportFragmentManager.backStackEntryCount == 0 )
            loadFragment(supportFragmentManager, f, true)
    }
}
