/*
 * Shows a dismissible dialog listing the active malfunction and diagnostic rows supplied by
 * MdEventListViewModel. Once the view exists, the adapter and button are wired first and then
 * observation starts. Each non-empty list goes to the adapter, and an empty one closes the dialog.
 */
package com.ut.eld.view.md

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.binding.DialogMdEventListBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.view.Loggable
import com.ut.eld.visible
import unnamed.MdEventAdapter

class MdEventListDialogFragment :
    AbsBindingDialogFragment<DialogMdEventListBinding>(DialogMdEventListBinding::inflate),
    Loggable {

    private val viewModel by viewModels<MdEventListViewModel>()
    private val adapter: MdEventAdapter =
        MdEventAdapter()

    private fun closeDialog() {
        // Allowing state loss means the dismissal does not throw if it runs after the fragment's
        // state has been saved.
        dismissAllowingStateLoss()
    }

    private fun initBinding() {
        binding.recyclerView.adapter = adapter
        binding.dismissButton.setOnClickListener { closeDialog() }
    }

    private fun observerViewModel() {
        // Tying the observer to viewLifecycleOwner stops updates once the dialog's view is
        // destroyed, so binding is not touched afterwards.
        viewModel.listObservable.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                binding.dismissButton.visible()
                adapter.submitList(list)
            } else {
                // Nothing active any more, so the dialog has nothing to show
                closeDialog()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
        observerViewModel()
    }

    companion object {
        private const val TAG = "MdEventListDialogFragment"

        fun show(fragmentManager: FragmentManager) {
            // The tag check keeps a second copy from being stacked while one is already added.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                MdEventListDialogFragment().show(fragmentManager, TAG)
            }
        }
    }
}
