/*
 * Adds even spacing around the items of a RecyclerView grid with spanCount columns, using a
 * spacing in pixels read from a dimension resource. getItemOffsets splits each gap between its two
 * neighbouring cells, so every column loses the same total width. With includeEdge the outer edges
 * also get the full spacing; without it, only the gaps between items do.
 */
package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public  int spanCount;
        public  boolean includeEdge;
    public GridSpacingItemDecoration(final int spanCount, final boolean includeEdge,
                                     final Context context, final int spacingResource){
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
        this.spacing = context.getResources().getDimensionPixelSize(spacingResource);
    }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Items that are being removed, or that are not yet bound, report NO_POSITION and get
            // no offsets.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Assumes every item spans one column, with rows filled left to right.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spacing 12 and spanCount 3: left/right offsets are 12/4, 8/8 and
                // 4/12, so each inner gap is 4+8 = 12.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset, while every item gets a bottom one, so
                // rows are spaced evenly.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Same example without edges: 0/8, 4/4 and 8/0, so the inner gaps are still 12.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }

}
