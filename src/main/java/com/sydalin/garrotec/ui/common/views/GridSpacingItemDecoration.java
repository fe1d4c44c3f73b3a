package com.sydalin.garrotec.ui.common.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration class for RecyclerView in grid layout
 * This gives an equal spacing between any two items in a grid laid RecyclerView
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Marks the number of columns in the grid view
     */
    public final int spanCount;
    /**
     * Spacing in pixels between items.
     */
    public final int spacing;

    /**
     * Contructor for the GridSpacingItemDecoration class and initializes the spacing and number of columns
     * @param spanCount number of columns in the grid view
     * @param context the context of the calling activity
     * @param includeEdge the dimension resource id of the spacing
     */
    public GridSpacingItemDecoration(int spanCount, Context context, int includeEdge) {
        this.spanCount = spanCount;
        // includeEdge is a dimension resource id; the size is converted to whole pixels.
        spacing = context.getResources().getDimensionPixelSize(includeEdge);
    }

    /**
     * Sets the item offsets.
     * @param outRect the outRect object to specify the offsets
     * @param view the item view which will be assigned the specified offsets
     * @param parent the RecyclerView
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // item position, -1 when the view has no holder or the holder no owner
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Java's % keeps the sign of the dividend, so position -1 is handled above before
        // it could give column -1.
        int column = position % spanCount; // item column

        // Example: spacing 12, span 3 gives left/right of 0/8, 4/4 and 8/0, so each gap between
        // columns totals 12 even with integer division.
        outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
        outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

        // The first row gets no top offset; the bottom offset is never set.
        if (position >= spanCount) {
            outRect.top = spacing; // item top
        }
    }
}
