/*
 * Shows lesson feedback inside an inflated practice layout in one of three modes: a download
 * progress ring, a pre-practice summary, or a post-practice result. Setting transitionModel,
 * feedbackType or practiceType each calls refreshContent again. That call fills titles, stars and
 * score text and lists the weak segments. It also makes buttons and segment views transparent and
 * posts the screen-fitting pass. The segment animations then restore those alphas through
 * SegmentsAnimationView listeners. Clicks on the two practice menu buttons go to clickHandlers.
 * lessonType has no refresh of its own, so set it before the mode that reads it.
 */
package com.sydalin.garrotec.ui.features.practice.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.children

import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.views.SegmentsAnimationView
import com.sydalin.garrotec.ui.features.practice.PracticeActivity

import kotlin.math.floor
import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.layout_practice_feedback.view.*

internal val View.segmentsAnimationView: SegmentsAnimationView
    get() = findViewById<SegmentsAnimationView>(R.id.segmentsAnimationView)!!

/**
 * Like the property above, this looks the view up by id on every access and throws
 * NullPointerException if the receiver's hierarchy has no such view.
 */
internal val View.segmentsAnimationViewBackground: SegmentsAnimationView
    get() = findViewById<SegmentsAnimationView>(R.id.segmentsAnimationViewBackground)!!

class FeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Passed to each SegmentsExpandableAdapter that refreshContent creates, which reports the ids
     * of the selected segments.
     */
    interface LoopingCallback {
        fun onLoop(selectedSegmentIds: List<Int>)
    }

    /**
     * DOWNLOAD_LESSON shows only the progress ring and hides the lesson type. The other two modes
     * pick different buttons and different rating rules in refreshContent.
     */
    enum class FeedbackType {
        DOWNLOAD_LESSON, PRE_PRACTICE, POST_PRACTICE
    }

    /** The result, star, headset and tip views of the feedback layout, found by id. */
    class Views(root: View) {
        /**
         * Every lookup except valueText uses !!, so building Views throws if the inflated layout
         * lacks any of these ids. valueText is allowed to be null.
         */
        val resultOverlay: View = root.findViewById<View>(R.id.resultOverlay)!!
        val resultBackground: View = root.findViewById<View>(R.id.resultBackground)!!
        val resultContent: View = root.findViewById<View>(R.id.resultContent)!!
        val star1: ImageView = root.findViewById<ImageView>(R.id.star1)!!
        val star2: ImageView = root.findViewById<ImageView>(R.id.star2)!!
        val star3: ImageView = root.findViewById<ImageView>(R.id.star3)!!
        val tipContainer: View = root.findViewById<View>(R.id.tipContainer)!!
        val tipContainerSecondary: View = root.findViewById<View>(R.id.tipContainerSecondary)!!
        val bottomBar: View = root.findViewById<View>(R.id.bottomBar)!!
        val headsetIcon: ImageView = root.findViewById<ImageView>(R.id.headsetIcon)!!
        val headsetIconSecondary: ImageView = root.findViewById<ImageView>(R.id.headsetIconSecondary)!!
        val headsetTitle: TextView = root.findViewById<TextView>(R.id.headsetTitle)!!
        val headsetTitleSecondary: TextView = root.findViewById<TextView>(R.id.headsetTitleSecondary)!!
        val tipText: TextView = root.findViewById<TextView>(R.id.tipText)!!
        val tipTextSecondary: TextView = root.findViewById<TextView>(R.id.tipTextSecondary)!!
        val valueText: TextView? = root.findViewById(R.id.valueText)
    }

    /**
     * Built on first access. By then init has already inflated the layout into this view, so the
     * lookups can succeed.
     */
    val binding: Views by lazy { Views(this) }

    var loopingCallback : LoopingCallback? = null
        set(value) {
            field = value
            // The callback also goes to the current adapter. refreshContent copies it into each
            // new adapter, so it stays in place when the adapter is replaced.
            segmentsAdapter?.loopingCallback = (value)
        }

    var clickHandlers: OnClickListener? = null
    /**
     * Replaced on each refresh that finds weak segments. If there are none, the previous adapter
     * is kept.
     */
    private var segmentsAdapter: SegmentsExpandableAdapter? = null

    var lessonType: String? = null
        set(value) {
            field = value
            // A null value leaves the previous text in place. The value is also compared in
            // refreshContent to pick between bListen and bPerform, but this setter does not
            // refresh.
            value?.apply {
                tvLessonType.text = value
            }
        }

    /**
     * Data source of segments
     */
    var transitionModel: UserJourneyStepTransitionModel? = null
        set(value) {
            field = value
            // Re-renders at once. The model supplies titles, scores, viewData and the segment
            // list.
            refreshContent()
        }

    /**
     * refreshContent leaves the pre-practice buttons and list at alpha 0. They appear only when
     * the segment animation reports its end.
     */
    private fun animateSegmentsIn(feedbackView: FeedbackView) {
        feedbackView.segmentsAnimationView.setEndAnimationListener(object: SegmentsAnimationView.OnAnimationListener {
            override fun onFinished() {
                feedbackView.bLearn.alpha = 1f
                feedbackView.bListen.alpha = 1f
                feedbackView.bPerform.alpha = 1f
                feedbackView.elvSegmentsToImprove.alpha = 1f
            }
        })
    }

    private fun animateImprovedSegments(feedbackView: FeedbackView) {
        // Counts segments whose progress should animate. For example, 3 of 5 gives "3 Segments". A
        // null model or list gives "0 Segments".
        val numSegments = feedbackView.transitionModel?.songSegmentsInfoList?.count { it.shouldAnimateProgress() } ?: 0
        feedbackView.tvImprovedSegmentNumber?.text = "$numSegments Segments"
        feedbackView.layoutImprovedSegments?.visibility = View.VISIBLE

        // The listeners are nested. The end listener is registered only after the start animation
        // finishes and the improved-segments banner is hidden. Only then do the post-practice
        // buttons and list fade in.
        feedbackView.segmentsAnimationView.setStartAnimationListener(object: SegmentsAnimationView.OnAnimationListener {
            override fun onFinished() {
                feedbackView.layoutImprovedSegments?.visibility = View.GONE

                feedbackView.segmentsAnimationView.setEndAnimationListener(object: SegmentsAnimationView.OnAnimationListener {
                    override fun onFinished() {
                        feedbackView.bPracticeMenuRight.alpha = 1f
                        feedbackView.bPracticeMenuLeft.alpha = 1f

                        feedbackView.elvSegmentsToImprove.alpha = 1f
                    }
                })
            }
        })
    }

    /**
     * Runs only while the animation view's height is still MATCH_PARENT, which showDownloadState
     * sets. After it fixes a pixel height, later calls do nothing until showDownloadState resets
     * it.
     */
    private fun fitSegmentsToScreen(feedbackView: FeedbackView) {
        if (feedbackView.segmentsAnimationView.layoutParams.height == LayoutParams.MATCH_PARENT) {
            feedbackView.tipsLayout.alpha = 1f
            feedbackView.tipsLayoutWhileDownloading.alpha = 0f
            // The height is the screen height minus this view's vertical margins, the guide's
            // bottom padding, the visible spans of the list and tips, and the view's y. For
            // example, 2000-40-40-20-300-400-200 gives 1000 px.
            val totalHeight = (feedbackView.resources.displayMetrics.heightPixels - ((feedbackView.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) - ((feedbackView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) - (feedbackView.guidTipsContentView?.paddingBottom ?: 0) - feedbackView.getVisibleSpan(
                feedbackView.elvSegmentsToImprove
            ) - feedbackView.getVisibleSpan(
                feedbackView.tipsLayout
            ) - feedbackView.segmentsAnimationView.y).roundToInt()

            feedbackView.segmentsAnimationView.layoutParams.height = totalHeight
            feedbackView.segmentsAnimationView.requestLayout()

            // The background gets the same height so its segments line up with the foreground
            // view.
            feedbackView.segmentsAnimationViewBackground.layoutParams.height = totalHeight
            feedbackView.segmentsAnimationViewBackground.requestLayout()
        }
    }

    /**
     * Height plus top margin, unless the view is GONE. INVISIBLE views still count. For example,
     * height 120 and top margin 16 give 136. A null view gives 0, because null is not GONE and
     * both terms fall back to 0.
     */
    fun getVisibleSpan(view: View?): Int {
        return if (view?.visibility != View.GONE)
            ((view?.height ?: 0) + ((view?.layoutParams as? MarginLayoutParams)?.topMargin ?: 0))
        else
            0
    }

    private fun onGroupClick(
        feedbackView: FeedbackView,
        listView: ExpandableListView,
        view: View?,
        groupPosition: Int,
        id: Long
    ): Boolean {
        // Resizes for the state the group will have after the toggle. Returning false lets
        // ExpandableListView still expand or collapse the group itself.
        listView.resizeListToContent(groupPosition)
        return false
    }

    var feedbackType = FeedbackType.PRE_PRACTICE
        set(value) {
            field = value
            // Only POST_PRACTICE hides both tip layouts. Switching back to another mode does not
            // make them visible again.
            if (feedbackType == FeedbackType.POST_PRACTICE) {
                tipsLayout?.visibility = View.INVISIBLE
                tipsLayoutWhileDownloading?.visibility = View.INVISIBLE
            }
            refreshContent()
        }

    var practiceType: PracticeActivity.PracticeType? = null
        set(value) {
            field = value
            refreshContent()
        }

    fun getProgress() = cpbLoading.progress

    init {
        inflateLayout()
    }

    /**
     * When animated, the ring moves to the value gradually. Otherwise it jumps there.
     */
    fun setLoadingProgress(progress: Float, animated: Boolean) {
        if (!animated) {
            cpbLoading.progress = progress
        } else {
            cpbLoading.setProgressWithAnimation(progress)
        }
    }

    fun animateFeedbackIn() {
        tvLessonType.translationY = -50f  // Start position
        tvLessonType.animate()
            .translationY(0f)              // End at original position
            .setDuration(500)           // Duration in ms
            .setInterpolator(BounceInterpolator()) // Bounce effect
            .start()
        // Negative scores, such as the -1 for unscored segments, are clamped to 0 before summing.
        // For example, -1, 0.4 and 0.5 give 0.9, so the segment animation runs. A null model or a
        // zero sum shows the buttons and list at once.
        val scoreSum = transitionModel?.songSegmentsInfoList?.sumOf { it.getSegmentScoreOrBest().coerceAtLeast(0.0f).toDouble() }
        if (scoreSum != null && scoreSum > 0) {
            segmentsAnimationView.alpha = 1f
            segmentsAnimationViewBackground.alpha = 1f
            // Registering the listener through post defers it until the view's queued work, such
            // as the layout pass, has run.
            segmentsAnimationView.post {
                animateSegmentsIn(this)
            }
        } else {
            bLearn.alpha = 1f
            bListen.alpha = 1f
            bPerform.alpha = 1f
            elvSegmentsToImprove.alpha = 1f
        }
    }

    /**
     * Only the segment views are made visible here. The menu buttons and list stay at the alpha 0
     * set by refreshContent until the nested listeners fire.
     */
    fun animateFeedbackAfterPractice() {
        segmentsAnimationView.alpha = 1f
        segmentsAnimationViewBackground.alpha = 1f
        segmentsAnimationView.post {
            animateImprovedSegments(this)
        }
    }

    fun hideRightButton() {
        bPracticeMenuRight.visibility = View.GONE
    }

    fun hideTips() {
        tipsLayout.visibility = View.INVISIBLE
        tipsLayoutWhileDownloading.visibility = View.INVISIBLE
    }

    fun inflateLayout() {
        inflate(context, R.layout.layout_practice_feedback, this)
    }

    /**
     * The foreground view gets the real segment data. The background gets fresh SongSegmentsInfo
     * objects that copy only the start and end times. It draws the same spans, with every other
     * field at its constructor default.
     */
    fun applySegments(segmentsInfo: List<SongSegmentsInfo>) {
        segmentsAnimationView.segmentInfoList = segmentsInfo
        segmentsAnimationViewBackground.segmentInfoList = (segmentsInfo.map {
            SongSegmentsInfo().apply {
                this.setmStartTime(it.getmStartTime())
                this.segmentEndTime = (it.segmentEndTime)
            }
        })
    }

    /**
     * Posting lets the measurement use laid-out heights and y positions rather than zeros from
     * before layout.
     */
    fun postSegmentLayout() {
        post {
            fitSegmentsToScreen(this)
        }
    }

    /**
     * Both practice menu buttons use this view as their listener in POST_PRACTICE mode. Clicks are
     * dropped while clickHandlers is null.
     */
    override fun onClick(view: View) {
        clickHandlers?.onClick(view)
    }

    // Stop and clean all the animations when the view is detached from the window
    override fun onDetachedFromWindow() {
        // Only direct children are visited. Animations are cleared before the superclass detaches.
        children.forEach { it.clearAnimation() }
        super.onDetachedFromWindow()
    }

    /**
     * Resetting both segment views to MATCH_PARENT re-arms fitSegmentsToScreen for the next
     * postSegmentLayout. Everything but the downloading tips is made transparent. The action is
     * posted so it runs after these layout requests are queued.
     */
    fun showDownloadState(action: Runnable) {
        segmentsAnimationViewBackground.layoutParams.width =
            LayoutParams.MATCH_PARENT
        segmentsAnimationViewBackground.layoutParams.height =
            LayoutParams.MATCH_PARENT
        segmentsAnimationViewBackground.requestLayout()

        segmentsAnimationView.layoutParams.width =
            LayoutParams.MATCH_PARENT
        segmentsAnimationView.layoutParams.height =
            LayoutParams.MATCH_PARENT
        segmentsAnimationView.requestLayout()

        elvSegmentsToImprove.layoutParams.width =
            LayoutParams.MATCH_PARENT
        elvSegmentsToImprove.layoutParams.height =
            LayoutParams.WRAP_CONTENT
        elvSegmentsToImprove.requestLayout()

        bLearn.alpha = 0f
        bListen.alpha = 0f
        bPerform.alpha = 0f
        segmentsAnimationView.alpha = 0f
        segmentsAnimationViewBackground.alpha = 0f
        elvSegmentsToImprove.alpha = 0f
        tipsLayout.alpha = 0f
        tipsLayoutWhileDownloading.alpha = 1f
        tvLessonType.visibility = View.INVISIBLE

        post(action)
    }

    /**
     * Sums the group heights plus the child heights of each group that will be expanded after
     * clicking position. That means a group that is open and not the one clicked, or closed and
     * the one clicked. For example, with group 0 open, clicking a closed group 1 counts both
     * groups' children.
     */
    fun ExpandableListView.resizeListToContent(position: Int) {

        val adapter = expandableListAdapter

        var totalHeight = 0
        // The current width is used as an exact measure. Before the first layout this is 0, so
        // group views are measured at zero width.
        val desiredWidth: Int = MeasureSpec.makeMeasureSpec(
            width,
            MeasureSpec.EXACTLY
        )

        val numberOfGroups = adapter.groupCount
        if (numberOfGroups > 0) {
            for (i in 0 until numberOfGroups) {
                val groupView: View = adapter.getGroupView(i, false, null, this)
                groupView.measure(desiredWidth, MeasureSpec.UNSPECIFIED)
                totalHeight += groupView.measuredHeight

                if (isGroupExpanded(i) && i != position
                    || !isGroupExpanded(i) && i == position
                ) {
                    // Expanding a group
                    val numberOfChildren = adapter.getChildrenCount(i)
                    if (numberOfChildren > 0) {
                        for (j in 0 until numberOfChildren) {
                            val listItem = adapter.getChildView(i, j, false, null, this)
                            // Children are not measured. Their layoutParams.height is added
                            // directly, so child views need an explicit pixel height.
                            totalHeight += listItem.layoutParams.height
                        }
                    }
                }
            }
        }
        // Giving height to the ExpandableListView
        val params = layoutParams
        // Adds one divider between each pair of groups. For example, 3 groups of 60 px with 2 px
        // dividers give 184.
        totalHeight += dividerHeight * (adapter.groupCount - 1)
        // Totals under 10 px, including the negative total for zero groups, fall back to 200 px.
        params.height = if (totalHeight < 10) 200 else totalHeight
        layoutParams = params
        requestLayout()
    }

    fun refreshContent() {
        tvLessonName.text = transitionModel?.previousLessonTitle
        // Module name is hidden for these two practice types, which have no module title to show.
        if (practiceType == PracticeActivity.PracticeType.MENTOR_LESSON || practiceType == PracticeActivity.PracticeType.BYOC_SONG) {
            tvModuleName.visibility = View.INVISIBLE
        }
        else {
            tvModuleName.text = transitionModel?.previousModuleTitle
            tvModuleName.visibility = View.VISIBLE
        }


        // A score of -1 marks an unscored segment. A null model or list counts as having none.
        val hasUnscored = transitionModel?.songSegmentsInfoList?.any { it.getSegmentScoreOrBest() == -1f } ?: false
        transitionModel?.viewData?.apply {
            // Uses the last entry of scores, else lessonScore, else 0.0. It is shown as
            // floor(score*100), so 0.734 displays as 73.
            val score = scores?.lastOrNull() ?: lessonScore ?: 0.0
            val isPassed = starEarned
            val isImproved = improved
            val stars = starsEarned
            // With no positive score and no unscored segment, the rating and score views keep
            // whatever state they had before.
            if (score > 0.0 || hasUnscored) {
                if (feedbackType == FeedbackType.POST_PRACTICE) {
                    ratingBar.visibility = View.VISIBLE
                    // After practice, an unscored segment forces 0 stars. The no-stars note shows
                    // only if stars were still earned.
                    if (hasUnscored) {
                        ratingBar.rating = 0f
                        if (stars > 0)
                            tvNoStars.visibility = View.VISIBLE
                    } else {
                        ratingBar.rating = stars.toFloat()
                    }
                    tvScoreText.text = context?.getString(
                        R.string.score_of_100,
                        floor(score * 100).toInt()
                    )
                    tvScoreText.visibility = View.VISIBLE
                } else if (feedbackType == FeedbackType.PRE_PRACTICE) {
                    if (!hasUnscored) {
                        ratingBar.visibility = View.VISIBLE
                        ratingBar.rating = stars.toFloat()
                        tvScoreText.visibility = View.VISIBLE
                        // The stars implied by the stored score are compared with starsEarned.
                        // When they differ, the text is labelled as the previous best. If the
                        // lesson was passed or improved, the rating shows the larger value. For
                        // example, stars 2 and best 3 give 3.
                        val previousBestStars = Utils.scoreToStars(score.toFloat())
                        if (stars != previousBestStars) {
                            tvScoreText.text = context?.getString(
                                R.string.score_previous_best,
                                floor(score * 100).toInt()
                            )
                        } else {
                            tvScoreText.text = context?.getString(
                                R.string.score_of_100,
                                floor(score * 100).toInt()
                            )
                        }
                        if (isPassed || isImproved) {
                            ratingBar.rating = maxOf(stars, previousBestStars).toFloat()
                        }
                        tvScoreText.visibility = View.VISIBLE
                    } else {
                        // Before practice, any unscored segment hides the rating, the no-stars
                        // note and the score.
                        ratingBar.visibility = View.GONE
                        tvNoStars.visibility = View.GONE
                        tvScoreText.visibility = View.GONE
                    }
                }
            }
        }

        if (feedbackType != FeedbackType.DOWNLOAD_LESSON) {
            segmentsAnimationView.postPractice = feedbackType == FeedbackType.POST_PRACTICE
            segmentsAnimationViewBackground.postPractice = feedbackType == FeedbackType.POST_PRACTICE

            // Only segments with BAD or AVERAGE status are listed. With none, the previous adapter
            // and group-click listener stay.
            transitionModel?.songSegmentsInfoList?.let { segments ->
                val segmentsToShow =
                    segments.filter { it.practiceStatus == SongSegmentsInfo.PracticeStatus.BAD || it.practiceStatus == SongSegmentsInfo.PracticeStatus.AVERAGE }
                if (segmentsToShow.isNotEmpty()) {
                    segmentsAdapter = SegmentsExpandableAdapter(
                        ArrayList(segmentsToShow),
                        feedbackType == FeedbackType.POST_PRACTICE
                    )
                    segmentsAdapter?.loopingCallback = (loopingCallback)
                    elvSegmentsToImprove.setAdapter(segmentsAdapter)
                    elvSegmentsToImprove.setOnGroupClickListener { listView, view, groupPosition, id -> onGroupClick(this, listView, view, groupPosition, id) }
                }
            }
            cpbLoading.visibility = View.GONE
            // Buttons become VISIBLE but transparent. animateFeedbackIn fades them in after the
            // segment animation, or at once if nothing scored.
            if (feedbackType == FeedbackType.PRE_PRACTICE) {
                transitionModel?.songSegmentsInfoList?.let { applySegments(it) }

                bLearn.visibility = View.VISIBLE
                // With a null lessonType, bListen and bPerform keep their previous visibility.
                lessonType?.let {
                    if (it == context?.getString(R.string.pseudo_sing_after)) {
                        bListen.visibility = View.GONE
                        bPerform.visibility = View.VISIBLE
                    } else {
                        bListen.visibility = View.VISIBLE
                        bPerform.visibility = View.GONE
                    }
                }
                tvLessonType.visibility = View.VISIBLE
                bLearn.alpha = 0f
                bListen.alpha = 0f
                bPerform.alpha = 0f
                segmentsAnimationView.alpha = 0f
                segmentsAnimationViewBackground.alpha = 0f
                elvSegmentsToImprove.alpha = 0f
                postSegmentLayout()
                animateFeedbackIn()
            } else {
                transitionModel?.songSegmentsInfoList?.let { applySegments(it) }
                // The right button is hidden when a star was earned or the score improved. It is
                // shown otherwise, including when the model or viewData is null.
                bPracticeMenuRight.visibility =
                    if (transitionModel?.viewData?.run {
                            if (starEarned || improved) {
                                return@run true
                            } else {
                                return@run false
                            }
                        } == true) View.GONE else View.VISIBLE
                bPracticeMenuLeft.visibility = View.VISIBLE
                bPracticeMenuRight.alpha = 0f
                bPracticeMenuLeft.alpha = 0f
                segmentsAnimationView.alpha = 0f
                segmentsAnimationViewBackground.alpha = 0f
                elvSegmentsToImprove.alpha = 0f
                postSegmentLayout()
                bPracticeMenuRight.setOnClickListener(this)
                bPracticeMenuLeft.setOnClickListener(this)
            }
        } else {
            // Download mode skips the segment and button setup entirely and shows only the
            // progress ring.
            cpbLoading.visibility = View.VISIBLE
            tvLessonType.visibility = View.INVISIBLE
        }
    }

    fun setProgressBarColor(resId: Int) {
        cpbLoading.progressBarColor = resId
    }

    /**
     * Both tip variants get the text because tipsLayout and tipsLayoutWhileDownloading are shown
     * in turn through alpha.
     */
    fun setTipForIntro() {
        tipText.setText(R.string.intro_info)
        tipTextWhileDownloading.setText(R.string.intro_info)
    }

    fun showWearHeadsetTips() {
        ivGarrotecMasscot.visibility = View.VISIBLE
        ivGarrotecMasscotWhileDownloading.visibility = View.VISIBLE
        tipsTitle.setText(R.string.wear_headset_to_start_practice)
        tipsTitleWhileDownloading.setText(R.string.wear_headset_to_start_practice)
        tipText.setText(R.string.intro_info)
        tipTextWhileDownloading.setText(R.string.intro_info)
    }

    /**
     * This and the next button setters set the label and a start-side icon, with no icons on the
     * other sides.
     */
    fun setFinishStepButton() {
        bPracticeMenuRight.text = context.getString(R.string.finish_step_title)
        bPracticeMenuRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_practice_finish_step, 0 , 0, 0)
    }

    fun setLevelUpButton(suffix: String) {
        bPracticeMenuLeft.text = context.getString(R.string.level_up_title, suffix)
        bPracticeMenuLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_practice_level_up, 0 , 0, 0)
    }

    fun setNextLessonButton() {
        bPracticeMenuRight.text = context.getString(R.string.next_lesson_title)
        bPracticeMenuRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_practice_next_lesson, 0 , 0, 0)
    }

    fun setRepeatButton() {
        bPracticeMenuLeft.text = context.getString(R.string.repeat)
        bPracticeMenuLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_practice_repeat, 0 , 0, 0)
    }

    fun setSkipLessonButton() {
        bPracticeMenuRight.text = context.getString(R.string.skip_lesson_title)
        bPracticeMenuRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_practice_skip_lesson, 0 , 0, 0)
    }

    /**
     * A null tip leaves the previous text. The title still switches and both mascot images are
     * hidden.
     */
    fun showTip(tipContent: String? = null) {
        tipContent?.apply {
            tipText.text = this
            tipTextWhileDownloading.text = this
        }

        ivGarrotecMasscot.visibility = View.GONE
        ivGarrotecMasscotWhileDownloading.visibility = View.GONE
        tipsTitle.setText(R.string.did_you_know)
        tipsTitleWhileDownloading.setText(R.string.did_you_know)
    }
}
