/*
 * Gives every item in a RecyclerView a right offset of space pixels, the last item included. Left,
 * top and bottom stay zero.
 */
package com.ut.eld.shared.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleHorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

  private int space;

  public SimpleHorizontalDividerItemDecoration(int space, boolean includeEdge) {
    this.space = space;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view,
      RecyclerView parent, RecyclerView.State state) {
    outRect.right = space;
  }

}
