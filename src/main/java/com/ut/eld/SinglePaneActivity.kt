/*
 * Hosts one screen at a time in a single container, chosen by a navigation key that the
 * companion's starters put into the launching intent. The starters write ARG_NAV_DIR and, for most
 * screens, an argument bundle under ARG_BUNDLE. onInit reads these back, loads four keys itself by
 * class, and passes every other key to getFragment, which also adjusts the toolbar. Back presses
 * are swallowed while the time verification screen reports an unreliable time source.
 */
package com.ut.eld

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.ActivitySinglePaneBinding
import app.eld4.EventType
import app.hos.HosDay
import com.ut.eld.api.model.dvir.Dvir
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.dialog.diagnostics.SollariaDiagnosticsFragment
import com.ut.eld.view.dutystatus.create.ChangeStatusFragment
import com.ut.eld.view.editRequests.claim.ClaimDrivingEventFragment
import com.ut.eld.view.editRequests.claim.ClaimSuggestionFragment
import com.ut.eld.view.settings.CreateDeviceRecordsFragment
import com.ut.eld.view.settings.CreateRalvoLinFragment
import com.ut.eld.view.start.time.VerifyTimeFragment
import com.ut.eld.view.start.time.VerifyTimeHolder
import com.ut.eld.view.tab.dvir.crud.create.CreateDvirFragment
import com.ut.eld.view.tab.dvir.crud.update.UpdateDvirFragment
import com.ut.eld.view.tab.log.list.EventListFragment

class SinglePaneActivity : AbsEldActivity<ActivitySinglePaneBinding>(ActivitySinglePaneBinding::inflate), VerifyTimeHolder {

    /**
     * Builds the fragment for keys that onInit does not handle and sets the toolbar to match as a
     * side effect. An unknown or null key, or a claim key that arrives without a bundle, yields
     * null and leaves the container empty. The title argument is used only for
     * CLAIM_DRIVING_EVENT.
     */
    private fun getFragment(dir: String?, args: Bundle?, title: String): Fragment? {
        return when (dir) {
            CREATE_UNIDENTIFIED_DEVICE_RECORD -> CreateDeviceRecordsFragment()
            CREATE_UNIDENTIFIED_DRIVING -> CreateRalvoLinFragment()
            CLAIM_SUGGESTION -> {
                binding.toolbar.title = getString(R.string.log_edit_request)
                if (args != null) ClaimSuggestionFragment.newInstance(args) else null
            }
            VERIFY_TIME -> {
                // The toolbar is hidden here, so its navigation button is gone and leaving this
                // screen goes through onBackPressed.
                binding.toolbar.visibility = View.GONE
                VerifyTimeFragment.newInstance()
            }
            SOLLARIA_DIAGNOSTICS -> {
                binding.toolbar.setTitle(R.string.sollaria_diagnostic)
                SollariaDiagnosticsFragment.newInstance()
            }
            CLAIM_DRIVING_EVENT -> {
                binding.toolbar.title = title
                if (args != null) ClaimDrivingEventFragment.newInstance(args) else null
            }
            else -> null
        }
    }

    /**
     * Swallows back while the container holds a VerifyTimeFragment whose time source is not
     * reliable. Any other fragment, or a reliable source, falls through to the dispatcher.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.container) as? VerifyTimeFragment)?.let {
            if (!it.isTimeSourceReliable()) return
        }
        // Routes through the dispatcher so that registered back callbacks get a chance before the
        // activity's default handling.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onInit() {
        // The navigation button goes straight to the dispatcher, so it does not pass through the
        // verify-time check in onBackPressed.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        val dir = intent.getStringExtra(ARG_NAV_DIR)
        val args = intent.getBundleExtra(ARG_BUNDLE)
        // A missing title becomes empty, which only matters for CLAIM_DRIVING_EVENT.
        val title = intent.getStringExtra(ARG_TITLE) ?: ""
        // These keys load by class, so the fragment is created through its no-arg constructor and
        // gets args as its arguments. Each branch returns, so getFragment is not consulted.
        when (dir) {
            SEE_ALL -> {
                binding.toolbar.visibility = View.GONE
                // Screens opened by onInit are never added to the back stack, so back leaves the
                // activity instead of emptying the container.
                loadFragment(EventListFragment::class, args, addToBackStack = false)
                return
            }
            CHANGE_STATUS -> {
                // The save text is made visible only for this screen, and the save property
                // exposes it.
                binding.saveText.visibility = View.VISIBLE
                binding.toolbar.title = getString(R.string.change_duty_status)
                loadFragment(ChangeStatusFragment::class, args, addToBackStack = false)
                return
            }
            UPDATE_DVIR -> {
                binding.toolbar.title = getString(R.string.head_update_dvir)
                loadFragment(UpdateDvirFragment::class, args, addToBackStack = false)
                return
            }
            CREATE_DVIR -> {
                binding.toolbar.title = getString(R.string.head_create_new_dvir)
                // No bundle is passed, so the create screen starts with null arguments.
                loadFragment(CreateDvirFragment::class, addToBackStack = false)
                return
            }
        }
        // Also reached for a null key, in which case nothing is loaded.
        getFragment(dir, args, title)?.let { loadFragment(it, addToBackStack = false) }
    }

    /**
     * Reuses onBackPressed, so the reliability check runs again and the screen closes only if the
     * fragment now reports a reliable time source.
     */
    override fun onTimeIsOkay() = onBackPressed()

