/*
 * Holds the shared geometry and drawing routines for a horizontally scrolling pitch view, where
 * time runs left to right and a vertical bar marks the current playback time. Time becomes pixels
 * through densityScale (pixels per msec), and the bar offsets set by the subclass's updateLayout
 * become the msec spans visible on each side of the bar through updateTimeBounds, so layout must
 * be updated before the time bounds. drawNotes and drawContour each keep a pair of window indices
 * over the notes or contour samples. The data repeats numberLoops times, each repetition shifted
 * by trackLength, and only what falls inside the visible span is drawn.
 */
package com.sydalin.riyazui.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.sydalin.riyazui.models.PitchInstance
import com.sydalin.riyazui.models.PitchInstanceDur
import java.util.ArrayList

abstract class PitchParentSurfaceView constructor(
    mContext: Context,
    attrs: AttributeSet?
) : View(mContext, attrs) {
    // region for customization
    protected var viewWidth = 0 // view excluding Padding
    protected var viewHeight = 0 // view excluding Padding
    /**
     * Full view size including padding; note and contour y positions are scaled by lastHeight, not
     * viewHeight.
     */
    protected var lastWidth = 0
    protected var lastHeight = 0


    protected val mContext: Context = mContext

    /**
     * Pixels per msec of track time, from updateDensityScale; for example 480 dpi at 1000 msec per
     * inch gives 0.48.
     */
    protected var densityScale = 0f

    // bkg gradient
    protected var mBkgStartColor = 0
    protected var mBkgEndColor = 0

    /**
     * A bar (representing the current time) is drawn from the left page edge to the current time.
     */
    protected var barStartColor = 0
    protected var barEndColor = 0

    // all length/size related
    protected var textOffset = 0

    /**
     * Span in cents mapped onto the view height, set by setmCentsRange as centsMax minus centsMin;
     * every row mapping divides by it.
     */
    protected var centsRange = 0f
    protected var showBar = false
    var centsMax = 0f
    var centsMin = 0f

    // whether to display center line
    protected var showBarLine = false

    // whether to display grid lines
    protected var showGridLines = false

    // length of the track
    protected var trackLength = // in msec
        0

    protected var enableNotes = false // teacher strip notes, turned off by default
    protected var mTimePerInch = 1000 // in msec

    // endregion
    protected val tempRect1 = RectF()

    var pitchContour = PitchInstance(0) // pitch contour
    protected var contourPoints = FloatArray(0) // temp array for contour drawing
    var mPitchTransNotes = ArrayList<PitchInstanceDur>() // teacher's notes

    protected var enableContour = true
    protected var enablePitchBars = true
    /**
     * Window over virtual note indices 0 until size times numberLoops, where index i is note i %
     * size shifted by (i / size) * trackLength. The window persists across frames and only moves
     * forward, so each frame resumes the scan where the last one stopped.
     */
    protected var firstVisibleNote = 0
    protected var lastVisibleNote = 0
    /**
     * How many times the notes and contour repeat end to end, each repetition trackLength msec
     * after the previous one.
     */
    protected var numberLoops = 1

    //Used to store (first) index of the pitch contour to display
    protected var firstContourIndex = 0
    protected var lastContourIndex = 0

    // current time in msec
    protected var currentTime = 0
    /**
     * Delta added to the playback time for the latest frame, stored by the subclass's
     * drawScroller.
     */
    protected var lastDelta: Long = 0

    /**
     * left bar position calculation
     */
    protected var barPositionRatio = 0.5f

    // left bar position, in pixels
    protected var barPosition = 0f
    /**
     * Pixel distance from the bar to the right edge of the content area.
     */
    protected var barRightEdge = 0f


    // time for left of view and right of view
    protected var mTimeToLeftOfBar = 0f
    /**
     * Msec of track visible left and right of the bar, from updateTimeBounds; the drawing windows
     * compare note and sample times against currentTime plus or minus these.
     */
    protected var mTimeToRightOfBar = 0f

    protected var noteHalfHeight = 0f
    protected var noteCornerRadius = 8f

    protected var barPaint = Paint()
    protected var barRect = RectF()

    protected var gridLinePaint = Paint()


    /**
     * Paint for the rectangles of the teacher's notes
     */
    protected var teacherStripPaint = Paint()
    protected var noteTextPaint = Paint()
    protected var barLinePaint = Paint()
    protected var mPainterBarLineTop = Paint()
    protected var transTeacherContourPaint = Paint()

    /**
     * Sets barPosition and barRightEdge from the current width and barPositionRatio;
     * updateTimeBounds must run after it, since it reads both values.
     */
    protected abstract fun updateLayout()

    /**
     * Converts the bar's pixel offsets into msec: barPosition 540 px at 0.48 px per msec gives
     * 1125 msec left of the bar.
     */
    protected fun updateTimeBounds() {
        mTimeToLeftOfBar = barPosition / densityScale
        mTimeToRightOfBar = barRightEdge / densityScale
    }

    protected fun updateDensityScale() {
        val dm = DisplayMetrics()
        (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
        // densityDpi is pixels per inch and mTimePerInch is msec per inch, so the quotient is
        // pixels per msec.
        densityScale = (dm.densityDpi * 1.0 / mTimePerInch).toFloat()
    }

    protected fun drawNotes(canvas: Canvas) {
        if (mPitchTransNotes == null) return
        // Advance the right end past every note, in any repetition, that starts at or before
        // currentTime plus mTimeToRightOfBar. With an empty list the bound is zero, so neither
        // loop nor the modulo below ever runs.
        while (lastVisibleNote < mPitchTransNotes.size * numberLoops) {
            if (currentTime + mTimeToRightOfBar < mPitchTransNotes[lastVisibleNote % mPitchTransNotes.size].getStartTime() + lastVisibleNote / mPitchTransNotes.size * trackLength) {
                break
            }
            lastVisibleNote++
        }
        // Advance the left end past notes whose end time plus the left span is at or before
        // currentTime, meaning they have scrolled out past the left edge.
        while (firstVisibleNote < lastVisibleNote) {
            if (currentTime < mPitchTransNotes[firstVisibleNote % mPitchTransNotes.size].getEndTime() + firstVisibleNote / mPitchTransNotes.size * trackLength + mTimeToLeftOfBar) {
                break
            }
            firstVisibleNote++
        }
        for (i in firstVisibleNote until lastVisibleNote) {
            val currentNote = mPitchTransNotes[i % mPitchTransNotes.size]
            // Offsets are relative to the bar: start 2000 msec, currentTime 1500 and 0.48 px per
            // msec put the left edge 240 px right of barPosition. Integer division in i / size
            // places later repetitions one trackLength further on.
            val left = Math
                .round(
                    (currentNote.getStartTime() - currentTime + i / mPitchTransNotes
                        .size * trackLength) * densityScale
                )
                .toFloat()
            val right = Math
                .round(
                    (currentNote.getEndTime() - currentTime + i / mPitchTransNotes
                        .size * trackLength) * densityScale
                )
                .toFloat()
            // Row comes from getCentsForPlot scaled by lastHeight over centsRange, so a value
            // equal to centsRange lands on the bottom edge.
            val centerY = Math.round(
                currentNote.getCentsForPlot() * lastHeight
                        / centsRange
            ).toFloat()
            val label = currentNote.getLabel() ?: ""
            // tempRect1 is reused for every note so drawing allocates nothing; this assignment
            // sets left, top, right and bottom.
            tempRect1[barPosition + left, centerY - noteHalfHeight, barPosition + right] =
                centerY + noteHalfHeight
            if (enablePitchBars)        // default is true
                canvas.drawRoundRect(
                    tempRect1,
                    noteCornerRadius,
                    noteCornerRadius,
                    teacherStripPaint
                )
            if (enableNotes)        // enableNotes is false in initialization, can change to true if note has to be shown in the bars
                canvas.drawText(
                    label,
                    barPosition + left,
                    centerY - noteHalfHeight - textOffset,
                    noteTextPaint
                )
        }
    }

    /**
     * A check on contour existing has to be done before calling this function,
     * because we use the null-ness of the contour for this purpose
     */
    protected fun drawContourSegments(
        canvas: Canvas,
        from: Int,
        until: Int,
        contour: PitchInstance,
        painter: Paint
    ) {
        if (contourPoints == null) return
        var j = 0
        // Segments join every second sample, even index to the next even index; an odd from is
        // rounded up, so from 5 until 25 starts at 6 and needs (19 / 2) * 4 = 36 floats for nine
        // segments.
        var i = from + from % 2
        val neededFloats = (until - i) / 2 * 4
        // The buffer only grows, so once large enough it is reused across frames.
        if (contourPoints.size < neededFloats) contourPoints = FloatArray(neededFloats)
        val scale = lastHeight / centsRange
        // Each segment writes 4 floats; contourPoints is grown above to hold them all.
        while (i < until - 2) {
            // Indices wrap modulo the contour length, and each end adds its own repetition offset,
            // so a segment can cross from one repetition into the next.
            val i1 = i % contour.getLength()
            val i2 = (i + 2) % contour.getLength()
            // A pair whose cents sum below -3000 is skipped without writing, leaving a gap in the
            // line and j unchanged.
            if (contour.getCents()[i1] + contour.getCents()[i2] < -3000) {
                i += 2
                continue
            }
            contourPoints[j * 4] =
                (contour.getTimes()[i1] - currentTime + i / contour.getLength() * trackLength) *
                        densityScale + barPosition
            // y grows downward from centsMax, so centsMax maps to the top edge and each cent below
            // it moves scale pixels lower.
            contourPoints[j * 4 + 1] = (centsMax - contour.getCents()[i1]) * scale
            contourPoints[j * 4 + 2] = (contour.getTimes()[i2] - currentTime + (i + 2) / contour.getLength() * trackLength) *
                    densityScale + barPosition
            contourPoints[j * 4 + 3] = (centsMax - contour.getCents()[i2]) * scale
            j++
            i += 2
        }
        // Only the first j * 4 floats are drawn, so values left from earlier frames past that
        // point are ignored.
        canvas.drawLines(contourPoints, 0, j * 4, painter)
    }

    protected fun drawContour(canvas: Canvas) {
        if (pitchContour == null) return
        try {
            // Same forward-only window as drawNotes, but over contour sample indices and
            // getTimestamps.
            while (lastContourIndex < pitchContour.getLength() * numberLoops) {
                if (currentTime + mTimeToRightOfBar < pitchContour.getTimestamps()[(lastContourIndex %
                            pitchContour.getLength())] + (lastContourIndex / pitchContour.getLength()) * trackLength
                ) {
                    break
                }
                lastContourIndex++
            }
            while (firstContourIndex < lastContourIndex) {
                if (currentTime < pitchContour.getTimestamps()[firstContourIndex % pitchContour
                        .getLength()] + firstContourIndex / pitchContour.getLength() * trackLength +
                    mTimeToLeftOfBar
                ) {
                    break
                }
                firstContourIndex++
            }
            drawContourSegments(canvas, firstContourIndex,  lastContourIndex, pitchContour, transTeacherContourPaint)
        } catch (e: Exception) {
            // the contour is skipped for this frame
            Log.w("PitchParentSurfaceView", "Contour not drawn", e)
        }
    }

    fun setmBarPositionRatio(mBarPositionRatio: Float) {
        // Ratios outside 0 to 1 are ignored and leave the layout unchanged; updateLayout runs
        // first because updateTimeBounds reads the offsets it sets.
        if (mBarPositionRatio > 1.0 || mBarPositionRatio < 0.0) {
            return
        }
        barPositionRatio = mBarPositionRatio
        updateLayout()
        updateTimeBounds()
    }

    fun setmCentsRange(mHighNote: Float, mLowNote: Float) {
        centsMax = mHighNote
        centsMin = mLowNote
        centsRange = mHighNote - mLowNote
    }

    fun setmPitchTransContour(mPitchTransContour: PitchInstance) {
        this.pitchContour = mPitchTransContour
    }

    fun setmPitchTransNotes(mPitchTransNotes: ArrayList<PitchInstanceDur>) {
        this.mPitchTransNotes = mPitchTransNotes
    }

    fun setmTimePerInch(mTimePerInch: Int) {
        this.mTimePerInch = mTimePerInch
        // densityScale is recomputed first so the time bounds use the new scale.
        updateDensityScale()
        updateTimeBounds()
    }

    fun setmTrackLength(mTrackLength: Int) {
        // Offset in msec added per repetition when notes and contour loop.
        trackLength = mTrackLength
    }

    init {
        updateDensityScale()
        // viewWidth is still 0 here, so any layout based on it is redone once the view receives a
        // size.
        updateLayout()
        isDrawingCacheEnabled = true
    }
}
