/*
 * For each edit, the three callbacks run in the order before, on, after. A subclass can hook into
 * any one of them and ignore the others.
 */
package com.ut.eld.shared

import android.text.Editable
import android.text.TextWatcher

/** Text watcher with empty callbacks, so users override only those they need. */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
