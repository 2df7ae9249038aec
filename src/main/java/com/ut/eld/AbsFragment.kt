/*
 * Base fragment that ties view binding, host-activity services, progress and message dialogs, and
 * broadcast receivers to the fragment lifecycle. onAttach picks up the App, the optional
 * AbsEldActivity host and the optional LocationFetcher, and onDetach releases them. onCreateView
 * inflates the binding, and onViewCreated then calls onInit and onInflated. The register helpers
 * only store receivers in the maps; onResume registers every stored receiver with the system or
 * LocalBroadcastManager, and onPause unregisters them. onDestroy clears the maps and closes
 * dialogs.
 */
package com.ut.eld

import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.AbsLocationActivity
import com.ut.eld.view.AbsSensorsActivity
import com.ut.eld.view.Loggable
import com.ut.eld.view.NetworkStateListener

/**
 * ProgressDialog is a deprecated platform class, so the warning is suppressed for the whole class.
 */
@Suppress("DEPRECATION")
abstract class AbsFragment<VB : ViewBinding>(
    private val bindingFactory: (LayoutInflater,ViewGroup?,Boolean)->VB
) : Fragment(),
    AbsLocationActivity.LocationResolutionResultListener,
    NetworkStateListener, Loggable {

    private var pd: ProgressDialog? = null

    /**
     * Non-null only while attached to an AbsEldActivity; otherwise setIsProgressDialogShowing and
     * every showMessage overload do nothing.
     */
    protected var absActivity: AbsEldActivity<*>? = null

    /**
     * Assigned in onAttach only when the context is an Activity; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: App
        protected set

    lateinit var binding: VB
        protected set

    /**
     * Lazy, so the first access must come after onAttach has set app.
     */
    protected val locationUseCase by lazy { app.getLocationUseCase }

    protected var locationFetcher: LocationFetcher? = null

    /**
     * Assigning a new dialog first dismisses the previous one if it is still showing, so this
     * property tracks at most one visible dialog.
     */
    protected var dialog: AlertDialog? = null
        set(value) {
            if (field?.isShowing == true) field?.dismiss()
            field = value
        }

    // Receivers keyed by action; registered in onResume and unregistered in onPause
    private val localReceivers = hashMapOf<String, BroadcastReceiver>()
    /**
     * Keyed by action, so registering a second receiver for the same action replaces the first in
     * the map.
     */
    private val globalReceivers = hashMapOf<String, BroadcastReceiver>()

    private fun registerGlobalReceiverInMap(receiver: BroadcastReceiver, name: String) {
        globalReceivers[name] = receiver
    }

    private fun registerLocalReceiverInMap(receiver: BroadcastReceiver, name: String) {
        localReceivers[name] = receiver
    }

    override fun log(line: String) {
        super.log(line)
    }

    override fun logError(line: String) {
        super.logError(line)
    }

    override fun logError(line: String, err: Exception?) {
        super.logError(line, err)
    }

    override fun logError(line: String, err: Throwable?) {
        super.logError(line, err)
    }

    override fun logToFile(line: String) {
        super.logToFile(line)
    }

    override fun logWarning(line: String) {
        super.logWarning(line)
    }

    /**
     * Runs the block only when App reports a network; otherwise it shows a long toast and the
     * block is dropped.
     */
    protected fun doWithNetwork(function: () -> Unit) {
        if (app.isNetworkAvailable()) {
            function()
        } else {
            Toast.makeText(requireContext(), getString(R.string.connection_lost), Toast.LENGTH_LONG).show()
        }
    }

    @Deprecated("use material toolbar and just handle back")
    fun initToolbar() {
        // Reads from the fragment's view, so it does nothing before onCreateView or when the
        // layout has no view with this id.
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let {
            val activity = requireActivity() as AppCompatActivity
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.title = ""
            it.setNavigationOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
        }
    }

    protected open fun onHosServiceCompletedCalculation(requestKey: String) {}

    open fun onInit() {}

    open fun onInflated() {}

    override fun onLocationResolved() {}

    override fun onNetworkStateChanged(state: NetworkState) {}

    protected fun isShowingDialog(): Boolean = dialog?.isShowing == true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Activity) {
            app = context.application as App
            if (context is AbsEldActivity<*>) {
                absActivity = context
            }
        }

        // Checked separately from the Activity branch; the listener added here is removed in
        // onDetach.
        if(context is LocationFetcher) {
            context.also {
                locationFetcher = it
                it.addResolutionResultListener(this@AbsFragment)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        absActivity = null

        locationFetcher?.removeResolutionResultListener(this)
        locationFetcher = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = bindingFactory(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onInit runs before onInflated, and both run after the binding exists, so either may
        // touch binding views.
        onInit()
        onInflated()
    }

    override fun onResume() {
        super.onResume()

        // Receivers stored by the register helpers take effect only here, so one added while
        // resumed waits for the next onResume.
        globalReceivers.forEach {
            registerGlobalReceiver(it.value, it.key)
        }

        localReceivers.forEach {
            registerLocalReceiver(it.value, it.key)
        }

        (context as? AbsSensorsActivity<*>)?.networkStateListener = this

        log("[LFC]: onResume:")
    }

    override fun onPause() {
        super.onPause()
        (context as? AbsSensorsActivity<*>)?.networkStateListener = null

        // Failures are caught inside the unregister helpers, so one failing receiver does not stop
        // the rest from being unregistered.
        globalReceivers.forEach {
            unregisterGlobalReceiver(it.value)
        }
        localReceivers.forEach {
            unregisterLocalReceiver(it.value)
        }
        log("[LFC]: onPause: done")
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        setProgressDialogVisible(false)

        // Clearing the maps keeps a later onResume from registering receivers this instance no
        // longer needs.
        localReceivers.clear()
        globalReceivers.clear()

        log("[LFC]: onDestroy: done")
    }

    /**
     * Forwards to the host activity and does nothing when the host is not an AbsEldActivity.
     */
    fun setIsProgressDialogShowing(msg: String = "", isShowing: Boolean = true) {
        absActivity?.setIsProgressDialogShowing(msg, isShowing)
    }

    protected open fun setProgressDialogVisible(isVisible: Boolean) {
        setProgressDialogVisible(isVisible, getString(R.string.loading))
    }

    /**
     * Returns early if the dialog is already showing, so repeated calls do not stack dialogs; it
     * stays null when there is no context, and it is shown indeterminate and not cancelable.
     */
    protected open fun setProgressDialogVisible(isVisible: Boolean, message: String) {
        if (isVisible) {
            if (pd?.isShowing == true) {
                return
            }
            pd = context?.let {
                ProgressDialog.show(it, "", message, true, false)
            }
        } else {
            pd?.dismiss()
        }
    }

    protected fun showMessage(@StringRes message: Int) {
        absActivity?.showMessageDialog(getString(message)) {}
    }

    protected fun showMessage(@StringRes message: Int, function: () -> Unit) {
        absActivity?.showMessageDialog(getString(message), function)
    }

    protected fun showMessage(message: String) {
        absActivity?.showMessageDialog(message) {}
    }

    protected fun showMessage(message: String?, function: () -> Unit) {
        absActivity?.showMessageDialog(message, function)
    }

    protected fun remoteLog(message: String) {
        app.analyticsManager?.logMessage(message)
    }

    /**
     * Runs the block once right away, then stores a receiver for ACTION_TIME_TICK, the system
     * broadcast sent each minute; ticks that arrive while not resumed are only logged.
     */
    protected open fun registerClockReceiver(function: () -> Unit) {
        log("subscribeForMinuteTick : start")

        function()

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (isResumed) {
                    log("tickReceiver : TICK")
                    function()
                } else {
                    logToFile("tickReceiver : invisible fragment in onReceive")
                }
            }
        }
        registerGlobalReceiverInMap(receiver, Intent.ACTION_TIME_TICK)

        log("subscribeForMinuteTick : done")
    }

    /**
     * Passes the broadcast's extras, which may be null, to the block on the local "action_fcm"
     * action.
     */
    protected open fun registerFcmReceiver(function: (Bundle?) -> Unit) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (isResumed) {
                    function(intent?.extras)
                } else {
                    logError("fcmReceiver : invisible fragment in onReceive")
                }
            }
        }
        registerLocalReceiverInMap(receiver, "action_fcm")
    }

    /**
     * Runs the block once at once; on each broadcast, if the intent has ARG_REQUEST_KEY,
     * onHosServiceCompletedCalculation gets its value, or an empty string when that value is null,
     * before the block runs again.
     */
    protected open fun registerHosRefreshedReceiver(function: () -> Unit) {
        function()

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (isResumed) {
                    intent?.also {
                        if (intent.hasExtra("ARG_REQUEST_KEY")) {
                            onHosServiceCompletedCalculation(intent.getStringExtra("ARG_REQUEST_KEY") ?: "")
                        }
                    }
                    function()
                } else {
                    logError("hosRefreshedReceiver : invisible fragment in onReceive")
                }
            }
        }
        registerLocalReceiverInMap(receiver, "ACTION_HOS_REFRESHED")
    }

    protected open fun registerGlobalReceiver(receiver: BroadcastReceiver, action: String) {
        // Registered on the context with only the action filter, so its life is tied to the
        // onResume and onPause pairing.
        requireContext().registerReceiver(receiver, IntentFilter(action))
        log("registerGlobalReceiver : $action")
    }

    protected open fun registerLocalReceiver(receiver: BroadcastReceiver, action: String) {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter(action))
        log("registerLocalReceiver : $action")
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, and requireContext throws when detached; both are logged to file rather than
     * rethrown.
     */
    protected open fun unregisterGlobalReceiver(receiver: BroadcastReceiver) {
        try {
            requireContext().unregisterReceiver(receiver)
            log("unregisterGlobalReceiver: done")
        } catch (e: Exception) {
            logToFile("unregisterGlobalReceiver: ${e.message}")
        }
    }

    /**
     * Same pattern as the global variant, applied to LocalBroadcastManager, so failures are logged
     * to file instead of crashing onPause.
     */
    protected open fun unregisterLocalReceiver(receiver: BroadcastReceiver) {
        try {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
            log("unregisterLocalReceiver: done")
        } catch (e: Exception) {
            logToFile("unregisterLocalReceiver: ${e.message}")
        }
    }
}
