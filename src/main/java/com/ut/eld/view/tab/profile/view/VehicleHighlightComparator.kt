/*
 * Sorts highlighted items first; the swapped arguments reverse Boolean ordering, where false
 * normally precedes true.
 */
package com.ut.eld.view.tab.profile.view

import kotlin.comparisons.compareValues

class VehicleHighlightComparator : Comparator<ProfileHorizontalListItem> {
    override fun compare(lhs: ProfileHorizontalListItem, rhs: ProfileHorizontalListItem): Int {
        return compareValues(rhs.isHighlighted, lhs.isHighlighted)
    }
}
