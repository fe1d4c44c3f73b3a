package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import timber.log.Timber;

/**
 * Custom view that draws marks at the height of the current pitch and records the low and high pitch positions.
 */
public class DalteZaPitchView extends PitchParentView {

    // a reference to the pitch instance to be displayed.
    public PitchInstanceCircular pitchInstance;

    // paint for "transparent" lines
    public Paint transparentPaint;

    // paint for "highlighted" lines
    public Paint highlightPaint;
    public Paint textPaint;

    public String voiceRangeLabel="";

    public float topBoundary;
    public float bottomBoundary;

    public DalteZaPitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createPaints();
    }

    // This method computes the position of the bar on the view
    @Override
    public void initPaints(){
        // For example, a width of 1000 and a barPosition of 0.85 put the bar at x 150.
        barLeftPx = bottomOffset * (1.0f - barPosition);
        Timber.d("computeBarPositionX: mBarPositionX = "+barLeftPx);
    }

    public final void createPaints() {

        transparentPaint = new Paint();
        transparentPaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_width_new_screen));
        transparentPaint.setAntiAlias(true);
        transparentPaint.setDither(true);
        transparentPaint.setStrokeCap(Paint.Cap.ROUND);
        transparentPaint.setStrokeJoin(Paint.Join.ROUND);
        transparentPaint.setColor(ContextCompat.getColor(context, R.color.screen_background));
        // setAlpha comes after setColor because setColor also sets alpha. If the two calls were
        // swapped, this paint would take the colour's own alpha.
        transparentPaint.setAlpha(0);

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_width_new_screen));
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.button_active));
        highlightPaint.setAlpha(100);
        float ballRad = getResources().getDimension(R.dimen.pitch_ball_radius);
        ballRad = getResources().getDimension(R.dimen.pitch_ball_radius);

        textPaint= new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.high_emphasis));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(30);

        Typeface mLatoBold = null;
        // Typeface.create with a weight only exists from API 28. Older versions use the font
        // family as loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mLatoBold = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.nunito_bold_font_family), 700, false);
        }else{
            mLatoBold = ResourcesCompat.getFont(getContext(),R.font.nunito_bold_font_family);
        }
        textPaint.setTypeface(mLatoBold);
    }

    public final void drawPitchContour(Canvas canvas) {
        int arraySize = pitchInstance.cents.capacity;
        // c() is brought into 0..arraySize-1, provided it is not below -arraySize. An arraySize of
        // 0 throws ArithmeticException here.
        int startIndex = ((arraySize + pitchInstance.length()) % arraySize);
        long startTime = pitchInstance.times.values[startIndex + arraySize - 1];
        boolean firstPoint = true;
        boolean lowPitch=true;
        float y;
        for (int i = 0; i < arraySize - 1; i++) {
            int j = startIndex + i;

                // A sample is skipped if it or the next value is -10000.
                if ((this.pitchInstance.cents.data[j] != -10000.0f &&
                        this.pitchInstance.cents.data[j + 1] != -10000.0f )
                ) {
                    Timber.d("Cents :"+this.pitchInstance.cents.data[j]);
                    // Cents are mapped so that centsUpper - 100 sits at the top. For example, with
                    // centsUpper 2500, a range of 2500 and 1200 rows, 1200 cents gives (2400 -
                    // 1200) × 1200 / 2400 = 600.
                    y = (centsUpper -100f - this.pitchInstance.cents.data[j]) * rowCount / (centsRange -100f);
                    // pitches outside 0..2400 cents are mapped into the boundary bands
                    if(this.pitchInstance.cents.data[j]<0){
                        // For example, with a height of 1250 (topBoundary 960), -600 cents gives
                        // 960 + 290 × 0.5 = 1105.
                        y=topBoundary+(rowCount-topBoundary)*Math.abs(this.pitchInstance.cents.data[j])/1200;
                    }
                    else if(this.pitchInstance.cents.data[j]>2400){
                        // With bottomBoundary 240 and the same span of 290, 3000 cents gives 240 -
                        // 290 × 0.5 = 95. Each 1200 cents past 2400 moves one full span.
                        y=bottomBoundary-(rowCount-topBoundary)*(this.pitchInstance.cents.data[j]-2400)/1200;
                    }
                    if(GarrotecApplication.isPracticeEnabled){
                        // The label is drawn once per frame, at the first drawable sample, 160
                        // pixels left of the bar.
                        if(lowPitch == true && GarrotecApplication.isQuizEnabled) {
                            canvas.drawText(voiceRangeLabel, barLeftPx - 160, y + 8, textPaint);
                            lowPitch = false;
                        }
                    }
                    if(GarrotecApplication.isNornelinPlaying) {
                        // In this mode only the first drawable sample is marked. Its y and line
                        // ends are stored in GarrotecApplication for DalteZaSummaryView: y goes
                        // into pitchOffsetHigh when isRecordingActive is set, and into pitchOffsetLow otherwise.
                        if (firstPoint) {
                            canvas.drawLine(barLeftPx - 85f, y, barLeftPx + 85f, y, highlightPaint);
                            if(GarrotecApplication.isRecordingActive){
                                GarrotecApplication.pitchOffsetHigh = y;
                            }else {
                                GarrotecApplication.pitchOffsetLow = y;
                            }
                            GarrotecApplication.rangeLineStartX = barLeftPx - 85f;
                            GarrotecApplication.rangeLineEndX = barLeftPx + 85f;
                            firstPoint = false;
                        }

                    }
                    else {
                        canvas.drawLine(barLeftPx - 85f, y, barLeftPx + 85f, y, highlightPaint);
                        // Five stacked marks, 170, 140 and 80 pixels wide, spaced by rowCount / 60
                        // using integer division. For example, 1200 rows give a spacing of 20.
                        canvas.drawLine(barLeftPx - 70f, y + rowCount / 60, barLeftPx + 70f, y + rowCount / 60, highlightPaint);
                        canvas.drawLine(barLeftPx - 40f, y + rowCount / 60 * 2, barLeftPx + 40f, y + rowCount / 60 * 2, highlightPaint);
                        canvas.drawLine(barLeftPx - 70f, y - rowCount / 60, barLeftPx + 70f, y - rowCount / 60, highlightPaint);
                        canvas.drawLine(barLeftPx - 40f, y - rowCount / 60 * 2, barLeftPx + 40f, y - rowCount / 60 * 2, highlightPaint);
                    }
                    // Requesting another frame from inside the draw keeps the view redrawing for
                    // as long as a drawable sample exists.
                    invalidate();
                }
        }
    }

    /**
     * Invalidate this view from any thread.
     */
    public void invalidateView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public float getmMaxCent(){
        return centsUpper;
    }

    public void setmShowPitchBall(boolean status) {}

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // plot the pitch contour, if the pitch instance is set
        if(pitchInstance != null){
            drawPitchContour(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //measure the height in pixels (if the "lastTime" params are valid)
        if(lastTime == -1){
            Timber.d("The required param is already not set");
            // Unlike SmartNornelinPitchView, this view uses the parent's offered height when no
            // height parameters are set.
            rowCount = MeasureSpec.getSize(heightMeasureSpec);
        }else{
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
        // The integer division happens first: an h of 1250 gives 12 × 80 = 960 and 12 × 20 = 240,
        // not 1000 and 250.
        topBoundary=h/100*80;
        bottomBoundary=h/100*20;
        Timber.d("Top density"+topBoundary);
        Timber.d("Bottom density"+bottomBoundary);
        Timber.d("mViewWidthPixels:"+bottomOffset);
        Timber.d("mViewHeightPixels:"+rowCount);
        // initPaints reads bottomOffset, so it must run after the assignment above.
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
        float[] linePoints = new float[4 * instance.cents.capacity];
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
        centsRange = this.centsUpper - this.centsLower;
        requestLayout();    //request call onMeasure and onLayout.
    }

    public void setVoiceRange(Shruti shruti){
        if(shruti == null){
            // A null shruti clears the label instead of failing.
            voiceRangeLabel = "";
        }else
        voiceRangeLabel = shruti.getDisplayName();
        // invalidate may only be called on the UI thread, so this setter must be called there.
        invalidate();
    }
}
