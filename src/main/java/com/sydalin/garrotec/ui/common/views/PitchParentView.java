package com.sydalin.garrotec.ui.common.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;

import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.sydalin.garrotec.legacy.internal.PitchInstance;
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Base pitch view that tracks only the time to the left of the bar, derived from mBarOffset.
 * Several setters here accept data and ignore it.
 */
public abstract class PitchParentView extends View {
    public Context mContext;

    // pixel width and height for bitmap objects
    public int mPixelWidth, mPixelHeight;

    public float mDpiScale;

    public float mBarPositionRatio = 0.5F;//position of bar from left as a fraction of the width
    public float mLastValue = -1.0F;
    public float mCentsRange, mCentsTop;
    public List<SongSegmentsInfo> mSongSegments;
    public float mTimeToLeftOfBar;
    public float mBarOffset;

    //Default time duration per inch, in milliseconds
    public int mTimePerInch = 1000;
    public String mLessonType;

    public PitchParentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        // The scale must exist before updateBarPosition runs. The subclass override runs before
        // its own field initializers.
        computeDpiScale();
        updateBarPosition();
        setDrawingCacheEnabled(true);
    }

    /**
     * Recompute the bar offset on screen from the bar position ratio.
     */
    public abstract void updateBarPosition();


    /**
     * Does nothing here; subclasses may override it.
     */
    public void setmPitchTransNotes(ArrayList<PitchInstanceDur> transNotes) {
    }

    public void setmPitchContourRec(PitchInstance pitchContourRec) {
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


    /**
     * Set the horizontal scale of the display
     *
     * @param val Number of milliseconds per inch
     */
    public void setmTimePerInch(int val) {
        mTimePerInch = val;
        computeDpiScale();
        // The scale is refreshed first because computeLeftRightTimes divides by it.
        computeLeftRightTimes();
    }

    /**
     * Set the position of the bar; values outside [0, 1] are ignored.
     */
    public void setmBarPositionRatio(float ratio) {
        // Both endpoints 0 and 1 are accepted.
        if (!(ratio > 1.0) && !(ratio < 0.0F)) {
            mBarPositionRatio = ratio;
            updateBarPosition();
            computeLeftRightTimes();
        }
    }

    public final void computeLeftRightTimes() {
        // Offset pixels over pixels per ms. For example, an offset of 540 px at 0.32 px/ms is
        // 1687.5 ms.
        mTimeToLeftOfBar = mBarOffset / mDpiScale;
        Timber.d("computeLeftRightTimes: mTimeToLeftOfBar = " + mTimeToLeftOfBar);
    }

    // pixels per millisecond for the current time-per-inch scale
    public final void computeDpiScale() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        // Dots per inch over ms per inch gives pixels per ms. For example, 320 / 1000 = 0.32.
        mDpiScale = (float) (displaymetrics.densityDpi * 1.0 / mTimePerInch);
    }

    public float getmCentsRange() {
        return mCentsRange;
    }

    public String getmLessonType() {
        return mLessonType;
    }

    public float getmTimeToLeftOfBar() {
        return mTimeToLeftOfBar;
    }

    public void setmLessonType(String lessonType) {
        mLessonType = lessonType;
    }

    /**
     * Track length is not used by this view.
     *
     * @param trackLength
     */
    public void setmTrackLength(int trackLength) {
    }

    public void setmCentsRange(float cTop, float cBot) {
        // Range is top minus bottom; a bottom above the top gives a negative range.
        this.mCentsRange = (cTop - cBot);
        mCentsTop = cTop;
    }

    public void setmPainterGridSparseArray(SparseArray<Paint> painterGridSparseArray) {
    }
}
