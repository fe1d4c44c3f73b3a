package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import timber.log.Timber;

/**
 * Child of PitchParentView that draws the pitch contour of a circular pitch instance.
 */
public class SmartNornelinPitchView extends PitchParentView {

    // a reference to the pitch instance to be displayed.
    public PitchInstanceCircular pitchInstance;

    // paint for "highlighted" lines
    public Paint linePaint;

    public float[] linePoints;


    public SmartNornelinPitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createPaints();
    }

    // This method computes the position of the bar on the view
    @Override
    public void initPaints(){
        // bottomOffset holds the view width set in onSizeChanged. For example, a width of 1000 and
        // a barPosition of 0.85 put the bar at x 150.
        barLeftPx = bottomOffset * (1.0f - barPosition);
        Timber.d("computeBarPositionX: mBarPositionX = "+barLeftPx);
    }

    public float pixelsToCents(float value) {
        // This is cents per pixel. For example, a 2400-cent range over 1200 rows gives 2, so 10
        // pixels map to 20 cents.
        float del = centsRange / rowCount;
        return del * value;
    }

    public float centsToPixels(float value) {
        int viewHeightPixels = rowCount;
        // This is the inverse of pixelsToCents. For example, 100 cents with 1200 rows and a
        // 2400-cent range gives 50 pixels.
        return (viewHeightPixels * value / centsRange);
    }

    public final void createPaints() {
        linePaint = new Paint();
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_width_new_screen));
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(ContextCompat.getColor(context, R.color.yellow_new_theme));
        float ballRad = getResources().getDimension(R.dimen.pitch_ball_radius);
        ballRad = getResources().getDimension(R.dimen.pitch_ball_radius);
    }

    public float getmMaxCent(){
        return centsUpper;
    }

    public final void drawPitchContour(Canvas canvas) {
        int arraySize = pitchInstance.cents.capacity;
        // c() is brought into 0..arraySize-1, provided it is not below -arraySize. For example,
        // with 100 entries, -1 becomes 99. An arraySize of 0 throws ArithmeticException here.
        int startIndex = ((arraySize + pitchInstance.length()) % arraySize);
        // Indices run from startIndex to startIndex + arraySize - 1 without wrapping, so both
        // arrays read below must hold at least that many entries. A sample whose time equals
        // startTime lands exactly on barLeftPx.
        long startTime = pitchInstance.times.values[startIndex + arraySize - 1];
        int pts = 0;
        for (int i = 0; i < arraySize - 1; i++) {
            int j = startIndex + i;
            // A segment is skipped if either end is -10000. The contour then shows a gap there
            // instead of a line to that value.
            if((pitchInstance.cents.data[j] != -10000.0f)
                    && (pitchInstance.cents.data[j+1] != -10000.0f)) {
                // Each kept segment uses four floats (x0, y0, x1, y1). At most arraySize - 1
                // segments are kept, so they always fit the 4 * arraySize array.
                linePoints[4*pts] = barLeftPx +
                        (pitchInstance.times.values[j] - startTime) * pixelsPerUnit;
                // Higher cents give a smaller y. For example, with centsUpper 2400, a range of
                // 2400 and 1200 rows, 1200 cents lands at y 600.
                linePoints[4*pts+1] = (centsUpper - pitchInstance.cents.data[j]) *
                        rowCount / centsRange;
                linePoints[4*pts+2] = barLeftPx +
                        (pitchInstance.times.values[j+1] - startTime) * pixelsPerUnit;
                linePoints[4*pts+3] = (centsUpper - pitchInstance.cents.data[j+1]) *
                        rowCount / centsRange;
                pts += 1;
            }
        }

        // Only the 4 * pts entries filled this frame are drawn, so values left over from earlier
        // frames are ignored.
        canvas.drawLines(linePoints, 0, 4*pts, linePaint);
    }

    public void resetPitchBall() { }


    /**
     * Invalidate this view from any thread.
     */
    public void invalidateView() {

        // invalidate may only be called on the UI thread, so calls from other threads go through
        // postInvalidate.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // plot the pitch contour, if the pitch instance is set
        if(pitchInstance != null) drawPitchContour(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //measure the height in pixels (if the "lastTime" params are valid)
        if(lastTime == -1){
            // rowCount is left unchanged here, so the measured height is whatever rowCount last
            // held.
            Timber.d("The required param is already not set");
        }else{
            // The scale times the cents range is rounded (for example 0.5 × 2400 = 1200) and
            // passed through ViewUtils.dpToPx. Its result becomes the measured height.
            int heightDPs = Math.round(lastTime * centsRange);
            rowCount = ViewUtils.dpToPx(heightDPs, context);
            Timber.d("The height params are set explicitly in terms of cents in PitchView");
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowCount);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        Timber.d("Inside onSizeChanged!!");

        super.onSizeChanged(w, h, oldw, oldh); //layout params are set or resolved
        this.bottomOffset = w;
        this.rowCount = h;
        Timber.d("mViewWidthPixels:"+bottomOffset);
        Timber.d("mViewHeightPixels:"+rowCount);
        // initPaints reads bottomOffset, so it must run after the width is stored above.
        initPaints(); //computes the bar position
        computeLeftRightTimes();

        Timber.d("Exiting onSizeChanged!!");
    }

    /**
     * Set the pitch instance corresponding to the phrase that will be displayed.
     * @param instance   the pitch data
     */
    public void setPitchInstanceCircular(PitchInstanceCircular instance) {
        this.pitchInstance = instance;
        // linePoints is sized from this instance. Assigning pitchInstance directly would keep an
        // array sized for a different instance.
        linePoints = new float[4*instance.cents.capacity];
    }

    /**
     * Configure the height parameters for the pitch view. This will decide the measured height of
     * the pitch view.
     * @param centsLower   lower pitch value
     * @param centsUpper   upper pitch value
     * @param timeCoverageSecs    height scale applied to the cents range
     */
    public void setViewHeightParams(int centsLower, int centsUpper, float timeCoverageSecs){
        this.centsLower = centsLower;
        this.centsUpper = centsUpper;
        lastTime = timeCoverageSecs;
        // If the bounds are equal, centsRange is 0, and the contour math divides by it.
        // requestLayout makes onMeasure read lastTime again.
        centsRange = this.centsUpper - this.centsLower;
        requestLayout();    //request call onMeasure and onLayout.
    }

    /**
     * Has no effect in this view.
     * @param status  ignored
     */
    public void setmShowPitchBall(boolean status) {

    }

}
