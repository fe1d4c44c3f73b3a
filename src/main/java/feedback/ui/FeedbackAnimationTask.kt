/*
 * A Runnable that runs one step of the feedback view's segment animation, chosen by mode. Mode 0
 * shows how many segments will animate and starts the improved-segments animation with an
 * after-practice callback. Mode 1 resizes the animation view and its background to fill the screen
 * height left over. Any other mode starts the same animation with a lesson-start callback.
 */
package feedback.ui

import android.view.View
import android.view.ViewGroup
import com.sydalin.garrotec.ui.features.practice.feedback.AnimateAtLessonStartCallback
import com.sydalin.garrotec.ui.features.practice.feedback.AnimateFeedbackAfterPracticeCallback
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView
import com.sydalin.garrotec.ui.features.practice.feedback.segmentsAnimationView
import com.sydalin.garrotec.ui.features.practice.feedback.segmentsAnimationViewBackground
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.layout_practice_feedback.view.*

class FeedbackAnimationTask(val view: FeedbackView, val mode: Int) : Runnable {
  override fun run() {
    when (mode) {
      0 -> {
        // Counts only segments whose shouldAnimateProgress is true; a null model or list gives 0,
        // so the label reads "0 Segments".
        val segCount = view.transitionModel?.songSegmentsInfoList?.count { it.shouldAnimateProgress() } ?: 0
        view.tvImprovedSegmentNumber?.text = "$segCount Segments"
        view.layoutImprovedSegments?.visibility = View.VISIBLE
        val listener = AnimateFeedbackAfterPracticeCallback(view)
        view.segmentsAnimationView.animateImprovedSegments(listener)
      }
      1 -> {
        val fb = view
        // The resize happens only while the animation view is still MATCH_PARENT; once it has a
        // pixel height, later mode-1 runs change nothing.
        if (fb.segmentsAnimationView.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
          // The two tips layouts are swapped by alpha alone, so both stay laid out.
          fb.tipsLayout.alpha = 1f
          fb.tipsLayoutWhileDownloading.alpha = 0f
          val layoutParams = view.layoutParams
          // The margins come from the feedback view's own params; params without margins count as
          // 0.
          val marginLayoutParams =
            layoutParams as? ViewGroup.MarginLayoutParams
          val marginBottom = marginLayoutParams?.bottomMargin ?: 0
          val layoutParams2 = view.layoutParams
          val marginLayoutParams2 =
            layoutParams2 as? ViewGroup.MarginLayoutParams
          val marginTop = marginLayoutParams2?.topMargin ?: 0
          val paddingBottom = fb.guidTipsContentView?.paddingBottom ?: 0
          val feedbackTitleHeight =
            view.getVisibleSpan(fb.elvSegmentsToImprove)
          val practiceFooterHeight =
            view.getVisibleSpan(fb.tipsLayout)
          val displayHeight = view.resources.displayMetrics.heightPixels
          val totalHeight = displayHeight - marginBottom - marginTop
          val remainingHeight = totalHeight - feedbackTitleHeight - practiceFooterHeight - paddingBottom
          // Example: a display of 2000 minus margins of 40 and 60 gives 1900; minus spans of 300
          // and 400 and padding of 20 gives 1180; minus a y of 180 gives 1000 px.
          val expandedHeight = remainingHeight - fb.segmentsAnimationView.y
          val newHeight = expandedHeight.roundToInt()

          fb.segmentsAnimationView.layoutParams.height = newHeight
          // Setting the height in place does not trigger a new layout, so requestLayout is needed
          // for each view.
          fb.segmentsAnimationView.requestLayout()
          // The background gets the same height so that it stays matched to the animation view.
          fb.segmentsAnimationViewBackground.layoutParams.height = newHeight
          fb.segmentsAnimationViewBackground.requestLayout()
        }
      }
      else -> {
        val fb = view
        val listener = AnimateAtLessonStartCallback(view)
        fb.segmentsAnimationView.animateImprovedSegments(listener)
      }
    }
  }
}
