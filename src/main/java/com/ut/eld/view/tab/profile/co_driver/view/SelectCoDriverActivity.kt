/*
 * Shows a list of co-drivers that can be searched and returns the one the user taps to the caller.
 * Callers launch the screen through SelectCoDriverContract, and a tap stores the chosen CoDriver
 * under EXTRA_CO_DRIVER in the result Intent. The view model loads and filters the list, and the
 * activity observes its items and fetch state to fill the list and show progress. Search text
 * typed in the toolbar goes to the view model. The text is also saved across recreation and put
 * back once the menu is prepared.
 */
package com.ut.eld.view.tab.profile.co_driver.view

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
import app.binding.ActivityAddCoDriverBinding
import app.domain.codriver.ItemSearchViewModel
import codriver.CoDriver
import com.ut.eld.R
import com.ut.eld.view.AbsEldActivity

class SelectCoDriverActivity : AbsEldActivity<ActivityAddCoDriverBinding>(
    ActivityAddCoDriverBinding::inflate
) {

    /**
     * The Int input is never read by createIntent, so every launch opens the same screen.
     */
    class SelectCoDriverContract : ActivityResultContract<Int, CoDriver?>() {
        override fun createIntent(context: Context, input: Int): Intent {
            return Intent(context, SelectCoDriverActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): CoDriver? {
            // Back navigation or any result other than RESULT_OK gives null, so callers must treat
            // null as "nothing chosen".
            return if (resultCode != RESULT_OK) {
                null
            } else {
                intent?.getParcelableExtra<CoDriver>(EXTRA_CO_DRIVER)
            }
        }
    }

    private var searchItem: MenuItem? = null
    private var searchView: SearchView? = null

    internal val viewModel by viewModels<SelectCoDriverViewModel>()
    /**
     * Lazy so that the click lambda is created only when onInit first attaches the adapter.
     */
    private val adapter by lazy {
        CoDriverListAdapter {
            val intent = Intent()
            intent.putExtra(EXTRA_CO_DRIVER, it)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Starts empty so a fresh start restores nothing. It can become null when the saved bundle has
     * no search text.
     */
    private var searchState: String? = ""

    private fun restoreStateOfSearch(searchView: SearchView) {
        log("restoreStateOfSearch $searchState")
        if (!searchState.isNullOrEmpty()) {
            log("restoreStateOfSearch RESTORING...")
            // The action view is expanded before the query is set, so the restored text appears in
            // an open search field. The listener is registered before this call, so the restored
            // text also re-runs the search.
            searchItem?.expandActionView()
            searchView.clearFocus()
            searchView.setQuery(searchState, false)
        }
    }

    private fun setIsLoading(isLoading: Boolean) {
        // While loading, the list is dimmed to half opacity and the refresh spinner is shown.
        binding.recyclerView.alpha = if (isLoading) .5f else 1f
        binding.swipeRefresh.isRefreshing = isLoading
    }

    private fun setupMenu() {
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_confirm_vehicle, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return true
            }

            override fun onPrepareMenu(menu: Menu) {
                searchItem = menu.findItem(R.id.action_search)
                val searchView: SearchView? = searchItem?.actionView as? SearchView
                if (searchView != null) {
                    // Lifting the width cap lets the expanded search field fill the toolbar.
                    searchView.maxWidth = Integer.MAX_VALUE
                    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextChange(newText: String): Boolean {
                            // The query is trimmed before filtering, so "  Ann " searches the same
                            // as "Ann".
                            viewModel.search(newText.trim())
                            return false
                        }

                        override fun onQueryTextSubmit(query: String): Boolean {
                            return false
                        }
                    })

                    searchView.setOnClickListener {
                        searchItem?.let { onMenuItemSelected(it) }
                    }

                    // The menu is prepared after onRestoreInstanceState has filled searchState, so
                    // the saved text is available here.
                    restoreStateOfSearch(searchView)
                }
                // This keeps the reference, which may be null, for onSaveInstanceState to read the
                // current query.
                this@SelectCoDriverActivity.searchView = searchView
            }

        })
    }

    private fun setupToolBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
    }

    override fun onInit() {
        setupToolBar()
        setupMenu()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        // The fetch state, not the item list, drives the loading indicator. An empty list alone
        // does not stop the spinner.
        viewModel.itemsObservable.observe(this) {
            adapter.submitList(it)
        }

        viewModel.fetchStateObservable.observe(this) {
            setIsLoading(it is ItemSearchViewModel.ItemSearchState.Loading)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        searchState = savedInstanceState.getString(SEARCH_VIEW_STATE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when the search view was never created, so the restore then reads
        // null.
        searchView?.query?.let { outState.putString(SEARCH_VIEW_STATE, it.toString()) }
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val EXTRA_CO_DRIVER = "extra-co-driver"
        private const val SEARCH_VIEW_STATE = "SEARCH_VIEW_STATE"
    }
}
