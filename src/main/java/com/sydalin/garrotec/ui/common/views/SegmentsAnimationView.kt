/*
 * Lays out one horizontal score bar per song segment, each as wide as its share of the total
 * duration, and animates the bars of improved segments. Assigning segmentInfoList clears the bars
 * at once, then on a later UI pass adds a weighted bar per segment and notifies the start and then
 * the end listener. animateImprovedSegments finds bars again through their tags and runs a
 * two-step move-and-scale animation before telling the caller. animateViews is the shared step
 * that runs one property animation and reports its end.
 */
package com.sydalin.garrotec.ui.common.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.ui.common.views.segment.SingleSegmentScoreBar
import kotlin.jvm.internal.Ref
import ui.lyrics.listeners.SegmentsAnimatorListener

class SegmentsAnimationView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // With a weight sum of 1, each bar's weight is its fraction of the row's width, matching
        // the duration fractions the segmentInfoList setter computes.
        weightSum = 1F
    }

    var postPractice: Boolean = false

        set(isItPostPractice) {
            field = isItPostPractice
            // Only the container's gravity changes here; bars already added keep the gravity
            // addSegmentBar read from this flag when it created them.
            gravity = if (isItPostPractice) Gravity.CENTER_VERTICAL else Gravity.TOP
        }

    var baseWeight = 0F
    var totalWeight = 0F

    var segmentInfoList: List<SongSegmentsInfo>? = null
        set(infoList) {
            field = infoList
            removeAllViews()
            var ratio = 0F
            totalWeight = ratio
            var totalDuration = 0.0
            // The work is posted, so the bars and listener callbacks appear on a later pass of the
            // UI thread, not during the assignment.
            post {
                for (info in infoList.orEmpty()) {
                    totalDuration += durationAvailable(info)
                }
                for (info in infoList.orEmpty()) {
                    // Each weight is the segment's share of the total: durations 30 and 10 give
                    // 0.75 and 0.25. If every duration is zero, 0.0 / 0.0 gives NaN, which
                    // addSegmentBar skips.
                    addSegmentBar(info, (durationAvailable(info) / totalDuration).toFloat())
                }
                // Fired even for a null or empty list, after all bars have been added.
                startAnimationListener?.onFinished()
                endAnimationListener?.onFinished()
            }
        }

    /** A segment's duration: from its start to the end of its available time. */
    private fun durationAvailable(info: SongSegmentsInfo): Double =
        (info.segmentEndTime - info.getmStartTime()).toDouble()

    private var startAnimationListener: OnAnimationListener? = null
    private var endAnimationListener: OnAnimationListener? = null

    /** Told once the bars of a new segment list are laid out, before the end listener. */
    fun setStartAnimationListener(listener: OnAnimationListener?) {
        startAnimationListener = listener
    }

    /** Told last once the bars of a new segment list are laid out. */
    fun setEndAnimationListener(listener: OnAnimationListener?) {
        endAnimationListener = listener
    }

    /**
     * A ratio of zero or below, or NaN, adds nothing, so zero-length segments get no bar. Width 0
     * with a weight lets the LinearLayout share space by weight.
     */
    fun addSegmentBar(info: SongSegmentsInfo, ratio: Float) {
        if (ratio > 0) {
            val barLayoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            barLayoutParams.weight = ratio
            barLayoutParams.gravity = if (postPractice) Gravity.CENTER_VERTICAL else Gravity.TOP
            val bar = SingleSegmentScoreBar(context, info)
            bar.progressBackgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    info.getSegmentBackgroundColor(info.getSegmentScoreOrBest())
                )
            )
            // The segment itself is the tag, so animateImprovedSegments can find this bar with
            // findViewWithTag, which matches tags by equals.
            bar.tag = info
            bar.layoutParams = barLayoutParams
            addView(bar)
        }
    }

    fun animateImprovedSegments(listener: OnAnimationListener) {
        val animatedViews: List<View> = arrayListOf<View>().apply {
            segmentInfoList.orEmpty()
                .filter { it.shouldAnimateForImprovement() }
                .forEach { info ->
                    findViewWithTag<View>(info)?.let(::add)
                }
        }

        // The first step moves the bars down 60 px and scales them 1.05 wide and 2 tall; when it
        // ends, a second step restores offset 0 and scale 1 and then tells the caller. With no
        // matching bars, both steps finish at once and the caller is told immediately.
        animateViews(
            60f, 1.05f, 2f, object : OnAnimationListener {
                override fun onFinished() {
                    animateViews(
                        0f, 1f, 1f, listener, *animatedViews.toTypedArray()
                    )
                }
            }, *animatedViews.toTypedArray()
        )

    }

    interface OnAnimationListener {
        fun onFinished()
    }

    /**
     * When notified, runs a 500 ms value animation from 0 to 100 that feeds
     * SegmentsAnimatorListener, then the reset step to offset 0 and scale 1, then the listener.
     * viewsRef is read at that moment, so its element may be filled after construction; an empty
     * list skips the 500 ms step.
     */
    class ImprovedAnimationListener(
        private val view: SegmentsAnimationView,
        private val listener: OnAnimationListener,
        private val viewsRef: Ref.ObjectRef<List<View>>,
    ) :
        OnAnimationListener {
        override fun onFinished() {
            val finishListener = object : OnAnimationListener {
                override fun onFinished() {
                    animateViews(
                        0f, 1f, 1f, listener, *viewsRef.element.toTypedArray()
                    )
                }
            }
            if (viewsRef.element.isEmpty()) {
                finishListener.onFinished()
            } else {
                ValueAnimator.ofInt(0, 100).apply {
                    addUpdateListener(SegmentsAnimatorListener(0, viewsRef.element.toTypedArray()))
                    duration = 500
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            finishListener.onFinished()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    start()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Only the first view gets a ViewPropertyAnimator, running for one second, while the
         * update listener receives every view. An empty array calls the listener at once. The
         * listener is called from onAnimationEnd, not from onAnimationCancel.
         */
        @JvmStatic
        fun animateViews(
            translateY: Float, scaleX: Float, scaleY: Float,
            listener: OnAnimationListener?, vararg views: View,
        ) {
            if (views.isEmpty()) {
                listener?.onFinished()
            } else {
                views[DEFAULT_VALUE]
                    .animate()
                    .translationY(translateY)
                    .scaleX(scaleX)
                    .scaleY(scaleY)
                    .setDuration(1000L)
                    .setUpdateListener(SegmentsAnimatorListener(1, arrayOf(*views)))
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            listener?.onFinished()
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    .start()
            }
        }
    }
}
