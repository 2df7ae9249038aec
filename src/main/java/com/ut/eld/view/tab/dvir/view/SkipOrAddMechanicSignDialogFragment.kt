/*
 * A modal dialog that asks whether to skip or add a mechanic signature. show() stores a request
 * key in the arguments. A button click wraps the chosen Choice in a Bundle under EXTRA_CHOiCE,
 * posts it as a fragment result under that key, and then closes the dialog. A caller must listen
 * on the same key to receive the answer.
 */
package com.ut.eld.view.tab.dvir.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.DialogSkipMechSignBinding
import com.ut.eld.AbsBindingDialogFragment
import kotlinx.parcelize.Parcelize

class SkipOrAddMechanicSignDialogFragment : AbsBindingDialogFragment<DialogSkipMechSignBinding>(DialogSkipMechSignBinding::inflate) {

    @Parcelize
    sealed class Choice : Parcelable {
        @Parcelize
        object Skip : Choice()
        @Parcelize
        object Add : Choice()
    }

    companion object {
        private const val ARG_RC = "arg-rc"
        const val EXTRA_CHOiCE = "extra-choice"

        fun show(fm: FragmentManager, rc: String) {
            SkipOrAddMechanicSignDialogFragment().apply {
                arguments = bundleOf(ARG_RC to rc)
            }.show(fm, SkipOrAddMechanicSignDialogFragment::class.java.simpleName)
        }
    }

    private fun setChoice(choice: Choice) {
        // If no key was passed, the result is posted under an empty key, which reaches only a
        // listener registered for that same key.
        val rc = arguments?.getString(ARG_RC) ?: ""
        val bundle = bundleOf(EXTRA_CHOiCE to choice)
        // deliver the result through both the parent and the child fragment manager
        parentFragmentManager.setFragmentResult(rc, bundle)
        childFragmentManager.setFragmentResult(rc, bundle)

        // Allowing state loss lets the dismissal go through even if the host has already saved its
        // state.
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Making the dialog non-cancelable means it closes only through one of the two buttons, so
        // a choice is always delivered.
        dialog?.setCancelable(false)

        binding.btnSkip.setOnClickListener { setChoice(Choice.Skip) }
        binding.btnAdd.setOnClickListener { setChoice(Choice.Add) }
    }
}
