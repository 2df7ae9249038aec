/*
 * Lists vehicles for the driver to pick and confirm. The vehicles come from
 * ConfirmVehicleViewModel, and a confirmation dialog opens for the chosen one. When the view is
 * created, the fragment wires up the toolbar, pull-to-refresh, the list and a menu with a search
 * field. On API 33 and above, if the notification permission is missing, it asks for it and loads
 * vehicles once the prompt is answered, whatever the answer; otherwise it loads them at once. Each
 * Done state fills the adapter and toggles the empty view, and an assigned vehicle opens the
 * dialog in Accept mode.
 */
package com.ut.eld.view.start.vehicle

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.FragmentConfirmVehicleBinding
import app.permission.registerPermissionLauncher
import com.ut.eld.AbsFragment
import com.ut.eld.hasNotificationsPermission
import com.ut.eld.R
import com.ut.eld.setIsVisible
import com.ut.eld.view.start.StartActivity
import com.ut.eld.view.start.vehicle.ConfirmVehicleSelectionDialogFragment.Mode
import com.ut.eld.view.vehicle.data.model.VehicleListState.Done
import com.ut.eld.view.vehicle.data.model.VehicleListState.Loading
import eld.vehicle.Vehicle

class ConfirmVehicleFragment :
    AbsFragment<FragmentConfirmVehicleBinding>(FragmentConfirmVehicleBinding::inflate) {

    /**
     * The launcher is registered when the fragment is constructed. Its callback only logs the
     * answer and then starts the vehicle load that onViewCreated held back.
     */
    private val notificationPermissionLauncher = registerPermissionLauncher {
        logToFile("[PERMISSION_NOTIFICATION]: is granted by user -> ${it}")
        // ignoriamo il risultato
        viewModel.getVehicles()
    }

    /**
     * Below API 33 (TIRAMISU) this is always false. On 33 and above it is true only when the
     * context lacks the notifications permission.
     */
    private val needsNotificationPermission: Boolean
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                !requireContext().hasNotificationsPermission
            } else false
        }

    /**
     * Built on first access, which happens in initBinding. Taps open the dialog in Confirm mode
     * only when the view model has no pre-selected vehicle; otherwise taps do nothing.
     */
    private val adapter by lazy {
        VehiclesAdapter(
            object : VehiclesAdapter.VehicleSelectedListener {
                override fun onVehicleSelected(vehicleToConfirm: Vehicle) {
                    if (!viewModel.hasPreSelectedVehicle) {
                        showConfirmationDialog(Mode.Confirm, vehicleToConfirm)
                    }
                }
            },
            remoteLogger = app.analyticsManager
        )
    }
    private val viewModel: ConfirmVehicleViewModel by viewModels()

    private var searchItem: MenuItem? = null
    private var searchView: SearchView? = null
    /**
     * Starts empty. onCreate replaces it with the saved query, or with empty when none was saved.
     * restoreStateOfSearch acts only on a non-empty value.
     */
    private var searchState: String? = ""

    private fun initBinding() {
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding.toolbar)
            binding.toolbar.setNavigationOnClickListener { _ ->
                it.onBackPressed()
            }
        }

        // Pull-to-refresh collapses the search action view before reloading the vehicles.
        binding.swipeRefresh.setOnRefreshListener {
            searchItem?.collapseActionView()
            viewModel.getVehicles()
        }

        binding.list.adapter = adapter
        context?.let {
            binding.list.addItemDecoration(DividerItemDecoration(it, DividerItemDecoration.VERTICAL))
        }

        remoteLog("initBinding")
    }

    private fun observeViewModel() {
        viewModel.vehiclesLiveData.observe(viewLifecycleOwner) {
            // Only the Loading state shows the progress indicators; every other state hides them.
            setIsLoading(it is Loading)
            if (it is Done) {
                // With an assigned vehicle, the Accept dialog is shown. Without one, any Confirm
                // dialog still on screen is cancelled.
                it.assignedVehicle?.let {
                    showConfirmationDialog(Mode.Accept, it)
                } ?: run {
                    ConfirmVehicleSelectionDialogFragment.cancelOnConfirmIfShowing(childFragmentManager)
                }
                // Runs after the adapter has committed the new list, so the scroll to the top
                // applies to the new contents.
                val finishData = Runnable {
                    binding.list.scrollToPosition(0)
                    remoteLog("data submit commit done")
                }
                remoteLog("submitting ${it.data.size} to adapter")
                adapter.submitList(it.data, finishData)
                binding.emptyVehiclesView.root.visibility =
                    if (it.data.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Keeps the progress bar and the swipe-refresh spinner in the same state.
     */
    private fun setIsLoading(isLoading: Boolean) {
        binding.pb.setIsVisible(isLoading)
        binding.swipeRefresh.isRefreshing = isLoading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchState = savedInstanceState?.getString(SEARCH_VIEW_STATE) ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        remoteLog("onSaveInstanceState")
        // The query is written only once the menu has created the SearchView. Otherwise no key is
        // stored, and onCreate falls back to an empty string.
        searchView?.query?.let {
            outState.putString(SEARCH_VIEW_STATE, it.toString())
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        remoteLog("view created")
        initBinding()
        observeViewModel()
        setupMenu()

        if (needsNotificationPermission) {
            // The vehicle load waits for the permission callback, so the list request starts only
            // after the prompt is answered.
            notificationPermissionLauncher.launch(NOTIFICATION_PERMISSION)
        } else {
            viewModel.getVehicles()
        }
    }

    private fun setupMenu() {
        // Tied to viewLifecycleOwner at RESUMED, so the menu exists only while the view is
        // resumed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_confirm_vehicle, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                searchItem = menu.findItem(R.id.action_search)
                (searchItem?.actionView as? SearchView)?.let {
                    // Int.MAX_VALUE lets the expanded search field fill the whole toolbar width.
                    it.maxWidth = Int.MAX_VALUE
                    it.setOnQueryTextListener(object :
                        SearchView.OnQueryTextListener {

                        // Filtering already happens on every text change, so submit adds nothing.
                        // Both callbacks return false, leaving default handling to SearchView.
                        override fun onQueryTextSubmit(query: String) = false

                        override fun onQueryTextChange(newText: String): Boolean {
                            viewModel.filter(newText)
                            return false
                        }

                    })

                    // A click on the SearchView goes through the same handler as the menu item,
                    // which expands the action view.
                    it.setOnClickListener {
                        searchItem?.let {
                            onMenuItemSelected(it)
                        }
                    }

                    restoreStateOfSearch(it)
                }

                // Kept so onSaveInstanceState can read the current query.
                searchView = searchItem?.actionView as? SearchView
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // Home logs out and returns to the start screen
                    android.R.id.home -> {
                        viewModel.logout()
                        activity?.finish()
                        context?.let {
                            StartActivity.start(it)
                        }
                    }
                    R.id.action_search -> {
                        menuItem.expandActionView()
                    }
                }

                // Returns true for every item id, including ones not matched above.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun restoreStateOfSearch(searchView: SearchView) {
        log("restoreStateOfSearch ${searchState}")
        remoteLog("restoreStateOfSearch")
        if (!searchState.isNullOrEmpty()) {
            log("restoreStateOfSearch RESTORING...")
            // The action view is expanded before the query is set. Setting the text fires
            // onQueryTextChange, which reapplies the filter; passing false means no submit.
            searchItem?.expandActionView()
            searchView.clearFocus()
            searchView.setQuery(searchState, false)
        }
    }

    internal fun showConfirmationDialog(mode: Mode, vehicleToConfirm: Vehicle) {
        // Skipped while the list is loading. The Done observer can call it again later with the
        // assigned vehicle.
        if (viewModel.vehiclesLiveData.value is Loading) {
            logToFile("showConfirmationDialog: skip... Loading")
            return
        }

        logToFile("showConfirmationDialog: START (lifecycle.currentState) ${lifecycle.currentState}. VEHICLE id ${vehicleToConfirm.id}")

        // An id of zero or below gets a toast and no dialog.
        if (vehicleToConfirm.id <= 0) {
            Toast.makeText(requireContext(), "Invalid vehicle id!", Toast.LENGTH_LONG).show()
            return
        }

        ConfirmVehicleSelectionDialogFragment.show(
            childFragmentManager,
            mode,
            vehicleToConfirm
        )
    }

    companion object {

        /**
         * The permission string passed to the launcher on API 33 and above.
         */
        private const val NOTIFICATION_PERMISSION = "android.permission.POST_NOTIFICATIONS"

        /**
         * Bundle key that onSaveInstanceState writes and onCreate reads.
         */
        private const val SEARCH_VIEW_STATE = "search-view-state"
    }
}
