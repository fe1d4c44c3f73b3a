/*
 * Abstract SurfaceView base that scrolls transposed note rectangles and two pitch contours
 * leftward past a bar at barX as playbackTime advances. Times become pixels through pixelsPerUnit,
 * which initDensity derives from screen dpi and timePerInch, and computeLeftRightTimes turns barX
 * and barRightEdge into the time visible on each side of the bar. drawNotes, drawTrans and
 * drawStudent each keep a start/end index window over their data repeated repeat_count times, with
 * each repeat shifted by trackLength. The two contour methods pass their window to drawContour,
 * which builds line segments in linePoints. Callers supply data, cents range and track length
 * through the setm* methods before drawing.
 */
package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.calvotor.audioiolib.internal.PitchInstanceDur;
import com.sydalin.garrotec.legacy.internal.PitchInstance;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Base surface view that animates pitch notes and pitch contours scrolling past a bar.
 */

public abstract class PitchParentSurfaceView extends SurfaceView implements SurfaceHolder.Callback{


    public Context context;

    public SparseArray<Paint> gridPaints;
    public SparseArray<Paint> secondaryGridPaints;

    public ArrayList<PitchInstanceDur> transNotes; // transposed notes
    public PitchInstance transContour;
    public PitchInstance transStudent;
    public List<Object> talaInfo;
    /**
     * Number of times the note and contour sequences play back to back; window indices run up to
     * size * repeat_count.
     */
    public int repeat_count;

    // data buffers
    public PitchInstanceCircular contourBuffer;

    public Paint contourPaint;
    public float[] contourPoints;		// working buffer
    public Paint transContourPaint;
    public Paint studentContourPaint;

    // some graphic stuff - used frequently so cache the reusable objects
    public float[] linePoints;			// working buffer
    public RectF rectBuffer;

    // measured values
    public int frameCount;
    /**
     * Set by initDensity as densityDpi / timePerInch, e.g. 480 dpi at 1000 gives 0.48 pixels per
     * time unit.
     */
    public float pixelsPerUnit; // pixels per unit of time
    /**
     * Set by computeLeftRightTimes; the time between the view's left edge and the bar, used to
     * decide when items leave a window.
     */
    public float timeToLeftOfBar;
    public float timeToRightOfBar;


    public float barX;		// x offset of bar line
    public int lineCount;
    public int visibleCount;
    public float centsRange;
    public float centsUpper;
    /**
     * Time offset added per repeat: virtual index i is shifted by (i / size) * trackLength.
     */
    public int trackLength;
    public int viewHeight;
    public List<SongSegmentsInfo> songSegments;

    public int keyCount;
    public Paint sharpPaint;
    public Paint accentPaint;
    public Paint outlinePaint;
    public Paint guidePaint;

    public Paint tickPaint;
    public int barCount;
    public float barRightEdge;
    public Paint borderPaint;
    public Paint segmentPaint;
    public Paint labelPaint;
    public int gridCount;
    public Paint labelTextPaint;
    public Paint restPaint;
    public int labelOffset;
    // resources
    public Paint noteFillPaint;

    // derived variables from resources
    public float noteHalfHeight;
    public float barPositionRatio;
    public float cornerRadius;			// note corner radius
    public Bitmap[] bitmaps;


    public int timePerInch;


    // current animation
    public int transStartIndex;
    public int transEndIndex;
    public int contourStartIndex;
    public int contourEndIndex;
    public int studentStartIndex;
    public int studentEndIndex;
    public boolean showSongSegments;


    public int playbackTime;
    public long timestamp;
    /**
     * Reused for every note rectangle so drawNotes does not allocate a RectF per note.
     */
    public final RectF noteRect = new RectF();
    public PitchParentSurfaceView(Context _context, AttributeSet attrs) {
        super(_context, attrs);

        context = _context;

        transStartIndex = 0;
        transEndIndex = 0;

        contourStartIndex = 0;
        contourEndIndex = 0;

        studentStartIndex = 0;
        studentEndIndex = 0;

        playbackTime = 0;
        timestamp = 0;

        barPositionRatio = 0.5f;

        // init resources
        cornerRadius = 8;
        timePerInch = 1000;
        showSongSegments = false;

        repeat_count=1;

        // pixelsPerUnit is set before initPaints; initPaints is an override and runs before the
        // subclass's own field initializers and constructor body.
        initDensity();
        initPaints();

        setDrawingCacheEnabled(true);
    }

