/*
 * Asks for one line of text to add as a trailer or a shipping document, with the title and hint
 * chosen by the Action passed to show. On Yes it trims the input and, if anything remains, posts
 * the text and the same Action under the caller's request key on both the parent and child
 * fragment managers, then dismisses. An empty entry keeps the dialog open with an empty-field
 * error.
 */
package com.ut.eld.view.tab.profile.view.dialogs

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.FragmentManager
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import kotlinx.parcelize.Parcelize
import app.binding.AddToProfileTextBinding

class AddToProfileTextDialogFragment : AbsBindingDialogFragment<AddToProfileTextBinding>(
    AddToProfileTextBinding::inflate
) {

    /**
     * Parcelable so it can travel in the arguments and come back in the result, which lets one
     * listener tell what kind of item the text is for.
     */
    @Parcelize
    sealed class Action(@StringRes val title: Int, @StringRes val hint: Int): Parcelable {
        @Parcelize
        object AddTrailer : Action(R.string.profile_add_trailer, R.string.profile_new_trailer)
        @Parcelize
        object AddShippingDocument : Action(R.string.profile_add_shipping_document, R.string.profile_new_shipping_document)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = requireArguments()
        val action = arguments.getParcelable<Action>(ARG_ACTION)!!

        binding.apply {
            title.setText(action.title)
            textInputLayout.setHint(action.hint)

            // This live check uses the untrimmed text, so whitespace clears the error here but is
            // still rejected by Yes after trimming.
            textInput.addTextChangedListener(afterTextChanged = { s ->
                if (s.toString().isNotEmpty()) {
                    textInputLayout.error = null
                } else {
                    textInputLayout.error = getString(R.string.empty_field)
                }
            })

            btnNo.setOnClickListener {
                dismissAllowingStateLoss()
            }

            btnYes.setOnClickListener {
                val text = textInput.text.toString().trim()
                // Text that is empty after trimming keeps the dialog open and shows the
                // empty-field error instead of posting a result.
                if (text.isNotEmpty()) {
                    val rc = arguments.getString(ARG_RC) ?: ""
                    val args = bundleOf(
                        EXTRA_TEXT to text,
                        ARG_ACTION to action,
                    )

                    // The same key is used on both managers, so a listener on either one receives
                    // the text.
                    parentFragmentManager.setFragmentResult(rc, args)
                    childFragmentManager.setFragmentResult(rc, args)
                    dismissAllowingStateLoss()
                } else {
                    textInputLayout.error = getString(R.string.empty_field)
                }
            }
        }
    }

    companion object {
        private const val TAG = "AddToProfileTextDialogFragment"

        const val ARG_RC = "rc"
        const val EXTRA_TEXT = "text"
        const val ARG_ACTION = "action"

        fun show(fm: FragmentManager, action: Action, rc: String) {
            // A dialog already attached under this tag blocks a second one.
            if (fm.findFragmentByTag(TAG) == null) {
                AddToProfileTextDialogFragment().apply {
                    arguments = bundleOf(
                        ARG_ACTION to action,
                        ARG_RC to rc
                    )
                    show(fm, TAG)
                }
            }
        }
    }
}
