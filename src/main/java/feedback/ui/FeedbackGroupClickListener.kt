/*
 * On each group click, recomputes the expandable list's height to fit every group row plus the
 * children of groups that will be open after the click. It then sets that value as the list's
 * fixed height. It returns false, so the list still expands or collapses the group itself.
 */
package feedback.ui

import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView

class FeedbackGroupClickListener(val feedbackView: FeedbackView) : ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(parent: ExpandableListView, v: View?, groupPosition: Int, id: Long): Boolean {
        val adapter: ExpandableListAdapter = parent.expandableListAdapter
        var totalHeight = 0
        val mWidth = parent.width
        var parentChildCount = 0
        for (i in 0 until adapter.groupCount) {
            // Each group view is built fresh and measured at the list's width with an unspecified
            // height, which gives its natural height.
            val groupItem = adapter.getGroupView(i, false, null, parent)
            groupItem.measure(
                makeMeasureSpec(mWidth, EXACTLY),
                makeMeasureSpec(0, UNSPECIFIED)
            )
            totalHeight += groupItem.measuredHeight

            // Count the children of every group that is expanded once this click is handled
            if (parent.isGroupExpanded(i) && i != groupPosition
                || !parent.isGroupExpanded(i) && i == groupPosition) {
                var listItem: View
                val listItemCount = adapter.getChildrenCount(i)
                for (j in 0 until listItemCount) {
                    listItem = adapter.getChildView(i, j, false, null, parent)

                    // Children are not measured; each one adds the height set in its layout
                    // params.
                    parentChildCount += listItem.layoutParams.height
                }
            }
        }

        val params = parent.layoutParams
        // One divider sits between each pair of groups. Example: three 100 px groups, one open
        // group with two 50 px children, and 2 px dividers give 300 + 100 + 4 = 404.
        val parenttotalHeight = totalHeight + parentChildCount + parent.dividerHeight * (adapter.groupCount - 1)
        // Totals under 10 px, such as zero groups giving minus the divider height, fall back to
        // 200 px.
        params.height = if (parenttotalHeight < 10) 200 else parenttotalHeight
        parent.layoutParams = params
        parent.requestLayout()
        return false

    }
}
