/*
 * Computes each item's gaps from its column, taking the span count from a GridLayoutManager and
 * treating any other manager as a single column.
 */
package com.example.tipapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps around the items of a vertical list or grid: leftRight between columns and at both
 * edges, topBottom above the first row and below every row.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;

    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // Deriving the column from the position assumes every item spans one column; with 2
        // columns, position 5 is column 1.
        int column = position % spanCount;
        // Each column gives up the same width: for 3 columns and 15 px, 15|10 5|5 10|15.
        outRect.left = leftRight - column * leftRight / spanCount;
        outRect.right = (column + 1) * leftRight / spanCount;
        // Only items of the first row get a top gap; with 3 columns that is positions 0 to 2, and
        // every later row is separated by the bottom gap of the row above it.
        if (position < spanCount) {
            outRect.top = topBottom;
        }
        outRect.bottom = topBottom;
    }
}
