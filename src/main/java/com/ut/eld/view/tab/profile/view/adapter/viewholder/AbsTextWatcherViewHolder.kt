/*
 * Base holder that forwards each edit of one EditText to a callback along with the row's adapter
 * position. Subclasses fill the field through safeSetText. The watcher is attached once at
 * construction, and safeSetText detaches it around programmatic writes so that bound data is not
 * echoed back as typing.
 */
package com.ut.eld.view.tab.profile.view.adapter.viewholder

import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ut.eld.shared.SimpleTextWatcher

internal abstract class AbsTextWatcherViewHolder(
    root: View,
    private val editText: EditText,
    onTyping: (String, Int) -> Unit,
) : RecyclerView.ViewHolder(root) {
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            onTyping(s.toString(), absoluteAdapterPosition)
        }
    }

    init {
        editText.addTextChangedListener(textWatcher)
    }

    protected fun safeSetText(text: String) {
        editText.removeTextChangedListener(textWatcher)
        // Skipping equal text leaves the user's cursor where it was.
        if (editText.text.toString() != text) {
            editText.setText(text)
            editText.setSelection(text.length)
        }
        editText.addTextChangedListener(textWatcher)
    }
}
