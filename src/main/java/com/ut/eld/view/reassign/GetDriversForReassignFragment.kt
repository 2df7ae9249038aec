/*
 * Shows the mutual co-drivers a driving event can be reassigned to, and opens the reassign screen
 * for the one chosen. On view creation it attaches the list adapter, then observes an
 * error-message stream and a co-driver state stream from the view model. Loading, error and
 * success states drive a shared status view. A success with exactly one co-driver skips the list
 * and opens reassignment at once. Either way, the choice loads ReassignDrivingFragment with the
 * view model's event into the dialog fragment's child fragment manager.
 */
package com.ut.eld.view.reassign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReassignDriversBinding
import app.binding.ItemMutualCoDriverBinding
import app.codriver.NetworkMutualCoDriver
import app.domain.codriver.CoDriverViewModel
import com.ut.eld.loadFragment
import com.ut.eld.view.StatusViewController
import eld.events.DisplayEvent

class GetDriversForReassignFragment : AbsReassignFragment<ReassignDriversBinding>(
        ReassignDriversBinding::inflate
) {

    private val viewModel: GetDriversForReassignViewModel by viewModels()
    private val adapter = CoDriversAdapter { openReassign(it) }
    /**
     * Built lazily, so binding.statusView is first read from an observer callback, and those are
     * registered only in onViewCreated.
     */
    private val statusViewController by lazy { StatusViewController(lifecycleScope, binding.statusView) }

    private fun initBinding() {
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.errorMessageObservable.observe(viewLifecycleOwner) {
            handleErrorMessage(it)
        }
        viewModel.mutualCoDriversStateFlow.observe(viewLifecycleOwner) { state ->
            if (state is CoDriverViewModel.CoDriverState.Idle) return@observe
            // True only for Loading, so Error and Success both clear the loading indicator before
            // their own handling.
            statusViewController.setIsLoading(isLoading = state is CoDriverViewModel.CoDriverState.Loading)
            if (state is CoDriverViewModel.CoDriverState.Error) {
                // The action handed to the error view closes the parent by calling hideParent.
                statusViewController.setIsError(true, state.message) { hideParent() }
            } else if (state is CoDriverViewModel.CoDriverState.Success) {
                val coDrivers = state.coDrivers
                // A single co-driver is opened directly, otherwise the user picks one from the list
                if (coDrivers.size == 1) {
                    openReassign(coDrivers.first())
                } else {
                    // Any count other than one takes this branch: 3 co-drivers show the title and
                    // three rows, while 0 shows the title over an empty list.
                    binding.title.visibility = View.VISIBLE
                    adapter.submitList(coDrivers)
                }
                statusViewController.hide()
            }
        }
    }

    private fun handleErrorMessage(message: String) {
        // An empty message is ignored and leaves the status view as it is.
        if (message.isNotEmpty()) {
            statusViewController.setIsError(true, message) { hideParent() }
        }
    }

    /**
     * withDialogFragment supplies the fragment passed in as it, whose child fragment manager hosts
     * the reassign screen.
     */
    private fun openReassign(coDriver: NetworkMutualCoDriver) = withDialogFragment {
        loadFragment(
                it.childFragmentManager,
                ReassignDrivingFragment.newInstance(viewModel.event, coDriver),
                false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before observation starts, so the recycler view has it before
        // any list is submitted.
        initBinding()
        observeViewModel()
    }

    class CoDriversAdapter(
            private val onDriverSelected: (NetworkMutualCoDriver) -> Unit
    ) : androidx.recyclerview.widget.ListAdapter<NetworkMutualCoDriver, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<NetworkMutualCoDriver>() {
        override fun areContentsTheSame(oldItem: NetworkMutualCoDriver, newItem: NetworkMutualCoDriver): Boolean {
            return oldItem == newItem
        }

        /**
         * Only the id decides whether two entries are the same row.
         */
        override fun areItemsTheSame(oldItem: NetworkMutualCoDriver, newItem: NetworkMutualCoDriver): Boolean {
            // Items are matched by id, while content changes are detected through full
            // equality of the co-driver object.
            return oldItem.id == newItem.id
        }
    }) {

        class ViewHolder(
                private val binding: ItemMutualCoDriverBinding,
                private val onDriverSelected: (NetworkMutualCoDriver) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: NetworkMutualCoDriver) {
                binding.checkBox.text = item.fullName
                // The listener is replaced on every bind; only a change to checked reports the
                // item, and unchecking does nothing.
                binding.checkBox.setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        onDriverSelected.invoke(item)
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only this adapter's own ViewHolder type is bound; any other holder is left as it is.
            when (holder) {
                is ViewHolder -> {
                    val item = getItem(position)
                    holder.bind(item)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflated without the parent, so the row's root does not take layout params from the
            // recycler view.
            val binding = ItemMutualCoDriverBinding.inflate(LayoutInflater.from(parent.context))
            return ViewHolder(
                    binding = binding,
                    onDriverSelected = onDriverSelected
            )
        }
    }

    companion object {
        fun newInstance(event: DisplayEvent) = GetDriversForReassignFragment().apply {
            // The event is stored in the arguments under the key "arg-driving-event".
            arguments = bundleOf("arg-driving-event" to event)
        }
    }
}
