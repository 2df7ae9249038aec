/*
 * Carries the title and text as one parcelable Config in the fragment arguments, so they survive
 * recreation. It shows them when the view is created, and OK dismisses the dialog.
 */
package com.ut.eld.view.tab.dvir.crud.read.data

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.FullTextDialogBinding
import com.ut.eld.AbsBindingDialogFragment
import kotlinx.parcelize.Parcelize

/**
 * Shows a text too long for its list row in full, under a title.
 */
class FullTextDialogFragment : AbsBindingDialogFragment<FullTextDialogBinding>(FullTextDialogBinding::inflate) {

    @Parcelize
    data class Config(val title: String, val text: String) : Parcelable

    companion object {
        private const val ARG_CONFIG = "arg_config"

        fun show(fragmentManager: FragmentManager, config: Config) {
            // Arguments are set before show, because requireArguments in onViewCreated throws
            // without them.
            FullTextDialogFragment().apply { arguments = bundleOf(ARG_CONFIG to config) }
                .show(fragmentManager, "FullTextDialogFragment")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        val config = requireArguments().getParcelable<Config>(ARG_CONFIG)
        binding.title.text = config?.title
        binding.message.text = config?.text
        binding.btnOk.setOnClickListener { dismissAllowingStateLoss() }
    }
}
