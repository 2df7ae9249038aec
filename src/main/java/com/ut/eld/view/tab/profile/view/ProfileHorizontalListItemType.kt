/*
 * Lists four kinds of horizontal list entry; ProfileFragmentViewModel chooses its removal call by
 * them.
 */
package com.ut.eld.view.tab.profile.view

enum class ProfileHorizontalListItemType {
    Vehicle,
    Trailer,
    ShippingDocument,
    CoDriver
}
