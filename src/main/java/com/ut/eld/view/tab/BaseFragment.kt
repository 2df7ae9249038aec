/*
 * Base fragment that inflates the layout id from onLayout() in onCreateView, caches the
 * application object as App first and hands the fresh view to onInflated before returning it. The
 * host activity is held only between onAttach and onDetach; it parents a single blocking loading
 * dialog that onDestroy always hides. Receiver helpers go through the current context, so they do
 * nothing while the fragment is detached.
 */
package com.ut.eld.view.tab

import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.ut.eld.App
import com.ut.eld.R
import com.ut.eld.shared.Logger

abstract class BaseFragment : Fragment() {

    private var progressDialog: ProgressDialog? = null
    var parentActivity: Activity? = null

    lateinit var app: App

    abstract fun onInflated(view: View)

    @LayoutRes
    abstract fun onLayout(): Int

    open fun log(msg: String) {
        Logger.d(javaClass.simpleName, msg)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is cast to Activity, so attaching to a non-Activity context throws
        // ClassCastException.
        parentActivity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Assigned before inflation so onInflated can already use app; throws if the application
        // class is not App.
        app = requireContext().applicationContext as App
        val view = inflater.inflate(onLayout(), container, false)
        onInflated(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any loading dialog still shown so it does not outlive the fragment.
        setIsProgressDialogVisible(false)
    }

    override fun onDetach() {
        super.onDetach()
        parentActivity = null
    }

    fun registerReceiver(receiver: BroadcastReceiver, action: String) {
        // When detached, context is null and nothing is registered.
        context?.registerReceiver(receiver, IntentFilter(action))
    }

    fun setIsProgressDialogVisible(visible: Boolean) {
        if (visible) {
            // Dismisses the previous dialog first, so repeated calls with true keep at most one on
            // screen and the old reference is not lost while still visible.
            progressDialog?.dismiss()
            progressDialog = ProgressDialog.show(parentActivity, "", getString(R.string.loading))
            // Not cancelable, so back or outside taps cannot close it; only a call with false
            // does.
            progressDialog?.setCancelable(false)
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    fun unregisterReceiver(receiver: BroadcastReceiver?) {
        // Skipped when detached; the receiver must have been registered on this context.
        context?.unregisterReceiver(receiver)
    }
}
