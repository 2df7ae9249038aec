/*
 * Item decoration that sets horizontal (and for three items, top) insets for the duty status
 * buttons, chosen by how many items the adapter holds. Outer edges get the larger share of the
 * spacing and inner edges the smaller, so a row looks evenly padded. The value passed in is used
 * directly as a pixel amount.
 */
package com.ut.eld.view

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class DutyStatusControlsDecorator(@DimenRes private val spacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * Overwritten on each getItemOffsets call with the position of the view being measured.
     */
    var adapterPosition = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemCount = parent.adapter?.itemCount ?: 0
        this.adapterPosition = parent.getChildAdapterPosition(view)

        when (itemCount) {
            1 -> {
                outRect.left = spacing + 0
                outRect.right = spacing + 0
            }
            // Position 0 gives (0+1)%2 == 1, so with spacing 32 the first item gets left 32 and
            // right 16, and the second gets left 16 and right 32.
            2 -> when ((adapterPosition + 1) % 2 == 1) {
                true -> {
                    outRect.left = spacing + 0
                    outRect.right = spacing / 2
                }
                else -> {
                    outRect.left = spacing / 2
                    outRect.right = spacing + 0
                }
            }

            3 -> when (adapterPosition) {
                0 -> {
                    outRect.left = spacing / 2
                    outRect.right = spacing / 4
                    outRect.top = spacing / 4
                }
                1 -> {
                    outRect.left = spacing / 4
                    outRect.right = spacing / 4
                    outRect.top = spacing / 4
                }
                2 -> {
                    outRect.left = spacing / 4
                    outRect.right = spacing / 2
                    outRect.top = spacing / 4
                }
                else -> outRect.top = spacing / 4
            }

           else -> {
               outRect.left = spacing / 4
               outRect.right = spacing / 4
           }
        }
    }
}
