/*
 * Keeps at most one progress dialog per FragmentManager and finds it again by its tag, so repeated
 * calls reuse it instead of stacking new ones. The message is kept in the arguments bundle so it
 * survives recreation, and in the view binding while the view exists.
 */
package com.ut.eld.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.DialogProgressBinding

/**
 * Non-cancelable dialog with a spinner and a message; [start] shows it, updates its message, or
 * removes it.
 */
class ProgressDialogFragment : EldDialogFragment() {

    private var binding: DialogProgressBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taps outside and the back press cannot remove the dialog; it is removed through start
        // with isShowing false.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogProgressBinding.inflate(inflater, container, false)
        binding = b
        b.progressMessage.text = requireArguments().getString(ARG_MESSAGE)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setMessage(message: String) {
        (arguments ?: Bundle().also { arguments = it }).putString(ARG_MESSAGE, message)
        binding?.progressMessage?.text = message
    }

    companion object {
        private const val TAG = "ProgressDialogFragment"
        private const val ARG_MESSAGE = "arg_message"

        fun start(fragmentManager: FragmentManager, message: String, isShowing: Boolean) {
            val shown = fragmentManager.findFragmentByTag(TAG) as? ProgressDialogFragment
            if (!isShowing) {
                shown?.dismissAllowingStateLoss()
                return
            }
            if (shown != null) {
                shown.setMessage(message)
            } else if (!fragmentManager.isStateSaved) {
                ProgressDialogFragment().apply { arguments = bundleOf(ARG_MESSAGE to message) }
                    .show(fragmentManager, TAG)
            }
        }
    }
}
