/*
 * Backs an autocomplete text view with a string list filtered by case-insensitive substring match.
 * refresh() fills a private source list, and the filter scans it on its worker thread into a
 * shared result list. On publish, the filter replaces the adapter's shown items with those
 * results, which getView() renders. Newly refreshed items therefore appear only after the next
 * filter pass.
 */
package com.ut.eld.shared

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.ut.eld.R
import java.util.Locale

/**
 * Adapter for autocompleted TextView
 */
class EldAutocompleteAdapter<T>(context: Context) :
    ArrayAdapter<T>(context, R.layout.item_autocomplete) {
    /**
     * Full source list; only refresh() writes it and only performFiltering() reads it.
     */
    private var data = ArrayList<T>()
    override fun getFilter(): Filter = filter
    private val filterResults = ArrayList<T>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.item_autocomplete, parent, false)
        view.findViewById<TextView>(R.id.txt)?.text = getItemTitle(position)
        return view
    }

    private val filter = object : Filter() {
        override fun convertResultToString(value: Any?): CharSequence {
            return if (value is String) value
            else ""
        }

        // Matches are collected into filterResults; the returned FilterResults stays empty
        override fun performFiltering(prefix: CharSequence?): FilterResults {
            val results = FilterResults()

            filterResults.clear()
            if (prefix != null) {
                for (d in data) {
                    // Both sides are lowercased with Locale.US, so prefix "ab" matches "Cab"; a
                    // null prefix leaves no matches, so publishing empties the shown list.
                    val itemTitle = getItemTitle(d).lowercase(Locale.US)
                    if (itemTitle.contains(prefix.toString().lowercase(Locale.US))) {
                        filterResults.add(d)
                    }
                }
            }

            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            addAll(filterResults)
            notifyDataSetChanged()
        }

    }

    private fun getItemTitle(position: Int): String {
        return getItemTitle(getItem(position) as T)
    }

    private fun getItemTitle(item: T): String {
        // Non-String items show this fixed placeholder text and never match ordinary input.
        return if (item is String) item
        else "Not implemented in getItemTitle() of the EldAutocompleteAdapter!"
    }

    fun refresh(items: List<T>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }
}
