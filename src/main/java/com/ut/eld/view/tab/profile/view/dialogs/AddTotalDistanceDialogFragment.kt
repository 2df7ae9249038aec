/*
 * Shows a dialog where the user types a total distance and, on Add, hands it back as an Int under
 * EXTRA_DISTANCE in a fragment result keyed by the request code given to show. A text watcher
 * checks the input after every edit. Add is enabled only for a positive integer, and the field
 * shows an error otherwise. The request code travels in the arguments bundle, so it is still there
 * after the fragment is recreated.
 */
package com.ut.eld.view.tab.profile.view.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.AddTotalDistanceBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R

class AddTotalDistanceDialogFragment : AbsBindingDialogFragment<AddTotalDistanceBinding>(
    AddTotalDistanceBinding::inflate
) {

    companion object {
        private const val TAG = "AddTotalDistanceDialogFragment"

        /**
         * If a fragment is already found under TAG, nothing is shown, so repeated calls don't
         * stack dialogs.
         */
        fun show(fm: FragmentManager, rc: String) {
            if (fm.findFragmentByTag(TAG) == null) {
                val fragment = AddTotalDistanceDialogFragment()
                fragment.arguments = bundleOf(
                    ARG_RC to rc
                )
                fragment.show(fm, TAG)
            }
        }

        private const val ARG_RC = "rc"

        const val EXTRA_DISTANCE = "extra-distance"
    }

    /**
     * Parsed fresh from the view on each read. It is null for empty text, non-digits or a number
     * beyond Int range, e.g. "12a".
     */
    private val totalDistance get() = binding.totalDistanceInput.text.toString().toIntOrNull()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.totalDistanceInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // Null maps to -1, so empty, non-numeric, zero and negative input all disable Add
                // and set the error. For example, "0" gives 0, which fails value > 0.
                val value = totalDistance ?: -1
                with(binding.btnAdd) {
                    isEnabled = value > 0
                    alpha = if (isEnabled) 1.0f else 0.5f
                }

                with(binding.totalDistanceLayout) {
                    error = if (value > 0) null else getString(R.string.profile_incorrect_value)
                }
            }

        })

        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnAdd.setOnClickListener {
            // The request code is read from the arguments at click time, so it is the same key
            // show stored.
            val rc = arguments?.getString(ARG_RC) ?: ""

            // The fallback of 0 applies only if the text no longer parses when Add is clicked.
            val result = bundleOf(
                EXTRA_DISTANCE to (totalDistance ?: 0)
            )

            // Deliver the result to listeners on both the parent and the child fragment manager
            parentFragmentManager.setFragmentResult(rc, result)
            childFragmentManager.setFragmentResult(rc, result)

            dismissAllowingStateLoss()
        }
    }
}
