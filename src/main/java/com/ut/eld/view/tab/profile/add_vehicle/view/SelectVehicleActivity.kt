/*
 * Shows a searchable list of vehicles and returns the one the user taps to the caller. A caller
 * launches the screen through the nested result contract. Tapping a row puts the vehicle into the
 * result intent and closes the screen. Every change to the toolbar search text goes to the view
 * model's filter, and the list shows whatever the view model's vehicle stream emits. The query is
 * saved with the instance state and applied again when the menu is next prepared.
 */
package com.ut.eld.view.tab.profile.add_vehicle.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.ut.eld.R
import com.ut.eld.view.AbsEldActivity
import eld.vehicle.Vehicle
import app.binding.ActivityVehicleCompleteBinding

class SelectVehicleActivity :
    AbsEldActivity<ActivityVehicleCompleteBinding>(ActivityVehicleCompleteBinding::inflate) {

    /**
     * The Int input is ignored when building the intent, so any value opens the same screen.
     */
    class SelectVehicleContract: ActivityResultContract<Int, Vehicle?>() {
        override fun createIntent(context: Context, input: Int) =
            Intent(context, SelectVehicleActivity::class.java)

        /**
         * Gives null for a cancelled or other non-OK result, and also when an OK intent has no
         * vehicle extra.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) =
            if(resultCode == Activity.RESULT_OK) {
                intent?.getParcelableExtra<Vehicle>(EXTRA_VEHICLE)
            } else null
    }

    companion object {
        const val ADD_VEHICLE_KEY = "ADD_VEHICLE_KEY"
        private const val SEARCH_VIEW_STATE = "search-view-state"
        const val EXTRA_VEHICLE = "extra-vehicle"
    }

    private val viewModel: SelectVehicleViewModel by viewModels()

    private var searchItem: MenuItem? = null

    private var searchView: SearchView? = null

    /**
     * On a row click, the tapped vehicle is returned under EXTRA_VEHICLE with RESULT_OK, and then
     * the screen finishes.
     */
    private var adapter: VehicleListAdapter = VehicleListAdapter {
        setResult(Activity.RESULT_OK,
            Intent().apply {
                putExtra(EXTRA_VEHICLE, it)
            }
        )
        finish()
    }

    /**
     * Holds the query read back in onRestoreInstanceState. A null or empty value means there is no
     * search to restore.
     */
    private var searchState: String? = ""

    private fun init(binding: ActivityVehicleCompleteBinding) = binding.apply {
        vehiclesList.adapter = adapter
        vehiclesList.addItemDecoration(DividerItemDecoration(this@SelectVehicleActivity, DividerItemDecoration.VERTICAL))
        setupToolBar()
    }

    private fun restoreStateOfSearch(searchView: SearchView) {
        log("restoreStateOfSearch $searchState")
        if (searchState?.isNotEmpty() == true) {
            log("restoreStateOfSearch RESTORING...")
            // The item is expanded before the query is set so the search field is open and shows
            // the restored text.
            searchItem?.expandActionView()
            searchView.apply {
                clearFocus()
                // Passing false sets the text without submitting it. The change still goes through
                // the text listener and so filters the list.
                setQuery(searchState, false)
            }
        }
    }

    private fun setupMenu() {
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_confirm_vehicle, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                searchItem = menu.findItem(R.id.action_search)
                searchView = (searchItem?.actionView as? SearchView)?.apply {
                    // Lets the expanded search field use the full toolbar width.
                    maxWidth = Integer.MAX_VALUE
                    setOnQueryTextListener(
                        object : SearchView.OnQueryTextListener {
                            override fun onQueryTextChange(newText: String): Boolean {
                                viewModel.filter(newText)
                                // Filtering runs on every keystroke. Submitting the query does
                                // nothing extra.
                                return false
                            }

                            override fun onQueryTextSubmit(query: String): Boolean {
                                return false
                            }
                        }
                    )
                    setOnClickListener {
                        searchItem?.let { onOptionsItemSelected(it) }
                    }
                    // This runs after the listener is attached, so the restored query's text
                    // change reaches the view model filter.
                    restoreStateOfSearch(searchView = this)
                }

            }

            // Every menu item is reported as handled. Up navigation is handled by the toolbar's
            // own listener.
            override fun onMenuItemSelected(menuItem: MenuItem) = true
        })
    }

    private fun ActivityVehicleCompleteBinding.setupToolBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // The first back press closes an open search field. Only the next back press leaves the
        // screen.
        if (searchItem?.isActionViewExpanded == true) {
            searchItem?.collapseActionView()
        } else {
            super.onBackPressed()
        }
    }

    override fun onInit() {
        init(binding)
        setupMenu()
        // Each emitted list replaces the adapter's contents.
        viewModel.vehiclesObservable.observe(this) {
            adapter.submitList(it)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This is null when nothing was saved, and restoreStateOfSearch treats null the same as
        // empty.
        searchState = savedInstanceState.getString(SEARCH_VIEW_STATE)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The query is saved only once the menu has created the search view. Otherwise the key is
        // left out of the bundle.
        searchView?.query?.let {
            outState.putString(SEARCH_VIEW_STATE, it.toString())
        }
        super.onSaveInstanceState(outState)
    }
}
