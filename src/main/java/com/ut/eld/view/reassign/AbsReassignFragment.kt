/*
 * Base for fragments hosted in a DialogFragment, letting subclasses dismiss that host or set
 * whether it can be cancelled; both go through one parent-type check.
 */
package com.ut.eld.view.reassign

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.ut.eld.AbsBindingFragment
import com.ut.eld.view.Loggable

abstract class AbsReassignFragment<V : ViewBinding>(
    private val bindingFactory: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> V
) : AbsBindingFragment<V>(bindingFactory), Loggable {

    protected fun hideParent() {
        withDialogFragment {
            // Allows dismissal after the host's state is saved, where plain dismiss would throw.
            it.dismissAllowingStateLoss()
        }
    }

    protected fun setParentIsCancelable(isCancelable: Boolean) {
        withDialogFragment { it.setCancelable(isCancelable) }
    }

    protected fun withDialogFragment(onDialogFragment: (DialogFragment) -> Unit) {
        // Read into a local so the is-check can smart cast it.
        val parentFragment = parentFragment
        if (parentFragment is DialogFragment) {
            onDialogFragment(parentFragment)
        } else {
            // Otherwise the action is skipped and only this warning is logged.
            logWarning("withDialogFragment: parent is not dialog fragment!")
        }
    }
}
