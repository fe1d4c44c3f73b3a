/*
 * Draws a horizontally scrolling pitch display with a vertical gradient background, cent grid
 * lines, song-segment strips, note rectangles, two stored pitch contours and the live recording
 * contour. Each item sits relative to a playback cursor at mLeftX. updatePlaybackPosition stores
 * the playback time and asks for a redraw, and onDraw turns each item's time into x by subtracting
 * the current time and scaling by mDpiScale. Each layer keeps a pair of indices that only move
 * forward, over the items repeated for mSampleStep loops, until resetPitchBuffers sets them back
 * to zero. onSizeChanged must run before drawing, because it computes mLeftX, the gradient shaders
 * and mContourRect. Touches go through a GestureDetector to the optional PitchListener.
 */
package com.sydalin.garrotec.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.calvotor.audioiolib.internal.FloatCircularBufferNew;
import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo;
import com.sydalin.garrotec.ui.Utils;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class PitchScrollerSurfaceView extends PitchParentSurfaceView {
    /**
     * Set from the session_note_height dimension; onDraw uses it as half the height of each note
     * rectangle and as part of the gap above note labels.
     */
    public float mSecondsPerPixel;
    /**
     * Holds a color, not a time: the end color of the background gradient built in onSizeChanged.
     */
    public int mTimeOffset;
    public Paint mNotePaint;
    public Paint mBackgroundPaint;

    // used for double and single tap actions
    public PitchListener pitchListener;
    public final GestureDetector gestureDetector;
    /**
     * Label gap in density-independent units; updateTextOffsetPx converts it to pixels in
     * mBufferSize.
     */
    public int textPosOffset = 10;
    /**
     * setmShowRecPitchTrack can only make this true when Utils.canShowPitchTrack allows it.
     */
    public boolean showRecPitchTrack = true;
    /**
     * Reused for every segment strip, so onDraw allocates no rectangle per frame.
     */
    public final RectF teacherRect = new RectF();
    // Its note cents mark the grid lines to highlight
    public SongSegmentsInfo segmentsInfo;
    //for drawing grid lines
    public List<Float> gridCentPositions;
    /**
     * Runs parallel to gridCentPositions: the same index gives the cents value that picks the
     * line's paint and decides highlighting. onDraw loops over the first list's size, so this list
     * must be at least as long.
     */
    public List<Float> secondGridCentPositions;
    public com.sydalin.garrotec.legacy.utils.Utils.PLAYBACK_MODE playbackMode;
    /**
     * Window over song segments in repeated-loop index space; reset only by resetPitchBuffers.
     */
    public int teacherIndexStart = 0, teacherIndexEnd = 0;
    /**
     * showNotes turns on grid line highlighting; doubleTapEnabled gates the left/right double-tap
     * callbacks.
     */
    public boolean showNotes = false, doubleTapEnabled = true;
    //Height of teacher strip at the bottom.
    public final float teacherStripHeight;

    /**
     * Builds every Paint and stores the colors that onSizeChanged later turns into gradient
     * shaders. Shaders and sizes are not set here, because they depend on the view size.
     */
    public PitchScrollerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

            // Returning true on down lets the detector go on to recognize single and double taps
            // from the same gesture.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }

            // Fires only once the detector rules out a double tap, so a double tap never also
            // triggers onSingleTap.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (pitchListener != null)
                    pitchListener.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                if (doubleTapEnabled) {
                    // The outer 40% on each side reacts. With a width of 1000, a tap at x 350 goes
                    // left, x 650 goes right, and x 500 falls in the middle band and returns
                    // false.
                    if (e.getX() < mSampleCount * 0.4) {
                        pitchListener.onDoubleTapLeft(e.getX(), e.getY());
                        return true;
                    } else if (e.getX() >= (mSampleCount * 0.6)) {
                        pitchListener.onDoubleTapRight(e.getX(), e.getY());
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

        };

        // Runs before the paints are built; it needs only mContext and textPosOffset.
        updateTextOffsetPx();
        // The same note-height dimension also becomes mStrokeWidth, which onDraw uses as the
        // corner radius of note rectangles.
        mSecondsPerPixel = mStrokeWidth = getResources().getDimension(R.dimen.session_note_height);

        Timber.d("Inside init()");

        // initialize the gesture detection code
        gestureDetector = new GestureDetector(this.getContext(), gestureListener);

        // Paint for the background gradient
        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);

        // Colors for the background gradient
        mStartIndex = ContextCompat.getColor(getContext(), R.color.practice_screen_background);
        // Both gradient stops are read here; onSizeChanged builds the background shader from
        // mStartIndex and mTimeOffset.
        mTimeOffset = ContextCompat.getColor(getContext(), R.color.practice_screen_background);

        // Paint for the gradient bar before the cursor
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setAntiAlias(true);

        // Create a shader for a bar before the cursor to highlight in which bar the cursor is
        // currently located
        mNoteCount = ContextCompat.getColor(getContext(), R.color.ref_bar_start_color);
        mSegmentCount = ContextCompat.getColor(getContext(), R.color.ref_bar_end_color);

        // Paint object for drawing rectangle boxes around the notes with the
        // color filling the area.
        mNotePaint = new Paint();
        mNotePaint.setStyle(Paint.Style.FILL);
        mNotePaint.setAntiAlias(true);
        mNotePaint.setColor(ContextCompat.getColor(mContext, R.color.eval_activity_notes_bar));

        // Paint objects for the pitch contours.

        // Teacher contour paint
        mCursorPaint = new Paint();
        mCursorPaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_trans_teacher_width));
        mCursorPaint.setStyle(Paint.Style.FILL);
        mCursorPaint.setAntiAlias(true);
        mCursorPaint.setDither(true);
        mCursorPaint.setStrokeCap(Paint.Cap.ROUND);
        mCursorPaint.setStrokeJoin(Paint.Join.ROUND);
        mCursorPaint.setColor(ContextCompat.getColor(mContext, R.color.teacher_region));

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_trans_student_width));
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setDither(true);
        mBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        mBackgroundPaint.setColor(ContextCompat.getColor(mContext, R.color.student_region));

        // Paint for the live recording pitch contour
        mSilencePaint = new Paint();
        mSilencePaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_width));
        mSilencePaint.setAntiAlias(true);
        mSilencePaint.setDither(true);
        mSilencePaint.setStrokeCap(Paint.Cap.ROUND);
        mSilencePaint.setStrokeJoin(Paint.Join.ROUND);
        mSilencePaint.setColor(ContextCompat.getColor(mContext, R.color.singing_pitch_color));

        // Paint for the note labels

        mPitchPaint = new Paint();
        mPitchPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.notes_text_size));
        mPitchPaint.setAntiAlias(true);
        mPitchPaint.setTypeface(GarrotecApplication.nunitoBoldTypeface);
        mPitchPaint.setColor(ContextCompat.getColor(mContext, R.color.eval_activity_rec_contour));

        // Grid line paints
        mSongPaint = new Paint();
        mSongPaint.setStrokeWidth(getResources().getDimension(R.dimen.session_rec_grid_line_width2));
        mSongPaint.setColor(ContextCompat.getColor(getContext(), R.color.pitch_line_highlighted_color));
        mSongPaint.setAntiAlias(true);
        mSongPaint.setStyle(Paint.Style.STROKE);

        mStudentPaint = new Paint();
        mStudentPaint.setStrokeWidth(getResources().getDimension(R.dimen.session_rec_grid_line_width));
        mStudentPaint.setColor(ContextCompat.getColor(getContext(), R.color.pitch_line_highlighted_color));
        mStudentPaint.setAntiAlias(true);
        mStudentPaint.setStyle(Paint.Style.STROKE);

        /*Paint object to draw either bars or notes for the notes bar component*/
        mBarPaint = new Paint();
        mBarPaint.setAntiAlias(true);
        mBarPaint.setStyle(Paint.Style.FILL);
        mBarPaint.setColor(ContextCompat.getColor(mContext, R.color.eval_activity_rec_contour));

        //Paint Object for the segments
        //setting color for song segments
        mNoteFillPaint = new Paint();
        mNoteFillPaint.setAntiAlias(true);
        mNoteFillPaint.setStyle(Paint.Style.FILL);
        mNoteFillPaint.setColor(ContextCompat.getColor(mContext, R.color.teacher_region));

        mNoteOutlinePaint = new Paint();
        mNoteOutlinePaint.setAntiAlias(true);
        mNoteOutlinePaint.setStyle(Paint.Style.FILL);
        mNoteOutlinePaint.setColor(ContextCompat.getColor(mContext, R.color.student_region));

        // Read as a pixel size and used as the stroke width of mSegmentPaint, the fallback paint
        // for non-transliteration notes.
        float noteOutlineWidth = mContext.getResources().getDimensionPixelSize(R.dimen.session_rec_grid_line_width2);
        mSegmentPaint = new Paint();
        mSegmentPaint.setStrokeWidth(noteOutlineWidth);
        mSegmentPaint.setAntiAlias(true);
        mSegmentPaint.setStyle(Paint.Style.FILL);
        mSegmentPaint.setColor(ContextCompat.getColor(mContext, R.color.eval_activity_rec_contour));

        Paint recPaintRec = new Paint();
        recPaintRec.setAntiAlias(true);

        /*Height of teacher strip at the bottom of rectangles*/
        teacherStripHeight = getResources().getDimensionPixelSize(R.dimen.teacher_region_bottom_strip_height);

        Timber.d("Out of init()");


    }

    /**
     * Places the cursor so that mBarPositionRatio of the width lies to its right. With a width of
     * 1000 and a ratio of 0.7, mLeftX is 300 and mRightX is 700.
     */
    @Override
    public final void updateBarPosition() {
        mLeftX = mSampleCount * (1.0f - mBarPositionRatio);
        mRightX = mSampleCount - mLeftX;
        Timber.d("computeBarPositionX: mBarPositionX = " + mLeftX);
    }

    /**
     * Converts textPosOffset from dp to pixels as densityDpi / 160 × offset. At 480 dpi an offset
     * of 10 gives 30 px, stored in mBufferSize.
     */
    public final void updateTextOffsetPx() {
        WindowManager wm = (WindowManager) (mContext.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        //convert into pixels
        mBufferSize = Math.round((float) (metrics.densityDpi / 160.0 * textPosOffset));
    }

    /**
     * currTimeInPlayback and delta are only stored here; onDraw adds them to get the time at the
     * cursor.
     */
    public final void updatePlaybackPosition(int currTimeInPlayback, long delta) {
        Timber.d("DRAW_CURRENT_PITCH :=> currTimeInPlayback: %s", currTimeInPlayback);
        Timber.d("DRAW_CURRENT_PITCH :=> delta: %s", delta);

        mFrameCounter = currTimeInPlayback;
        mLastDrawTimeMs = delta;
        // invalidate may only be called on the UI thread, so callers on other threads go through
        // postInvalidate.
        if (Looper.myLooper() == Looper.getMainLooper())
            this.invalidate();
        else
            this.postInvalidate();
    }

    /**
     * Zeroing every window index makes the next draw rescan each layer from its first item, as
     * needed after a seek or restart.
     */
    public final void resetPitchBuffers() {
        mHeadIndex = mTailIndex = teacherIndexStart = teacherIndexEnd = mFrameIndex = mDrawIndex = mMarkerIndex = mScrollOffset = 0;
        // The recording buffers are cleared only when all four arrays exist; otherwise only the
        // indices are reset.
        if (mContourRec != null && mContourRec.cents != null && mContourRec.cents.buf != null
                && mContourRec.times != null && mContourRec.times.values != null) {
            Arrays.fill(mContourRec.cents.buf, 0);
            Arrays.fill(mContourRec.times.values, 0);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Draws in layer order: background, grid, segment strips, cursor gradient bar, notes, first
     * contour, student contour, live recording contour. Nothing is drawn at all while mNotes is
     * null.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw can be called before we have the contours (particularly before the recording). Skip as necessary.
        int currFrame = mFrameCounter;
        long delta = mLastDrawTimeMs;
        if (mNotes == null) {
            Timber.e("mPitchTransNotes is null");
            return;
        }
        // mLastIndex is the time at the cursor. mStartTimeMs keeps delta, so mLastIndex −
        // mStartTimeMs is the frame counter alone.
        mLastIndex = (int) (currFrame + delta);
        mStartTimeMs = delta;
        float xWithOffset;

        // mTextPaint carries the vertical background gradient set in onSizeChanged.
        canvas.drawPaint(mTextPaint);  //Draw background

        long startTime = SystemClock.uptimeMillis();

        // Draw grid lines
        if (gridCentPositions != null && secondGridCentPositions != null) {
            for (int k = 0; k < gridCentPositions.size(); k++) {
                float gridPosition = gridCentPositions.get(k);
                float gridCents = secondGridCentPositions.get(k);

                // Wrap the cents into [0, 1200)
                int position = Math.round(gridCents) % 1200;
                // Java's % keeps the sign, so negative cents are shifted up. For example, −100
                // becomes 1100.
                if (position < 0)
                    position += 1200;
                boolean highlighted = false;
                // With no segmentsInfo, every line is highlighted while showNotes is on. Otherwise
                // only lines whose cents appear in its note cents are highlighted.
                if (showNotes && (segmentsInfo == null || segmentsInfo.getNoteCents().contains(gridCents)))
                    highlighted = true;

                // Looks up a paint per pitch class (0–1199), falling back to mStudentPaint when
                // none is registered.
                Paint currentPaint = mSecondaryGridPaints.get(position);
                if (currentPaint == null)
                    currentPaint = mStudentPaint;

                // Scales grid positions by the padded height (mPixelWidth) over mCentsRange.
                float y = (float) (gridPosition * mPixelWidth * 1.0 / mCentsRange);
                canvas.drawLine(0, y, mSampleCount, y, (highlighted ? mSongPaint : currentPaint));
            }
        }
        //Draw song segments
        if (mShowSongSegments && this.mSongSegments != null) {
            
            // Index i stands for segment i % size in loop i / size, shifted by loop ×
            // mTrackLength. With 3 segments and 2 loops, indices run 0–5, and index 4 is segment 1
            // one track length later. The end index grows while the next segment starts within
            // mTimeToRightOfBar of the cursor time.
            while (teacherIndexEnd < this.mSongSegments.size() * (mSampleStep)) {
                if (mLastIndex + mTimeToRightOfBar >= mSongSegments.get(teacherIndexEnd % mSongSegments.size()).getmStartTime() + (teacherIndexEnd / mSongSegments.size()) * mTrackLength)
                    teacherIndexEnd++;
                else
                    break;
            }

            // The start index drops segments whose end plus mTimeToLeftOfBar is at or before the
            // cursor time. Only [start, end) is visited below.
            while (teacherIndexStart < teacherIndexEnd) {
                if (mLastIndex >= mSongSegments.get(teacherIndexStart % mSongSegments.size()).getmEndTime() + (teacherIndexStart / mSongSegments.size()) * mTrackLength + mTimeToLeftOfBar)
                    teacherIndexStart++;
                else
                    break;
            }

            // Segments are drawn as strips of teacherStripHeight along the bottom of the padded
            // area.
            for (int i = teacherIndexStart; i < teacherIndexEnd; i++) {
                SongSegmentsInfo songSegment = mSongSegments.get(i % mSongSegments.size());

                // Segments of type 2 get no strip.
                if (songSegment.getmType() == 2)
                    continue;

                /*Calculations for x */
                float x1 = (float) Math.round((songSegment.getmStartTime() - mLastIndex + (i / mSongSegments.size()) * mTrackLength) * mDpiScale);
                float x2 = (float) Math.round((songSegment.getmEndTime() - mLastIndex + (i / mSongSegments.size()) * mTrackLength) * mDpiScale);

                teacherRect.set(x1 + mLeftX, mPixelWidth - teacherStripHeight, x2 + mLeftX, mPixelWidth);
                canvas.drawRect(teacherRect, mNoteFillPaint);

            }
        }
        // Gradient bar before the cursor
        canvas.drawRect(this.mContourRect, this.mLinePaint);

        // Draw the notes bar.
        String noteName;

        if (mNotes != null) {

            // Find the last note to show
            xWithOffset = mLeftX;

            // Same windowing as the song segments, kept in mTailIndex and mHeadIndex over mNotes
            // repeated mSampleStep times.
            while (mTailIndex < this.mNotes.size() * (mSampleStep)) {
                if (mLastIndex + mTimeToRightOfBar >= mNotes.get(mTailIndex % mNotes.size()).mStartTime + (mTailIndex / mNotes.size()) * mTrackLength)
                    mTailIndex++;
                else
                    break;
            }

            //mHeadIndex is the starting point
            while (mHeadIndex < mTailIndex) {
                if (mLastIndex >= mNotes.get(mHeadIndex % mNotes.size()).mEndTime + (mHeadIndex / mNotes.size()) * mTrackLength + mTimeToLeftOfBar)
                    mHeadIndex++;
                else
                    break;
            }

            for (int i = mHeadIndex; i < mTailIndex; i++) {
                PitchInstanceDur currentPitch = mNotes.get(i % mNotes.size());

                // Both branches build the same rectangle; the type decides only the paint. Type 0
                // uses mBarPaint, and any other type uses the per-pitch-class paint.
                boolean isTransliteration = (currentPitch.mType == 0);
                /*Calculations for x */
                float x1 = (float) Math.round((currentPitch.mStartTime - mLastIndex + (i / mNotes.size()) * mTrackLength) * mDpiScale);
                float x2 = (float) Math.round((currentPitch.mEndTime - mLastIndex + (i / mNotes.size()) * mTrackLength) * mDpiScale);

                /*Calculations for y*/
                float y = Math.round(currentPitch.mCentsValForPlot * mPixelHeight / mCentsRange);

                if (isTransliteration) { //For rectangle
                    // The rectangle spans mSecondsPerPixel above and below the note's y, which
                    // comes from mCentsValForPlot scaled by mPixelHeight / mCentsRange.
                    float y1 = y - mSecondsPerPixel;
                    mVisibleRect.set(xWithOffset + x1, y1, xWithOffset + x2, y1 + (2 * mSecondsPerPixel));
                } else { //For bar

                    float y1 = y - mSecondsPerPixel;
                    mVisibleRect.set(xWithOffset + x1, y1, xWithOffset + x2, y1 + ((float) 2 * mSecondsPerPixel));
                }

                noteName = (currentPitch.mLabel != null) ? currentPitch.mLabel : "";
                // Wrapped into [0, 1200) the same way as the grid cents, so notes an octave apart
                // share a paint.
                int noteCentRounded = Math.round(currentPitch.mCents) % 1200;
                if (noteCentRounded < 0)
                    noteCentRounded += 1200;

                float curvatureRadius = (mStrokeWidth);

                // Falls back to mSegmentPaint when no paint is registered for this pitch class.
                Paint currentPaint = mGridPaints.get(noteCentRounded);
                if (currentPaint == null) {
                    currentPaint = mSegmentPaint;
                }

                if (isTransliteration) {
                    canvas.drawRoundRect(mVisibleRect, curvatureRadius, curvatureRadius, mBarPaint);
                } else {
                    canvas.drawRoundRect(mVisibleRect, curvatureRadius, curvatureRadius, currentPaint);
                }
                // Labels are drawn only when there are no song segments, placed mBufferSize pixels
                // above the rectangle's top edge.
                if (mSongSegments == null)
                    canvas.drawText(noteName, xWithOffset + x1, y - mSecondsPerPixel - mBufferSize, mPitchPaint);
            }
        }

        if (mContourInstance != null) {

            startTime = SystemClock.uptimeMillis();
            // Contour points are windowed by their time stamps, using the same repeat arithmetic
            // as the notes; mDrawIndex is the end and mFrameIndex the start.
            while (mDrawIndex < this.mContourInstance.length()*mSampleStep) {
                if (mLastIndex + mTimeToRightOfBar >= mContourInstance.times[mDrawIndex % mContourInstance.length()] + (mDrawIndex / mContourInstance.length()) * mTrackLength)
                    mDrawIndex++;
                else
                    break;
            }


            startTime = SystemClock.uptimeMillis();
            while (mFrameIndex < mDrawIndex) {
                if (mLastIndex >= mContourInstance.times[mFrameIndex % mContourInstance.length()] + (mFrameIndex / mContourInstance.length()) * mTrackLength + mTimeToLeftOfBar)
                    mFrameIndex++;
                else
                    break;
            }
            // Only the points inside the window are passed to drawContour, drawn with
            // mCursorPaint.
            drawContour(canvas, mFrameIndex, mDrawIndex, this.mContourInstance, mCursorPaint);
        }

        // Draw the student contour
        if (mStudentInstance != null) {
            startTime = SystemClock.uptimeMillis();
            // The student contour uses its own window, mMarkerIndex to mScrollOffset, so it can be
            // a different length from the first contour.
            while (mScrollOffset < mStudentInstance.length() * (mSampleStep)) {
                if (mLastIndex + mTimeToRightOfBar >= mStudentInstance.times[mScrollOffset % mStudentInstance.length()] + (mScrollOffset / mStudentInstance.length()) * mTrackLength)
                    mScrollOffset++;
                else
                    break;
            }

            startTime = SystemClock.uptimeMillis();
            while (mMarkerIndex < mScrollOffset) {
                if (mLastIndex >= mStudentInstance.times[mMarkerIndex % mStudentInstance.length()] + (mMarkerIndex / mStudentInstance.length()) * mTrackLength + mTimeToLeftOfBar)
                    mMarkerIndex++;
                else
                    break;
            }

            drawContour(canvas, mMarkerIndex, mScrollOffset, mStudentInstance, mBackgroundPaint);

        }

        // The live contour is drawn only while the playback mode is PRACTISING and a recording
        // contour exists.
        if (showRecPitchTrack)
            if (mContourRec != null && playbackMode == com.sydalin.garrotec.legacy.utils.Utils.PLAYBACK_MODE.PRACTISING) {

                FloatCircularBufferNew pitch = mContourRec.cents;
                int bufSize = pitch.capacity;
                // The start position is the recording length wrapped into the buffer's capacity.
                int iStart = (mContourRec.length() + bufSize) % bufSize;

                // Now draw the contour, packing 4 values per line segment.
                float scale = mPixelHeight / mCentsRange;
                // Counts the kept segments; each takes four floats (x1, y1, x2, y2) in
                // mContourLines.
                int nPointsPitch = 0;
                for (int i = 0; i < bufSize - 1; i++) {
                    int mPitchIdx = i+iStart;
                    // Pairs are skipped when the two cents values sum below −3000 or differ by
                    // more than 500 cents. For example, 100 and 700 differ by 600, so no line
                    // joins them.
                    if ((mContourRec.cents.buf[mPitchIdx] + mContourRec.cents.buf[mPitchIdx+1]) < -3000 || Math.abs(mContourRec.cents.buf[mPitchIdx] - mContourRec.cents.buf[mPitchIdx+1]) > 500)
                        continue;
                    // x is taken against the frame counter only (mLastIndex − mStartTimeMs),
                    // unlike the notes, which also add delta.
                    mContourLines[4 * nPointsPitch] = mLeftX + (mContourRec.times.values[mPitchIdx] - (mLastIndex-mStartTimeMs)) * mDpiScale;
                    // y is measured down from mCentsTop, so higher cents are drawn nearer the top.
                    mContourLines[4 * nPointsPitch + 1] = (mCentsTop - mContourRec.cents.buf[mPitchIdx]) * scale;
                    mContourLines[4 * nPointsPitch + 2] = mLeftX + (mContourRec.times.values[(mPitchIdx+1) ] - (mLastIndex-mStartTimeMs)) * mDpiScale;
                    mContourLines[4 * nPointsPitch + 3] = (mCentsTop - mContourRec.cents.buf[(mPitchIdx+1) ]) * scale;
                    nPointsPitch++;
                }
                // Now draw it
                canvas.drawLines(mContourLines, 0, nPointsPitch * 4, mSilencePaint);
            }
    }

    /**
     * Stores the padded height in mPixelWidth early; onSizeChanged sets it again from the final
     * size.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height minus padding, as in onSizeChanged.
        mPixelWidth = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Sets the width (mSampleCount) and heights, then derives the cursor position and everything
     * built from it.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSampleCount = w - getPaddingStart() - getPaddingEnd();
        mPixelWidth = h - getPaddingTop() - getPaddingBottom();
        mPixelHeight = h;
        int trackLengthPx = Math.round(mTrackLength * mDpiScale);

        // updateBarPosition must run after mSampleCount is set and before the shaders and mContourRect
        // below, because they are built from mLeftX.
        this.updateBarPosition();
        this.computeLeftRightTimes();

        // Vertical background gradient over the full view height, between the two colors stored in
        // the constructor.
        mTextPaint.setShader(new LinearGradient(0, 0, 0, mPixelHeight,
                new int[]{mStartIndex, mTimeOffset},
                null, Shader.TileMode.CLAMP
        ));
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.gradient_bar_width);
        // Horizontal gradient over gradient_bar_width pixels ending at the cursor; CLAMP fills the
        // rest of mContourRect with the end color.
        mLinePaint.setShader(new LinearGradient(mLeftX - width, 0, mLeftX, 0,
                new int[]{mSegmentCount, mNoteCount},
                null, Shader.TileMode.CLAMP
        ));
        // Covers everything left of the cursor; onDraw fills it with the gradient bar paint.
        mContourRect = new RectF(0, 0, mLeftX, mPixelHeight);

        //Draw everything for the first time and initialize the bitmaps
        if (mTrackLength > 0 && mSampleCount != 0) {

            Timber.i("Drawing bitmaps for the first time.");
            // Time shown across the width plus 200 time units, with 10 units per slice. A width of
            // 1000 and mDpiScale 0.5 give 2200, so 220 slices and a buffer of 880 floats.
            float widthOfSurface = 200f + mSampleCount * (1.0f) / mDpiScale;
            Timber.d("The time across the width of the view is: " + widthOfSurface);

            int numTimeSlices = Math.round(widthOfSurface / 10.0f);
            mLineBuffer = new float[4 * numTimeSlices];
        }
        Timber.d("Exiting onSizeChanged!!");
    }

    /**
     * Events are consumed only while a listener is set; otherwise false lets the touch pass to
     * other handlers.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && pitchListener != null) {
            // pass the event to the gesture detector
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }

    public void setPitchListener(PitchListener pitchListener) {
        this.pitchListener = pitchListener;
    }

    /**
     * Interface to allow listening to touch events on the graphic area
     */
    public interface PitchListener {
        /**
         * Do some behavior on double tap in left half
         *
         * @param x X coordinate of the tap
         * @param y Y coordinate of the tap
         */
        void onDoubleTapLeft(float x, float y);

        /**
         * Do some behavior on double tap right half
         *
         * @param x X coordinate of the tap
         * @param y Y coordinate of the tap
         */
        void onDoubleTapRight(float x, float y);

        /**
         * Do some behavior on single tap
         */
        void onSingleTap();
    }

    /**
     * Receiver class for listening to touch events from the graphic area
     */
    public abstract static class PitchTouchListener implements PitchListener {
    }

    /**
     * Both lists are kept by reference and read on every draw as parallel lists.
     */
    public void setmGridCentPositions(List<Float> mGridCentPositions, List<Float> mSecondArrayGridCentPositions) {
        this.gridCentPositions = mGridCentPositions;
        this.secondGridCentPositions = mSecondArrayGridCentPositions;
    }

    /**
     * mSampleStep sets how many times the notes, segments and contours repeat, which bounds every
     * window index in onDraw.
     */
    public void setmNumberLoops(int mNumberLoops) {
        try {
            this.mSampleStep = mNumberLoops;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a pitch class (0–1199) to its grid line paint; missing keys fall back to mStudentPaint.
     */
    public void setmPainterGridLineSparseArray(SparseArray<Paint> mPainterGridLineSparseArray) {
        mSecondaryGridPaints = mPainterGridLineSparseArray;
    }

    public void setmPlaybackMode(com.sydalin.garrotec.legacy.utils.Utils.PLAYBACK_MODE mPlaybackMode) {
        this.playbackMode = mPlaybackMode;
    }

    public void setmShowNotes(boolean mShowNotes) {
        this.showNotes = mShowNotes;
    }

    /**
     * @param showRecPitchTrack To show the contour of recording on the screen while student
     *                          is singing
     */
    public void setmShowRecPitchTrack(boolean showRecPitchTrack) {
        // Stays off when Utils.canShowPitchTrack returns false, whatever is passed in.
        this.showRecPitchTrack = showRecPitchTrack && Utils.canShowPitchTrack(mContext);
    }

    /**
     * Recomputes the pixel offset at once, so the next draw uses the new label gap.
     */
    public void setmTextPosOffSet(int mTextPosOffset) {
        this.textPosOffset = mTextPosOffset;
        updateTextOffsetPx();
    }

    /**
     * For setting time elapsed during playback which is then used to
     * draw correct rectangle pattern.
     *
     * @param mTimeElapsed Sets mLastIndex the time elapsed in song playback
     */
    public void setmTimeElapsed(int mTimeElapsed) {
        // onDraw recomputes mLastIndex at its start from the values stored by
        // updatePlaybackPosition.
        mLastIndex = mTimeElapsed;
    }

}
