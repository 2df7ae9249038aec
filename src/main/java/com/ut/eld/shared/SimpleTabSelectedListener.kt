/*
 * Every callback accepts a null tab and ignores it here. A subclass that overrides a callback has
 * to handle a null tab itself.
 */
package com.ut.eld.shared

import com.google.android.material.tabs.TabLayout

/** Tab listener with empty callbacks, so users override only those they need. */
open class SimpleTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
