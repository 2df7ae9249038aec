/*
 * Lists edit requests from EditRequestsListViewModel and sends a tapped request to its claim
 * screen. The fragment fetches on every resume and on pull-to-refresh. List states fill the
 * adapter. Taps go to the view model, which answers with an action state that either shows the
 * missing-signature dialog or opens details. Both state streams drive the same progress bar and
 * refresh spinner, and a finished empty list closes the screen by pressing back.
 */
package com.ut.eld.view.editRequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.EditRequestsListBinding
import app.binding.ItemEditRequestBinding
import com.ut.eld.AbsFragment
import com.ut.eld.loadFragment
import com.ut.eld.shared.EventObserver
import com.ut.eld.view.editRequests.claim.ClaimDrivingEventFragment
import com.ut.eld.view.editRequests.claim.ClaimSuggestionFragment
import com.ut.eld.view.editRequests.model.EditRequest
import com.ut.eld.view.editRequests.model.NetworkSuggestion

class EditRequestsListFragment : AbsFragment<EditRequestsListBinding>(EditRequestsListBinding::inflate) {

    private val viewModel: EditRequestsListViewModel by viewModels()

    class EditRequestsListAdapter(private val onClick: (EditRequest) -> Unit) :
        ListAdapter<EditRequest, EditRequestsListAdapter.EditRequestViewHolder>(object :
            DiffUtil.ItemCallback<EditRequest>() {
            // A row's identity is its subTitle alone, while full equality in areContentsTheSame
            // decides whether a kept row must be rebound.
            override fun areItemsTheSame(oldItem: EditRequest, newItem: EditRequest): Boolean =
                oldItem.subTitle == newItem.subTitle

            override fun areContentsTheSame(oldItem: EditRequest, newItem: EditRequest): Boolean =
                oldItem == newItem
        }
        ) {

        override fun onBindViewHolder(holder: EditRequestViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): EditRequestViewHolder {
            val binding = ItemEditRequestBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return EditRequestViewHolder(binding, onClick)
        }

        class EditRequestViewHolder(
            private val binding: ItemEditRequestBinding,
            private val onClick: (EditRequest) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * The click listener captures the item bound here, so a recycled holder reports the
             * item it shows now.
             */
            fun bind(item: EditRequest) = with(binding) {
                title.text = item.title
                subTitle.text = item.subTitle
                card.setOnClickListener { onClick(item) }
            }
        }
    }

    /**
     * The lambda reads viewModel only when a row is tapped, which happens after the view exists.
     */
    private val adapter = EditRequestsListAdapter {
        viewModel.onEditRequestClicked(it)
    }

    private fun initBinding(binding: EditRequestsListBinding) {
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.recyclerView.adapter = adapter

        // The Loading state that fetch produces keeps the spinner on until a later state arrives.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.fetch()
        }
    }

    private fun observeViewModel() {
        viewModel.itemsObservable.observe(viewLifecycleOwner) {
            // Every state other than Loading hides the spinner, but only Done replaces the rows.
            setIsLoading(it is EditRequestsListViewModel.ListState.Loading)

            if (it is EditRequestsListViewModel.ListState.Done) {
                adapter.submitList(it.items)

                // A finished empty list leaves the screen, so it is never shown with nothing to
                // pick.
                if (it.items.isEmpty()) {
                    activity?.onBackPressed()
                }
            }
        }

        viewModel.actionStateObservable.observe(
            viewLifecycleOwner,
            EventObserver {
                // This writes the same spinner as the list observer, so whichever state arrives
                // last decides whether it shows.
                setIsLoading(it is EditRequestsListViewModel.ActionState.Loading)

                if (it is EditRequestsListViewModel.ActionState.MissingSignature) {
                    SignatureMissingDialogFragment.show(
                        childFragmentManager,
                        dateKey = it.dateKey
                    )
                } else if (it is EditRequestsListViewModel.ActionState.OpenDetails) {
                    openDetails(it.request)
                }
            }
        )
    }

    private fun openDetails(editRequest: EditRequest) {
        val item = editRequest.item

        // A Suggestion opens only when its item is a NetworkSuggestion and passes just the
        // suggestion's date. Both driving-event kinds share ClaimDrivingEventFragment and pass the
        // whole request. If context is null, nothing opens.
        if (editRequest.type == EditRequestType.Suggestion && item is NetworkSuggestion) {
            (context ?: return).loadFragment(
                clazz = ClaimSuggestionFragment::class,
                args = ClaimSuggestionFragment.newBundle(item.date)
            )
        } else if (editRequest.type == EditRequestType.DrivingEventProposed ||
            editRequest.type == EditRequestType.DrivingEventUnidentified
        ) {
            (context ?: return).loadFragment(
                clazz = ClaimDrivingEventFragment::class,
                args = ClaimDrivingEventFragment.newBundle(editRequest)
            )
        }
    }

    /**
     * Keeps the progress bar and the swipe spinner in step from a single flag.
     */
    private fun setIsLoading(isLoading: Boolean) {
        binding.progressBar.visibility =
            if (isLoading) android.view.View.VISIBLE else android.view.View.GONE
        binding.swipeRefreshLayout.isRefreshing = isLoading
    }

    /**
     * Reloads each time the fragment comes to the foreground, including the first display.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetch()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and observers attach once per view. They observe with viewLifecycleOwner, so
        // they stop when the view is destroyed.
        initBinding(binding)
        observeViewModel()
    }
}
