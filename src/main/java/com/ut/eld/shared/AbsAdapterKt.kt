/*
 * Keeps a RecyclerView adapter's rows in one mutable list and offers list-style edits on it. The
 * bulk edits (addAll, clear, refresh) change the list and then redraw every row, while remove
 * redraws only the removed row. The single-item add overloads and removeSilently change the list
 * without telling the adapter, so callers must send the matching notify call themselves. Lookups
 * check bounds, except get and removeSilently.
 */
package com.ut.eld.shared

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.RecyclerView

abstract class AbsAdapterKt<T, V : RecyclerView.ViewHolder>(
    protected var simpleItemClickListener: SimpleItemClickedListener<T>? = null
) : RecyclerView.Adapter<V>() {
    val items: ArrayList<T> = arrayListOf()

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyChange() {
        this.notifyDataSetChanged()
    }

    open fun add(position: Int, item: T) {
        this.items.add(position, item)
    }

    open fun add(item: T) {
        this.items.add(item)
    }

    /**
     * Clears first, so this replaces the contents just as refresh does, unlike the vararg
     * overload, which appends.
     */
    open fun addAll(list: List<T>) {
        this.items.clear()
        this.items.addAll(list)
        this.notifyChange()
    }

    open fun addAll(vararg t: T) {
        t.forEach { item -> this.items.add(item) }
        this.notifyChange()
    }

    open fun clear() {
        this.items.clear()
        this.notifyChange()
    }

    fun contains(t: T) = items.contains(t)

    operator fun get(position: Int) = this.items[position]

    override fun getItemCount() = this.items.size

    /**
     * For three items, positions 0 to 2 return the item, while -1 or 3 return null.
     */
    fun getOrNull(position: Int) = if (items.size == 0 || position < 0 || position >= items.size) null
    else items[position]

    open fun hideKeyboard(view: View?) {
        if (view != null) {
            val inputMethodManager = (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun indexOf(item: T?) = if (item == null) -1 else this.items.indexOf(item)

    fun isEmpty() = items.isEmpty()

    fun isNotEmpty() = !items.isEmpty()

    fun isValidPosition(position: Int) = if (position < 0 || position >= itemCount) false else true

    fun log(msg: String) {
        Logger.d(this::class.simpleName, msg)
    }

    open fun refresh(data: List<T>) {
        this.items.clear()
        this.items.addAll(data)
        this.notifyChange()
    }

    fun remove(position: Int): T? =
        if (isValidPosition(position)) {
            val result = this.items.removeAt(position)
            notifyItemRemoved(position)
            result
        } else null

    /**
     * indexOf gives -1 for an absent or null item, which isValidPosition rejects, so nothing is
     * removed or notified.
     */
    fun remove(t: T) {
        val itemAtPos = indexOf(t)

        if (isValidPosition(itemAtPos)) {
            this.items.removeAt(itemAtPos)
            notifyItemRemoved(itemAtPos)
        }
    }

    /**
     * ArrayList.removeAt throws IndexOutOfBoundsException for a position outside the list.
     */
    fun removeSilently(position: Int) {
        this.items.removeAt(position)
    }
}
