package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import java.util.List;

import timber.log.Timber;

/**
 * Background grid for the vocal range screen. It draws grid lines, short marks around the bar, and
 * optional marks at a shruti height. Sizes come from onSizeChanged, and the height scale comes
 * from setViewHeightParams.
 */
public class DalteZaPitchGridView extends View {

    // paint for drawing the grid lines
    public Paint gridPaint;

    // paint for drawing the bar line
    public Paint barPaint;

    // paint for the short marks around the bar
    public Paint highlightPaint;

    // paint with a vertical gradient shader
    public Paint gradientPaint;
    public int gridDivisions = 60;

    public int viewHeight;
    public int viewBottom;
    public int viewTop;
    public int viewWidth;

    // bar position parameters
    public float barPositionX;                         // computed as viewWidth * (1 - barPositionRatio)
    public float barPositionRatio = 0.85f;             // default is 0.85

    public float heightRatio = -1.0f;                 // -1 until set through setViewHeightParams
    public double shrutiRatio=0.0D;
    public float centsRange;

    // List that holds the position of pitch grid lines in cents
    public List<Float> gridCentPositions;
    public List<Float> gridLabelPositions;

    public Paint labelPaint;
    public Context context;

    public DalteZaPitchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        String lower = context.getString(R.string.lower_octave);
        String higher = context.getString(R.string.higher_octave);
        initPaints();
    }

    public final void updateBarPosition() {
        // For example, a width of 1000 and a ratio of 0.85 give x 150. Before the first size
        // change viewWidth is 0, so the bar sits at 0.
        barPositionX = viewWidth * (1.0f - barPositionRatio);
    }

    public final void initPaints() {
        barPaint = new Paint();
        barPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.start_bar_width));
        barPaint.setAntiAlias(true);
        barPaint.setColor(ContextCompat.getColor(context,R.color.layover_color));

        gridPaint = new Paint();
        gridPaint.setColor(ContextCompat.getColor(context, R.color.screen_background));
        gridPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.metronome_points_stroke_width));

        highlightPaint = new Paint();
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.medium_emphasis));
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pitch_contour_trans_student_width));

        int sColorRed = 0xff888888;
        int sColorWhite = 0xffffffff;
        Shader sHorizontalMask =  new LinearGradient(0, 0, 0,(float) (viewHeight*1.0),
                sColorRed, sColorWhite, Shader.TileMode.CLAMP);

        gradientPaint = new Paint();
        gradientPaint.setShader(sHorizontalMask);

        labelPaint = new Paint();
        float scaleF=context.getResources().getDisplayMetrics().density;
        // The text size is scaled by screen density, for example 15 × 2.0 = 30 pixels.
        labelPaint.setTextSize(15 * scaleF);
        labelPaint.setAntiAlias(true);
        labelPaint.setTypeface(Typeface.MONOSPACE);
        labelPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // This replaces the MONOSPACE typeface set above, because the last setTypeface call wins.
        labelPaint.setTypeface(GarrotecApplication.nunitoSemiboldTypeface);
    }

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

        canvas.drawColor(ContextCompat.getColor(this.getContext(), R.color.screen_background));
        // This is integer division: a height of 1250 gives a spacing of 20. Heights under 60 give
        // 0, and every line then falls on the edge.
        int vlineheight=viewHeight/gridDivisions;


        //draws the vertical grid lines
        for(int i=0;i<viewHeight;i++){
            final float left = vlineheight*i;
            canvas.drawLine(left,0,left,viewHeight,gridPaint);
        }
        //draws the horizontal grid lines and the marks around the bar
        for(int i=0;i<viewWidth;i++){
            final float top=vlineheight*i;
            canvas.drawLine(0,top,viewWidth,top,gridPaint);
            // The marks reach 40 pixels on each side of the bar, 80 pixels in all.
            canvas.drawLine(barPositionX-40, top,barPositionX+40,top,highlightPaint);
        }

        // The > 0 guard keeps the default 0 from being used as a divisor below.
        if(shrutiRatio > 0) {
            //drawing shruti lines
            int shrutiheight = viewHeight/ (int) shrutiRatio;
            // For example, a height of 1200 and shruti 4 put the middle mark at 300, with the
            // other two one grid step (20) above and below it.
            canvas.drawLine(barPositionX - 40, shrutiheight, barPositionX + 40, shrutiheight, highlightPaint);
            canvas.drawLine(barPositionX - 40, shrutiheight + vlineheight, barPositionX + 40, shrutiheight + vlineheight, highlightPaint);
            canvas.drawLine(barPositionX - 40, shrutiheight - vlineheight, barPositionX + 40, shrutiheight - vlineheight, highlightPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // set the view height, if height parameters are available
        if(heightRatio==-1){
            // Without height parameters the view takes the height offered by the parent.
            viewHeight=MeasureSpec.getSize(heightMeasureSpec);
        }else{
            // The scale times the cents range is rounded (for example 0.5 × 2400 = 1200) and
            // passed through ViewUtils.dpToPx. Its result is used as the measured height in pixels.
            int heightDPs = Math.round(heightRatio*centsRange);
            viewHeight = ViewUtils.dpToPx(heightDPs, context);
            ViewUtils.dpToPx(60, context);
            ViewUtils.dpToPx(0, context);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w; // set the view width
        this.viewHeight = h; //set the view height
        Timber.d("mViewWidthPixels:"+ viewWidth);
        Timber.d("mViewHeightPixels:"+ viewHeight);

        // updateBarPosition reads viewWidth, so it must run after the assignment above.
        updateBarPosition(); // set the bar position
    }


    public void setShrutiDetected(int shruti){
        // The argument is an int, so the (int) cast in onDraw is exact.
        shrutiRatio=shruti;
    }



    /**
     * Configure the height parameters for the pitch view. This will decide the measured height of
     * the pitch view.
     * @param centsLower   lower pitch value
     * @param centsUpper   upper pitch value
     * @param timeCoverageSecs    height scale applied to the cents range
     */
    public void setViewHeightParams(int centsLower, int centsUpper, float timeCoverageSecs){
        this.viewTop = centsLower;
        this.viewBottom = centsUpper;
        this.heightRatio = timeCoverageSecs;
        // viewTop takes the lower bound and viewBottom the upper, so centsRange is upper minus
        // lower. requestLayout makes onMeasure pick up heightRatio.
        this.centsRange = this.viewBottom - this.viewTop;
        requestLayout();    //request call onMeasure and onLayout.
    }

    /**
     * Method sets the relative x position of the bar.
     * @param ratio  the bar is placed at viewWidth * (1 - ratio)
     */
    public void setmBarPositionRatio(float ratio){
        barPositionRatio = ratio;
        // The position is recomputed immediately, so a new ratio does not have to wait for the
        // next size change.
        updateBarPosition();    //will update the pitch bar x position corresponding to the new ratio
    }

    /**
     * Has no effect in this view.
     * @param status  ignored
     */
    public void setmShowBackGroundGradient(boolean status){
    }
    /**
     * Has no effect in this view.
     * @param status  ignored
     */
    public void setmShowNotes(boolean status){
    }

    /**
     * Has no effect in this view.
     * @param status  ignored
     */
    public void setmShowBar(boolean status){
    }

    /**
     * Set the cents range: the difference between the max and min values in cents
     * @param range  range to plot
     */
    public void setmCentsRange(float range){
        // This does not call requestLayout, so the new range only affects the height at the next
        // measure pass.
        centsRange = range;
    }


    /**
     * Store the grid cent positions and the label positions.
     * @param cents20thPercentile     grid cent positions
     * @param cents75thPercentile     label positions
     */
    public void setmGridCentPositions(List<Float> cents20thPercentile,
                                      List<Float> cents75thPercentile){
        // The lists are stored as given, not copied, so later changes made by the caller show
        // through.
        gridCentPositions = cents20thPercentile;
        gridLabelPositions = cents75thPercentile;
    }

    /**
     * Requests a redraw; the given labels are not used.
     * @param traditionLabels    a sparse array of strings
     */
    public void setmTraditionLabels(SparseArray<String> traditionLabels) {
        // postInvalidate is used so this method can be called from any thread.
        postInvalidate();
    }

    /**
     * Has no effect in this view.
     * @param showTransition   ignored
     */
    public void setshowLine(boolean showTransition){
    }

    /**
     * Has no effect in this view.
     * @param gridSparseArray   ignored
     */
    public void setmPainterGridSparseArray(SparseArray<Paint> gridSparseArray) {
    }
}
