/*
 * Generic list screen on LayoutListFullBinding: onInflated asks the subclass for an adapter, an
 * optional decoration and a layout manager, wires them into the recycler view and routes
 * swipe-to-refresh to onRefresh. The adapter and layoutManager fields are set there, so reading
 * them earlier throws. The default onRefresh only turns the spinner on, so whatever loads the data
 * must call setIsRefreshing(false) to stop it.
 */
package com.ut.eld.view.tab

import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.LayoutListFullBinding
import com.ut.eld.AbsFragment
import com.ut.eld.R
import com.ut.eld.setIsVisible

abstract class BaseListFragment<ADAPTER : RecyclerView.Adapter<*>> :
    AbsFragment<LayoutListFullBinding>(LayoutListFullBinding::inflate) {

    lateinit var adapter: ADAPTER
    lateinit var layoutManager: RecyclerView.LayoutManager

    private val recyclerView get() = binding.list.recyclerView

    /**
     * Only acts when the animator is a SimpleItemAnimator: item changes redraw without the change
     * animation and removals finish at once.
     */
    fun disableChangeAnimation() {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.also {
            it.supportsChangeAnimations = false
            it.removeDuration = 0L
        }
    }

    open val itemDecoration: RecyclerView.ItemDecoration? get() = null

    abstract fun initAdapter(): ADAPTER

    open fun initLayoutManager(): RecyclerView.LayoutManager {
        // Uses the fragment view's context, which is null while no view exists.
        return LinearLayoutManager(view?.context)
    }

    override fun onInflated() {
        adapter = initAdapter()
        // Reads the open getter once so an override building a new decoration is evaluated a
        // single time.
        val itemDecoration = this.itemDecoration
        layoutManager = initLayoutManager()

        // No decoration is added when the subclass leaves the default null.
        itemDecoration?.let { recyclerView.addItemDecoration(it) }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        binding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
    }

    open fun onRefresh() {
        setIsRefreshing(true)
    }

    open fun setIsProgressBarVisible(isVisible: Boolean) {
        // Looks the bar up by id each call; does nothing if the view or a progress_bar child is
        // missing.
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.setIsVisible(isVisible)
    }

    open fun setIsRefreshing(isRefreshing: Boolean) {
        binding?.refreshLayout?.isRefreshing = isRefreshing
    }

    open fun setSwipeRefreshEnabled(enabled: Boolean) {
        binding?.refreshLayout?.isEnabled = enabled
    }
}