    /**
     * Exposes the toolbar's save text view to outside callers. It is visible only after
     * CHANGE_STATUS.
     */
    val save: TextView get() = binding.saveText

    companion object {

        /**
         * Navigation keys written under ARG_NAV_DIR. Each one maps to a single branch of onInit or
         * getFragment.
         */
        private const val CREATE_UNIDENTIFIED_DRIVING = "CREATE_UNIDENTIFIED_DRIVING"
        private const val CREATE_UNIDENTIFIED_DEVICE_RECORD = "CREATE_UNIDENTIFIED_DEVICE_RECORD"
        private const val CLAIM_SUGGESTION = "CLAIM_SUGGESTION"
        private const val CLAIM_DRIVING_EVENT = "CLAIM_DRIVING_EVENT"
        private const val VERIFY_TIME = "VERIFY_TIME"
        private const val SOLLARIA_DIAGNOSTICS = "SOLLARIA_DIAGNOSTICS"
        private const val CHANGE_STATUS = "CHANGE_STATUS"
        private const val UPDATE_DVIR = "UPDATE_DVIR"
        private const val CREATE_DVIR = "CREATE_DVIR"

        private const val SEE_ALL = "SEE_ALL"
        /**
         * Intent extra keys. ARG_BUNDLE carries the fragment arguments and ARG_NAV_DIR selects the
         * screen.
         */
        private const val ARG_TITLE = "arg_title"

        private const val ARG_BUNDLE = "ARG_BUNDLE"
        private const val ARG_NAV_DIR = "ARG_NAV_DIR"

        /**
         * Returns the intent instead of starting it, leaving the launch to the caller. No bundle
         * is attached.
         */
        fun getSollariaDiagnosticsIntent(activity: Activity): Intent {
            val intent = Intent(activity, SinglePaneActivity::class.java)
            intent.putExtra(ARG_NAV_DIR, SOLLARIA_DIAGNOSTICS)
            return intent
        }


        fun startCreateUnidentifiedDeviceRecord(context: Context) {
            val intent = Intent(context, SinglePaneActivity::class.java)
            intent.putExtra(ARG_NAV_DIR, CREATE_UNIDENTIFIED_DEVICE_RECORD)
            intent.putExtra(ARG_BUNDLE, bundleOf())
            context.startActivity(intent)
        }

        fun startCreateRalvoLin(context: Context) {
            val intent = Intent(context, SinglePaneActivity::class.java)
            intent.putExtra(ARG_NAV_DIR, CREATE_UNIDENTIFIED_DRIVING)
            intent.putExtra(ARG_BUNDLE, bundleOf())

            context.startActivity(intent)
        }

        fun startTimeVerification(activity: Activity) {
            val intent = Intent(activity, SinglePaneActivity::class.java)
            intent.putExtra(ARG_NAV_DIR, VERIFY_TIME)

            activity.startActivity(intent)
        }

        /**
         * Shared by both startChangeStatus overloads. A null bundle reaches ChangeStatusFragment
         * as null arguments.
         */
        private fun changeDutyStatusIntent(context: Context, bundle: Bundle?): Intent {
            val intent = Intent(context, SinglePaneActivity::class.java)
            intent.putExtra(ARG_NAV_DIR, CHANGE_STATUS)
            intent.putExtra(ARG_BUNDLE, bundle)
            return intent
        }

        fun startCreateDvir(context: Context) {
            val intent = Intent(context, SinglePaneActivity::class.java)
            intent.putExtra(ARG_NAV_DIR, CREATE_DVIR)
            context.startActivity(intent)
        }

        fun startUpdateDvir(context: Context, dvir: Dvir) {
            val intent = Intent(context, SinglePaneActivity::class.java)
            intent.putExtra(ARG_NAV_DIR, UPDATE_DVIR)
            // This bundle becomes the hosted fragment's arguments unchanged, so any reader must
            // use the extra-dvir key exactly.
            val bundle = bundleOf("extra-dvir" to dvir)
            intent.putExtra(ARG_BUNDLE, bundle)

            context.startActivity(intent)
        }

        fun startChangeStatus(context: Context, eventType: EventType, isDisablePcInstantly: Boolean) {
            val bundle = ChangeStatusFragment.newBundle(eventType, isDisablePcInstantly)
            context.startActivity(changeDutyStatusIntent(context, bundle))
        }

        /**
         * Launches for a result with request code 201, so the result comes back to this fragment.
         * isDisablePcInstantly is always false on this path, and a detached fragment with a null
         * context makes the call a no-op.
         */
        fun startChangeStatus(fragment: Fragment, eventType: EventType) {
            if (fragment.context != null) {
                val args = ChangeStatusFragment.newBundle(eventType, false)
                val context = fragment.requireContext()
                fragment.startActivityForResult(changeDutyStatusIntent(context, args), 201)
            }
        }

        fun startSeeAll(context: Context, hos: HosDay) {
            val intent = Intent(context, SinglePaneActivity::class.java)
            // The bundle becomes EventListFragment's arguments, so readers must use the arg-hos
            // key.
            val bundle = bundleOf("arg-hos" to hos)
            intent.putExtra(ARG_BUNDLE, bundle)
            intent.putExtra(ARG_NAV_DIR, SEE_ALL)
            context.startActivity(intent)
        }
    }
}
