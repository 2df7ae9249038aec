/*
 * Hosts the sign-in flow and decides which screen to show. StartViewModel works out a StartState.
 * Each state it emits either swaps a fragment into R.id.container or, for Main, hands off to
 * MainActivity. The splash screen stays up until the view model clears isSplashOn. Back presses
 * and the status bar colour both depend on which fragment is currently shown.
 */
package com.ut.eld.view.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentOnAttachListener
import com.ut.eld.AbsLogoffActivity
import com.ut.eld.R
import app.binding.ActivityContentFrameBinding
import com.ut.eld.loadFragment
import com.ut.eld.shared.EventObserver
import com.ut.eld.view.start.forgotpassword.ForgotPasswordFragment
import com.ut.eld.view.start.login.LoginFragment
import com.ut.eld.view.start.time.VerifyTimeFragment
import com.ut.eld.view.start.time.VerifyTimeHolder
import com.ut.eld.view.start.vehicle.ConfirmVehicleFragment
import com.ut.eld.view.tab.MainActivity
import kotlin.reflect.KClass

class StartActivity :
        AbsLogoffActivity<ActivityContentFrameBinding>(ActivityContentFrameBinding::inflate),
        VerifyTimeHolder {

    override val viewModel: StartViewModel by viewModels()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, StartActivity::class.java)
            // If an instance already exists in the task, CLEAR_TOP removes the activities above it
            // instead of stacking another on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    private fun openScreen(clazz: KClass<out Fragment>) {
        // Passes addToBackStack = false, so each state's screen is loaded in place rather than
        // kept for back navigation.
        loadFragment(clazz, addToBackStack = false)
    }

    override fun forceLogout() {
        // Logging out here does not clear anything itself; it asks the view model to recompute the
        // state.
        viewModel.figureOutState()
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        log("onBackPressed $currentFragment")
        // Fragments not listed here swallow the back press.
        when (currentFragment) {
            is ConfirmVehicleFragment -> {
                // Leaving vehicle confirmation invalidates app and recomputes the state through
                // forceLogout.
                app.invalidate()
                forceLogout()
            }
            is LoginFragment -> {
                super.onBackPressed()
            }
            is VerifyTimeFragment -> {
                // Back is honoured only once the time source is reliable, so the user cannot skip
                // time verification.
                if (currentFragment.isTimeSourceReliable())
                    super.onBackPressed()
            }
            is ForgotPasswordFragment -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate for the splash screen to attach.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Re-checked while the splash is up, so it disappears once figureOutState sets isSplashOn
        // to false.
        splashScreen.setKeepOnScreenCondition { viewModel.isSplashOn }
    }

    override fun onInit() {
        super.onInit()
        // Loading falls into the else branch and leaves the current screen unchanged.
        viewModel.startStateObservable.observe(this, EventObserver {
            when (it) {
                is StartViewModel.StartState.Login -> {
                    openScreen(LoginFragment::class)
                }
                is StartViewModel.StartState.AssignVehicle -> {
                    openScreen(ConfirmVehicleFragment::class)
                }
                is StartViewModel.StartState.Main -> {
                    MainActivity.start(this)
                    // Closes this activity and those below it in the task, so back from
                    // MainActivity does not return to the start flow.
                    finishAffinity()
                }
                is StartViewModel.StartState.VerifyTime -> {
                    openScreen(VerifyTimeFragment::class)
                }
                else -> Unit
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // The listener is registered only between onResume and onPause, so fragments attached
        // while paused do not recolour the bar.
        supportFragmentManager.removeFragmentOnAttachListener(fragmentOnAttachListener)
    }

    override fun onResume() {
        super.onResume()
        supportFragmentManager.addFragmentOnAttachListener(fragmentOnAttachListener)
    }

    override fun onTimeIsOkay() {
        // Callback from the time-verification screen; it re-runs the same decision as at launch.
        viewModel.figureOutState()
    }

    private val fragmentOnAttachListener =
            FragmentOnAttachListener { _, fragment ->
                window?.statusBarColor = ContextCompat.getColor(
                        this@StartActivity, when (fragment::class.simpleName) {
                    // Classes are compared by simple name, so only LoginFragment gets
                    // colorStatusBar and every other fragment gets toolbarSecondary.
                    LoginFragment::class.simpleName -> R.color.colorStatusBar
                    else -> R.color.toolbarSecondary
                })
            }
}
