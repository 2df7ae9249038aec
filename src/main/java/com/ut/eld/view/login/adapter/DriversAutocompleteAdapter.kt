/*
 * Backs a driver-name autocomplete. The first non-empty list given to refresh is stored in a
 * private source list, and typing filters that list. The Filter matches lowercased user names by
 * substring against the source. publishResults then replaces the adapter's contents with the
 * matches, or with the whole source when nothing matches. getView draws each row's user name, and
 * convertResultToString puts the chosen driver's user name into the text field.
 */
package com.ut.eld.view.login.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.ut.eld.R
import app.driver.DriverInfo
import java.util.Locale

class DriversAutocompleteAdapter(context: Context) :
    ArrayAdapter<DriverInfo>(context, R.layout.item_autocomplete) {
    /**
     * Source list for filtering. The adapter's own contents are replaced by publishResults and
     * refresh, but this list is written only once.
     */
    private val items = mutableListOf<DriverInfo>()

    private val filter = object : Filter() {
        var query: String = ""

        override fun convertResultToString(resultValue: Any?): CharSequence {
            return (resultValue as DriverInfo).userName
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            query = constraint.toString().lowercase(Locale.ROOT)

            if (constraint != null) {
                val filteredItems = mutableListOf<DriverInfo>()

                for (item in items) {
                    val userName = item.userName.lowercase(Locale.ROOT)
                    if (userName.contains(query)) {
                        filteredItems.add(item)
                    }
                }

                filterResults.values = filteredItems
                filterResults.count = filteredItems.size
            }

            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            clear()
            // An empty result shows every driver again, so a query such as "zz" that matches
            // nobody leaves the dropdown full rather than empty.
            addAll(if (results != null && results.count > 0) results.values as ArrayList<DriverInfo> else items)
        }
    }

    override fun getFilter() = filter

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val text: TextView?

        if (convertView == null) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_autocomplete, parent, false)
            text = view.findViewById(R.id.txt)
        } else {
            view = convertView
            text = view.findViewById(R.id.txt)
        }

        val item = getItem(position)

        text?.text = item?.userName ?: ""

        return view
    }

    fun refresh(items: List<DriverInfo>) {
        clear()

        // The first loaded list is kept as the source for filtering
        if (this.items.isEmpty()) {
            this.items.addAll(items)
        }

        addAll(items)
    }
}
