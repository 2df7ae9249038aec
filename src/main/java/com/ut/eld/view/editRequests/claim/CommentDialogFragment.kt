/*
 * Collects a comment in a dialog and hands it back through the fragment result API under the
 * caller's request code. show stores that code in the arguments and opens nothing if a fragment
 * with the same tag is already attached. Submit returns the trimmed text, while the cancel button
 * or cancelling the dialog returns an empty string, so callers read getResult and treat empty as
 * no comment.
 */
package com.ut.eld.view.editRequests.claim

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.CommentDialogBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.NotesFieldChecker
import com.ut.eld.shared.extensions.setDisabled
import com.ut.eld.view.Loggable

class CommentDialogFragment :
    AbsBindingDialogFragment<CommentDialogBinding>(CommentDialogBinding::inflate),
    NotesFieldChecker,
    Loggable {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
    }

    private fun initBinding() {
        with(binding) {
            // The validator's callback turns the submit button on or off.
            setupNotesFieldValidator(tilComment, tedComment, handleEmpty = true) {
                setSubmitEnabled(it)
            }
            btnCancel.setOnClickListener { sendResult("") }
            btnSubmit.setOnClickListener { sendResult(tedComment.text.toString()) }
        }
    }

    private fun sendResult(result: String) {
        val requestCode = arguments?.getString(KEY_RC, "") ?: ""
        val bundle = bundleOf(ARG_COMMENT to result.trim())
        log("sendResult: requestCode $requestCode")
        // Posting to both the parent and child managers under the same key lets a listener on
        // either one receive the comment.
        parentFragmentManager.setFragmentResult(requestCode, bundle)
        childFragmentManager.setFragmentResult(requestCode, bundle)
        // Allowing state loss avoids an exception when dismissing after the host's state was
        // saved.
        dismissAllowingStateLoss()
    }

    private fun setSubmitEnabled(isEnabled: Boolean) {
        binding.btnSubmit.setDisabled(!isEnabled)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendResult("")
    }

    companion object {
        private const val ARG_COMMENT = "comment"
        private const val KEY_RC = "rc"
        fun getResult(bundle: Bundle?): String {
            return bundle?.getString(ARG_COMMENT, "") ?: ""
        }
        private const val TAG = "CommentDialogFragment"
        fun show(rc: String, fm: FragmentManager) {
            //just to preserve from opening 2 dialogs
            if (fm.findFragmentByTag(TAG) == null) CommentDialogFragment().apply {
                arguments = bundleOf(KEY_RC to rc)
            }.showNow(fm, TAG)
        }
    }
}
