/*
 * Draws a scrolling pitch display on a custom View: a teacher pitch contour as line segments, and
 * teacher notes as rounded bars with optional labels, all placed relative to a position bar at
 * mBarPositionX. Time maps to x through mScalingFactorX, in pixels per time unit, and cents map to
 * y through the view height divided by mCentsRange. On each frame, drawTransPitchTeacherOnCanvas
 * and drawNotesOnCanvas advance left and right window indices, so only data from mTimeToLeftOfBar
 * before mTimeElapsedWrtTrack to mTimeToRightOfBar after it is drawn. The data repeats
 * mNumberLoops times, and each repeat is shifted by mTrackLength. Subclasses supply
 * computeBarPositionX, and resetDrawingIndices rebuilds the windows from zero.
 */
package com.sydalin.ui.rollingcanvas.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager

import com.sydalin.ui.rollingcanvas.models.PitchInstance
import com.sydalin.ui.rollingcanvas.models.PitchInstanceDur
import com.sydalin.ui.rollingcanvas.utils.Constants.BAR_POSITION_RATIO

import java.util.ArrayList

/**
 * A parent class for pitch contour View classes. Mainly supposed to be used for common helper functions.
 */
internal abstract class PitchParentSurfaceView(protected var mContext: Context, attrs: AttributeSet?) :
    View(mContext, attrs) {

    protected var mViewHeightPixels = 0
    protected var mViewHeightPixelsIncludingPadding = 0
    protected var mViewWidthPixels = 0
    protected var mViewWidthPixelsIncludingPadding = 0
    protected var mScreenWidthPixels = 0
    /**
     * Span between mMinPitchCents and mMaxPitchCents. The draw methods divide the view height by
     * it, so it must be set to a nonzero value through setmCentsRange before drawing.
     */
    protected var mCentsRange = 0f
    @JvmField
    var mMaxPitchCents = 0f
    @JvmField
    var mMinPitchCents = 0f
    /**
     * Vertical gap in pixels between the top edge of a note bar and the baseline of its label.
     */
    protected var mTextPosOffSetPixels = 0

    var mBkgStartColor: Int = 0
    var mBkgEndColor: Int = 0

    // These control which features of Pitch View should be enabled
    protected var enablePitch = true

    var enablePitchBars = true
    var enableNotes = false
    protected var enableNoteLines = false
    protected var enableCollisionBar = false
    protected var enableCollisionLine = false

    // Time per inch of screen
    var mTimePerInch = 1000

    /**
     * Scratch rectangle reused for every note in drawNotesOnCanvas, so no rectangle is allocated
     * per note.
     */
    val tempRect1 = RectF()

    // Scaling factor with respect to time
    protected var mScalingFactorX = 0f
    // X - position of horizontal position bar
    protected var mBarPositionX = 0f
    // Width of the pitch bars
    protected var mBarWidthPixels = 0f
    // Color values for pitch bars
    protected var mBarStartColor: Int = 0
    protected var mBarEndColor: Int = 0
    // Track time values
    protected var mTrackLength = 0
    // Time elapsed with respect to the track
    protected var mTimeElapsedWrtTrack = 0

    protected var mTimeDeltaForPitchPlotting: Long = 0

    // Pixels to the right of the position bar
    protected var mPixelsToRightOfBar = 0f

    //Teacher pitch parameters
    @JvmField
    var mPitchTransTeacher: PitchInstance = PitchInstance(0)
    /**
     * Time covered by the pixels left of the bar, set by computeLeftRightTimes. Notes and samples
     * that end more than this far behind the elapsed time leave the window.
     */
    var mTimeToLeftOfBar = 0f
    var mTimeToRightOfBar = 0f
    /**
     * Half-open window [left, right) of looped sample indices for the teacher contour. Index i
     * means sample i % size in repeat i / size. During drawing both indices only grow.
     */
    protected var mTransTeacherPitchLeftIndex = 0
    protected var mTransTeacherPitchRightIndex = 0

    //Teacher notes parameters
    protected var mNotesLeftIndex = 0
    /**
     * Same looped [left, right) window as the contour indices, but over mPitchTransNotes.
     */
    protected var mNotesRightIndex = 0

    /**
     * Line-endpoint buffer for drawPitchOnCanvas, with four floats per segment. It is replaced
     * only when too small, so it keeps the largest size needed so far.
     */
    protected var pitchPointsForTrans = floatArrayOf()
    // Relative position of the bar across the view width
    protected var mBarPositionRatio = BAR_POSITION_RATIO
    protected var mNotesBarCornerRadius = 8.0f
    protected var mPainterBar = Paint()
    protected var mBarRect = RectF()
    protected var mPaintGridLine = Paint()
    protected var mPainterTeacherStrip: Paint = Paint()
    var mPitchTransNotes: ArrayList<PitchInstanceDur> = ArrayList()
    protected var mPainterNoteText: Paint = Paint()
    protected var mPainterBarLineBottom = Paint()
    var mPainterBarLineTop = Paint()

    // paint variables and related constants
    protected var mPainterTransTeacherContour = Paint()

    /**
     * Number of back-to-back repeats of the teacher data. Window indices run up to size *
     * mNumberLoops.
     */
    protected var mNumberLoops = 1

    /**
     * Runs after the property initializers above, so mTimePerInch already holds 1000 when the
     * scaling factor is computed.
     */
    init {
        computeScalingFactorX()
        computeBarPositionX()
        setDrawingCacheEnabled(true)
    }

    /**
     * Sets mBarPositionX from mBarPositionRatio. setmBarPositionRatio calls it before
     * computeLeftRightTimes reads the result.
     */
    protected abstract fun computeBarPositionX()


    fun computeScalingFactorX() {
        val displaymetrics = DisplayMetrics()
        (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displaymetrics
        )
        // densityDpi is pixels per inch, so dividing by mTimePerInch gives pixels per time unit.
        // For example, 480 dpi and 1000 per inch give 0.48.
        mScalingFactorX = (1.0 * displaymetrics.densityDpi / mTimePerInch).toFloat()
    }

    /**
     * Converts the pixel distances on each side of the bar into time. With mScalingFactorX at 0.48
     * and mBarPositionX at 240, the left span is 500. It must run again whenever the bar position
     * or the scale changes.
     */
    fun computeLeftRightTimes(){
        mTimeToLeftOfBar = mBarPositionX / mScalingFactorX
        mTimeToRightOfBar = mPixelsToRightOfBar / mScalingFactorX
    }

    /**
     * Draw the notes on canvas
     */
    fun drawNotesOnCanvas(canvas: Canvas) {
        if(mPitchTransNotes == null) return
        val pitchTransNotesComplete = mPitchTransNotes

        // The right index advances while the next note, shifted by its repeat's mTrackLength,
        // starts before the right-edge time. With 4 notes, index 5 is note 1 of the second repeat,
        // offset by one track length.
        while (mNotesRightIndex < pitchTransNotesComplete.size * mNumberLoops && mTimeElapsedWrtTrack + mTimeToRightOfBar >= pitchTransNotesComplete[mNotesRightIndex % pitchTransNotesComplete.size].getmStartTime() + (mNotesRightIndex/pitchTransNotesComplete.size)*mTrackLength)
            mNotesRightIndex++

        while (mNotesLeftIndex < mNotesRightIndex && mTimeElapsedWrtTrack >= pitchTransNotesComplete[mNotesLeftIndex % pitchTransNotesComplete.size].getmEndTime() + (mNotesLeftIndex/pitchTransNotesComplete.size)*mTrackLength + mTimeToLeftOfBar)
            // The left index drops notes whose end lies more than mTimeToLeftOfBar behind the
            // elapsed time. It never passes the right index.
            mNotesLeftIndex++

        var i = mNotesLeftIndex
        while (i < mNotesRightIndex) {
            val triNote = pitchTransNotesComplete[i % pitchTransNotesComplete.size]
            // Note start and end in pixels relative to the bar. mBarPositionX is added when the
            // rectangle is set, so notes left of the bar have negative offsets here.
            val startNote = (triNote.getmStartTime() - mTimeElapsedWrtTrack + (i/pitchTransNotesComplete.size)*mTrackLength) * mScalingFactorX
            val endNote = (triNote.getmEndTime() -  mTimeElapsedWrtTrack + (i/pitchTransNotesComplete.size)*mTrackLength) * mScalingFactorX
            // Vertical centre of the bar, from the note's plot value times view height per cent.
            // mBarWidthPixels is then applied above and below it, making it half the bar's height.
            val levelLevel = Math.round(triNote.getmCentsValForPlot() * mViewHeightPixelsIncludingPadding / mCentsRange).toFloat()

            val noteTextToDraw: String = triNote.getmLabel() ?: ""
            tempRect1.set(
            Math.round(startNote).toFloat() + mBarPositionX,
            levelLevel - mBarWidthPixels,
            Math.round(endNote).toFloat() + mBarPositionX,
            levelLevel + mBarWidthPixels)

            if(enablePitchBars) {
                canvas.drawRoundRect(tempRect1, mNotesBarCornerRadius, mNotesBarCornerRadius, mPainterTeacherStrip)
            }
            if(enableNotes) {
            // The label starts at the bar's left edge and sits mTextPosOffSetPixels above the
            // bar's top.
            canvas.drawText(
                noteTextToDraw,
                Math.round(startNote).toFloat() + mBarPositionX,
                levelLevel - mBarWidthPixels - mTextPosOffSetPixels,
                mPainterNoteText
            )
            }
            i++
        }

    }
    /**
     * Plot the input pitch on canvas directly (optimized for performance)
     *
     * @param canvas
     */
    fun drawPitchOnCanvas(
        canvas: Canvas,
        leftIndex: Int,
        rightIndex: Int,
        p: PitchInstance,
        painter: Paint
    ) {
        if(pitchPointsForTrans == null) return
        var index: Int
        var index2: Int
        var pitchPlotCount = 0
        // Rounds an odd left index up to even. The loop then steps by two, so each segment joins
        // every other sample.
        index = leftIndex + (leftIndex % 2)
        // Upper bound on the floats used, since each pair of indices yields at most one four-float
        // segment. For example, left 3 and right 10 give index 4 and 12 floats, while the loop
        // draws only from 4 and 6, using 8.
        val neededFloats = (rightIndex - index) / 2 * 4
        if (pitchPointsForTrans.size < neededFloats) pitchPointsForTrans = FloatArray(neededFloats)

        // Pixels per cent. y is (mMaxPitchCents - cents) * multF, so higher pitches sit nearer the
        // top of the view.
        val multF =  mViewHeightPixelsIncludingPadding / mCentsRange
        while (index < rightIndex - 2) {
            index2 = index + 2
            // Skip segments where both ends are unvoiced
            if (p.mCents[index % p.size()] + p.mCents[index2 % p.size()] < -3000) {
                // A skipped segment takes no slot, so pitchPlotCount can end below the buffer's
                // capacity.
                index += 2
                continue
            }
            // x of the segment start: index / size picks the repeat, and mTrackLength shifts it
            // forward by whole tracks.
            pitchPointsForTrans[pitchPlotCount * 4] =
                (p.mTime[index % p.size()] - mTimeElapsedWrtTrack + index / p.size() * mTrackLength) * mScalingFactorX + mBarPositionX
            pitchPointsForTrans[pitchPlotCount * 4 + 1] = (mMaxPitchCents - p.mCents[index % p.size()]) * multF
            pitchPointsForTrans[pitchPlotCount * 4 + 2] =
                (p.mTime[index2 % p.size()] - mTimeElapsedWrtTrack +
                        index2 / p.size() * mTrackLength) * mScalingFactorX + mBarPositionX
            pitchPointsForTrans[pitchPlotCount * 4 + 3] = (mMaxPitchCents - p.mCents[index2 % p.size()]) * multF

            pitchPlotCount++
            index += 2
        }
        // Only the floats filled this frame are passed, so leftover values from earlier frames
        // past pitchPlotCount * 4 are not drawn.
        canvas.drawLines(pitchPointsForTrans, 0, pitchPlotCount * 4, painter)
    }

    fun drawTransPitchTeacherOnCanvas(canvas: Canvas) {
        if(mPitchTransTeacher == null) return
        val pitchTransTeacherComplete = mPitchTransTeacher
        try {

            // Extends the sample window while the next looped sample time is within
            // mTimeToRightOfBar after the elapsed time. The following loop trims samples older
            // than mTimeToLeftOfBar.
            while (mTransTeacherPitchRightIndex < pitchTransTeacherComplete.size() * mNumberLoops && mTimeElapsedWrtTrack + mTimeToRightOfBar >= pitchTransTeacherComplete.getmTime()[mTransTeacherPitchRightIndex % pitchTransTeacherComplete.size()]+ (mTransTeacherPitchRightIndex/pitchTransTeacherComplete.size())*mTrackLength)
                mTransTeacherPitchRightIndex++
            while (mTransTeacherPitchLeftIndex < mTransTeacherPitchRightIndex && mTimeElapsedWrtTrack >= pitchTransTeacherComplete.getmTime()[mTransTeacherPitchLeftIndex % pitchTransTeacherComplete.size()]+ (mTransTeacherPitchLeftIndex/pitchTransTeacherComplete.size())*mTrackLength + mTimeToLeftOfBar)
                mTransTeacherPitchLeftIndex++
            drawPitchOnCanvas(canvas, mTransTeacherPitchLeftIndex, mTransTeacherPitchRightIndex, pitchTransTeacherComplete, mPainterTransTeacherContour)
        } catch (e: Exception) {
            // Any failure while indexing or drawing is logged and skips the contour for this
            // frame. The indices stay wherever they had advanced to.
            Log.w("PitchParentSurfaceView", "Teacher contour not drawn", e)
        }

    }

    fun setmPitchTransContour(mPitchTransContour : PitchInstance){
        mPitchTransTeacher = mPitchTransContour
    }

    fun setmPitchTransNotes(mPitchTransNotes: ArrayList<PitchInstanceDur>){
        this.mPitchTransNotes = mPitchTransNotes
    }

    /**
     * Rebuilds both windows from zero. The draw methods only move indices forward, so after
     * mTimeElapsedWrtTrack moves back, or the timing values change, this scan restores the correct
     * range.
     */
    fun resetDrawingIndices(){
        //Teacher notes parameters
        if(mPitchTransNotes != null) {
        mNotesLeftIndex = 0
        mNotesRightIndex = 0
        // Same advance rules as drawNotesOnCanvas, so the next draw continues from here without
        // rescanning.
        while (mNotesRightIndex < mPitchTransNotes.size*mNumberLoops && mTimeElapsedWrtTrack + mTimeToRightOfBar >= mPitchTransNotes[mNotesRightIndex % mPitchTransNotes.size].getmStartTime() + (mNotesRightIndex/mPitchTransNotes.size)*mTrackLength)
            mNotesRightIndex++

        while (mNotesLeftIndex < mNotesRightIndex && mTimeElapsedWrtTrack >= mPitchTransNotes[mNotesLeftIndex % mPitchTransNotes.size].getmEndTime() + (mNotesLeftIndex/mPitchTransNotes.size)*mTrackLength + mTimeToLeftOfBar)
            mNotesLeftIndex++
        }
        if(mPitchTransTeacher != null) {
        //Teacher pitch parameters
        mTransTeacherPitchLeftIndex = 0
        mTransTeacherPitchRightIndex = 0
        // Same advance rules as drawTransPitchTeacherOnCanvas.
        while (mTransTeacherPitchRightIndex < mPitchTransTeacher.size()*mNumberLoops && mTimeElapsedWrtTrack + mTimeToRightOfBar >= mPitchTransTeacher.getmTime()[mTransTeacherPitchRightIndex % mPitchTransTeacher.size()]+ (mTransTeacherPitchRightIndex/mPitchTransTeacher.size())*mTrackLength) {
            mTransTeacherPitchRightIndex++
        }

        while (mTransTeacherPitchLeftIndex < mTransTeacherPitchRightIndex && mTimeElapsedWrtTrack >= mPitchTransTeacher.getmTime()[mTransTeacherPitchLeftIndex % mPitchTransTeacher.size()]+ (mTransTeacherPitchLeftIndex/mPitchTransTeacher.size())*mTrackLength + mTimeToLeftOfBar) {
            mTransTeacherPitchLeftIndex++
        }
        }
    }

    fun setmBarPositionRatio(pos:Float){
        // Ratios outside 0 to 1 are ignored, and the bar stays where it is.
        if((pos > 1) || pos < 0) return

        mBarPositionRatio = pos
        // The bar x must be recomputed before the left and right times, which read it.
        computeBarPositionX()

        computeLeftRightTimes()
    }

    /**
     * The top of the view corresponds to maxCents; drawPitchOnCanvas measures y downward from it.
     */
    fun setmCentsRange(maxCents: Float, minCents: Float) {
        mMaxPitchCents = maxCents
        mMinPitchCents = minCents
        mCentsRange = maxCents - minCents
    }

    fun setmTimePerInch(timePerInch: Int){
        mTimePerInch = timePerInch
        // The scale must change before computeLeftRightTimes converts pixels with it. The draw
        // windows are not reset here.
        computeScalingFactorX()

        computeLeftRightTimes()
    }

    fun setmTrackLength(trackLength: Int)
    {
        // Offset added per repeat when the data loops: index i lands at its base time plus (i /
        // size) * mTrackLength.
        mTrackLength = trackLength
    }

    /**
     * Enable the pitch contours to be displayed
     */
    fun mLessonMediaTonicHz(enable: Boolean) {
        enablePitch = enable
    }
    fun enablePitchBars(enable: Boolean) {
        enablePitchBars = enable
    }

    fun enableCollisionBar(enable: Boolean) {
        enableCollisionBar = enable
    }

    fun enableNotes(enable: Boolean) {
        enableNotes = enable
    }

    fun enableNoteLines(enable: Boolean) {
        enableNoteLines = enable
    }

}
