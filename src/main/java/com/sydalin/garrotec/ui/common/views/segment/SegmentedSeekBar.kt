/*
 * Shows playback progress as one SeekBar alongside a row of weighted bars, with one bar for each
 * song segment and one for each gap before, between and after segments. Setting segmentsInfoList
 * or totalPlayerTime clears the bars and rebuilds them through rebuildSegments, addSegment and
 * addSegmentView, which record each added entry in allSegmentsInclusiveOfGaps in on-screen order.
 * Progress changes recolour every bar and report times to the listener. Releasing a drag works out
 * which segment the thumb landed on, snapping out of gaps, and reports its index. Playback pushes
 * time in through setProgressAgainstTotalTime, which leaves the thumb alone while the user drags.
 */
package com.sydalin.garrotec.ui.common.views.segment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar

import com.sydalin.garrotec.databinding.LayoutPracticeSeekbarBinding
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo

import timber.log.Timber

import kotlin.math.roundToInt

class SegmentedSeekBar : FrameLayout {

    companion object {
        const val defaultPosition = 0
    }

    /**
     * When true, rebuildSegments adds no segment or gap bars.
     */
    var listenOnly: Boolean = false
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch has reported its selection. While
     * it is true, setProgressAgainstTotalTime does not move the thumb.
     */
    var trackingTouch: Boolean = false
        set(value) {
            field = value
            setSeekBarProgressTint()
        }
    /**
     * Last time pushed in by setProgressAgainstTotalTime, in the same unit as totalPlayerTime.
     */
    var currentTime: Float = 0f
    /**
     * Compared in onStopTrackingTouch: releasing forward inside this same segment selects nothing,
     * while releasing backward reselects it.
     */
    var currentSegment: SongSegmentsInfo? = null
    var segmentChangedListener: OnSegmentedSeekBarListener? = null
    /**
     * Gaps are built from each segment's end to the next one's start, so the list is read in
     * order. Assigning it clears and rebuilds every bar.
     */
    var segmentsInfoList: List<SongSegmentsInfo>? = null
        set(value) {
            field = value
            clearSegmentViews()
            rebuildSegments()
        }
    /**
     * Smallest layout weight, as a fraction of total time, that a gap between two segments is
     * given, so a very short gap still gets a visible bar.
     */
    val gapMinimumWeight: Float = .002f
    /**
     * Every entry that got a bar, gaps and segments alike, in on-screen order. It is used to find
     * bars by tag and to map a release time to a segment.
     */
    var allSegmentsInclusiveOfGaps: MutableList<SongSegmentsInfo> = mutableListOf()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    //region views from xml
    lateinit var binding: LayoutPracticeSeekbarBinding
    //endregion

    var totalPlayerTime: Float = -1f
        set(value) {
            // Stays -1 until set. rebuildSegments builds nothing unless this is positive, since
            // every weight divides by it.
            field = value
            clearSegmentViews()
            rebuildSegments()
        }

    private var weightSum: Float = 0f
    /**
     * The JVM setter is renamed so it does not collide with View.setEnabled. When this is false,
     * the touch listener below swallows touches.
     */
    @set:JvmName("setSegmentsEnabled") var enabled: Boolean = true

    /*
    * Progress when touch tracking started, compared on release to tell the drag direction*/
    var progressWhileStartedTrackingTouch: Int = -1

    init {
        /*
        * Inflate the parent layout*/
        binding = LayoutPracticeSeekbarBinding.inflate(LayoutInflater.from(context), this, true)
        // Touches are consumed while disabled
        binding.practiceSeekBar.setOnTouchListener { _, _ -> !enabled }
        binding.practiceSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is scaled to totalPlayerTime: progress 250 of max 1000 with a total of
                // 200 gives 50, leaving 150.
                val currentTime =
                    (totalPlayerTime * progress) / binding.practiceSeekBar.max
                val remainingTime = totalPlayerTime - currentTime
                // Each bar is found by the tag addSegmentView gave it, and its background tint is
                // reapplied on every progress change.
                if (totalPlayerTime > 0 && !allSegmentsInclusiveOfGaps.isNullOrEmpty()) {
                    val seekBarBinding = binding
                    val setSegmentScoreBarColor: (song: SongSegmentsInfo) -> Unit =
                        { currentSegment ->
                            val seekBar =
                                seekBarBinding.llProgressBarsHolder.findViewWithTag(currentSegment.toStringForCheck()) as SingleSegmentScoreBar
                            seekBar.setSegmentScoreBarColor()
                        }
                    allSegmentsInclusiveOfGaps.map {
                        setSegmentScoreBarColor(it)
                    }
                }
                // Passes trackingTouch rather than fromUser, so progress set during a drag counts
                // as the user's.
                segmentChangedListener?.onSegmentProgress(currentTime, remainingTime, trackingTouch)
            }

