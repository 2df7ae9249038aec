/*
 * Callback through which the drawer adapter reports the tapped item.
 */
package com.ut.eld.view.tab.drawer

interface OnNavDrawerItemClickedListener {
    fun onDrawerItemClicked(it: DrawerItem)
}
