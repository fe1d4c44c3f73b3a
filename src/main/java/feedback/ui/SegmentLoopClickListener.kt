/*
 * On click, asks the adapter to loop from the first segment's index and logs a "loop_all"
 * post-practice analytics event with the adapter's label, its description and the application's
 * collection name. Both branches of the mode check run the same steps, so mode does not change the
 * behaviour.
 */
package feedback.ui

import android.view.View
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.practice.feedback.SegmentsExpandableAdapter

class SegmentLoopClickListener(val adapter: SegmentsExpandableAdapter, val mode: Int) : View.OnClickListener {
    override fun onClick(_v: View?) {
        when (mode) {
            0 -> {
                // An empty segment list loops from index 0.
                adapter.onLoopClicked(adapter.segments.firstOrNull()?.index ?: 0, true)
                AnalyticsUtils.logPostPracticeFeedbackAction(
                    "loop_all",
                    adapter.label,
                    adapter.description,
                    GarrotecApplication.collectionName
                )
            }
            else -> {
                adapter.onLoopClicked(adapter.segments.firstOrNull()?.index ?: 0, true)
                AnalyticsUtils.logPostPracticeFeedbackAction(
                    "loop_all",
                    adapter.label,
                    adapter.description,
                    GarrotecApplication.collectionName
                )
            }
        }
    }
}