    public abstract void initPaints();
    /**
     * Recycles every bitmap and drops the array; each element must be non-null, and a second call
     * only logs because the array is already null.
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


    /**
     * Zeroes the buffered cents and times in place; does nothing unless the buffer and both of its
     * arrays are present.
     */
    public void clearContour(){
        if (contourBuffer != null && contourBuffer.cents != null && contourBuffer.cents.data!= null &&contourBuffer.times != null && contourBuffer.times.values!=null) {
            Arrays.fill(contourBuffer.cents.data, 0.f);
            Arrays.fill(contourBuffer.times.values, 0L);
        }
    }

    /**
     * Converts bar pixel positions to times, e.g. barX 540 at 0.48 pixels per unit gives 1125 time
     * units left of the bar. Must run again after pixelsPerUnit, barX or barRightEdge change.
     */
    public void computeLeftRightTimes(){
        this.timeToLeftOfBar = this.barX / this.pixelsPerUnit;
        this.timeToRightOfBar = this.barRightEdge / this.pixelsPerUnit;
        Timber.d("computeLeftRightTimes: mTimeToLeftOfBar = " +
                PitchParentSurfaceView.this.timeToLeftOfBar);
        Timber.d("computeLeftRightTimes: mTimeToRightOfBar = " +
                PitchParentSurfaceView.this.timeToRightOfBar);

    }


    public void initDensity(){

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // densityDpi pixels span one inch, and one inch stands for timePerInch units of time.
        this.pixelsPerUnit = (float)(metrics.densityDpi * 1.0/ this.timePerInch);

    }


    /**
     * Draw the animation notes.
     * @param c Canvas to draw on.
     */
    public void drawNotes(Canvas c){
        if(transNotes == null)
            return;

        // Extends the window while the next note starts at or before the time at the right edge;
        // e.g. with 4 notes and trackLength 8000, index 5 is note 1 shifted 8000 later.
        for (; this.transEndIndex < this.transNotes.size()*repeat_count ;) {
            float rightTime = this.playbackTime + this.timeToRightOfBar;
            if (!(rightTime >= this.transNotes.get(this.transEndIndex%this.transNotes.size()).getStartTime()+(this.transEndIndex/this.transNotes.size())*this.trackLength)) {
                break;
            }
            this.transEndIndex++;
        }

        // remove notes that have passed beyond the left of the bar
        for (; this.transStartIndex < this.transEndIndex; ) {
            // A note leaves once playbackTime reaches its end plus timeToLeftOfBar, which is when
            // its right edge reaches x = 0.
            float leftTime = this.playbackTime;
            if (!(leftTime >= this.transNotes.get(this.transStartIndex%this.transNotes.size()).getEndTime()+(this.transStartIndex/this.transNotes.size())*this.trackLength+this.timeToLeftOfBar)) {
                break;
            }
            this.transStartIndex++;
        }

        // now draw the active notes
        for (int i = this.transStartIndex; i < this.transEndIndex; i++) {

            PitchInstanceDur note = this.transNotes.get(i%this.transNotes.size());
            boolean rest = (note.getNoteType()==0);
            // get timing
            float leftTimePx = Math.round(
                    (note.getStartTime() - this.playbackTime+(i/this.transNotes.size())*this.trackLength) * this.pixelsPerUnit);
            // Edges are rounded to whole pixels relative to the bar, so a note starting exactly at
            // playbackTime has its left edge at barX. centerY scales display cents by viewHeight /
            // centsRange down from the top, unlike contours, which measure down from centsUpper.
            float rightTimePx = Math.round(
                    (note.getEndTime() - this.playbackTime+(i/this.transNotes.size())*this.trackLength) * this.pixelsPerUnit);

            // get position
            float centerY = Math.round (note.getDisplayCents() * this.viewHeight / this.centsRange);

            String label = note.getLabel() != null ? note.getLabel() : "";

            // get note value
            int cents = Math.round(note.getCents()) % 1200;
            // Java % keeps the sign, so negative pitches are wrapped into 0..1199; e.g. -100 cents
            // becomes 1100, the key looked up in gridPaints.
            if (cents < 0) cents += 1200;

            this.noteRect.set(
                    leftTimePx + this.barX, centerY - this.noteHalfHeight,
                    rightTimePx + this.barX, centerY + this.noteHalfHeight);

            // The pitch-class paint is used when present, else noteFillPaint; a rest (noteType 0)
            // always uses restPaint.
            Paint cellPaint = this.gridPaints.get(cents);
            if (cellPaint == null) {
                cellPaint = this.noteFillPaint;
            }
            if (rest) {
                cellPaint = this.restPaint;
            }
            c.drawRoundRect(this.noteRect, this.cornerRadius, this.cornerRadius, cellPaint);

            // Labels are drawn above the note only when no song segment list has been set.
            if (this.songSegments == null) {
                c.drawText(label, leftTimePx + this.barX,
                        centerY - this.noteHalfHeight - this.labelOffset, labelTextPaint);
            }
        }

    }

