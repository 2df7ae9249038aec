/*
 * Drives a driver's log tab: an hours-of-service summary, a time chart, violation and duty-event
 * lists, duty-status controls and an edit-requests counter. onInflated wires the views and
 * subscribes them to LiveData from a fragment-scoped LogFragmentViewModel and an activity-scoped
 * MainViewModel, which keeps the violation selection and the last network state. Edit requests are
 * refetched on resume, on a claim callback from the host activity, on FCM payloads with either of
 * two keys, and when the network comes back after a disconnect. The claim listener is set in
 * onResume and cleared in onPause, so the activity only reaches a resumed fragment.
 */
package com.ut.eld.view.tab.log.view

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.ut.eld.NetworkState
import com.ut.eld.R
import com.ut.eld.SinglePaneActivity
import com.ut.eld.chart.TimeChart
import com.ut.eld.data.UserData
import app.binding.FragmentLogBinding
import com.ut.eld.disableChangeAnimation
import com.ut.eld.services.EldCalculationsService
import com.ut.eld.shared.extensions.pickLayoutManager
import com.ut.eld.shared.view.HosLayout
import com.ut.eld.view.MainViewModel
import com.ut.eld.view.OnDutyStatusSelectedListener
import com.ut.eld.view.certification.CertificationAlertDialogFragment
import com.ut.eld.view.dutystatus.modify.ModifyDutyStatusActivity
import com.ut.eld.view.editRequests.EditRequestsListUseCase
import com.ut.eld.view.reassign.ReassignDrivingDialogFragment
import com.ut.eld.view.tab.log.AbsTabFragment
import com.ut.eld.view.tab.log.AdcDialogFragment
import app.driving.calc.isToday
import app.eld4.EventType
import app.hos.HosViolation
import kotlinx.coroutines.launch

