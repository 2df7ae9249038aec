/*
 * Picks a RecyclerView layout manager for the device: a grid of spanCount columns on tablets or in
 * horizontal orientation, otherwise a single linear list.
 */
package com.ut.eld.shared.extensions

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ut.eld.isOrientationHorizontal
import com.ut.eld.isTablet

fun RecyclerView.pickLayoutManager(spanCount: Int = 2) {
    // With no context the current layout manager is left unchanged.
    this.context?.let { ctx ->
        layoutManager =
            if (ctx.isTablet || ctx.isOrientationHorizontal) {
                GridLayoutManager(ctx, spanCount)
            } else {
                LinearLayoutManager(ctx)
            }
    }
}