    /**
     * Joins samples i and i+2 for each even i from startIndex while i < endIndex - 2, so only
     * every other sample is used and startIndex is first rounded up to even (5 becomes 6). Each
     * segment takes four floats in linePoints, which must be large enough for the window; segments
     * whose two cents sum below -3000 are skipped. Y is (centsUpper - cents) * scale, e.g.
     * centsUpper 1200, range 2400 and height 480 give scale 0.2, placing 600 cents at y 120.
     */
    public void drawContour(Canvas c, int startIndex, int endIndex, PitchInstance contour, Paint contourPaint){

        if(this.linePoints == null)
            return;
        long time = SystemClock.uptimeMillis();
        float scale = this.viewHeight / this.centsRange;
        int numberOfLines = 0;
        startIndex += startIndex%2;
        for (int i = startIndex; i < endIndex-2; i = i + 2) {
            int offset = i%contour.size;
            int next = (i+2)%contour.size;
            if ((contour.cents[offset] + contour.cents[next] < -3000))
                continue;
            // Each endpoint takes the repeat offset of its own index, so a segment crossing a
            // repeat boundary joins the last sample to the first of the next repeat.
            this.linePoints[numberOfLines*4] = this.barX +
                (contour.times[offset] - this.playbackTime+(i/contour.size)*this.trackLength) * this.pixelsPerUnit;
            this.linePoints[numberOfLines*4 + 1] = (this.centsUpper - contour.cents[offset]) * scale;
            this.linePoints[numberOfLines*4 + 2] = this.barX +
                (contour.times[next] - this.playbackTime+((i+2)/contour.size)*this.trackLength) * this.pixelsPerUnit;
            this.linePoints[numberOfLines*4 + 3] = (this.centsUpper - contour.cents[next]) * scale;

            numberOfLines = numberOfLines + 1;

        }
        time = SystemClock.uptimeMillis() - time;
        // Only the filled prefix of linePoints is drawn, so entries past numberOfLines * 4 left
        // over from earlier frames are ignored.
        c.drawLines(this.linePoints, 0, numberOfLines *4, contourPaint);

    }


    public List<SongSegmentsInfo> getSongSegmentInfo(){
        return  songSegments;
    }