class LogFragment :
    AbsTabFragment<FragmentLogBinding>(FragmentLogBinding::inflate),
    OnFetchItemsToClaimListener {

    internal val mainViewModel: MainViewModel by activityViewModels()
    internal val viewModel: LogFragmentViewModel by viewModels()
    private val violationListAdapter = ViolationListAdapter()
    private val eventListAdapter: EldEventListAdapter
    /**
     * Cleared by the first Connected notice, which is then dropped without updating
     * previousNetworkState.
     */
    private var isFirstNetworkChange = true

    private fun fetchEditRequests() {
        viewModel.fetchEditRequests()
    }

    private val hosLayout: HosLayout
        get() = binding.hosLayout

    internal val timeChart: TimeChart
        get() = binding.timeChart

    init {
        // The three callbacks open the see-all screen, edit an event and reassign driving. The
        // edit callback passes the event end as endTime, e.g. start 1000 ms plus duration 500 ms
        // gives 1500. The first two do nothing until a day is selected or once the fragment is
        // detached.
        eventListAdapter = EldEventListAdapter(
            {
                val day = viewModel.selectedHosObservable.value?.day
                if (day != null) {
                    context?.let { SinglePaneActivity.startSeeAll(it, day) }
                }
            },
            {
                startModifyStatusActivity(it.id, it.startTime.millis + it.duration)
            },
            {
                ReassignDrivingDialogFragment.show(childFragmentManager, it)
            }
        )
    }

    private fun initEditRequestsView() {
        with(binding) {
            viewModel.editRequestsCountObservable.observe(viewLifecycleOwner) { state ->
                if (state is EditRequestsListUseCase.State.Done) {
                    editRequestsView.setRequestsCount(state.items.size)
                }
            }

            editRequestsView.setOnClickListener {
                context?.let { doWithNetwork(EditRequestsAction(it)) }
            }
        }
    }

    private fun MainViewModel.observe() {
        // Two separate coroutines, so each collector runs on its own; launchWhenResumed suspends
        // both while the fragment is not resumed.
        lifecycleScope.launchWhenResumed { observeChartDate(this@observe, this@LogFragment) }
        lifecycleScope.launchWhenResumed { observeWorkedDuration(this@observe, this@LogFragment) }
    }

    private fun setupDutyEventsList(binding: FragmentLogBinding) {
        binding.dutyStatusesView.disableChangeAnimation()
        binding.dutyStatusesView.adapter = eventListAdapter
    }

    private fun setupViolationsList(binding: FragmentLogBinding) {
        val dimen = R.dimen.dp_16
        val offset = resources.getDimensionPixelSize(dimen)

        val d = ViolationDecoration(offset, this)
        val violationsView = binding.violationsView.apply {
            disableChangeAnimation()
            pickLayoutManager()
            addItemDecoration(d)
        }

        // Restores the highlighted row and its date key from the activity-scoped model, so the
        // selection persists when this view is rebuilt.
        violationListAdapter.selectedAdapterPosition = mainViewModel.selectedViolationAdapterPosition
        violationListAdapter.selectedDateKey = mainViewModel.getSelectedDayKey()
        // A click stores the position, resolves the violation only for a real position in a
        // non-empty adapter, and otherwise clears it (NO_POSITION gives null), then pushes the
        // result to the chart.
        violationListAdapter.clickListener = {
            mainViewModel.selectedViolationAdapterPosition = it
            val selectedViolation: HosViolation? = if (it != NO_POSITION && violationListAdapter.isNotEmpty()) violationListAdapter.get(it) else null
            mainViewModel.selectedViolation = selectedViolation
            binding.timeChart.setSelectedViolation(mainViewModel.selectedViolation)
        }
        violationsView.adapter = violationListAdapter
    }

    /**
     * Both arguments are optional and are passed straight to ModifyDutyStatusActivity; nothing
     * starts while no day is selected.
     */
    internal fun startModifyStatusActivity(id: Long? = null, endTime: Long? = null) {
        val day = viewModel.selectedHosObservable.value?.day
        if (day != null) {
            context?.let { ModifyDutyStatusActivity.start(it, day, endTime, id) }
        }
    }

    override fun onInflated() {
        initEditRequestsView()
        setupViolationsList(binding)
        setupDutyEventsList(binding)
        binding.ibtnInsertStatus.setOnClickListener {
            if (activity != null) {
                lifecycleScope.launchWhenResumed { insertStatus(this@LogFragment) }
            }
        }
        binding.adverseDriving.setOnClickListener { AdcDialogFragment.show(childFragmentManager) }
        binding.dutyStatusControls.listener = object : OnDutyStatusSelectedListener {
            override fun onDutyStatusSelected(type: EventType) {
                SinglePaneActivity.startChangeStatus(this@LogFragment, type)
            }
        }

        mainViewModel.observe()
        // Observed with the fragment as owner rather than viewLifecycleOwner. A null value is
        // skipped entirely.
        viewModel.selectedHosObservable.observe(this@LogFragment) { value ->
            if (value != null) {
                log("selectedHosObservable... triggered... ${value.day?.dateKey}")
                // Publishes the selected day to the shared UserData before the layout is
                // refreshed.
                UserData.selectedDayHos = value.day
                // The status controls and the adverse-driving button show only for today; a null
                // day hides both.
                binding.dutyStatusControls.isVisible = value.day?.isToday == true
                hosLayout.setDay(value, app.hosCalculatorManager.lastStartMillis, app.hosCalculatorManager.lastEndMillis)
                binding.adverseDriving.isVisible = value.day?.isToday == true
            }
        }
        viewModel.violations.observe(viewLifecycleOwner) { violationListAdapter.refresh(it) }
        viewModel.eventsObservable.observe(viewLifecycleOwner) { eventListAdapter.submitList(it) }
        viewModel.statusControlsObservable.observe(viewLifecycleOwner) { binding.dutyStatusControls.submitList(it) }
        // Each emission launches a new coroutine in the fragment's lifecycleScope to redraw the
        // chart.
        viewModel.chartEvents.observe(this@LogFragment) { lifecycleScope.launch { updateChartEvents(this@LogFragment, it) } }
        EldCalculationsService.startRefreshAll(requireContext())
        registerFcmReceiver {
            // A null payload is ignored; only the two listed keys trigger a refetch.
            if (it == null) {
                return@registerFcmReceiver
            }

            if (it.containsKey("get_suggestions") || it.containsKey("ARG_GET_DRIVING_EVENTS")) {
                fetchEditRequests()
            }
        }
        viewModel.datesToBeCertifiedObservable.observe(viewLifecycleOwner) { dates ->
            if (isResumed && dates.isNotEmpty()) {
                activity?.supportFragmentManager?.let { fm ->
                    CertificationAlertDialogFragment.show(fm, dates.first(), RC_CERTIFICATION_ALERT)
                }
            }
        }
    }

    override fun onNetworkStateChanged(state: NetworkState) {
        if (state == NetworkState.Connected && isFirstNetworkChange) {
            isFirstNetworkChange = false
            return
        }

        log("onNetworkStateChanged: $state, prev ${mainViewModel.previousNetworkState}")
        // Going offline zeroes a visible counter so stale counts are not shown.
        if (binding.editRequestsView.isVisible && state == NetworkState.Disconnected) {
            binding.editRequestsView.setRequestsCount(0)
        }

        // Fetches only on a Disconnected to Connected transition; Connected after Connected does
        // not refetch.
        if (mainViewModel.previousNetworkState == NetworkState.Disconnected && state == NetworkState.Connected) {
            log("onNetworkStateChanged: fetch edit requests")
            fetchEditRequests()

        }

        // Stored last, so the next call compares against this state.
        mainViewModel.previousNetworkState = state
    }

    override fun onPause() {
        super.onPause()
        absActivity?.onFetchItemsToClaimListener = null
    }

    override fun onResume() {
        super.onResume()

        mainViewModel.activatePendingSelectedDateKey()
        viewModel.onResumed()

        // Registers for claim callbacks only while resumed; onPause clears it.
        absActivity?.onFetchItemsToClaimListener = this

        fetchEditRequests()
    }

    override fun onFetchItemsToClaim() {
        fetchEditRequests()
    }

    companion object {
        @JvmStatic
        fun newInstance(): LogFragment {
            // Arguments are an empty bundle; the fragment reads nothing from them.
            val args = Bundle()
            val fragment = LogFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Request key handed to the certification dialog to tag its result.
         */
        const val RC_CERTIFICATION_ALERT = "rc-certification-alert"
    }
}
