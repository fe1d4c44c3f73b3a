/*
 * Sets RecyclerView item offsets along one axis: the first item gets startSpacing before it, the
 * last gets endSpacing after it, and each gap between neighbours is split in half so the two sides
 * add up to the spacing.
 */
package com.sydalin.garrotec.ui.common.uihelpers

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class LinearItemDecoration(
    context: Context,
    startSpacingRes: Int,
    spacingRes: Int,
    endSpacingRes: Int,
    var orientation: Int,
    private var itemCount: Int
) : RecyclerView.ItemDecoration() {

    private var startSpacing = context.resources.getDimensionPixelSize(startSpacingRes)
    private var spacing = context.resources.getDimensionPixelSize(spacingRes)
    private var endSpacing = context.resources.getDimensionPixelSize(endSpacingRes)

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // An unbound view reports -1, which falls to the middle-item branch unless itemCount is 0.
        val position = parent.getChildAdapterPosition(view)
        if (
            orientation == LinearLayout.HORIZONTAL
        ) {
            outRect.run {
                // Branches are tried in order, so with itemCount 1 the only item takes the
                // first-item branch and ends with spacing / 2 instead of endSpacing. Example:
                // spacing 15 gives halves of 7, a 14 px gap.
                when (position) {
                    0 -> set(startSpacing, 0, spacing / 2, 0)
                    itemCount - 1 -> set(spacing / 2, 0, endSpacing, 0)
                    else -> {
                        set(spacing / 2, 0, spacing / 2, 0)
                    }
                }
            }
        } else {
            outRect.run {
                when (position) {
                    0 -> set(0, startSpacing, 0, spacing / 2)
                    itemCount - 1 -> set(0, spacing / 2, 0, endSpacing)
                    else -> {
                        set(0, spacing / 2, 0, spacing / 2)
                    }
                }
            }
        }
    }
}
