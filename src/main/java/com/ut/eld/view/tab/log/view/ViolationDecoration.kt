package com.ut.eld.view.tab.log.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the violation cards by [offset]: a top gap for every card, full outer margins, and half
 * margins between the two columns of the grid that pickLayoutManager uses on tablets and in
 * landscape.
 */
class ViolationDecoration(
    private val offset: Int,
    private val fragment: LogFragment
) : RecyclerView.ItemDecoration() {

    /**
     * RecyclerView calls this for each card, and the margins come from the card's adapter position
     * and the current layout manager.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A card being removed has no position and gets no offsets.
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        outRect.top = offset
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            // With offset 16 and 2 spans, column 0 gets left 16 and right 8, and column 1 gets
            // left 8 and right 16, so the middle gap also totals 16. With one span, the single
            // column gets 16 on both sides.
            val column = position % spanCount
            outRect.left = if (column == 0) offset else offset / 2
            outRect.right = if (column == spanCount - 1) offset else offset / 2
        } else {
            // A linear list gives the full offset on both sides.
            outRect.left = offset
            outRect.right = offset
        }
    }
}
