/*
 * Spaces RecyclerView items as two columns, with even adapter positions on the left and odd on the
 * right. Outer edges get the full offset and inner edges half, so two neighbours' halves add up to
 * one full gap. Example with offset 16: position 0 gets top 16, left 16, right 8, bottom 8;
 * position 3 gets top 8, left 8, right 16, bottom 8.
 */
package com.ut.eld.shared;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {
    private int offset;

    private ItemDecorationAlbumColumns(int offset) {
        this.offset = offset;
    }

    public
    ItemDecorationAlbumColumns(@NonNull Context context, @DimenRes int offset) {
        // Resolves the dimension resource to whole pixels once, when the decoration is built.
        this(context.getResources().getDimensionPixelSize(offset));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);
        Logger.d("ItemDecorationAlbumColumns",
                "getItemOffsets :: position " + itemPosition);
        // Views without an adapter position, such as ones being removed, keep the offsets already
        // in outRect.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // Positions 0 and 1 form the first row, which gets the full top margin; later rows get
        // half, which adds to the half bottom of the row above.
        outRect.top = (itemPosition == 0 || itemPosition == 1) ? offset : offset / 2;
        outRect.bottom = offset / 2;

        if (itemPosition % 2 == 0) {
            outRect.left = offset;
            outRect.right = offset / 2;
        } else {
            outRect.right = offset;
            outRect.left = offset / 2;
        }
    }
}
