/*
 * Abstract plain View that holds shared scale state for pitch displays without drawing anything
 * itself: pixelsPerUnit and screen width from display metrics, the cents range, a bar position
 * ratio and a lesson type string. computeLeftRightTimes derives only the time left of the bar,
 * from barLeftPx. The setters for contours, notes, grid paints and track length are empty here, so
 * those values are kept only by subclasses that override them.
 */
package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.graphics.Bitmap;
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
 * Base view for pitch displays positioned relative to a bar.
 */

public abstract class PitchParentView extends View {

    public Context context;
    public float timeToLeftOfBar;
    public float pixelsPerUnit; // pixels per unit of time
    public float barLeftPx;
    public int widthPixels;
    public int bottomOffset;
    public int rowCount;

    public float centsRange;
    public float centsLower;
    public float centsUpper;

    public Bitmap[] bitmaps;
    public float barPosition;
    public float lastTime;
    public List<SongSegmentsInfo> songSegments;

    public int timePerInch;
    public String lessonType;

    public PitchParentView(Context _context, AttributeSet attrs) {
        super(_context, attrs);

        context = _context;

        barPosition = 0.5f;

        lastTime = -1f;


        timePerInch = 1000;


        initDensity();
        // initDensity runs first so pixelsPerUnit and widthPixels are set before the overridden
        // initPaints, which runs before the subclass's own field initializers.
        initPaints();

        setDrawingCacheEnabled(true);
    }

    public abstract void initPaints();

    /**
     * Does nothing by default; the argument is discarded unless a subclass overrides this.
     */
    public void setmPitchContourRec(PitchInstance contourRec) {}

    public void setmPitchTransNotes(ArrayList<PitchInstanceDur> notes){}


    public void setmPainterGridSparseArray(SparseArray<Paint> painters) {}

    public void setmSongSegmentInfo(List<SongSegmentsInfo> segments){
        this.songSegments = segments;
    }

    public void setmTrackLength(int length){}




    /**
     * Each element must be non-null; repeated calls only log once the array has been cleared.
     */
    public final void recycleBitmaps() {
        if (bitmaps == null) {
            Timber.i("Nothing in the bitmaps to show.");
            return;
        }
        for (int i = 0; i<bitmaps.length; i++) {
            bitmaps[i].recycle();
            bitmaps[i] = null;
        }
        bitmaps = null;
    }

    public void computeLeftRightTimes(){
        // e.g. barLeftPx 300 at 0.48 pixels per unit gives 625 time units left of the bar.
        this.timeToLeftOfBar = this.barLeftPx / this.pixelsPerUnit;
        Timber.d("computeLeftRightTimes: mTimeToLeftOfBar = " +
                PitchParentView.this.timeToLeftOfBar);

    }


    public void initDensity(){

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        this.pixelsPerUnit = (float)(metrics.densityDpi * 1.0/ this.timePerInch);
        // Width of the default display in pixels, not the view's own width.
        widthPixels = metrics.widthPixels;

    }


    /**
     * Retrieves
     * @return this object's  centsRange
     */
    public float getmCentsRange(){
        return this.centsRange;
    }

    /**
     * Retrieves this object's mLessonType.
     * @return lesson type
     */
    public String getmLessonType(){
        return this.lessonType;
    }

    /**
     * Getter for mTimeToLeftOfBar.
     * @return float: the time value ~ to left of bar.
     */
    public float getmTimeToLeftOfBar () {
        return this.timeToLeftOfBar;
    }


    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();

        recycleBitmaps();
    }

    public void setmBarPositionRatio(float mGridSymbolBarIndex) {
        // Out-of-range ratios are ignored; the left time is recomputed after initPaints because it
        // reads barLeftPx.
        if (mGridSymbolBarIndex > 1 || mGridSymbolBarIndex < 0) return;
        this.barPosition = mGridSymbolBarIndex;
        initPaints();
        computeLeftRightTimes();

    }

    public void setmCentsRange (float _centsUpper, float _centsLower){
        // Keeps both bounds and their difference, e.g. 2400 and 0 give a range of 2400.
        this.centsRange = _centsUpper - _centsLower;
        this.centsUpper = _centsUpper;
        this.centsLower = _centsLower;


    }

    public void setmLessonType(String mLessonType) {
        this.lessonType = mLessonType;
    }





    public void setmTimePerInch(int timePerInch){
        this.timePerInch = timePerInch;
        // initDensity comes before computeLeftRightTimes because the latter divides by
        // pixelsPerUnit.
        initDensity();
        computeLeftRightTimes();
    }


}
