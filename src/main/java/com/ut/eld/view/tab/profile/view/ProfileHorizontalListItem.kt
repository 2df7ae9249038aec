/*
 * Holds one text entry of a horizontal list, with a highlight flag that defaults to false.
 */
package com.ut.eld.view.tab.profile.view

data class ProfileHorizontalListItem(
    val value: String,
    val isHighlighted: Boolean = false
)