    /**
     * Displays student contour.
     * @param c canvas to draw on.
     */
    public void drawStudent(Canvas c) {
        if(this.transStudent == null)
            return;
        long time = SystemClock.uptimeMillis();
        // Same window rule as drawNotes, but each sample's single time is used both for entering
        // at the right edge and for leaving at the left.
        while (studentEndIndex < this.transStudent.size*this.repeat_count &&
                this.playbackTime + timeToRightOfBar >=
                        this.transStudent.times[studentEndIndex%this.transStudent.size]+(studentEndIndex/this.transStudent.size)*this.trackLength)
            studentEndIndex++;
        time = SystemClock.uptimeMillis() - time;

        while (studentStartIndex < studentEndIndex &&
                this.playbackTime >=
                    this.transStudent.times[studentStartIndex%this.transStudent.size]+(studentStartIndex/this.transStudent.size)*this.trackLength + timeToLeftOfBar)
            studentStartIndex++;
        drawContour(c, this.studentStartIndex, this.studentEndIndex, this.transStudent, this.studentContourPaint);
    }
    /**
     * Displays the reference pitch contour.
     * @param c canvas to draw on.
     */
    public void drawTrans(Canvas c) {
        if(this.transContour == null)
            return;
        long time = SystemClock.uptimeMillis();
        // The reference contour keeps its own contourStartIndex and contourEndIndex, advanced by
        // the same rule as the student window.
        while (contourEndIndex < this.transContour.size*this.repeat_count &&
                this.playbackTime + timeToRightOfBar >=
                        this.transContour.times[contourEndIndex%this.transContour.size]+(contourEndIndex/this.transContour.size)*this.trackLength)
            contourEndIndex++;
        time = SystemClock.uptimeMillis() - time;

        while (contourStartIndex < contourEndIndex &&
                this.playbackTime >=
                        this.transContour.times[contourStartIndex%this.transContour.size]+(contourStartIndex/this.transContour.size)*this.trackLength + timeToLeftOfBar) {
            contourStartIndex++;

        }
        drawContour(c, this.contourStartIndex, this.contourEndIndex, this.transContour, this.transContourPaint);
    }


    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();

        recycleBitmaps();
    }

    public void setmBarPositionRatio(float mGridSymbolBarIndex) {
        // Ratios outside 0..1 are ignored and leave the bar unchanged. computeLeftRightTimes reads
        // barX and barRightEdge, so it runs after initPaints.
        if (mGridSymbolBarIndex > 1 || mGridSymbolBarIndex < 0) return;
        this.barPositionRatio = mGridSymbolBarIndex;
        initPaints();
        computeLeftRightTimes();

    }

    public void setmCentsRange (float _centsUpper, float _centsLower){
        this.centsUpper = _centsUpper;
        // The range is upper minus lower, e.g. 1200 and -1200 give 2400; viewHeight is divided by
        // it, so equal bounds make the scale infinite.
        this.centsRange = _centsUpper - _centsLower;
    }

    /**
     * contourRec and its cents buffer must be non-null, because their capacity is read
     * immediately.
     */
    public void setmPitchContourRec(PitchInstanceCircular contourRec) {
        this.contourBuffer = contourRec;
        // four floats (start x, start y, end x, end y) per buffered point
        this.contourPoints = new float[this.contourBuffer.cents.capacity *4];
    }

    public void setmPitchTransContour(PitchInstance contour){
        this.transContour = contour;
    }

    public void setmPitchTransStudent(PitchInstance contour){
        this.transStudent = contour;
    }

    public void setmPitchTransNotes(ArrayList<PitchInstanceDur> notes){
        this.transNotes = notes;
    }


    public void setmPainterGridSparseArray(SparseArray<Paint> painters) {
        this.gridPaints = painters;
    }

    public void setmTalaInfo(List<Object> talaInfo){
        this.talaInfo = talaInfo;
    }
    public void setmSongSegmentInfo(List<SongSegmentsInfo> segments){
        this.songSegments = segments;
    }


    public void setmShowSongSegments (boolean mShowSongSegments){
        this.showSongSegments = mShowSongSegments;
    }
    public void setmTrackLength(int length){
        this.trackLength = length;
    }
    public void setmTimePerInch(int timePerInch){
        this.timePerInch = timePerInch;
        // pixelsPerUnit is recomputed before the bar times because they divide by it; e.g. 480 dpi
        // at 2000 per inch gives 0.24.
        initDensity();
        computeLeftRightTimes();
    }

}
