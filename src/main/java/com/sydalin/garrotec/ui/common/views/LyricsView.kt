/*
 * A FrameLayout that shows the lyrics of a song as two wheels, a compact one and an expanded one,
 * above a segmented seek bar, and keeps all three on one shared position. Setting segmentsInfoList
 * merges the segments and hands them to both wheels and the seek bar. Progress from the seek bar
 * updates the time labels, and when the user drags, it maps the time to a segment and moves the
 * wheels. The loop state lives in keepLooping and is re-applied on the main thread, which marks
 * the looped segment and refreshes both adapters. Pause-menu buttons are forwarded to an
 * OnMenuClickListener.
 */
package com.sydalin.garrotec.ui.common.views

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.LayoutLyricsBinding
import com.sydalin.garrotec.domain.common.extensions.MediaPlayerUtils
import com.sydalin.garrotec.domain.common.extensions.PracticeUtils
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.ui.common.uihelpers.AnimatorListeners.AnimationEndListener
import com.sydalin.garrotec.ui.common.views.segment.SegmentedSeekBar
import com.sydalin.garrotec.ui.common.views.segment.SingleSegmentScoreBar
import com.sydalin.garrotec.ui.common.views.wheelview.lyrics.LyricsRecyclerWheelView
import com.sydalin.garrotec.ui.common.views.wheelview.lyrics.LyricsWheelViewAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class LyricsView @JvmOverloads constructor(context: Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : FrameLayout(context, attrs, defStyleAttr),
    LyricsRecyclerWheelView.OnLyricSelectedCallback, LayoutTransition.TransitionListener {

    /**
     * Coroutines launched here run on the main thread, so changeUiForKeepLooping may touch views
     * whatever thread calls it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Holds one of the LOOP_STATE_* constants; it is written only through setKeepLooping.
     */
    private var keepLooping = LOOP_STATE_OFF

    /** The loop state (off, on, auto) the loop button shows. */
    val loopMode: Int get() = keepLooping
    /**
     * Clearing this to false replays a hide that was deferred during an animation. hideMenuOnPause
     * then sees alreadyAnimating as false, so it does not set pausePending again, and the replay
     * runs once.
     */
    var alreadyAnimating = false
        set(d)
        {
            field = d
            if(!d){
                if(pausePending) {
                    hideMenuOnPause()
                    pausePending = false
                }
            }
        }

    /**
     * Set by hideMenuOnPause when it is called while alreadyAnimating is true.
     */
    var pausePending = false
    /**
     * Last known position. It is stored even when setCurrentPosition returns early, and
     * refreshLyrics restores the expanded wheel to it.
     */
    private var currentPosition: Int = 0
    /**
     * Compared against the seek bar time in onMenuSecondary, and written to the seek bar when the
     * expanded wheel reports defaultPosition.
     */
    private val pauseTime = -1f
    /**
     * When the expanded wheel reports this position, the resume button is shown in place of the
     * go-to button.
     */
    private val defaultPosition = -1
    private var expanded = false
    internal var listening = false
    internal val binding: LayoutLyricsBinding

    var segmentsInfoList: List<SongSegmentsInfo>? = null
        set(segmentsInfoList) {
            // The merged list is what gets stored and passed on, not the argument itself.
            val mergedSegments = with(PracticeUtils) { segmentsInfoList.mergeSegmentsByIndex() }

            field = mergedSegments
            if (mergedSegments != null){
                // Each wheel gets its own mutable copy, while the seek bar gets the merged list
                // itself.
                binding.lyricsWheelView.segmentsInfoList = mergedSegments.toMutableList()
                binding.lyricsWheelViewExpanded.segmentsInfoList = mergedSegments.toMutableList()
                binding.segmentedSeekBar.segmentsInfoList = mergedSegments
                binding.tvCurrentTime.text =
                    MediaPlayerUtils.formatTime(0, true)
                // Reads totalPlayerTime at this moment, so setSeekBarTotalTime should run before
                // this setter if the label is to show the full length.
                binding.tvRemainingTime.text =
                    "- ${MediaPlayerUtils.formatTime(
                        binding.segmentedSeekBar.totalPlayerTime.toLong(),
                        true
                    )}"
            }
        }
    internal var noLyrics = false
    internal var onMenuClickListener : OnMenuClickListener? = null

    init {
        // The layout is inflated without attaching and then added by hand, so the binding wraps
        // the single child view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_lyrics, this, false)
        addView(view)

        binding = LayoutLyricsBinding.bind(view)

        binding.bLoop.setOnClickListener { onMenuClickListener?.onLoopToggle() }
        binding.bRestartMenuOnPause.setOnClickListener { onMenuClickListener?.onRestart() }
        // Resume restores the mode indicators and collapses the player through showMenu.
        binding.bResumeMenuOnPause.setOnClickListener { showMenu() }
        binding.bGoToMenuOnPause.setOnClickListener { onMenuTertiary() }
        binding.bExitMenuOnPause.setOnClickListener { onMenuPrimary() }
        binding.bMoreSettingsMenuOnPause.setOnClickListener { onMenuSecondary() }

        // The two wheels use different heights, and only the expanded wheel pages.
        val lyricsHeight = resources.getDimensionPixelSize(R.dimen.lyrics_wheel_height)
        binding.lyricsWheelView.viewHeight = lyricsHeight
        binding.lyricsWheelViewExpanded.viewHeight = (
            resources.getDimensionPixelSize(
                R.dimen.lyrics_wheel_expanded_height
            )
        )

        binding.lyricsWheelView.pagingEnabled = false
        binding.lyricsWheelView.expanded = false
        binding.lyricsWheelViewExpanded.pagingEnabled = true
        binding.lyricsWheelViewExpanded.expanded = true
    }

    internal fun onMenuPrimary() {
        onMenuClickListener?.onExitMenu()
    }

    internal fun onMenuSecondary() {
        // Any seek bar time at or above pauseTime sends listen = true. Otherwise the selected
        // index is sent with false.
        if (pauseTime <= binding.segmentedSeekBar.currentTime) {
            onMenuClickListener?.onSeekToLyric(
                binding.lyricsWheelViewExpanded.selectedItem,
                true
            )
        } else {
            onMenuClickListener?.onSeekToLyric(
                binding.lyricsWheelViewExpanded.selectedItem,
                false
            )
        }
    }

    internal fun onMenuTertiary() {
        onMenuClickListener?.onGoToMenu()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.lyricsLayoutContainer.layoutTransition?.addTransitionListener(this)

        // Only the expanded wheel reports selections to this view. Detaching clears the callback
        // on both wheels.
        binding.lyricsWheelViewExpanded.onLyricSelectedCallback = this
    }

    override fun onDetachedFromWindow() {
        binding.lyricsWheelView.onLyricSelectedCallback = null
        binding.lyricsWheelViewExpanded.onLyricSelectedCallback = null

        binding.lyricsLayoutContainer.layoutTransition?.removeTransitionListener(this)
        super.onDetachedFromWindow()
    }

    /**
     * Order matters here. The loop state is cleared first, then the wheels jump to 0 without
     * animation, then progress is reset to 0.
     */
    fun reset() {
        setKeepLooping(LOOP_STATE_OFF)
        setCurrentPosition(0, false)
        setProgressAgainstTotalTime(0F)
        // Restore the default background tint of every segment bar in the seek bar
        val seekBar = binding.segmentedSeekBar
        for (segment in seekBar.segmentsInfoList.orEmpty()) {
            // Each segment's bar is looked up by the tag from toStringForCheck, so that tag has to
            // match the one the seek bar put on the bar.
            val tag = segment.toStringForCheck()
            seekBar.binding.root.findViewWithTag<SingleSegmentScoreBar>(tag)
                .progressBackgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(seekBar.context, segment.getSegmentBackgroundColor(-1f))
            )
        }
    }

    /**
     * Returns early when the compact wheel already shows the position. In that case the expanded
     * wheel and the loop UI are left as they are. The expanded wheel is only moved while expanded.
     */
    fun setCurrentPosition(position: Int, smoothScroll: Boolean = true) {
        currentPosition = position
        if (binding.lyricsWheelView.selectedItem == position) return
        Timber.d("called2")
        binding.lyricsWheelView.setCurrentPosition(position, smoothScroll)
        if (expanded) {
            binding.lyricsWheelViewExpanded.setCurrentPosition(position, smoothScroll)
        }

        changeUiForKeepLooping(
            keepLooping,
            currentPosition
        )

    }

    /**
     * Only acts while expanded. For example, selecting position 2 shows the go-to button and moves
     * the seek bar to segment 2's start time, if it is not already there. A position outside the
     * list, other than defaultPosition, only swaps the buttons.
     */
    override fun onLyricSelected(position: Int) {
        if (expanded) {
            currentPosition = position

            if (position == defaultPosition) {
                binding.bResumeMenuOnPause.visibility = View.VISIBLE
                binding.bGoToMenuOnPause.visibility = View.INVISIBLE
                if (binding.segmentedSeekBar.currentTime != pauseTime) {
                    binding.segmentedSeekBar.setProgressAgainstTotalTime(pauseTime)
                }
            } else {
                binding.bResumeMenuOnPause.visibility = View.INVISIBLE
                binding.bGoToMenuOnPause.visibility = View.VISIBLE

                // Update pause time position to currently selected segment
                segmentsInfoList?.let { segmentsInfoList ->
                    if (position >= 0 && position < segmentsInfoList.size) {
                        val segment = segmentsInfoList[position]
                        if (binding.segmentedSeekBar.currentTime != segment.getmStartTime()) {
                            binding.segmentedSeekBar.setProgressAgainstTotalTime(segment.getmStartTime())
                        }
                    }
                }
            }
        }
    }

    override fun startTransition(
        transition: LayoutTransition?,
        container: ViewGroup?,
        view: View?,
        transitionType: Int
    ) {
    }

    /**
     * Each finished layout transition of the lyrics container re-syncs the expanded wheel.
     */
    override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
        refreshLyrics()
    }

    /**
     * The indicators are hidden at once. If an animation is running, pausePending makes the
     * alreadyAnimating setter run this again when the animation ends.
     */
    fun hideMenuOnPause() {
        binding.tvPracticeMode.visibility = View.INVISIBLE
        binding.lavListen.visibility = View.INVISIBLE
        binding.ivSing.visibility = View.INVISIBLE
        if(alreadyAnimating) pausePending = true
    }

    fun showMenu(){
        binding.tvPracticeMode.visibility = View.VISIBLE
        binding.lavListen.visibility = View.VISIBLE
        binding.ivSing.visibility = View.VISIBLE
        collapsePlayer()
    }

    val isExpanded: Boolean
        get() = expanded

    fun collapse() = collapsePlayer()

    /**
     * expanded is cleared first, so the refreshLyrics call at the end of the animation takes its
     * reset branch.
     */
    private fun collapsePlayer() {
        expanded = false

        binding.clMenuOnPause.visibility = View.GONE


        val currentHeight = height
        val targetHeight =
            resources.getDimensionPixelSize(R.dimen.lyrics_view_height)
        // Example: a current height of 800 and a target of 200 give a diff of -600, so at fraction
        // 0.5 the height is 500.
        val diff = (targetHeight - currentHeight)

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 300L
        // The expanded wheel is hidden at once. Only the expanded branch of refreshLyrics makes it
        // visible again.
        binding.lyricsWheelViewExpanded.alpha = 0f

        valueAnimator.addUpdateListener { animation ->
            layoutParams.height = currentHeight + (diff * animation.animatedFraction).toInt()
            requestLayout()
        }

        valueAnimator.addListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                refreshLyrics()
            }
        })
        valueAnimator.start()

    }

    /**
     * When expanded, jumps to currentPosition without animation and shows the wheel. When
     * collapsed, resets the expanded wheel instead.
     */
    fun refreshLyrics() {
        if (expanded) {
            binding.lyricsWheelViewExpanded.setCurrentPosition(currentPosition, false)
            // Posted, so the wheel becomes visible only after the current message, which includes
            // the position jump, has been handled.
            binding.lyricsWheelViewExpanded.post { binding.lyricsWheelViewExpanded.alpha = 1f }

        } else {
            binding.lyricsWheelViewExpanded.resetPosition()
        }
    }

    /**
     * Also pushes the state into the expanded adapter's highlightState when that adapter is a
     * LyricsWheelViewAdapter.
     */
    private fun setKeepLooping(looping: Int) {
        keepLooping = looping
        (binding.lyricsWheelViewExpanded.adapter as? LyricsWheelViewAdapter)?.highlightState =
            looping
    }

    fun setOnMenuClickListener(listener: OnMenuClickListener) {
        onMenuClickListener = listener
    }

    /**
     * Only sets the flag, with no animation or visibility change. It decides whether the expanded
     * wheel follows setCurrentPosition and onLyricSelected.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun setListening(listening: Boolean) {
        this.listening = listening
    }

    /**
     * The listener passed in only receives onSegmentSelected, and only while collapsed. Progress
     * callbacks are handled here.
     */
    fun setOnSegmentChangedListener(listener : SegmentedSeekBar.OnSegmentChangedListener) {
        binding.segmentedSeekBar.segmentChangedListener = (
            object : SegmentedSeekBar.OnSegmentedSeekBarListener {
                override fun onSegmentProgress(
                    currentTimeMs: Float,
                    remainingTimeMs: Float,
                    fromUser: Boolean
                ) {
                    binding.tvCurrentTime.text =
                        MediaPlayerUtils.formatTime(currentTimeMs.toLong(), true)
                    binding.tvRemainingTime.text =
                        "- ${MediaPlayerUtils.formatTime(remainingTimeMs.toLong(), true)}"

                    if (fromUser) {
                        val segmentsInfo = segmentsInfoList ?: return
                        // Picks the first segment that has not ended yet. With end times of 1000,
                        // 2000 and 3000, a time of 1500 gives 0 + 1 = 1. A time of 500 gives -1 +
                        // 1 = 0. A time of 3500 gives 3, which equals the size and is ignored.
                        val selectedIndex =
                            segmentsInfo.indexOfLast { it.segmentEndTime <= currentTimeMs } + 1

                        if (selectedIndex < segmentsInfoList!!.size) {
                            Timber.d("Changed position: $selectedIndex")
                            setCurrentPosition(selectedIndex, false)
                        }
                    }
                }

                // Always moves the wheels with smooth scrolling, but forwards the selection to the
                // caller only when not expanded.
                override fun onSegmentSelected(segmentSelectedIndex: Int, fromUser: Boolean) {
                    Timber.d("Lyrics changed: $segmentSelectedIndex")
                    setCurrentPosition(segmentSelectedIndex)
                    if (!expanded) listener.onSegmentSelected(segmentSelectedIndex, fromUser)
                }

            })
    }

    fun setProgressAgainstTotalTime(value: Float) = binding.segmentedSeekBar.setProgressAgainstTotalTime(value)
    fun setSeekBarTotalTime(totalTime: Float) {
        binding.segmentedSeekBar.totalPlayerTime = totalTime
    }
    fun setExerciseLesson(value : Boolean) = binding.segmentedSeekBar.setExerciseLesson(value)
    fun setListenOnly(value : Boolean) { binding.segmentedSeekBar.listenOnly = value }
    fun getLyricsWheelView() = binding.lyricsWheelView
    fun getLyricsWheelViewExpanded() = binding.lyricsWheelViewExpanded
    fun getSegmentedSeekBar() = binding.segmentedSeekBar

    /**
     * Both wheels are hidden through alpha and the given text is shown in their place.
     */
    fun setNoLyrics(minMax: String){
        noLyrics = true
        binding.lyricsWheelView.alpha = 0f
        binding.lyricsWheelViewExpanded.alpha = 0f
        binding.tvTitleForNoLyrics.visibility = View.VISIBLE
        binding.tvTitleForNoLyrics.text = minMax
    }

    /**
     * The work is launched on the main scope, so it runs after the caller returns rather than
     * inline.
     */
    fun changeUiForKeepLooping(looping: Int, position: Int?) {
        scope.launch {

            setKeepLooping(looping)
            var pos = position
            // While expanded and looping, the segment selected on the expanded wheel takes
            // precedence over the position passed in.
            if (expanded && looping != LOOP_STATE_OFF) {
                pos = binding.lyricsWheelViewExpanded.selectedItem
            }
            Timber.d("keepLooping = $looping")
            binding.bLoop.isSelected = looping != LOOP_STATE_OFF

            when (looping) {
                LOOP_STATE_OFF -> binding.bLoop.text = context.getString(R.string.off_text)
                LOOP_STATE_ON -> binding.bLoop.text = context.getString(R.string.on_text)
                LOOP_STATE_AUTO -> binding.bLoop.text = context.getString(R.string.auto_text)
            }

            // Clears every segment's selected flag and then marks only pos while looping. For
            // example, with three segments, LOOP_STATE_ON and pos 1, the flags become false, true,
            // false.
            var i = 0
            segmentsInfoList?.forEach {
                it.setSelected(false)
                if (pos != null && i == pos) {
                    it.setSelected(looping != LOOP_STATE_OFF)
                }

                i++
            }

            // Exceptions from refreshing either adapter are caught and printed, so the loop button
            // and the flags stay updated anyway.
            try {
                binding.lyricsWheelView.adapter?.notifyDataSetChanged()
                binding.lyricsWheelViewExpanded.adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    interface OnMenuClickListener {
        fun onRestart()
        fun onGoToMenu()
        fun onExitMenu()
        fun onLoopToggle()
        fun onSeekToLyric(index: Int, listen: Boolean)
        fun onSettings()
    }

    companion object {
        /**
         * Loop states stored in keepLooping and shown on the loop button. INITIAL_STATE equals
         * LOOP_STATE_OFF.
         */
        const val LOOP_STATE_OFF = 0
        const val LOOP_STATE_ON = 1
        const val LOOP_STATE_AUTO = 2

        const val INITIAL_STATE = LOOP_STATE_OFF
    }

}
