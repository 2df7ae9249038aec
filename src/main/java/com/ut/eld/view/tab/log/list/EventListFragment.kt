/*
 * Lists the events published by its own view model and titles the toolbar with that view model's
 * date. It wires the adapter's callbacks: the second opens the event in ModifyDutyStatusActivity,
 * and the third opens the reassign dialog in this fragment's child manager. The adapter is lazy,
 * so it is built on first use in onViewCreated and then kept for the life of the fragment.
 */
package com.ut.eld.view.tab.log.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentEventListBinding
import com.ut.eld.AbsBindingFragment
import com.ut.eld.view.dutystatus.modify.ModifyDutyStatusActivity
import com.ut.eld.view.reassign.ReassignDrivingDialogFragment
import com.ut.eld.view.tab.log.view.EldEventListAdapter

/**
 * All duty events of the selected day ("see all"); an event opens for editing, a driving event can
 * be offered for reassignment.
 */
class EventListFragment : AbsBindingFragment<FragmentEventListBinding>(FragmentEventListBinding::inflate) {

    private val viewModel: EventListFragmentViewModel by viewModels()

    private val adapter by lazy {
        EldEventListAdapter(
            {},
            { event ->
                val day = viewModel.hos
                // With no day from the view model, or no context, the tap is ignored.
                if (day != null) {
                    context?.let {
                        // The end time is the start in millis plus the duration; for example, a
                        // start at 10:00 with a duration of 5400000 gives 11:30.
                        ModifyDutyStatusActivity.start(it, day, event.startTime.millis + event.duration, event.id)
                    }
                }
            },
            { event -> ReassignDrivingDialogFragment.show(childFragmentManager, event) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.toolbarDateObservable.observe(viewLifecycleOwner) { binding.toolbar.title = it }
        viewModel.eventsObservable.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
