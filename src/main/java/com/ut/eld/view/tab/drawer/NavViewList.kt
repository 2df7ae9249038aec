/*
 * A RecyclerView that creates its own NavViewAdapter and a vertical linear layout, and rejects any
 * other adapter. getAdapter is narrowed so callers can register a plain Kotlin lambda, which is
 * wrapped in the listener interface.
 */
package com.ut.eld.view.tab.drawer

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NavViewList(context: Context, attributeSet: AttributeSet) : RecyclerView(context, attributeSet) {

    init {
        adapter = NavViewAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * The cast holds because setAdapter throws for any other adapter. Null also reaches its else
     * branch and throws, so the adapter can never be cleared.
     */
    override fun getAdapter(): NavViewAdapter {
        return super.getAdapter() as NavViewAdapter
    }

    override fun setAdapter(value: Adapter<*>?) {
        when (value) {
            is NavViewAdapter -> {
                super.setAdapter(value)
            }
            else -> {
                throw IllegalArgumentException("Expected only NavViewAdapter")
            }
        }
    }

    fun setDrawerItemClickedListener(listener: (DrawerItem) -> Unit) {
        // Each call replaces the previous listener. It does not add a second one.
        adapter.listener = object : OnNavDrawerItemClickedListener {
            override fun onDrawerItemClicked(it: DrawerItem) {
                listener.invoke(it)
            }
        }
    }
}