            override fun onStartTrackingTouch(seekbar: SeekBar) {
                trackingTouch = true
                // Saved so the release can tell the drag direction and ignore a touch that ended
                // where it started.
                progressWhileStartedTrackingTouch = seekbar.progress
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
                seekbar.progress.let { progress ->
                    if (progress != progressWhileStartedTrackingTouch) {
                        // 1 means the thumb ended later than it started, 0 earlier. Equal progress
                        // never gets here.
                        val isProgressMoving =
                            if (progress > progressWhileStartedTrackingTouch) 1 else 0
                        val currentTime = (totalPlayerTime * progress.toFloat()) / binding.practiceSeekBar.max
                        val oldTime =
                            (totalPlayerTime * progressWhileStartedTrackingTouch.toFloat()) / binding.practiceSeekBar.max
                        // Stays -1 when no range matches, and then the listener is not told.
                        var songSegmentIndex = -1
                        // Finds the entry whose range [start, end) holds the release time, so a
                        // boundary belongs to the later entry. Example with segments 10–20 and
                        // 30–40 and a gap 20–30: a forward release at 25 selects the 30–40
                        // segment, and a backward one selects 10–20. A release at exactly the last
                        // entry's end matches nothing.
                        allSegmentsInclusiveOfGaps.forEachIndexed { index, song ->
                            if (song.getmStartTime() <= currentTime && song.segmentEndTime > currentTime) {
                                // Releasing inside a gap snaps forward to the next segment, when
                                // there is a next entry. Moving back, it snaps to the previous
                                // segment, or to 0 for the leading gap.
                                if (song.isGapSegment) {
                                    when (isProgressMoving) {
                                        1 -> {
                                            if (index + 1 < allSegmentsInclusiveOfGaps.size)
                                                songSegmentIndex =
                                                    allSegmentsInclusiveOfGaps[index + 1].index
                                        }
                                        0 -> {
                                            if (index == 0) {
                                                songSegmentIndex = 0
                                            } else {
                                                songSegmentIndex =
                                                    allSegmentsInclusiveOfGaps[index - 1].index
                                            }
                                        }
                                    }
                                } else {
                                    if (song.equals(currentSegment)) {
                                        when (isProgressMoving) {
                                            0 -> {
                                                songSegmentIndex = allSegmentsInclusiveOfGaps[index].index
                                            }
                                        }
                                    } else {
                                        // A different segment is selected whichever way the drag
                                        // went.
                                        songSegmentIndex = allSegmentsInclusiveOfGaps[index].index
                                    }
                                }
                            }
                        }
                        if (songSegmentIndex > -1) {
                            // The second argument is true for forward drags and false for backward
                            // ones.
                            if (oldTime <= currentTime) {
                                segmentChangedListener?.onSegmentSelected(songSegmentIndex, true)
                            } else {
                                segmentChangedListener?.onSegmentSelected(songSegmentIndex, false)
                            }
                        }
                    }
                }
                // Cleared only after the selection is reported, which lets
                // setProgressAgainstTotalTime move the thumb again.
                trackingTouch = false
            }
        })
    }

    /**
     * Called by rebuildSegments for the gap before, between and after segments. parentSegment is
     * the segment that follows the gap, or null after the last one.
     */
    fun addSegment(startTime: Float, endTime: Float, parentSegment: SongSegmentsInfo?) {
        val currentSegment = SongSegmentsInfo(true).apply {
            setmStartTime(startTime)
            setmEndTime(endTime)
            segmentEndTime = endTime
            setParentSegment(parentSegment)
        }

        /*
        * Properties for gaps between segments
        * */
        if (startTime != 0f && endTime != totalPlayerTime) {
            // Only gaps between two segments get the minimum, because the leading gap starts at 0
            // and the trailing one ends at totalPlayerTime. Example with a total of 1000: a 1-unit
            // gap has weight 0.001 and is raised to 0.002, while its next segment of 100 units
            // drops from 0.1 to 0.099, so the row's total weight is unchanged. This runs before
            // the next segment's bar is added, so addSegmentView picks up that reduced weight.
            val gapWeight =
                (currentSegment.segmentEndTime - currentSegment.getmStartTime()) / totalPlayerTime
            if (gapWeight < gapMinimumWeight) {
                val gapWeightDiff = gapMinimumWeight - gapWeight
                // increase gap weight to this minimum value
                currentSegment.seekBarSegmentWeight = gapMinimumWeight
                // take the difference from the parent segment's weight
                parentSegment?.let {
                    it.seekBarSegmentWeight =
                        (it.segmentEndTime - it.getmStartTime()) / totalPlayerTime - gapWeightDiff
                }
            }
        }
        addSegmentView(currentSegment)
    }

    private fun addSegmentView(songSegmentsInfo: SongSegmentsInfo) {
        // A weight left at 0 falls back to the entry's share of totalPlayerTime. Zero-length or
        // reversed ranges get no bar and are not recorded.
        val weight =
            if (songSegmentsInfo.seekBarSegmentWeight == 0f) (songSegmentsInfo.segmentEndTime - songSegmentsInfo.getmStartTime()) / totalPlayerTime else songSegmentsInfo.seekBarSegmentWeight
        if (weight > 0) {
            if (songSegmentsInfo.isGapSegment) {
                Timber.d("Gap weight: $weight")
            }
            val segmentSeekBar =
                SingleSegmentScoreBar(context, songSegmentsInfo)
            val linLayParams =
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                    this.weight = weight
                }
            // The tag is how onProgressChanged and clearSegmentViews find this bar again.
            segmentSeekBar.tag = songSegmentsInfo.toStringForCheck()
            segmentSeekBar.layoutParams = linLayParams
            weightSum += weight
            Timber.d(
                "Added view weight: $weight, gap: ${songSegmentsInfo.isGapSegment}, weightSum: $weightSum"
            )
            binding.llProgressBarsHolder.addView(segmentSeekBar)
            allSegmentsInclusiveOfGaps.add(songSegmentsInfo)
        }
    }

    /**
     * Removes only the tracked bars, one by one by tag, then empties the list so the next rebuild
     * starts fresh.
     */
    private fun clearSegmentViews() {
        allSegmentsInclusiveOfGaps.forEach {
            try {
                val seekBar = binding.llProgressBarsHolder.findViewWithTag(it.toStringForCheck()) as SingleSegmentScoreBar
                binding.llProgressBarsHolder?.removeView(seekBar)
            } catch (ex: Exception) {
                // a segment view that cannot be found is skipped
            }
        }
        allSegmentsInclusiveOfGaps.clear()
    }

    /**
     * For each segment it adds, in order, the leading gap (first segment only), the segment
     * itself, and then the gap up to the next segment's start or to totalPlayerTime.
     */
    private fun rebuildSegments() {
        if (totalPlayerTime > 0 && !listenOnly) {
            segmentsInfoList?.let { safeSegmentsInfo ->
                safeSegmentsInfo.forEachIndexed { index, currentSegmentInfo ->
                    Timber.d("is teacher: ${currentSegmentInfo.getmType() == 0}")
                    if (index == 0)
                        addSegment(0f, currentSegmentInfo.getmStartTime(), currentSegmentInfo)
                    addSegmentView(currentSegmentInfo)
                    addSegment(
                        currentSegmentInfo.segmentEndTime,
                        if (index < safeSegmentsInfo.size - 1) safeSegmentsInfo[index + 1].getmStartTime() else totalPlayerTime,
                        if (index < safeSegmentsInfo.size - 1) safeSegmentsInfo[index + 1] else null
                    )
                }
            } ?: run {
                // With no segment list, every child of the bar holder is removed, not only the
                // tracked bars.
                binding.llProgressBarsHolder.removeAllViews()
            }
        }
    }

    /**
     * onSegmentProgress fires on every progress change. onSegmentSelected fires only after a drag
     * that moved the thumb and landed where an index could be chosen.
     */
    interface OnSegmentedSeekBarListener {
        fun onSegmentProgress(time: Float, remainingTime: Float, fromUser: Boolean)
        fun onSegmentSelected(songSegmentPositionIndex: Int, cache: Boolean)
    }

    /**
     * Base for listeners that need only onSegmentSelected. Its onSegmentProgress is a final no-op
     * that subclasses cannot override.
     */
    abstract class OnSegmentChangedListener() : OnSegmentedSeekBarListener {

        final override fun onSegmentProgress(time: Float, remainingTime: Float, fromUser: Boolean) {}
    }

    private fun setSeekBarProgressTint() {

    }

    fun setExerciseLesson(isExerciseLesson: Boolean) {
    }

    fun setPaused(paused: Boolean) {
    }

    /**
     * Maps time to progress with rounding: time 50 of a total of 200 on max 1000 gives 250. This
     * is skipped while dragging or before totalPlayerTime is positive, though currentTime is still
     * stored.
     */
    fun setProgressAgainstTotalTime(pCurrentTime: Float) {
        this.currentTime = pCurrentTime
        if (totalPlayerTime > 0 && !trackingTouch) {
            with(binding.practiceSeekBar) {
                progress = (pCurrentTime * max / totalPlayerTime).roundToInt()
            }
        }
    }

    fun setSeekBarPaused(pPause: Boolean) {
        setSeekBarProgressTint()
    }
}
