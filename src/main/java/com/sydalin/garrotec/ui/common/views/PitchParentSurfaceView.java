/*
 * An abstract Android View base for a scrolling pitch display. It holds the pitch data, the paints
 * and the scale, and draws a pitch contour as short line segments. Time in milliseconds maps to x
 * through mDpiScale, measured from mLeftX, and cents map to y through mPixelHeight over
 * mCentsRange. Subclasses implement updateBarPosition to set mLeftX and mRightX. The setters for
 * scale and bar ratio then recompute the pixel-per-millisecond scale and the times on each side of
 * the bar, in that order.
 */
package com.sydalin.garrotec.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.sydalin.garrotec.legacy.internal.PitchInstance;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class PitchParentSurfaceView extends View {
    public final Context mContext;
    public Paint mPitchPaint;
    public Paint mLinePaint;
    public Paint mBarPaint;
    public Paint mTextPaint;
    public SparseArray<Paint> mGridPaints;
    public SparseArray<Paint> mSecondaryGridPaints;
    public float mCentsTop;
    public float mCentsRange;
    public int mHeadIndex = 0;
    public int mTailIndex = 0;
    public int mDrawIndex = 0;
    public int mBufferSize = 0;
    public int mFrameIndex = 0;
    /**
     * Line endpoints reused across frames, four floats per segment; drawContour grows it when too
     * small and never shrinks it.
     */
    public float[] mLineBuffer;

    // pixel width and height for bitmap objects
    public int mPixelWidth, mPixelHeight;
    //the dpi factor that would be used for time<->x conversion
    public float mDpiScale;

    public PitchInstanceCircular mContourRec;
    public PitchInstance mContourInstance;
    public PitchInstance mStudentInstance;
    public List<SongSegmentsInfo> mSongSegments;
    public ArrayList<PitchInstanceDur> mNotes;

    public int mMarkerIndex = 0;

    public int mSecondaryIndex;
    public float mMarkerWidth;
    public int mScrollOffset;

    public final RectF mVisibleRect = new RectF();

    public Paint mNoteOutlinePaint;
    public Paint mNoteFillPaint;
    public Paint mSilencePaint;

    public Paint mSongPaint;
    public Paint mStudentPaint;
    public Paint mSegmentPaint;

    public boolean mShowSongSegments = false;

    public int mLastIndex = 0;

    public int mStartIndex;
    public RectF mContourRect;

    public float mTimeToLeftOfBar;
    public float mTimeToRightOfBar;
    public float mBarPositionRatio = 0.5F;//position of bar from left as a fraction of the width

    public float mLeftX;
    public float mRightX;

    public float mStrokeWidth = 8.0f;
    public int mFrameCounter = 0;
    public int mSampleCount;
    public Paint mPitchLinePaint;
    public long mStartTimeMs = 0L;
    public long mLastDrawTimeMs = 0L;
    public int mNoteCount;
    public int mSegmentCount;
    public int mTrackLength;
    public Paint mTextPaint2;
    public float[] mContourLines;
    public int mSampleStep = 1;
    public Paint mCursorPaint;

    /**
     * Milliseconds shown per physical inch; the default of 1000 makes one inch of screen span one
     * second.
     */
    public int mTimePerInch = 1000;

    public PitchParentSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Must be assigned before computeDpiScale, which reads the window service through it.
        mContext = context;
        computeDpiScale();
        updateBarPosition();
        setDrawingCacheEnabled(true);
    }

    /**
     * Recompute the bar position on screen (left and right x) from the bar position ratio.
     */
    public abstract void updateBarPosition();

    public void setmPitchTransNotes(ArrayList<PitchInstanceDur> transNotes) {
        mNotes = transNotes;
    }

    public void setmPitchTransContour(PitchInstance pitchInstance) {
        mContourInstance = pitchInstance;
    }

    public void setmPitchTransStudent(PitchInstance pitchInstance) {
        mStudentInstance = pitchInstance;
    }

    /**
     * Set the recorded pitch contour and allocate the line buffer for it.
     *
     * @param pitchContourRec recorded pitch contour
     */
    public void setmPitchContourRec(PitchInstanceCircular pitchContourRec) {
        mContourRec = pitchContourRec;
        // Sized at four floats per sample, enough for one x0, y0, x1, y1 segment per sample.
        mContourLines = new float[(pitchContourRec.cents.length * 4)];
        // A buffer sized by the subclass on layout is kept; otherwise drawContour would find none.
        if (mLineBuffer == null) {
            mLineBuffer = new float[(pitchContourRec.cents.length * 4)];
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Timber.i("Nothing in the bitmaps to show.");
    }

    /**
     * Overrides the default song segment values with given segment info
     *
     * @param songSegments
     */
    public void setmSongSegmentInfo(List<SongSegmentsInfo> songSegments) {
        mSongSegments = songSegments;
    }

    public List<SongSegmentsInfo> getSongSegmentInfo() {
        return mSongSegments;
    }

    /**
     * Set the horizontal scale of the display
     *
     * @param val Number of milliseconds per inch
     */
    public void setmTimePerInch(int val) {
        mTimePerInch = val;
        // The scale is rebuilt first because computeLeftRightTimes divides by it.
        computeDpiScale();
        computeLeftRightTimes();
    }

    /**
     * Set whether song segments are to be drawn
     */
    public void setmShowSongSegments(boolean visible) {
        mShowSongSegments = visible;
    }

    /**
     * Set the position of the bar; values outside [0, 1] are ignored.
     */
    public void setmBarPositionRatio(float ratio) {
        // Both endpoints 0 and 1 are accepted; a rejected ratio leaves the bar and times
        // unchanged.
        if (!(ratio > 1.0) && !(ratio < 0.0F)) {
            mBarPositionRatio = ratio;
            updateBarPosition();
            computeLeftRightTimes();
        }
    }

    public final void computeLeftRightTimes() {
        // Turns pixel distances into milliseconds: with mDpiScale 0.48 and mLeftX 540, 1125 ms of
        // history fit left of the bar.
        mTimeToLeftOfBar = mLeftX / mDpiScale;
        mTimeToRightOfBar = mRightX / mDpiScale;
        Timber.d("computeLeftRightTimes: mTimeToLeftOfBar = " + mTimeToLeftOfBar);
        Timber.d("computeLeftRightTimes: mTimeToRightOfBar = " + mTimeToRightOfBar);
    }

    // pixels per millisecond for the current time-per-inch scale
    public final void computeDpiScale() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        // Uses densityDpi over milliseconds per inch, so 480 dpi at 1000 ms per inch gives 0.48
        // pixels per millisecond.
        mDpiScale = (float) (displaymetrics.densityDpi * 1.0 / mTimePerInch);
    }

    public void setmPainterGridSparseArray(SparseArray<Paint> painterGridSparseArray) {
        mGridPaints = painterGridSparseArray;
    }

    public void setmTrackLength(int trackLength) {
        mTrackLength = trackLength;

    }

    public void setmCentsRange(float cTop, float cBot) {
        mCentsTop = cTop;
        // The range is top minus bottom, so mCentsTop lands at y 0 and cBot at mPixelHeight. With
        // top 1200, bottom 0 and height 600, the factor is 0.5 and 600 cents draws at y 300.
        this.mCentsRange = (cTop - cBot);
    }

    public final void drawContour(Canvas canvas, int firstIndex, int lastIndex, PitchInstance contour, Paint pen) {
        // With no buffer yet, nothing is drawn and no exception is raised.
        if (this.mLineBuffer == null) return;

        int lineCount = 0;
        // The start is rounded up to an even index, so firstIndex 5 becomes 6. With lastIndex 20
        // this requests 28 floats, while the loop fills at most 24 (indices 6 to 16, six
        // segments).
        int neededFloats = (lastIndex - (firstIndex + (firstIndex % 2))) / 2 * 4;
        if (mLineBuffer.length < neededFloats) mLineBuffer = new float[neededFloats];
        SystemClock.uptimeMillis();
        try {
            float factor = (mPixelHeight / mCentsRange);
            // Only even samples are used, and each segment joins sample index to index plus 2.
            for (int index = (firstIndex + (firstIndex % 2)); index < (lastIndex - 2); index += 2) {
                int length = contour.length();
                float[] cents = contour.cents;
                long[] times = contour.times;
                // Indices wrap around the circular contour. For length 100, index 198 reads sample
                // 98 and its partner reads sample 0.
                int rem = index % length;
                int nextIndex = (index + 2) % contour.length();
                // skip segments whose endpoints are unvoiced
                float sum = cents[rem] + cents[nextIndex];
                // The test is on the sum of both endpoints, not on each endpoint separately.
                if (sum < -3000.0f) continue;
                // index / length counts completed laps, and each lap adds mTrackLength to the time
                // so wrapped samples keep moving right. A sample whose adjusted time equals
                // mLastIndex lands exactly at mLeftX.
                mLineBuffer[lineCount * 4] = mLeftX + mDpiScale * (times[rem] - mLastIndex + ((index / contour.length()) * mTrackLength));
                mLineBuffer[lineCount * 4 + 1] = factor * (mCentsTop - cents[rem]);

                // Uses its own lap count, so a segment crossing the wrap (198 to 200 with length
                // 100) gets one more mTrackLength on its right end.
                mLineBuffer[lineCount * 4 + 2] = mLeftX + mDpiScale * (times[nextIndex] - mLastIndex + ((index + 2) / contour.length() * mTrackLength));
                mLineBuffer[lineCount * 4 + 3] = factor * (mCentsTop - cents[nextIndex]);
                lineCount++;
            }
            // Only the filled prefix is drawn; stale floats from earlier frames past lineCount * 4
            // are ignored.
            canvas.drawLines(mLineBuffer, 0, (lineCount * 4), pen);
        } catch (Exception e) {
            // Failures, such as an empty contour making the modulo divide by zero, are logged and
            // the contour is skipped for this frame.
            Timber.w(e, "Contour not drawn");
        }
    }
}
